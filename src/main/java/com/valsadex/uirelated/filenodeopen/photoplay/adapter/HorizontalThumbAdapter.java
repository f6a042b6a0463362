/*
 * Feeds the thumbnail strip shown under a photo preview: each FileNode in the list is bound to a
 * ThumbViewHolder, whose small image is swapped for a large one at the current position. Images
 * are loaded with Glide. Local files load from the device path. Remote files load from a cached
 * thumbnail named by the MD5 key of the device path, or from the file path when there is no cache
 * or the file is a GIF. A tap on a small image reports its adapter position to the registered
 * listener.
 */
package com.valsadex.uirelated.filenodeopen.photoplay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.photoplay.view.ThumbViewHolder;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 预览图片时底部缩略图Adapter
 *
 */
public class HorizontalThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {

    private Context mContext;
    //数据源
    private List<FileNode> fileNodeArray;
    //当前展示的图片在FileNodeArray中的索引，用于控制缩略图大图展示
    private int mCurrPosition;
    /**
     * Invoked directly on every small-image tap, so setOnThumbViewClickListener has to be called
     * before the items can be tapped.
     */
    private onThumbViewClickListener listener;

    public HorizontalThumbAdapter(Context context, List<FileNode> fileNodeArray, int currPosition) {
        this.mContext = context;
        this.fileNodeArray = fileNodeArray;
        this.mCurrPosition = currPosition;
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ThumbViewHolder holder = null;
        View view = View.inflate(mContext, R.layout.photo_preview_thumb_item, null);
        holder = new ThumbViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, final int position) {
        FileNode fileNode = fileNodeArray.get(position);
        // Both views get the image on every bind, so whichever one is shown is already filled. The
        // current item shows only the large view, which hides its small view, the only one with a
        // click listener, so the current thumbnail cannot be tapped.
        if (mCurrPosition == position) {
            holder.ivBig.setVisibility(View.VISIBLE);
            holder.iv.setVisibility(View.GONE);
            setThumb(fileNode, holder.ivBig);
            setThumb(fileNode, holder.iv);
        } else {
            holder.ivBig.setVisibility(View.GONE);
            holder.iv.setVisibility(View.VISIBLE);
            setThumb(fileNode, holder.iv);
            setThumb(fileNode, holder.ivBig);
        }

        // The position captured here is the one from bind time, and the listener is attached again
        // on each bind.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onThumbViewClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives 0 items.
        return fileNodeArray != null && fileNodeArray.size() != 0 ? fileNodeArray.size() : 0;
    }

    /**
     * 设置缩略图展示（使用Glide）
     */
    private void setThumb(FileNode fileNode, ImageView imageView) {
        // The type's default icon serves as both placeholder and error image, so a failed load
        // still shows the file type.
        int defResource = AdapterType.getPicID(fileNode.getmFileTypeMarked());
        if (fileNode.isLocal()) {
            Glide.with(mContext)
                    .load(fileNode.getmFileDevPath())
                    .apply(new RequestOptions().placeholder(defResource).error(defResource).centerCrop())
                    .thumbnail(0.2f)
                    .into(imageView);
        } else {
            String fileType = fileNode.getmFileType();
            String thumbFileName = UtilTools.cachePathMD5ValueForKey(fileNode.getmFileDevPath());
            String thumbCachePath = AppPathInfo.getThumbCachePath() + thumbFileName;
            File tmpThumbFileTmp = new File(thumbCachePath);

            //本地有缩略图缓存，并且文件不为 .gif 类型
            if (tmpThumbFileTmp.exists() && !fileType.toUpperCase(Locale.getDefault()).equals("GIF")) {
                Glide.with(mContext)
                        .load(thumbCachePath)
                        .apply(new RequestOptions().placeholder(defResource).error(defResource).centerCrop())
                        .into(imageView);
            } else {
                Glide.with(mContext)
                        .load(fileNode.getmFilePath())
                        .apply(new RequestOptions().placeholder(defResource).error(defResource).centerCrop())
                        .thumbnail(0.2f)
                        .into(imageView);
            }
        }
    }

    public void setOnThumbViewClickListener(onThumbViewClickListener listener) {
        this.listener = listener;
    }

    public int getmCurrPosition() {
        return mCurrPosition;
    }

    /**
     * Only stores the index. The big/small swap appears when items are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setmCurrPosition(int mCurrPosition) {
        this.mCurrPosition = mCurrPosition;
    }

    public List<FileNode> getFileNodeArray() {
        return fileNodeArray;
    }

    public void setFileNodeArray(List<FileNode> fileNodeArray) {
        this.fileNodeArray = fileNodeArray;
    }

    /**
     * 自定义ThumbView点击监听
     */
    public interface onThumbViewClickListener {
        void onThumbViewClick(int position);
    }
}
