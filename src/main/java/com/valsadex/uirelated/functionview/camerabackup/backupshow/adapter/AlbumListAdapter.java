/*
 * Binds a list of album FileNodes to grid cells that show a thumbnail, a name and, in edit mode, a
 * delete icon. getView fills each cell with the album name and a Glide thumbnail of the album's
 * child node. It resets the progress widgets on every bind so recycled cells start clean.
 * showBackupInfoPage later overlays backup progress on a cell that getView already produced,
 * reading its ViewHolder from the view tag. setAnimator plays a short shake on a given view, and
 * mIsEdit decides whether delete icons show on the next bind.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.bean.BackupUploadProcessBean;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.view.CirclePercentBar;

import java.util.LinkedList;

public class AlbumListAdapter extends BaseAdapter {
	private Context mContext;
	private LinkedList<FileNode> mAlbumList;
	private Handler mHandler;
	private boolean mIsEdit;

	public AlbumListAdapter(Context context, Handler handler, LinkedList<FileNode> albumList, boolean isEdit) {
		mContext = context;
		mHandler = handler;
		mAlbumList = albumList;
		mIsEdit = isEdit;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0, so the grid shows no cells instead of
		// failing.
		return (mAlbumList != null && mAlbumList.size() != 0) ? mAlbumList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mAlbumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.album_gridlist_item, null);
			viewHolder = new ViewHolder(convertView);
			//实例化控件类并将控件绑定在viewHolder里
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Cancelling the previous Glide request stops an earlier album's thumbnail from
			// landing in this reused cell.
			Glide.with(mContext).clear(viewHolder.mAlbumThumb);
		}
		//没有数据跳出
		if (mAlbumList.isEmpty()) {
			return convertView;
		}
		//取出fileNode
		FileNode node = mAlbumList.get(position);
		//初始化显示控件
		viewHolder.mAlbumName.setText(node.getmFileName());
		
		// Both progress widgets are hidden on every bind, so a cell that showed backup progress
		// looks normal after it is recycled.
		viewHolder.mBackupProcess.setVisibility(View.GONE);
		viewHolder.mCircleProcess.setVisibility(View.GONE);
		if(mIsEdit){
			viewHolder.mAlbumDelete.setVisibility(View.VISIBLE);
		}else{
			//当前不是编辑模式则隐藏删除图标
			viewHolder.mAlbumDelete.setVisibility(View.GONE);
		}
		
		FileNode fileNode = node.getmChildFileNode();
		// An album with no child node gets the default icon and skips the Glide load.
		if (fileNode == null) {
			viewHolder.mAlbumThumb.setImageResource(R.drawable.ic_backup_default);
			return convertView;
		}
		Glide.with(mContext).load(fileNode.getmFilePath()).
				apply(new RequestOptions().placeholder(R.drawable.ic_backup_default)
						.error(R.drawable.ic_backup_default).centerCrop()).into(viewHolder.mAlbumThumb);
		return convertView;

	}

	public void showBackupInfoPage(View convertView, BackupUploadProcessBean backupInfo) {
		//获取holder
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.mBackupProcess.setVisibility(View.VISIBLE);
		FileNode node = backupInfo.getFileNode();
		// Nodes whose type mark is 1 show only the overall bar; all other nodes also show the
		// per-file circle.
		if (node.getmFileTypeMarked() == 1) {
			viewHolder.mCircleProcess.setVisibility(View.GONE);
		} else {
			viewHolder.mCircleProcess.setVisibility(View.VISIBLE);
		}
		viewHolder.mBackupProcess.setProgress(backupInfo.getAllBackupProcess());
		viewHolder.mCircleProcess.setProcess(backupInfo.getSingleFileFrocess());
		// With 3 of 10 files done, the label reads the transfer text followed by ...(3/10).
		viewHolder.mAlbumName.setText(Strings.getString(R.string.Backup_Step_Transfer, mContext) + "...(" + backupInfo.getBackupSize() + "/" + backupInfo.getTotalSize() + ")");
		if(node.isLocal()) {
			try {
				Drawable drawable = viewHolder.mAlbumThumb.getDrawable();
				if(drawable!=null){
					// Using the current thumbnail as placeholder and error image keeps the cell
					// from going blank while the device path loads.
					Glide.with(mContext).load(node.getmFileDevPath()).
							apply(new RequestOptions().placeholder(drawable)
									.error(drawable).centerCrop()).into(viewHolder.mAlbumThumb);
				}else {
					Glide.with(mContext).load(node.getmFileDevPath()).
							apply(new RequestOptions().centerCrop()).into(viewHolder.mAlbumThumb);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setAnimator(View view) {
		LogWD.writeMsg(this, 512, "setAnimator()");
		ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 0.8F, 0.0F, -0.8F, 0.0F);
		// The view rotates through 0, 0.8, 0, -0.8 and 0 degrees in 80 ms. A repeat count of 5
		// plays this six times, for about 480 ms in all.
		shakeAnimator.setDuration(80);
		shakeAnimator.setRepeatCount(5);
		shakeAnimator.start();
	}

	public boolean ismIsEdit() {
		return mIsEdit;
	}

	public void setmIsEdit(boolean mIsEdit) {
		// Visible cells change only when getView runs again, for example after
		// notifyDataSetChanged.
		this.mIsEdit = mIsEdit;
	}

	private class ViewHolder{
		ImageView mAlbumThumb;
		TextView mAlbumName;
		ImageView mAlbumDelete;
		CirclePercentBar mCircleProcess;
		ProgressBar mBackupProcess;

		public ViewHolder(View view){
			mAlbumThumb = view.findViewById(R.id.album_thumb_image);
			mAlbumDelete = view.findViewById(R.id.album_list_delete);
			mAlbumName = view.findViewById(R.id.album_list_name);
			mCircleProcess = view.findViewById(R.id.album_circle_process);
			mBackupProcess = view.findViewById(R.id.album_backup_process);
		}

	}
}
