/*
 * RecyclerView adapter that shows each FingerBean's name in an item_fingerprint_list row. It
 * reports taps by adapter position through ItemClickListener. setList swaps the backing list and
 * redraws all rows.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.logicrelated.system.fingerprint.FingerBean;
import com.valsadex.orico.R;

import java.util.List;

/**
 * Keeps a reference to the list it is given, so getItemCount and binding read whatever that list
 * holds.
 */
public class FingerprintAdapter extends RecyclerView.Adapter<FingerprintAdapter.ViewHolder> {
    private ItemClickListener mItemClickListener;
    private Context mContext;
    private List<FingerBean> mList;

    public FingerprintAdapter(Context context, List<FingerBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fingerprint_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FingerprintAdapter.ViewHolder holder, final int position) {
        if (mItemClickListener != null) {
            // The click handler is attached only when a listener is already set at bind time. Rows
            // bound earlier get one only after being rebound. The position is fixed when the row
            // is bound.
            holder.itemView.setOnClickListener(view -> mItemClickListener.onItemClick(position));
        }
        holder.mItemTextview.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because the count comes straight from it.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemTextview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemTextview = itemView.findViewById(R.id.item_tv);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setList(List<FingerBean> list) {
        // The new list replaces the old reference, and notifyDataSetChanged rebinds every visible
        // row.
        this.mList = list;
        notifyDataSetChanged();
    }
}
