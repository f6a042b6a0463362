/*
 * Shows a bottom-anchored confirmation dialog that clears the stored backup records for the
 * default backup path. The two-argument constructor saves the context and preference helper, and
 * onCreate then builds the view, fills in localized labels and wires the click listener.
 * Confirming deletes the records, shows a result toast, broadcasts an album refresh and dismisses.
 * Cancelling only dismisses.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupsetting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

/**
 * 清除备份记录的Dialog
 */
public class ClearBackupCacheDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for localized string lookup and the result toast; only the two-argument constructor
     * assigns it.
     */
    private Context mContext;

    private TextView mShowContent;
    private TextView mClearAction;
    private TextView mCancel;
    private SpUtils mSpUtils;

    public ClearBackupCacheDialog(Context context) {
        super(context);
    }

    /**
     * Sets up mContext and mSpUtils, which initData and onClick rely on.
     */
    public ClearBackupCacheDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mSpUtils = new SpUtils(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear_backup_cache);
        // Anchors the window to the bottom edge, full screen width, with height following the
        // content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // initView must run first, because initData and initListener dereference the TextViews it
        // finds.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mShowContent = (TextView) findViewById(R.id.clear_backup_cache_content);
        // The title view doubles as the clear button, so onClick matches on its id.
        mClearAction = (TextView) findViewById(R.id.clear_backup_cache_title);
        mCancel = (TextView) findViewById(R.id.clear_backup_cache_cancel);
    }

    private void initData() {
        mClearAction.setText(Strings.getString(R.string.Settings_Label_Backup_Delete_Record,mContext));
        mShowContent.setText(Strings.getString(R.string.Settings_Label_Backup_Delete_Record_Completion,mContext));
        mCancel.setText(Strings.getString(R.string.App_Button_Cancel,mContext));

    }

    private void initListener() {
        mClearAction.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_backup_cache_title) {
            LogWD.writeMsg(this,512,"清除备份记录：");
            // With no saved path this passes an empty string to the delete call.
            String path = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");
            DataBaseManager.getInstance().getmBackupDataBaseManager().deletePhoneBackupInfoRecordFromPath(path);
            // The toast always reports success, because the delete call's outcome is not checked
            // here.
            UtilTools.showResultToast(mContext,true);
            MainFrameHandleInstance.getInstance().sendAlbumReflashBoradcastNotify();
            dismiss();
        } else if (v.getId() == R.id.clear_backup_cache_cancel) {
            dismiss();
        }
    }
}
