/*
 * Flattens date-grouped files into one RecyclerView list of header rows and photo rows. setData or
 * setTimeTagArrays rebuilds that list from the ordered map of time tags: each non-empty group
 * becomes a header followed by its files, and each file is tagged with its position in the sorted
 * file list before the whole view is refreshed. getSpanSize lets a grid span lookup stretch
 * headers across the row while photos take one cell. The edit-mode flag, which the caller sets and
 * then rebinds, decides whether checkmarks and masks show, and a payload bind updates just those
 * marks without reloading thumbnails. Clicks report the sorted-list index and the file to a single
 * listener.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class PhotoTimelineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int REFLASH_EDIT_DATA = 102;
    
    private Context mContext;
    /**
     * Flattened rows in display order; cleared and refilled in place by buildItems, and getItems
     * hands out this same live list.
     */
    private List<TimelineItem> mItems = new ArrayList<>();
    /**
     * Returned as a header's span, so a header fills a whole row when this equals the grid's
     * column count.
     */
    private int mSpanCount;
    private boolean isEditMode;
    private List<FileNode> mSortFileList;
    /**
     * LinkedHashMap iteration order sets the order of the groups on screen, so the caller's
     * insertion order is the display order.
     */
    private LinkedHashMap<String, LinkedList<FileNode>> mTimeTagArrays;
    private OnPhotoItemClickListener mOnPhotoItemClickListener;

    public interface OnPhotoItemClickListener {
        void onPhotoClick(int photoIndex, FileNode fileNode);
        void onPhotoLongClick(int photoIndex, FileNode fileNode);
        void onHeaderGroupSelectClick(String timeTag);
    }

    /**
     * One row: header rows fill only timeTag, photo rows fill only fileNode and photoIndex;
     * photoIndex is -1 when the file was not found in the sorted list.
     */
    public static class TimelineItem {
        public int itemType;
        public String timeTag;
        public FileNode fileNode;
        public int photoIndex;

        public TimelineItem(int type, String timeTag) {
            this.itemType = type;
            this.timeTag = timeTag;
        }

        public TimelineItem(int type, FileNode fileNode, int photoIndex) {
            this.itemType = type;
            this.fileNode = fileNode;
            this.photoIndex = photoIndex;
        }
    }

    public PhotoTimelineRecyclerAdapter(Context context, int spanCount) {
        this.mContext = context;
        this.mSpanCount = spanCount;
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener listener) {
        this.mOnPhotoItemClickListener = listener;
    }

    public void setData(List<FileNode> sortFileList, LinkedHashMap<String, LinkedList<FileNode>> timeTagArrays) {
        this.mSortFileList = sortFileList;
        this.mTimeTagArrays = timeTagArrays;
        buildItems();
    }

    /**
     * Keeps the earlier sorted list, so photo indexes are recomputed against it.
     */
    public void setTimeTagArrays(LinkedHashMap<String, LinkedList<FileNode>> timeTagArrays) {
        this.mTimeTagArrays = timeTagArrays;
        buildItems();
    }

    /**
     * Example: groups {A:[f1,f2], B:[], C:[f3]} give header A, f1, f2, header C, f3, which is five
     * rows; B is skipped so no header appears without photos. If either input is null, the list is
     * left empty but the view is still refreshed.
     */
    private void buildItems() {
        mItems.clear();
        if (mSortFileList == null || mTimeTagArrays == null) {
            notifyDataSetChanged();
            return;
        }

        for (String timeTag : mTimeTagArrays.keySet()) {
            LinkedList<FileNode> groupFiles = mTimeTagArrays.get(timeTag);
            if (groupFiles == null || groupFiles.isEmpty()) continue;

            mItems.add(new TimelineItem(TYPE_HEADER, timeTag));

            for (FileNode fileNode : groupFiles) {
                // indexOf matches with equals and scans the whole list for every file; a file that
                // appears twice gets the index of its first match, and an absent one gets -1.
                int index = mSortFileList.indexOf(fileNode);
                mItems.add(new TimelineItem(TYPE_PHOTO, fileNode, index));
            }
        }
        notifyDataSetChanged();
    }

    public int getSpanSize(int position) {
        // Out-of-range positions take a single cell instead of throwing.
        if (position < 0 || position >= mItems.size()) {
            return 1;
        }
        return mItems.get(position).itemType == TYPE_HEADER ? mSpanCount : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to the photo type, matching getSpanSize's single-cell
        // fallback.
        if (position < 0 || position >= mItems.size()) {
            return TYPE_PHOTO;
        }
        return mItems.get(position).itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the header type gets the photo layout.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.file_list_header_item, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.file_list_chirld_item_recycler, parent, false);
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= mItems.size()) return;
        
        TimelineItem item = mItems.get(position);
        // Checking both the row type and the holder class means a mismatched holder is left
        // unbound instead of failing on the cast.
        if (item.itemType == TYPE_HEADER && holder instanceof HeaderViewHolder) {
            bindHeaderViewHolder((HeaderViewHolder) holder, item);
        } else if (item.itemType == TYPE_PHOTO && holder instanceof PhotoViewHolder) {
            bindPhotoViewHolder((PhotoViewHolder) holder, item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload means a full bind, thumbnail included; any non-empty payload, whatever
        // it holds, refreshes only the selection marks.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        if (position < 0 || position >= mItems.size()) return;
        
        TimelineItem item = mItems.get(position);
        if (item.itemType == TYPE_PHOTO && holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            FileNode fileNode = item.fileNode;
            // Outside edit mode this path changes nothing, so hiding the marks after leaving edit
            // mode needs a full bind.
            if (fileNode != null && isEditMode) {
                photoHolder.selectImage.setVisibility(View.VISIBLE);
                if (fileNode.ismFileIsSelected()) {
                    photoHolder.selectImage.setImageResource(R.drawable.ic_file_select);
                    photoHolder.maskImage.setVisibility(View.VISIBLE);
                } else {
                    photoHolder.selectImage.setImageResource(R.drawable.ic_file_unselect);
                    photoHolder.maskImage.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindHeaderViewHolder(HeaderViewHolder holder, TimelineItem item) {
        holder.mTextView.setText(item.timeTag);
        // The group-select icon is hidden on every bind.
        holder.mGroupSelect.setVisibility(View.GONE);
    }

    private void bindPhotoViewHolder(PhotoViewHolder holder, TimelineItem item) {
        final FileNode fileNode = item.fileNode;
        if (fileNode == null) return;

        setThumb(fileNode, holder.thumbImage);

        // Both mask and checkmark are reset on every bind because holders are reused and would
        // otherwise keep another row's marks.
        if (!isEditMode) {
            holder.maskImage.setVisibility(View.GONE);
            holder.selectImage.setVisibility(View.GONE);
        } else {
            holder.selectImage.setVisibility(View.VISIBLE);
            if (fileNode.ismFileIsSelected()) {
                holder.selectImage.setImageResource(R.drawable.ic_file_select);
                holder.maskImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectImage.setImageResource(R.drawable.ic_file_unselect);
                holder.maskImage.setVisibility(View.GONE);
            }
        }

        // Listeners are replaced on each bind and capture this row's item, so a reused holder
        // reports its current file; photoIndex may be -1.
        holder.itemView.setOnClickListener(v -> {
            if (mOnPhotoItemClickListener != null) {
                mOnPhotoItemClickListener.onPhotoClick(item.photoIndex, fileNode);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (mOnPhotoItemClickListener != null) {
                mOnPhotoItemClickListener.onPhotoLongClick(item.photoIndex, fileNode);
            }
            // Returning true consumes the long press, so a normal click is not also delivered.
            return true;
        });
    }

    /**
     * Chooses the thumbnail source: local files load from the device path, non-local files with
     * type mark 1 or 6 load from the file path, and everything else shows only the type icon. The
     * type icon also serves as the placeholder and error image, and thumbnail(0.2f) first shows a
     * copy at 20% of full size.
     */
    private void setThumb(FileNode fileNode, ImageView imageView) {
        int defaultIcon = AdapterType.getPicID(fileNode.getmFileTypeMarked());
        if (fileNode.isLocal()) {
            Glide.with(mContext)
                    .load(fileNode.getmFileDevPath())
                    .apply(new RequestOptions()
                            .placeholder(defaultIcon)
                            .error(defaultIcon)
                            .centerCrop())
                    .thumbnail(0.2f)
                    .into(imageView);
        } else if (fileNode.getmFileTypeMarked() == 1 || fileNode.getmFileTypeMarked() == 6) {
            // Non-local images also get automatic disk caching and an encode quality of 70 for
            // cached results.
            Glide.with(mContext)
                    .load(fileNode.getmFilePath())
                    .apply(new RequestOptions()
                            .placeholder(defaultIcon)
                            .error(defaultIcon)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .encodeQuality(70))
                    .thumbnail(0.2f)
                    .into(imageView);
        } else {
            // No Glide request is made here; the view shows the static type icon.
            imageView.setImageResource(defaultIcon);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Does not notify the adapter; the caller must rebind, with or without a payload, for the
     * change to show.
     */
    public void setIsEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public List<FileNode> getSortFileList() {
        return mSortFileList;
    }

    /**
     * Does not rebuild the rows, so stored photo indexes still refer to the previous list until
     * setData or setTimeTagArrays runs.
     */
    public void setSortFileList(List<FileNode> sortFileList) {
        this.mSortFileList = sortFileList;
    }

    public List<TimelineItem> getItems() {
        return mItems;
    }

    /**
     * Returns -1 for headers, out-of-range positions and photos missing from the sorted list.
     */
    public int getPhotoIndex(int position) {
        if (position < 0 || position >= mItems.size()) {
            return -1;
        }
        TimelineItem item = mItems.get(position);
        if (item.itemType == TYPE_PHOTO) {
            return item.photoIndex;
        }
        return -1;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mGroupSelect;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_header);
            mGroupSelect = (ImageView) itemView.findViewById(R.id.group_all_select);
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        ImageView maskImage;
        ImageView selectImage;
        TextView videoTime;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.camera_data_thumb);
            maskImage = (ImageView) itemView.findViewById(R.id.camera_data_mask);
            selectImage = (ImageView) itemView.findViewById(R.id.camera_data_select);
            videoTime = (TextView) itemView.findViewById(R.id.camera_video_data_time);
        }
    }
}
