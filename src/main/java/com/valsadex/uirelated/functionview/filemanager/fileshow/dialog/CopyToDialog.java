/*
 * Asks where the selected items should be copied: to the phone or to the device. It reuses the
 * record-removal layout with new texts. OK closes the dialog and posts BUTTON_CLICK_OK to the
 * owner's Handler, with msg.obj set to BUTTON_ACTION_DOWNLOAD or BUTTON_ACTION_COPY. Cancel only
 * closes. Views are looked up and labelled in initView before initListener attaches the button
 * listener.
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

public class CopyToDialog extends Dialog implements View.OnClickListener{

	private Context mContext;

	private TextView mRemoveTitle;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton1,mRadioButton2;
	private BaseButtonDialog mReamoveBtns;
	
	/**
	 * 450 differs from ClearRecoredDialog's 400, so a handler serving both dialogs can tell their
	 * OK messages apart.
	 */
	public final static int BUTTON_CLICK_OK = 450;
	
	/**
	 * These are autoboxed to Integer when stored in msg.obj, so the receiver reads them back as
	 * Integer objects.
	 */
	public final static int BUTTON_ACTION_DOWNLOAD = 1;//下载
	public final static int BUTTON_ACTION_COPY = 2;//拷贝
	
	private List<FileNode> mAllSelectedFileNode;
	
	private Handler mHandler;
	

	public CopyToDialog(Context context) {
		super(context);
	}
	

	public CopyToDialog(Context context,int theme,Handler handler) {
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
		// The icon gets explicit 60 by 60 pixel bounds because setCompoundDrawables draws with the
		// existing bounds. There is a 100 pixel gap between the icon and the text.
		Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.radio_buttom_select);
		drawable1.setBounds(0, 0, 60, 60);
		mRadioButton1.setCompoundDrawables(drawable1, null, null, null);
		mRadioButton1.setCompoundDrawablePadding(100);
		
		Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.radio_buttom_select);
		drawable2.setBounds(0, 0, 60, 60);
		mRadioButton2.setCompoundDrawables(drawable2, null, null, null);
		mRadioButton2.setCompoundDrawablePadding(100);
		
		mRemoveTitle.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.Transfer_Copy_To, mContext));
		// The layout ids keep the removal names: the first radio, remove_music_not_delete, is the
		// phone choice, and the second is the device choice.
		mRadioButton1.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.Transfer_Copy_To_Phone, mContext));
		mRadioButton2.setText(com.valsadex.uirelated.otherabout.Language.Strings.getString(R.string.Transfer_Copy_To_Device, mContext));
		
	}
	
	
	
	private void initListener(){
		mReamoveBtns.setBtnOnClickListener(this);
	}
	


	
	
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == mReamoveBtns.getBaseDialogCancelbtn()){
			this.dismiss();
		}else if(v.getId() == mReamoveBtns.getBaseDialogOKbtn()) {
			this.dismiss();
			int checkId = mRadioGroup.getCheckedRadioButtonId();
			Message msg = Message.obtain();
			msg.what = BUTTON_CLICK_OK;
			// Choosing the phone sends BUTTON_ACTION_DOWNLOAD (1). The device choice, or no
			// selection (-1), sends BUTTON_ACTION_COPY (2).
			if(checkId == R.id.remove_music_not_delete){
				msg.obj = BUTTON_ACTION_DOWNLOAD;
			}else{
				msg.obj = BUTTON_ACTION_COPY;
			}
			mHandler.sendMessage(msg);
			
		}
	}

	


	

	
	
}
