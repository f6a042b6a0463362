/*
 * Binds a list of FileNode items into a RecyclerView in one of two layouts, a photo grid cell or a
 * file row, chosen by the model passed to the constructor. Both kinds load thumbnails through
 * setThumb and show check icons while edit mode is on. A tap in edit mode flips the node's
 * selected flag and calls notifyItemChanged with a "selection" payload, which routes to the
 * payload overload of onBindViewHolder so only the icons redraw. Taps and long presses are then
 * reported by position to the OnItemClickListener, if one is set. The edit, root and hide flags
 * are read at bind time, so the caller must trigger a rebind after changing them.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.adapter;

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
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class LocalDlnaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passing PHOTO_MODEL selects the photo grid layout; FILE_MODEL or any other value falls
     * through to the file row layout in onCreateViewHolder.
     */
    public static final int PHOTO_MODEL = 1;
    public static final int FILE_MODEL = 2;
    private Context mContext;
    /**
     * Backing list read by getItemCount and both bind methods; indexes into it are the positions
     * reported to the click listener.
     */
    private List<FileNode> dlist;
    private boolean isEditMode;
    protected boolean mIsRootDir;
    /**
     * Only file rows read this flag, and there it wins over isEditMode by hiding both the edit
     * control and the check icon.
     */
    protected boolean mIsNotNeedEditMode;//是否不用显示编辑
    /**
     * When true, file rows hide the edit control even outside edit mode, the same effect
     * mIsRootDir has.
     */
    protected boolean mIsHideCircle = false;

    private int model;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public LocalDlnaAdapter(Context context, List<FileNode> dlist, int model) {
        mContext = context;
        this.dlist = dlist;
        this.model = model;
    }

    public List<FileNode> getDlist() {
        return dlist;
    }

    public void setDlist(List<FileNode> dlist) {
        // Only swaps the reference; nothing is notified, so the caller must follow with a notify
        // call before the RecyclerView shows the new items.
        this.dlist = dlist;
    }


    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }


    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        // Changing the mode doesn't rebind visible rows, so a notify call is needed for the check
        // icons to appear or disappear.
        isEditMode = editMode;
    }

    public boolean ismIsNotNeedEditMode() {
        return mIsNotNeedEditMode;
    }

    public void setmIsNotNeedEditMode(boolean mIsNotNeedEditMode) {
        this.mIsNotNeedEditMode = mIsNotNeedEditMode;
    }

    public boolean ismIsRootDir() {
        return mIsRootDir;
    }

    public void setmIsRootDir(boolean mIsRootDir) {
        this.mIsRootDir = mIsRootDir;
    }

    public boolean ismIsHideCircle() {
        return mIsHideCircle;
    }

    public void setmIsHideCircle(boolean mIsHideCircle) {
        this.mIsHideCircle = mIsHideCircle;
    }

    /**
     * The layout depends on model rather than the view type argument, so every row in one adapter
     * gets the same holder class, which the instanceof checks in both bind methods rely on.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (model == PHOTO_MODEL) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.file_list_chirld_item_recycler, viewGroup, false);
            return new PhotoModelViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.explor_file_list_item_recycler, viewGroup, false);
            return new FileModelViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        // Full bind: sets the thumbnail, the selection visuals for the current mode and fresh
        // listeners, since a recycled holder still carries the listeners of the item it showed
        // before.
        final FileNode fileNode = dlist.get(i);
        if (viewHolder instanceof PhotoModelViewHolder) {
            PhotoModelViewHolder photoModelViewHolder = (PhotoModelViewHolder) viewHolder;
            setThumb(fileNode, photoModelViewHolder.thumbImage);

            // Outside edit mode the mask and check icon are both hidden; inside it the icon always
            // shows and the dimming mask appears only on selected items.
            if (!isEditMode) {
                photoModelViewHolder.maskImage.setVisibility(View.GONE);
                photoModelViewHolder.selectImage.setVisibility(View.GONE);

            } else {
                photoModelViewHolder.selectImage.setVisibility(View.VISIBLE);
                if (fileNode.ismFileIsSelected()) {
                    photoModelViewHolder.selectImage.setImageResource(R.drawable.ic_file_select);
                    photoModelViewHolder.maskImage.setVisibility(View.VISIBLE);
                } else {
                    photoModelViewHolder.selectImage.setImageResource(R.drawable.ic_file_unselect);
                    photoModelViewHolder.maskImage.setVisibility(View.GONE);
                }
            }
            photoModelViewHolder.itemView.setOnClickListener(v -> {
                if (isEditMode) {
                    // Toggling with the "selection" payload makes RecyclerView call the
                    // three-argument onBindViewHolder with a non-empty payload list, so the
                    // thumbnail is not reloaded.
                    fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());
                    notifyItemChanged(i, "selection");
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(i);
                }
            });
            photoModelViewHolder.itemView.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongClick(i);
                }
                // Returning false leaves the long press unconsumed, so Android also delivers the
                // click when the finger lifts, and in edit mode that click toggles the item as
                // well.
                return false;
            });
        } else if (viewHolder instanceof FileModelViewHolder) {
            final FileModelViewHolder fileModelViewHolder = (FileModelViewHolder) viewHolder;
            setThumb(fileNode, fileModelViewHolder.fileTypeIcon);
            // Order of checks: mIsNotNeedEditMode hides both controls whatever isEditMode is;
            // otherwise edit mode shows the check icon and hides the edit control, and normal mode
            // does the reverse.
            if (mIsNotNeedEditMode) {
                fileModelViewHolder.fileIsEdit.setVisibility(View.GONE);
                fileModelViewHolder.fileIsSelect.setVisibility(View.GONE);
            } else if (isEditMode) {
                fileModelViewHolder.fileIsEdit.setVisibility(View.GONE);
                fileModelViewHolder.fileIsSelect.setVisibility(View.VISIBLE);
                if (fileNode.ismFileIsSelected()) {
                    fileModelViewHolder.fileIsSelect.setImageResource(R.drawable.ic_file_select);
                } else {
                    fileModelViewHolder.fileIsSelect.setImageResource(R.drawable.ic_file_unselect);
                }
            } else {
                fileModelViewHolder.fileIsEdit.setVisibility(View.VISIBLE);
                fileModelViewHolder.fileIsSelect.setVisibility(View.GONE);
            }
            fileModelViewHolder.fileName.setText(fileNode.getmFileName());
            //list表现相关,文件/文件夹列表的只读属性
            if (fileNode.getmReadOnly() > 0) {
                fileModelViewHolder.fileTime.setText("readonly");
            } else {
                fileModelViewHolder.fileTime.setText(fileNode.getmFileTime());
            }
            // Size appears only for files; folders hide the size view so a recycled holder doesn't
            // keep the previous row's size.
            if (fileNode.isFile()) {
                fileModelViewHolder.fileSize.setText(fileNode.getmFileSize());
                fileModelViewHolder.fileSize.setVisibility(View.VISIBLE);
            } else {
                fileModelViewHolder.fileSize.setVisibility(View.GONE);
            }
            // These two checks run after the mode branch, so either flag overrides the VISIBLE set
            // for normal mode and the edit control stays hidden.
            if (mIsRootDir) {
                ((FileModelViewHolder) viewHolder).fileIsEdit.setVisibility(View.GONE);
            }
            if (mIsHideCircle) {
                ((FileModelViewHolder) viewHolder).fileIsEdit.setVisibility(View.GONE);
            }
            fileModelViewHolder.fileIsEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit control always marks the node selected rather than toggling it,
                    // rebinds the whole row without a payload, then reports a long press for this
                    // position to the listener.
                    fileNode.setmFileIsSelected(true);
                    notifyItemChanged(i);
                    if (onItemClickListener != null) {
                        onItemClickListener.onLongClick(i);
                    }
                }
            });
            fileModelViewHolder.itemView.setOnClickListener(v -> {
                if (isEditMode) {
                    fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());
                    notifyItemChanged(i, "selection");
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(i);
                }
            });
            fileModelViewHolder.itemView.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongClick(i);
                }
                return false;
            });

        }
    }

    //构建用户在列表中的选择状态
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> payloads) {
        // An empty payload list means a full bind was requested, so it delegates to the
        // two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, i);
        } else {
            FileNode fileNode = dlist.get(i);
            if (fileNode==null) {
                return;
            }
            // The partial bind touches only selection visuals and only in edit mode; outside edit
            // mode the holder keeps what the last full bind drew.
            if (holder instanceof PhotoModelViewHolder) {
                PhotoModelViewHolder photoModelViewHolder = (PhotoModelViewHolder) holder;
                if (isEditMode) {
                    photoModelViewHolder.selectImage.setVisibility(View.VISIBLE);
                    if (fileNode.ismFileIsSelected()) {
                        photoModelViewHolder.selectImage.setImageResource(R.drawable.ic_file_select);
                        photoModelViewHolder.maskImage.setVisibility(View.VISIBLE);
                    } else {
                        photoModelViewHolder.selectImage.setImageResource(R.drawable.ic_file_unselect);
                        photoModelViewHolder.maskImage.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof FileModelViewHolder) {
                FileModelViewHolder fileModelViewHolder = (FileModelViewHolder) holder;
                // Mirrors the full bind's rule that mIsNotNeedEditMode suppresses the check icon
                // on file rows.
                if (!mIsNotNeedEditMode && isEditMode) {
                    fileModelViewHolder.fileIsEdit.setVisibility(View.GONE);
                    fileModelViewHolder.fileIsSelect.setVisibility(View.VISIBLE);
                    if (fileNode.ismFileIsSelected()) {
                        fileModelViewHolder.fileIsSelect.setImageResource(R.drawable.ic_file_select);
                    } else {
                        fileModelViewHolder.fileIsSelect.setImageResource(R.drawable.ic_file_unselect);
                    }
                }
            }
        }
    }

    /**
     * Picks the thumbnail source, with the type-based image from AdapterType as both placeholder
     * and error image. Local nodes load their device path with a 20 percent size preview first.
     * Remote nodes look for a cache file named by UtilTools.cachePathMD5ValueForKey of the device
     * path inside the thumb cache directory.
     */
    private void setThumb(FileNode fileNode, ImageView thumbImage) {
        int placeId = AdapterType.getPicID(fileNode.getmFileTypeMarked());
        if (fileNode.isLocal()) {
            Glide.with(mContext).load(fileNode.getmFileDevPath())
                    .apply(new RequestOptions().placeholder(placeId).error(placeId).centerCrop())
                    .thumbnail(0.2f).into(thumbImage);
        } else {
            String fileType = fileNode.getmFileType();
            String key = UtilTools.cachePathMD5ValueForKey(fileNode.getmFileDevPath());
            String cachePath = AppPathInfo.getThumbCachePath() + key;
            File thumbFile = new File(cachePath);
            // The cached thumb is used only when the file exists and the type isn't GIF in any
            // letter case; GIFs and uncached files load from getmFilePath with the 0.2 preview.
            if (thumbFile.exists() && !fileType.toUpperCase(Locale.getDefault()).equals("GIF")) {
                Glide.with(mContext).load(cachePath)
                        .apply(new RequestOptions().placeholder(placeId).error(placeId).centerCrop())
                        .into(thumbImage);
            } else {
                Glide.with(mContext).load(fileNode.getmFilePath())
                        .apply(new RequestOptions().placeholder(placeId).error(placeId).centerCrop())
                        .thumbnail(0.2f).into(thumbImage);
            }
        }
    }


    private void setThumb2(FileNode fileNode, ImageView thumbImage) {
        int placeId = AdapterType.getPicID(fileNode.getmFileTypeMarked());
        thumbImage.setImageResource(placeId);
        if (fileNode.isLocal()) {
            Glide.with(mContext).load(fileNode.getmFileDevPath())
                    .apply(new RequestOptions().placeholder(placeId).error(placeId).centerCrop())
                    .thumbnail(0.2f).into(thumbImage);
            return;
        }

        if (fileNode.getmFileTypeMarked() == 1
                || fileNode.getmFileTypeMarked() == 6) {
            if (fileNode.getmFileType().toUpperCase(Locale.getDefault()).equals("GIF")) {
                Glide.with(mContext).load(fileNode.getmFilePath())
                        .apply(new RequestOptions().placeholder(placeId).error(placeId).centerCrop())
                        .thumbnail(0.2f).into(thumbImage);
                return;
            }
            String key = UtilTools.cachePathMD5ValueForKey(fileNode.getmFileDevPath());
            String path = AppPathInfo.getThumbCachePath() + key;
            Glide.with(mContext).load(path)
                    .apply(new RequestOptions().placeholder(placeId).error(placeId).centerCrop())
                    .into(thumbImage);
        } else if (fileNode.getmFileTypeMarked() == 2
                || fileNode.getmFileTypeMarked() == 3) {
            String key = UtilTools.cachePathMD5ValueForKey(fileNode.getmFileDevPath());
            String path = AppPathInfo.getThumbCachePath() + key;
            Glide.with(mContext).load(path)
                    .apply(new RequestOptions().placeholder(placeId).error(placeId).centerCrop())
                    .into(thumbImage);
        } else if (fileNode.getmFileTypeMarked() == 5) {
            thumbImage.setImageResource(R.drawable.ic_file_folder);
        }

    }

    @Override
    public int getItemCount() {
        // Throws if dlist is null, so a list, even an empty one, must be set before the adapter is
        // attached.
        return dlist.size();
    }


    /**
     * Holds the thumbnail, dimming mask and check icon of a photo grid cell, looked up once per
     * inflated view.
     */
    public class PhotoModelViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        ImageView maskImage;
        ImageView selectImage;
        TextView videoTime;

        public PhotoModelViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.camera_data_thumb);
            maskImage = itemView.findViewById(R.id.camera_data_mask);
            selectImage = itemView.findViewById(R.id.camera_data_select);
            videoTime = itemView.findViewById(R.id.camera_video_data_time);
        }
    }


    /**
     * Holds a file row's icon, name, time, size, check icon and edit control container.
     */
    public class FileModelViewHolder extends RecyclerView.ViewHolder {
        ImageView fileTypeIcon;
        TextView fileName;
        TextView fileTime;
        TextView fileSize;
        ImageView fileIsSelect;
        RelativeLayout fileIsEdit;

        public FileModelViewHolder(@NonNull View itemView) {
            super(itemView);
            fileTypeIcon = itemView.findViewById(R.id.explor_file_list_icon);
            fileName = itemView.findViewById(R.id.explor_file_name);
            fileTime = itemView.findViewById(R.id.explor_file_time);
            fileSize = itemView.findViewById(R.id.explor_file_size);
            fileIsSelect = itemView.findViewById(R.id.explor_file_select);
            fileIsEdit = itemView.findViewById(R.id.explor_file_edit_rl);
        }
    }

    /**
     * Callbacks receive the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onClick(int i);

        void onLongClick(int i);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Null is allowed; every call site checks for a listener before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
