/*
 * A bottom-anchored, full-width menu of file actions. Each tap posts an integer message to the
 * Handler the owner supplies, then closes the dialog. The rename/details and upload flags are set
 * through setters and read only once, in onCreate, so they must be set before the dialog is first
 * shown. FunctionSwitch.APP_EASY_MODE and the constructor's isHide flag can also hide quick
 * access. Copy and cut end up hidden in every case.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;

public class ActionBarMoreDialog extends Dialog implements android.view.View.OnClickListener{
	private Context mContext;
	
	/**
	 * Codes posted by onClick as empty messages, so only msg.what tells the receiver which row was
	 * tapped.
	 */
	public static final int ACTION_BAR_MORE_ADD_QUICK_ACCESS = 0xCD;//将文件夹加入到快速访问文件夹中
	public static final int ACTION_BAR_MORE_COPY = 0xCE;	//复制
	public static final int ACTION_BAR_MORE_CUT = 0xCF;	//剪切
	public static final int ACTION_BAR_MORE_RENAME = 0xD0;//重命名
	public static final int ACTION_BAR_MORE_UPLOAD = 0xD8;//上传文件

	public static final int ACTION_BAR_MORE_DETAILS = 0x833;
	
	private TextView mUpload,mQuickAccess,mCopy, mCut, mCancel, mRename, details;
	private View mLine0,mLine1, mLine2, mLine3;
	/**
	 * Given by the four-argument constructor, like mContext. onClick posts to this handler, and
	 * initData reads colours through mContext.
	 */
	private Handler mHandler;
	
	//是否可以重命名
	private boolean mRenameEnable = false;
	
	//是否可以上传
	private boolean mUploadEnable = false;
	
	//是否要隐藏部分功能
	private boolean mIsHide=false;
	
	public ActionBarMoreDialog(Context context) {
		super(context);
	}
	
	/**
	 * When isHide is true, the quick access, copy and cut rows and their dividers mLine1 to mLine3
	 * are hidden, whatever the mode.
	 */
	public ActionBarMoreDialog(Context context,int theme, Handler handler,boolean isHide) {
	    super(context, theme);
	    this.mContext = context;
	    this.mHandler =handler;
	    this.mIsHide = isHide;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_action_bar_more);
		
		// Pins the window to the bottom edge at full screen width, with its height wrapping the
		// rows.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
		// The order matters: initData and initListener use the views that initView looks up.
		initView();
		initData();
		initListener();
		
	}

	private void initView(){
		mUpload = (TextView) findViewById(R.id.more_action_bar_upload);
        mLine0=findViewById(R.id.more_action_bar_line0);
		
		mQuickAccess = (TextView) findViewById(R.id.more_action_bar_quick_access);
        mLine1=findViewById(R.id.more_action_bar_line1);
		mCopy = (TextView) findViewById(R.id.more_action_bar_copy);
		mLine2=findViewById(R.id.more_action_bar_line2);
        mCut = (TextView) findViewById(R.id.more_action_bar_cut);
        mLine3=findViewById(R.id.more_action_bar_line3);
		mRename = (TextView) findViewById(R.id.more_action_bar_rename);	
        mCancel = (TextView) findViewById(R.id.more_action_bar_cancel);
        details = (TextView) findViewById(R.id.details);
	}
	
	private void initData(){
		// Rename and details share one flag. Both are enabled in the action colour, or both are
		// disabled and greyed out.
		if(mRenameEnable){
			mRename.setEnabled(true);
			mRename.setTextColor(mContext.getResources().getColor(R.color.apptakeaction));
			details.setEnabled(true);
			details.setTextColor(mContext.getResources().getColor(R.color.apptakeaction));
		} else{
			mRename.setEnabled(false);
			mRename.setTextColor(mContext.getResources().getColor(R.color.apptextblack3));
			details.setEnabled(false);
			details.setTextColor(mContext.getResources().getColor(R.color.apptextblack3));
		}
		
		mUpload.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.File_More_Action_Label_Report_Image, mContext));
		
		mQuickAccess.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.File_More_Action_Label_Quick_Access, mContext));
		mCopy.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.File_More_Action_Label_Copy, mContext));
		mCut.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.File_More_Action_Label_Cut, mContext));
		mRename.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.Explorer_Button_File_Operate_Rename, mContext));
		mCancel.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.App_Button_Cancel, mContext));
		details.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.details_label, mContext));
		
		// The upload row and its divider mLine0 appear only if setmUploadEnable(true) was called
		// before the dialog was created.
		if(mUploadEnable){
			mUpload.setVisibility(View.VISIBLE);
			mLine0.setVisibility(View.VISIBLE);
		} else {
			mUpload.setVisibility(View.GONE);
			mLine0.setVisibility(View.GONE);
		}
		
		// In easy mode, quick access, copy, cut and mLine1 to mLine3 are hidden. Otherwise quick
		// access is shown, copy and cut are hidden, and mLine1 keeps its layout visibility.
		if(FunctionSwitch.APP_EASY_MODE){//隐藏快速访问、复制和剪切按钮
			mQuickAccess.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
			mCopy.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
			mCut.setVisibility(View.GONE);
            mLine3.setVisibility(View.GONE);
		} else {
		    mQuickAccess.setVisibility(View.VISIBLE);
			mCut.setVisibility(View.GONE);
            mLine3.setVisibility(View.GONE);
			mCopy.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
		}
		// This runs after the mode branch, so it overrides the quick access row that non-easy mode
		// shows.
		if (mIsHide) {
		    mQuickAccess.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
	        mCopy.setVisibility(View.GONE);
	        mLine2.setVisibility(View.GONE);
	        mCut.setVisibility(View.GONE);
	        mLine3.setVisibility(View.GONE);
		}
		
		// Copy is hidden here whatever the branches above left it as.
		mCopy.setVisibility(View.GONE);
	}
	
	private void initListener(){
		mUpload.setOnClickListener(this);
		mQuickAccess.setOnClickListener(this);
		mCopy.setOnClickListener(this);
		mCut.setOnClickListener(this);
		mRename.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		details.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// Chooses the message by view id. Cancel posts nothing, and every path falls through to
		// dismiss.
		int id = v.getId();
		if (id == R.id.more_action_bar_upload) {
			mHandler.sendEmptyMessage(ACTION_BAR_MORE_UPLOAD);
		} else if (id == R.id.more_action_bar_quick_access) {
			mHandler.sendEmptyMessage(ACTION_BAR_MORE_ADD_QUICK_ACCESS);
		} else if (id == R.id.more_action_bar_copy) {
			mHandler.sendEmptyMessage(ACTION_BAR_MORE_COPY);
		} else if (id == R.id.more_action_bar_cut) {
			mHandler.sendEmptyMessage(ACTION_BAR_MORE_CUT);
		} else if (id == R.id.more_action_bar_rename) {
			mHandler.sendEmptyMessage(ACTION_BAR_MORE_RENAME);
		} else if (id == R.id.more_action_bar_cancel) {
			//取消：只关闭对话框
		}else if (id == R.id.details) {
			mHandler.sendEmptyMessage(ACTION_BAR_MORE_DETAILS);
		}
		// sendEmptyMessage only queues the message, so the receiver handles it after this click
		// returns and the dialog is closed.
		this.dismiss();
				
	}

	public boolean ismRenameEnable() {
		return mRenameEnable;
	}

	/**
	 * This is read only in onCreate. A later call does not restyle rows that are already built.
	 */
	public void setmRenameEnable(boolean mRenameEnable) {
		this.mRenameEnable = mRenameEnable;
	}

	public void setmUploadEnable(boolean mUploadEnable) {
		this.mUploadEnable = mUploadEnable;
	}
	

}
