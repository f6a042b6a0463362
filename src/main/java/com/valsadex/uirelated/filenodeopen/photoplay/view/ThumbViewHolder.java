/*
 * Holds the two ImageViews of one thumbnail item, looked up once when the holder is created so
 * that binding does not search the view tree again.
 */
package com.valsadex.uirelated.filenodeopen.photoplay.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.orico.R;

/**
 * 图片预览底部缩略图条的一项(photo_preview_thumb_item)
 */
public class ThumbViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv;
    public ImageView ivBig;

    public ThumbViewHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.photo_preview_thumb);
        ivBig = itemView.findViewById(R.id.photo_preview_thumb_big);
    }
}
