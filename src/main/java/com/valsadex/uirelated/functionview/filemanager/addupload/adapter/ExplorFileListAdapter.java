/*
 * Backs a file list view in which each row shows a thumbnail, the name, the time (or the text
 * "readonly"), a size for files only, and either an edit trigger or a selection mark. Which of the
 * last two appears depends on three edit-mode flags plus the root-directory and hide-circle flags.
 * The adapter keeps its own list, filled by the constructor or setmFileList. Taps on row controls
 * only change the node's selected flag and post JOIN_EDIT_MODE or REFLASH_EDIT_DATA to the
 * handler. Switching modes and redrawing are left to whoever owns that handler.
 */
package com.valsadex.uirelated.functionview.filemanager.addupload.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;

import java.util.ArrayList;
import java.util.List;

public class ExplorFileListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds its own list whose references are copied in by the constructor and setmFileList.
	 * Adding or removing items in the caller's list later does not change the rows, but the
	 * FileNode objects themselves are shared.
	 */
	private List<FileNode> mFileList = new ArrayList<FileNode>();

	protected boolean mIsEditMode;
	/**
	 * When true, both the edit trigger and the selection mark are hidden whatever mIsEditMode
	 * says.
	 */
	protected boolean mIsNotNeedEditMode;
	/**
	 * This and mIsHideCircle only hide the edit trigger. They are applied after the edit-mode
	 * branch in getView, so they override its VISIBLE.
	 */
	protected boolean mIsRootDir;
	protected boolean mIsHideCircle = false;
	protected Handler mHandler;
	/**
	 * The "what" codes posted to mHandler by row taps. The handler's owner decides what each one
	 * does.
	 */
	public final static int JOIN_EDIT_MODE = 100;
	public final static int REFLASH_EDIT_DATA = 101;

	public ExplorFileListAdapter(Context context, List<FileNode> files,
			Handler handler) {
		mContext = context;
		mFileList.clear();
		// A null files list makes addAll throw a NullPointerException.
		mFileList.addAll(files);
		mHandler = handler;
	}

	@Override
	public int getCount() {
		if (mFileList != null && mFileList.size() > 0) {
			return mFileList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return mFileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable after the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (conView == null) {
			conView = View.inflate(mContext,
					R.layout.explor_file_list_item, null);
			viewHolder = new ViewHolder(conView);
			conView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) conView.getTag();
			// Cancels any Glide load still running for the row's previous node, so an old image
			// cannot land in this row after it is rebound.
			Glide.with(mContext).clear(viewHolder.fileTypeIcon);
		}

		FileNode fileNode = mFileList.get(position);

		setThumb(fileNode, viewHolder.fileTypeIcon);

		if (!mIsNotNeedEditMode) {//needEdit
			if (mIsEditMode) {
				viewHolder.fileIsEdit.setVisibility(View.GONE);
				viewHolder.fileIsSelect.setVisibility(View.VISIBLE);
				if (fileNode.ismFileIsSelected()) {
					viewHolder.fileIsSelect
							.setImageResource(R.drawable.ic_file_select);
				} else {
					viewHolder.fileIsSelect
							.setImageResource(R.drawable.ic_file_unselect);
				}
			} else {
				viewHolder.fileIsEdit.setVisibility(View.VISIBLE);
				viewHolder.fileIsSelect.setVisibility(View.GONE);
			}
		} else {//no need edit
			viewHolder.fileIsEdit.setVisibility(View.GONE);
			viewHolder.fileIsSelect.setVisibility(View.GONE);
		}
		viewHolder.fileName.setText(fileNode.getmFileName());
		// Any positive read-only value replaces the time with the fixed label "readonly".
		if(fileNode.getmReadOnly() > 0){
			viewHolder.fileTime.setText("readonly");
		}else {
			viewHolder.fileTime.setText(fileNode.getmFileTime());
		}
		if (fileNode.isFile()) {
			viewHolder.fileSize.setText(fileNode.getmFileSize());
			viewHolder.fileSize.setVisibility(View.VISIBLE);
		} else {
			viewHolder.fileSize.setVisibility(View.GONE);
		}
		if (mIsRootDir) {
			viewHolder.fileIsEdit.setVisibility(View.GONE);
		}
		if (mIsHideCircle) {
			viewHolder.fileIsEdit.setVisibility(View.GONE);
		}
		// Listeners are re-set on every bind, so a recycled row always acts on the node it
		// currently shows.
		viewHolder.fileIsEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the tapped node selected before asking for edit mode, so it starts out
				// preselected.
				fileNode.setmFileIsSelected(true);
				mHandler.sendEmptyMessage(JOIN_EDIT_MODE);
			}
		});
		viewHolder.fileIsSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only flips the flag. The new tick image shows once the handler causes a rebind.
				fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());
				mHandler.sendEmptyMessage(REFLASH_EDIT_DATA);
			}
		});
		return conView;
	}

	/**
	 * Sets the type's default icon first, then may start an asynchronous Glide load over it. For
	 * local nodes, frame(100000L) takes the video frame at 100000 microseconds (0.1 s).
	 * thumbnail(0.2f) first shows a copy at 20% size.
	 */
	private void setThumb(FileNode fileNode, ImageView fileTypeIcon) {
		int defaultThumbID = AdapterType.getPicID(fileNode.getmFileTypeMarked());
		fileTypeIcon.setImageResource(defaultThumbID);
		if(fileNode.isLocal()){
			Glide.with(mContext).load(fileNode.getmFileDevPath())
					.apply(
						new RequestOptions().placeholder(defaultThumbID).error(defaultThumbID).centerCrop()
					)
					.thumbnail(0.2f).frame(100000L).into(fileTypeIcon);
		}else {
			// Remote photo (mark 1 or 6) and video (mark 2) load from the file path, cached
			// automatically and re-encoded at quality 70.
			if (fileNode.getmFileTypeMarked() == 1 || fileNode.getmFileTypeMarked() == 6) {// photo
				Glide.with(mContext).load(fileNode.getmFilePath())
					.apply(
						new RequestOptions().placeholder(defaultThumbID)
							.error(defaultThumbID)
							.centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
							.encodeQuality(70)
					)
					.thumbnail(0.2f).into(fileTypeIcon);
			} else if (fileNode.getmFileTypeMarked() == 2) {// video
				Glide.with(mContext).load(fileNode.getmFilePath())
					.apply(
						new RequestOptions().placeholder(defaultThumbID)
							.error(defaultThumbID)
							.centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
							.encodeQuality(70)
					)
					.thumbnail(0.2f).into(fileTypeIcon);
			} else {
				// Any mark other than 1, 2, 5 or 6 keeps the default icon set above.
				if (fileNode.getmFileTypeMarked() == 3) {// music keeps the default icon
				} else if (fileNode.getmFileTypeMarked() == 5) {// folder
					fileTypeIcon.setImageResource(R.drawable.ic_file_folder);
				}
			}
		}
	}

	/**
	 * Does not call notifyDataSetChanged, so rows change only once the caller triggers a redraw.
	 */
	public void setmFileList(List<FileNode> targetList) {
		mFileList.clear();
		mFileList.addAll(targetList);
	}

	public boolean ismIsEditMode() {
		return mIsEditMode;
	}

	public void setmIsEditMode(boolean mode) {
		mIsEditMode = mode;
	}

	public boolean ismIsNotNeedEditMode() {
		return mIsNotNeedEditMode;
	}

	public void setmIsNotNeedEditMode(boolean isNotNeedEditMode) {
		mIsNotNeedEditMode = isNotNeedEditMode;
	}

	public boolean ismIsRootDir() {
		return mIsRootDir;
	}

	public void setmIsRootDir(boolean mIsRootDir) {
		this.mIsRootDir = mIsRootDir;
	}

	/**
	 * Returns the internal list itself, so changes made through it change the rows directly.
	 */
	public List<FileNode> getmFileList() {
		return mFileList;
	}

	private class ViewHolder {
		ImageView fileTypeIcon;
		TextView fileName;
		TextView fileTime;
		TextView fileSize;
		ImageView fileIsSelect;
		RelativeLayout fileIsEdit;

		public ViewHolder(View view) {
			fileTypeIcon = (ImageView) view
					.findViewById(R.id.explor_file_list_icon);
			fileName = (TextView) view.findViewById(R.id.explor_file_name);
			fileTime = (TextView) view.findViewById(R.id.explor_file_time);
			fileSize = (TextView) view.findViewById(R.id.explor_file_size);
			fileIsSelect = (ImageView) view
					.findViewById(R.id.explor_file_select);
			fileIsEdit = (RelativeLayout) view
					.findViewById(R.id.explor_file_edit_rl);
		}
	}

	/**
	 * Reloads one row's thumbnail without rebinding the list. u must be a row view built by
	 * getView, because its tag is cast to ViewHolder, and buttonPosition must be a valid index.
	 */
	public void reflashItem2Thumb(int buttonPosition, View u) {
		ExplorFileListAdapter.ViewHolder holder = (ExplorFileListAdapter.ViewHolder) u
				.getTag();
		setThumb(mFileList.get(buttonPosition), holder.fileTypeIcon);
	}

	public void setHideCircle(boolean mIsHideCircle) {
		this.mIsHideCircle = mIsHideCircle;
	}
}
