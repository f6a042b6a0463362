/*
 * Runs a restore for one backed-up phone and shows its progress on the shared backup and restore
 * screen. initChildData takes the restore handler from MainFrameHandleInstance and the phone name
 * from the intent extras. It shows which data types were chosen, then starts the restore on the
 * thread pool at once, passing this activity as both context and callback. The bottom button's
 * text holds the screen's state. While it reads Cancel a restore is running, so back is refused
 * and a tap cancels. When it reads the start label a tap restarts the restore, and any other text
 * closes the screen.
 */
package com.valsadex.uirelated.functionview.backupandrestore.restore;

import android.os.Bundle;

import com.valsadex.logicrelated.function.backupandrestore.restore.RestoreBackupDataHandler;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.backupandrestore.BaseBackupOrRestoreActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.List;

public class ResoreDetailProgressActivity extends BaseBackupOrRestoreActivity {

    protected RestoreBackupDataHandler mRestoreBackupDataHandler;
    protected String mPhoneName;

    @Override
    public void initChildData() {

        // Tells the base screen this is a restore, not a backup.
        mIsBackup = false;

        Bundle bundle = getIntent().getExtras();

        mRestoreBackupDataHandler = MainFrameHandleInstance.getInstance().getmRestoreBackupDataHandler();
        // Key into the restore map; showSelectType reads the data list stored under this name.
        mPhoneName = bundle.getString("RSTORE_PHONE_NAME");

        mTitle.setText(Strings.getString(R.string.MainPage_Recover_Title,this));

        showSelectType();

        // Starts without waiting for a button tap; the handler receives this activity as both
        // context and callback.
        ThreadManager.getThreadPollProxy().execute(() -> mRestoreBackupDataHandler.startRestoreHandler(this,mPhoneName,this));
    }


    /**
     * Builds a five-character flag string in the fixed order video, audio, document, photo,
     * contacts and hands it to showOrHideTypeRl. For example, with only photo and video selected
     * the string is "10010". A type with no bean, and any bean with another type code, leaves that
     * position at 0. Each bean's restore flag is also cleared here before the restore starts.
     */
    private void showSelectType(){

        String videoSelect = "0";
        String audioSelect = "0";
        String documentSelect = "0";
        String photoSelect = "0";
        String callRecordSelect = "0";
        List<RestoreDataBean> restoreDataBeen = (List<RestoreDataBean>) mRestoreBackupDataHandler.getmRestoreData().get(mPhoneName);
        for (RestoreDataBean restoreDataBean : restoreDataBeen){
            restoreDataBean.setmIsRestore(false);
            int dataType = restoreDataBean.getmDataType();
            boolean isSelect = restoreDataBean.ismIsSelect();
            // data types: 0 video, 1 music, 2 document, 3 photo, 4 contacts
            if(dataType == 3){
                LogWD.writeMsg(this,2,"相册");
                photoSelect = isSelect?"1":"0";
            }else if(dataType == 0){
                LogWD.writeMsg(this,2,"视频");
                videoSelect = isSelect?"1":"0";
            }else if(dataType == 1){
                LogWD.writeMsg(this,2,"音乐");
                audioSelect = isSelect?"1":"0";
            }else if(dataType == 2){
                LogWD.writeMsg(this,2,"文档");
                documentSelect = isSelect?"1":"0";
            }else if(dataType == 4){
                LogWD.writeMsg(this,2,"通讯录");
                callRecordSelect = isSelect?"1":"0";
            }
        }

        String selectStr = videoSelect+audioSelect+documentSelect+photoSelect+callRecordSelect;
        showOrHideTypeRl(selectStr,true);
    }
    @Override
    public void backBtnHandler() {

        String btnTxt = mBottomBtn.getText().toString();
        String cancelTxt = Strings.getString(R.string.App_Button_Cancel,this);

        // The button reads Cancel only while a restore runs, so leaving is blocked with a toast
        // until the restore ends or is cancelled.
        if(btnTxt.equals(cancelTxt)){

            UtilTools.showToast(this, Strings.getString(R.string.Recover_Step_Photo_Save,this));
        }else{
            finish();
        }
    }

    @Override
    public void bottomBtnHandler() {

        String btnTxt = mBottomBtn.getText().toString();
        String cancelTxt = Strings.getString(R.string.App_Button_Cancel,this);
        String startTxt = Strings.getString(R.string.App_Restore_Begin,this);

        if(btnTxt.equals(cancelTxt)){

            // Stops the handler first, then lets the base class reset the page.
            mRestoreBackupDataHandler.cancelRestore();
            LogWD.writeMsg(this,16384,"还原 取消");
            reflashCancelPage();
        }else if(btnTxt.equals(startTxt)){

            // The label switches before the task is queued, so a second tap cancels instead of
            // starting another restore.
            mBottomBtn.setText(Strings.getString(R.string.App_Button_Cancel,this));
            ThreadManager.getThreadPollProxy().execute(() -> mRestoreBackupDataHandler.startRestoreHandler(this,mPhoneName,this));
            LogWD.writeMsg(this,16384,"还原 开始");
        }else{

            finish();
        }

    }

}
