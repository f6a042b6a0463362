/*
 * A confirmation dialog for removing records. It offers two radio choices: remove only the
 * records, or also delete the files. Cancel just closes it. OK closes it and posts BUTTON_CLICK_OK
 * to the owner's Handler, with a Boolean in msg.obj that says whether the files are deleted too.
 * Text is loaded through the app's language string lookup in initView.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

import java.util.List;

public class ClearRecoredDialog extends Dialog implements View.OnClickListener{

	
	private Context mContext;
	
	private TextView mRemoveTitle;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton1,mRadioButton2;
	private BaseButtonDialog mReamoveBtns;
	
	/**
	 * Sent as msg.what, while msg.obj holds the delete-files Boolean.
	 */
	public final static int BUTTON_CLICK_OK = 400;
	
	private List<FileNode> mAllSelectedFileNode;
	
	private Handler mHandler;
	

	public ClearRecoredDialog(Context context) {
		super(context);
	}
	

	public ClearRecoredDialog(Context context,int theme,Handler handler) {
	    super(context, theme);
	    this.mContext = context;
	    this.mHandler=handler;
	}	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remove_music_group);
		initView();
		initListener();
	}
	
	
	
	private void initView(){
		mRemoveTitle = (TextView) findViewById(R.id.remove_music_delete_title);
		mRadioGroup = (RadioGroup) findViewById(R.id.remove_music_rg);
		mReamoveBtns = (BaseButtonDialog) findViewById(R.id.remove_music_button);
		
		mRadioButton1 = (RadioButton) findViewById(R.id.remove_music_not_delete);
		mRadioButton2 = (RadioButton) findViewById(R.id.remove_music_delete);
		// setCompoundDrawables draws the icon using its current bounds, so a 60 by 60 pixel box is
		// set first. Without it, the freshly loaded drawable would have no size.
		Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.radio_buttom_select);
		drawable1.setBounds(0, 0, 60, 60);
		mRadioButton1.setCompoundDrawables(drawable1, null, null, null);
		
		Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.radio_buttom_select);
		drawable2.setBounds(0, 0, 60, 60);
		mRadioButton2.setCompoundDrawables(drawable2, null, null, null);
	
		mRemoveTitle.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.File_Operate_Delete_Recored, mContext));
		mRadioButton1.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.File_Operate_Delete_Recored_And_NotDeleteFile,mContext));
		mRadioButton2.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.File_Operate_Delete_Recored_And_DeleteFile,mContext));
		
	}
	
	
	
	private void initListener(){
		mReamoveBtns.setBtnOnClickListener(this);
	}
	


	
	
	
	@Override
	public void onClick(View v) {
		
		// Both button ids come from the BaseButtonDialog view. A click on any other view does
		// nothing.
		if(v.getId() == mReamoveBtns.getBaseDialogCancelbtn()){
			this.dismiss();
		}else if(v.getId() == mReamoveBtns.getBaseDialogOKbtn()) {
			this.dismiss();
			int checkId = mRadioGroup.getCheckedRadioButtonId();
			Message msg = Message.obtain();
			msg.what = BUTTON_CLICK_OK;
			// Only the "not delete" choice gives false. The delete choice and no selection at all
			// (getCheckedRadioButtonId returns -1) both give true.
			if(checkId == R.id.remove_music_not_delete){
				msg.obj = false;
			}else{
				msg.obj = true;
			}
			mHandler.sendMessage(msg);
	
		}
	}

	


	

	
	
}
