/*
 * Shows a list of copy tasks that failed, one row per task, reusing the shared file-list row
 * layout. getView fills each row in three steps: the icon through setThumb, the file name, and a
 * red error message picked from the task's error code. The size, select and edit widgets are
 * always hidden. Glide loads thumbnails asynchronously, so a recycled row has its pending load
 * cleared before it is reused.
 */
package com.valsadex.uirelated.functionview.backupandrestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;
import java.util.LinkedList;

/**
 * Holds a reference to the caller's list, not a copy, so entries added to that list appear after
 * the adapter is told its data changed.
 */
public class TransferErrorAdapter extends BaseAdapter {
    private LinkedList<CopyTaskInfoBean> mErrorTasks;
    private Context mContext;

    public TransferErrorAdapter(Context context, LinkedList<CopyTaskInfoBean> errors){
        this.mContext = context;
        this.mErrorTasks = errors;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the ListView never calls getView
        // on a missing list.
        if (mErrorTasks != null && mErrorTasks.size() > 0){
            return mErrorTasks.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mErrorTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.explor_file_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Clearing the recycled ImageView cancels the Glide load for the row it showed before,
            // so that image cannot land in this row later.
            Glide.with(mContext).clear(viewHolder.fileTypeIcon);
        }
        // The error background is set on every bind, so a recycled view never keeps a colour from
        // another row.
        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transfer_error_bg));

        CopyTaskInfoBean oneFile = mErrorTasks.get(position);
        setThumb(oneFile, viewHolder.fileTypeIcon);

        viewHolder.fileIsEdit.setVisibility(View.GONE);
        viewHolder.fileIsSelect.setVisibility(View.GONE);
        viewHolder.fileSize.setVisibility(View.GONE);
        viewHolder.fileName.setText(oneFile.getFileName());

        int errorCode = oneFile.getErrorCode();
        viewHolder.fileTime.setTextColor(mContext.getResources().getColor(R.color.appred));
        // Each known code maps to one message, and codes 60 and 61 share the no-space text. Any
        // other code, for example 0 or 99, shows the unknown-error text.
        if (errorCode == 50){
            viewHolder.fileTime.setText(Strings.getString(R.string.KHTransfer_Error_ResourceNotExists, mContext));
        } else if (errorCode == 51){
            viewHolder.fileTime.setText(Strings.getString(R.string.KHTransfer_Error_ExistHandle, mContext));
        } else if (errorCode == 60) {
            viewHolder.fileTime.setText(Strings.getString(R.string.KHTransfer_Error_NoSpace, mContext));
        } else if (errorCode == 61) {
            viewHolder.fileTime.setText(Strings.getString(R.string.KHTransfer_Error_NoSpace, mContext));
        } else if (errorCode == 62) {
            viewHolder.fileTime.setText(Strings.getString(R.string.KHTransfer_Error_CreateFolder, mContext));
        }else if (errorCode == 63) {
            viewHolder.fileTime.setText(Strings.getString(R.string.KHTransfer_Error_TaskCancel, mContext));
        } else {
            viewHolder.fileTime.setText(Strings.getString(R.string.KHTransfer_Error_Unknow, mContext));
        }

        return convertView;
    }

    private void setThumb(CopyTaskInfoBean oneFile, ImageView imageView){
        // The file-type icon is set first, so it is what stays visible when no thumbnail is loaded
        // or a load fails. It is also used below as the placeholder and error image.
        int imageID = AdapterType.getPicID(oneFile.getFileTypeMarked());
        imageView.setImageResource(imageID);
        int taskType = oneFile.getTaskType();
        // The path is rebuilt from folder and name, for example "/sdcard/DCIM" plus the separator
        // plus "a.jpg" gives "/sdcard/DCIM/a.jpg".
        String sourcePath = oneFile.getFileFolder() + File.separator + oneFile.getFileName();
        if (taskType == 1){
            // Loads the file itself. The 0.2 thumbnail first shows a copy at 20 percent of the
            // size while the full image decodes.
            Glide.with(mContext)
                    .load(sourcePath)
                    .apply(new RequestOptions().placeholder(imageID).error(imageID).centerCrop())
                    .thumbnail(0.2f)
                    .into(imageView);
        } else if (taskType == 3){
            // load the cached thumbnail keyed by the MD5 of the source path
            if (oneFile.getFileTypeMarked() == 1 || oneFile.getFileTypeMarked() == 6) {
                // The cache file name is the MD5 key of the source path, so the same file always
                // maps to the same cached cover under the thumbnail cache directory.
                String cover_name = UtilTools.cachePathMD5ValueForKey(sourcePath);
                String coverPahth = AppPathInfo.getThumbCachePath() + cover_name;
                Glide.with(mContext)
                        .load(coverPahth)
                        .apply(new RequestOptions().placeholder(imageID).error(imageID).centerCrop())
                        .into(imageView);
            } else if (oneFile.getFileTypeMarked() == 2 || oneFile.getFileTypeMarked() == 3) {
                String cover_name = UtilTools.cachePathMD5ValueForKey(sourcePath);
                String coverPahth = AppPathInfo.getThumbCachePath() + cover_name;
                Glide.with(mContext)
                        .load(coverPahth)
                        .apply(new RequestOptions().placeholder(imageID).error(imageID).centerCrop())
                        .into(imageView);
            } else if (oneFile.getFileTypeMarked() == 5)
            {
                // For this mark the type icon is replaced with the folder drawable. Other marks
                // under this task type, and any other task type, keep the icon set above.
                imageView.setImageResource(R.drawable.ic_file_folder);
            }
        }
    }
    /**
     * Caches the row's child views once per inflated row, so rebinding a recycled row skips
     * repeated findViewById lookups.
     */
    private class ViewHolder {
        ImageView fileTypeIcon;
        TextView fileName;
        TextView fileTime;
        TextView fileSize;
        ImageView fileIsSelect;
        RelativeLayout fileIsEdit;

        public ViewHolder(View view) {
            fileTypeIcon = view.findViewById(R.id.explor_file_list_icon);
            fileName = view.findViewById(R.id.explor_file_name);
            fileTime = view.findViewById(R.id.explor_file_time);
            fileSize = view.findViewById(R.id.explor_file_size);
            fileIsSelect = view.findViewById(R.id.explor_file_select);
            fileIsEdit = view.findViewById(R.id.explor_file_edit_rl);
        }
    }
}
