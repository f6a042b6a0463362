/*
 * Shows a list of FunctionBean items in a RecyclerView, with one inflated item_function_list row
 * for each item. Each row's image, title and prompt come from the bean at that position. A caller
 * may register an ItemClickListener, and rows bound after that report their adapter position when
 * tapped. The list is held by reference, so its size at each getItemCount call sets how many rows
 * exist.
 */
package com.valsadex.uirelated.maincontrolpage.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.maincontrolpage.homepage.bean.FunctionBean;

import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ViewHolder> {

    private Context mContext;
    private List<FunctionBean> mlist;

    public FunctionAdapter(Context mContext, List<FunctionBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_function_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes mlist directly, and getItemCount returns that same list's size, so
        // positions stay within the list.
        final FunctionBean bean = mlist.get(position);
        holder.mImg.setImageResource(bean.getImg());
        holder.mTitle.setText(bean.getTitle());
        holder.mPrompt.setText(bean.getPrompt());

        // A click handler is attached only if a listener is already set when the row is bound; a
        // row bound earlier gets no handler until it is bound again.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not one read again at
                    // click time.
                    mItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mTitle, mPrompt;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.item_function_img);
            mTitle = (TextView) itemView.findViewById(R.id.item_function_title);
            mPrompt = (TextView) itemView.findViewById(R.id.item_function_prompt);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener mItemClickListener;
    /**
     * The listener affects only rows bound after this call.
     */
    public void setOnItemClickListener (ItemClickListener mItemClickListener)
    {this.mItemClickListener = mItemClickListener;}
}
