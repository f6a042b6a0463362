/*
 * Builds the album screen's content inside a root view supplied by the caller: it sets the top-bar
 * title, inflates the album layout into the content area and first shows a SearchAllPhotoView in
 * the inner container. That search view reports back through mHandler. On message 3 the handler
 * swaps it for an AlbumListShowView built from the search view's album list and backup directory.
 * reflsahView restarts the search, changeLanguage re-reads the title, and onDestory releases
 * whichever child views exist.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.view.AlbumListShowView;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.view.SearchAllPhotoView;
import com.valsadex.uirelated.otherabout.Language.Strings;

import java.util.LinkedList;

public class CameraBackupView extends RelativeLayout {
	// ===========================================================
	// Fields
	// ===========================================================
	private SearchAllPhotoView mSearchAllPhotoView;
	private LinkedList<FileNode> mAlbumList;
	private Context mContext;
	private RelativeLayout mViewContainer;
	public AlbumListShowView mAlbumListShowView;

	public CameraBackupView(Context context) {
		super(context);
	}

	protected RelativeLayout mParentview;
	protected TextView mTitle;

	/**
	 * The extra View is the activity's root, and the inflated content goes into that root rather
	 * than into this layout.
	 */
	public CameraBackupView(Context context2, View v) {
		super(context2);
		mContext = context2;
		initView(v);
		initData();
		initListener();
	}

	/**
	 * Each reference is nulled after release, so a second call does nothing.
	 */
	public void onDestory() {
		if(mSearchAllPhotoView != null) {
			mSearchAllPhotoView.onDestory();
			mSearchAllPhotoView = null;
		}
		if(mAlbumListShowView != null) {
			mAlbumListShowView.onDestory();
			mAlbumListShowView = null;
		}
	}

	private void initView(View convertView) {
		View v = View.inflate(mContext, R.layout.fragment_album, null);
		initParentView(convertView, v);
		initChildView(v);
	}

	private void initChildView(View view) {
		mViewContainer = (RelativeLayout) view.findViewById(R.id.camera_banckup_container);
	}

	private void initParentView(View v, View view) {
		mParentview = (RelativeLayout) v.findViewById(R.id.app_show_contentview);
		mParentview.addView(view);
		mTitle = (TextView) v.findViewById(R.id.app_topbar_center_text);
		mTitle.setText(Strings.getString(R.string.App_Homepage_Label_Album, mContext));
	}

	private void initData() {
		// mHandler is already set at this point because field initializers run before the
		// constructor body.
		mSearchAllPhotoView = new SearchAllPhotoView(mContext, mHandler);
		mViewContainer.addView(mSearchAllPhotoView);
	}

	public void reflsahView() {
		// Removing all children discards either the search view or the album list before a fresh
		// search begins.
		mViewContainer.removeAllViews();
		mSearchAllPhotoView = new SearchAllPhotoView(mContext, mHandler);
		mViewContainer.addView(mSearchAllPhotoView);
	}

	public void changeLanguage() {
		mTitle.setText(Strings.getString(R.string.App_Homepage_Label_Album, mContext));
		if(mAlbumListShowView != null) {
			mAlbumListShowView.changeLanguage();
		}
	}

	private void initListener() {

	}

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				// photo search finished: replace the search view with the album list
				case 3:
					mViewContainer.removeView(mSearchAllPhotoView);
					// The search view has already been detached from the container but is still
					// referenced, so its results can be read here.
					mAlbumList = mSearchAllPhotoView.getmAlbumList();
					String backupDir = mSearchAllPhotoView.getmBackupDir();
					mAlbumListShowView = new AlbumListShowView(mContext, mAlbumList, backupDir);
					mViewContainer.addView(mAlbumListShowView);
					break;
			}
		};
	};
}
