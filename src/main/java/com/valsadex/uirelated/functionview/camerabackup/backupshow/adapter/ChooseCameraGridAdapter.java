/*
 * Feeds a RecyclerView with album FileNodes that can be selected. Each item shows its name, a
 * selected or unselected status icon and a thumbnail. The selection state is read from each node
 * on bind, and the mask image covers selected items. The thumbnail comes from the first file in
 * the node's not-backed-up list, with a placeholder icon when that list is empty or null. Clicks
 * are reported through ItemClickListener, which must be set before items are bound to take effect.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.CircleImageView;

import java.util.LinkedList;
import java.util.List;

public class ChooseCameraGridAdapter extends RecyclerView.Adapter<ChooseCameraGridAdapter.ViewHolder>{
    private Context mContext;
    private LinkedList<FileNode> mAllPhotoAlbum;

    private ItemClickListener mItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder{

        // item
        private CircleImageView cameraStatus;
        private ImageView cameraImg;
        private TextView cameraName;
        private RelativeLayout mBgRelativeLayout;
        private ImageView mMaskImg;

        public ViewHolder(View itemView) {
            super(itemView);
            cameraStatus = (CircleImageView) itemView.findViewById(R.id.item_choose_camera_status);
            cameraImg = (ImageView) itemView.findViewById(R.id.item_choose_camera_img);
            cameraName = (TextView) itemView.findViewById(R.id.item_choose_camera_name);
            mBgRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.item_choose_camera_rl);
            mMaskImg = (ImageView) itemView.findViewById(R.id.item_choose_camera_mask);
            // This raises the status icon above its siblings within its parent, so the thumbnail
            // and mask are drawn beneath it.
            cameraStatus.bringToFront();
        }
    }

    public ChooseCameraGridAdapter(Context mContext, LinkedList<FileNode>mAllPhotoAlbum) {
        this.mContext = mContext;
        this.mAllPhotoAlbum = mAllPhotoAlbum;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the item the parent's layout params,
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_camera, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        //对控件赋值
        final FileNode node = mAllPhotoAlbum.get(position);
        holder.cameraName.setText(node.getmFileName());
        List<FileNode> list = node.getmNoBackupList();
        if (node.ismFileIsSelected()) {
            Glide.with(mContext).load(R.drawable.ic_file_select).into(holder.cameraStatus);
            holder.mMaskImg.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(R.drawable.ic_file_unselect).into(holder.cameraStatus);
            // INVISIBLE, unlike GONE, keeps the mask's space in the layout.
            holder.mMaskImg.setVisibility(View.INVISIBLE);
        }

        // 有未备份文件时，用第一个文件作为缩略图
        if (list!=null && list.size() > 0) {
            Glide.with(mContext).load(list.get(0).getmFileDevPath()).apply(new RequestOptions().placeholder(R.drawable.ic_file_photo).centerCrop()).into(holder.cameraImg);
        } else {
            // Clearing first stops a pending load from a previous binding from overwriting the
            // placeholder set next.
            Glide.with(mContext).clear(holder.cameraImg);
            holder.cameraImg.setImageResource(R.drawable.ic_file_photo);
        }
        // Listeners are attached only during bind, so a listener set later affects only items
        // bound after that.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the one captured when this item was bound.
                    mItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null here.
        return mAllPhotoAlbum.size();
    }

    //设置点击回调
    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    //定义一个点击的接口
    public interface ItemClickListener{
        /**
         * Receives the adapter position of the tapped item.
         */
        void onItemClick(int position);
    }
}
