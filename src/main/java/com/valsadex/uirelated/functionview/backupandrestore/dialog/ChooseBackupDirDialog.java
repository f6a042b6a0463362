/*
 * Lets the user pick one storage card from a list as the default backup location. Tapping a row
 * marks that card selected and clears every other card in the list, and the adapter redraws from
 * those flags. OK stores the selected card's default path in preferences under
 * Constant.DEFAULT_BACKUP_PATH, notifies the caller's handler and closes; Cancel just closes. The
 * beans in the list passed in are updated in place, so the caller holds the same selection flags.
 */
package com.valsadex.uirelated.functionview.backupandrestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.BackupPathSelectAdapter;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.StorageCardInfoBean;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.List;

public class ChooseBackupDirDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Compound button view; onClick compares the clicked view's id with the OK and cancel ids it
     * reports.
     */
    private BaseButtonDialog mBtnOkOrCancel;
    private ListView mListView;
    private List<StorageCardInfoBean> mCardList;
    private BackupPathSelectAdapter mBackupPathSelectAdapter;
    private Context mContext;
    private TextView mInstructionsTextView;

    /**
     * The message carries no data; the chosen path is kept only in preferences.
     */
    public static final int CHPOOSE_BACKUP_DIR_FINISH = 0x3d;

    private Handler parentHandler;

    public ChooseBackupDirDialog(Context context, List<StorageCardInfoBean> cardList, Handler handler) {
        super(context, R.style.wdDialog);
        this.mContext = context;
        this.mCardList = cardList;
        this.parentHandler = handler;
        // Reads the list's size at once, so cardList must not be null.
        LogWD.writeMsg(this,8,"allPhotoAlbum.size:  "+mCardList.size());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_backup_dir_choose);

        initView();
        initData();
        initListener();
    }

    private void initView() {

        mListView = findViewById(R.id.select_backup_path);
        mBtnOkOrCancel = findViewById(R.id.dialog_choose_backup_dir_button);

        mInstructionsTextView = findViewById(R.id.choose_camera_instructions_tv);
    }

    private void initData() {

        mInstructionsTextView.setText(Strings.getString(R.string.Backup_Setting_Lable_Change_BackupPath,mContext));

        mBackupPathSelectAdapter = new BackupPathSelectAdapter(mContext, mCardList);
        mListView.setAdapter(mBackupPathSelectAdapter);
    }

    private void initListener() {

        // One listener serves both buttons; onClick tells them apart by view id.
        mBtnOkOrCancel.setBtnOnClickListener(this);

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            dismiss();
        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            // If no card is selected this is an empty string, and that value is what gets saved.
            String selectDir = getSelectBackupDir();

            SpUtils spUtils = new SpUtils(mContext);
            spUtils.putString(Constant.DEFAULT_BACKUP_PATH, selectDir);


            // Sent before dismiss, after the path has been handed to preferences.
            parentHandler.sendEmptyMessage(CHPOOSE_BACKUP_DIR_FINISH);
            dismiss();
        }
    }

    //获取选中的备份目录
    private String getSelectBackupDir() {

        // Returns the default path of the first bean whose flag is set. After any tap, onItemClick
        // leaves at most one flag set, so tapping row 2 of three makes this return card 2's path.
        for (int i = 0; i < mCardList.size(); i++) {
            StorageCardInfoBean photoAlbumBean = mCardList.get(i);

            if (photoAlbumBean.isSelect()) {
                return photoAlbumBean.getDefaultPath();
            }
        }

        return "";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


        // Sets every flag instead of toggling one, so the choice is single: tapping position 1 in
        // a list of three leaves flags false, true, false.
        for (int i = 0; i < mCardList.size(); i++) {
            if (i == position) {
                mCardList.get(i).setSelect(true);
            } else {
                mCardList.get(i).setSelect(false);
            }
        }

        // The adapter was built on mCardList itself, so a refresh is enough to show the new flags.
        mBackupPathSelectAdapter.notifyDataSetChanged();
    }
}
