/*
 * Binds a list of album entries to switch rows. Each row shows a Glide thumbnail loaded from the
 * entry's file path, the album name, and a switch. The switch's checked state is read from
 * SpUtils, keyed by the album's path. The caller supplies both the list and the SpUtils instance,
 * and the adapter only reads them. A switch therefore shows whatever was last stored for that
 * path, or false when nothing was stored.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupsetting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.bean.AlbumCamera;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;

import java.util.LinkedList;

public class AlbumSetectAdapter extends BaseAdapter {

    private Context mContext;
    private LinkedList<AlbumCamera> allPhotoAlbum;
    private SpUtils spUtils;

    public AlbumSetectAdapter(Context context, LinkedList<AlbumCamera> photoAlbums, SpUtils spUtils){
        mContext = context;
        allPhotoAlbum = photoAlbums;
        this.spUtils = spUtils;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing on
        // size().
        if (allPhotoAlbum != null && allPhotoAlbum.size() > 0)
            return allPhotoAlbum.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return allPhotoAlbum.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled. A row is inflated and its ViewHolder stored as the tag only the first
        // time; a reused row gets its holder back from the tag, so every widget below must be set
        // again for the new position.
        ViewHolder holder = null;
        if (convertView == null){

            convertView = View.inflate(mContext, R.layout.album_select_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        AlbumCamera albumCamera = allPhotoAlbum.get(position);

        //大图标
        String path = albumCamera.getmFilePath();
        setThumb(path, holder.albumIcon);

        //名称
        holder.albumName.setText(albumCamera.getmAlbumName());

        // The album path, not its display name, is the preference key, so two albums with the same
        // name keep separate selections.
        String tag = albumCamera.getmAlbumPath();

        // The default false means an album whose path was never stored shows as not selected.
        boolean isSelect = spUtils.getBoolean(tag, false);
        holder.albumSelect.setChecked(isSelect);

        return convertView;
    }

    /**
     * 设置缩略图 磁盘文件
     *
     * @param filePath 文件路径
     * @param icon     图片显示控件
     */
    private void setThumb(String filePath, ImageView icon) {
        // The load is tied to mContext and goes into the row's ImageView; the photo placeholder
        // shows until the image arrives, and centerCrop fills the view by cropping instead of
        // letting it shrink.
        Glide.with(mContext).load(filePath)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_file_photo)
                        .centerCrop()
                ).into(icon);
    }

    private class ViewHolder {

        ImageView albumIcon;
        TextView albumName;
        Switch albumSelect;

        public ViewHolder(View convertView){

            albumIcon = (ImageView) convertView.findViewById(R.id.album_image);
            albumName = (TextView) convertView.findViewById(R.id.album_name);
            albumSelect = (Switch) convertView.findViewById(R.id.album_select);
        }

    }
}
