/*
 * Feeds a GridView with sticky headers: each cell shows one FileNode from sortFileList, and
 * headers show the time tag of the nodes under them. The per-tag groups come from the map passed
 * in, whose lists must hold the same FileNode objects as sortFileList for header and cell check
 * states to agree. Selection changes write to the nodes directly and tell the host through its
 * Handler, REFLASH_EDIT_DATA for a single cell and code 9 after a group toggle. Edit mode is read
 * on each getView and getHeaderView, so the host must refresh after setIsEditMode.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.view.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class PhotoTimeLineAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    public static final int GET_VIDEO_TIME_LENGTH = 0;
    /**
     * Message code sent to the host handler after a cell's check icon toggles its node.
     */
    public static final int REFLASH_EDIT_DATA = 102;

    private List<FileNode> sortFileList;
    private boolean isEditMode;
    private LayoutInflater mInflater;
    private GridView mGridView;

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case GET_VIDEO_TIME_LENGTH:
                    TextView textView = (TextView) msg.obj;
                    int position = msg.arg1;
                    textView.setText(sortFileList.get(position).getTimgLength());
                    break;
            }
        }
    };

    private Context mContext;
    /**
     * Host handler that receives REFLASH_EDIT_DATA and code 9; it must be non-null before any cell
     * or header check icon is tapped.
     */
    private Handler mHandler;

    /**
     * Maps a time tag to the nodes under that header; getHeaderView looks a group up by the tag of
     * the item at the section index.
     */
    private LinkedHashMap<String, LinkedList<FileNode>> stringLinkedListLinkedHashMap;

    public PhotoTimeLineAdapter(Context context,
                                List<FileNode> sortFileList,
                                GridView gridView,
                                Handler handler,
                                LinkedHashMap<String, LinkedList<FileNode>> timeDatas,
                                boolean isEditMode) {
        this.sortFileList = sortFileList;
        mContext = context;
        mHandler = handler;
        mInflater = LayoutInflater.from(context);
        mGridView = gridView;
        this.isEditMode = isEditMode;
        this.stringLinkedListLinkedHashMap = timeDatas;
    }

    @Override
    public int getCount() {
        // A null or empty list both report zero cells, so getView is not asked for a cell in
        // either case.
        if (sortFileList == null || sortFileList.size() == 0) {
            return 0;
        }
        return sortFileList.size();
    }

    @Override
    public Object getItem(int i) {
        return sortFileList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A new view stores its holder in the tag; a reused one reads it back and cancels any
        // Glide load still bound to its thumbnail, so an earlier item's image can't land in this
        // cell.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.file_list_chirld_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            Glide.with(mContext).clear(viewHolder.thumbImage);
        }
        // Clamps the index to the last element, e.g. with 5 items a request for position 7 binds
        // item 4.
        int sp = i > sortFileList.size() - 1 ? sortFileList.size() - 1 : i;
        final FileNode fileNode = sortFileList.get(sp);

        {
            setThumb(fileNode, viewHolder.thumbImage);
            if (!isEditMode) {
                viewHolder.maskImage.setVisibility(View.GONE);
                viewHolder.selectImage.setVisibility(View.GONE);

            } else {
                viewHolder.selectImage.setVisibility(View.VISIBLE);
                if (fileNode.ismFileIsSelected()) {
                    viewHolder.selectImage.setImageResource(R.drawable.ic_file_select);
                    viewHolder.maskImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectImage.setImageResource(R.drawable.ic_file_unselect);
                    viewHolder.maskImage.setVisibility(View.GONE);
                }
            }

            // The check icon toggles the node's own flag and leaves redrawing to the host, which
            // receives REFLASH_EDIT_DATA.
            viewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());
                    mHandler.sendEmptyMessage(REFLASH_EDIT_DATA);
                }
            });
        }
        return convertView;
    }

    public void reflashItem2Thumb(int position, View view) {
    }

    private class ViewHolder {
        ImageView thumbImage;
        ImageView maskImage;
        ImageView selectImage;
        TextView videoTime;

        public ViewHolder(View itemView) {
            thumbImage = itemView.findViewById(R.id.camera_data_thumb);
            maskImage = itemView.findViewById(R.id.camera_data_mask);
            selectImage = itemView.findViewById(R.id.camera_data_select);
            videoTime = itemView.findViewById(R.id.camera_video_data_time);
        }
    }

    /**
     * Local nodes load from the device path with a 0.2 preview; remote nodes whose type marker is
     * 1 or 6 load from getmFilePath with automatic disk caching and 70 percent encode quality for
     * cached images; any other remote node shows only the type placeholder from AdapterType.
     */
    private void setThumb(final FileNode fileNode, ImageView thumbImage) {
        int defResId = AdapterType.getPicID(fileNode.getmFileTypeMarked());
        if (fileNode.isLocal()) {//本地数据界面
            Glide.with(mContext).load(fileNode.getmFileDevPath())
                    .apply(new RequestOptions().placeholder(defResId).error(defResId).centerCrop())
                    .thumbnail(0.2f).into(thumbImage);
        } else {
            if (fileNode.getmFileTypeMarked() == 1
                    || fileNode.getmFileTypeMarked() == 6) {
                Glide.with(mContext).load(fileNode.getmFilePath())
                        .apply(new RequestOptions().placeholder(defResId).error(defResId).centerCrop().
                                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).encodeQuality(70))
                        .thumbnail(0.2f).into(thumbImage);
            } else {
                thumbImage.setImageResource(defResId);
            }
        }
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();

            convertView = mInflater.inflate(R.layout.file_list_header_item, parent, false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_header);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.group_all_select);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        try {

            // Reads the tag of the item at this index, shows it and looks up that tag's group; any
            // exception, such as an index past the list, is printed and the view is returned as it
            // stands.
            String headerTag = sortFileList.get(section).getTimtTag();
            holder.mTextView.setText(headerTag);

            final LinkedList<FileNode> sortFileList = stringLinkedListLinkedHashMap.get(headerTag);
            // Outside edit mode the header's select-all icon is hidden.
            if (isEditMode) {
                selectAll(holder, sortFileList);
            } else {
                holder.mImageView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int i) {

        // Returns the head id stored on the node, so which cells share a header is decided
        // wherever head ids are assigned.
        return sortFileList.get(i).getHeadId();

    }

    public class HeaderViewHolder {
        public TextView mTextView;
        public ImageView mImageView;
    }

    /**
     * Shows the select icon when every node of the group is selected and the unselect icon
     * otherwise; an empty group counts as all selected, and a null group returns before the icon
     * or its listener is touched.
     */
    private void selectAll(HeaderViewHolder holder, final LinkedList<FileNode> sortFiles) {

        boolean tempIsSelect = true;
        synchronized (this) {

            if (sortFiles == null) {

                return;

            }
            for (int i = 0; i < sortFiles.size(); i++) {

                if (!sortFiles.get(i).ismFileIsSelected()) {

                    tempIsSelect = false;

                    break;

                }
            }
            if (tempIsSelect) {
                holder.mImageView.setImageResource(R.drawable.ic_file_select);

            } else {
                holder.mImageView.setImageResource(R.drawable.ic_file_unselect);
            }
            holder.mImageView.setVisibility(View.VISIBLE);
        }

        // The click uses the state computed at bind time: if the group was fully selected the tap
        // clears it, otherwise it selects the whole group.
        final boolean finalTempIsSelect = tempIsSelect;
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                groupSelectAll(sortFiles, finalTempIsSelect);

            }
        });
    }

    private void groupSelectAll(LinkedList<FileNode> sortFiles, boolean isAllSelect) {
        synchronized (this) {
            // Sets every node to the opposite of isAllSelect, e.g. a group of 3 with 2 selected
            // passes false and ends with all 3 selected.
            for (FileNode fileNode : sortFiles) {
                if (isAllSelect) {
                    fileNode.setmFileIsSelected(false);
                } else {
                    fileNode.setmFileIsSelected(true);
                }
            }
            // Tells the host with code 9, then notifyDataSetChanged rebinds cells and headers so
            // their icons match the new flags.
            mHandler.sendEmptyMessage(9);
            notifyDataSetChanged();
        }
    }

    public void setSortFileList(List<FileNode> sortFileList) {
        // Swaps the reference only; the header map is replaced separately and the caller must
        // refresh the grid afterwards.
        this.sortFileList = sortFileList;
    }

    public List<FileNode> getSortFileList() {
        return sortFileList;
    }

    public void setStringLinkedListLinkedHashMap(LinkedHashMap<String, LinkedList<FileNode>> stringLinkedListLinkedHashMap) {
        this.stringLinkedListLinkedHashMap = stringLinkedListLinkedHashMap;
    }

    public void setIsEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public boolean isEditMode() {
        return isEditMode;
    }
}
