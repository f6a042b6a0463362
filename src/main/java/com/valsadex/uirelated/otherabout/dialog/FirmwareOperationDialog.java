/*
 * Runs a three-stage firmware flow in one modal dialog: download to the phone, upload to the
 * device, then the upgrade itself. onCreate starts the download stage. Each successful
 * transmissionEnd switches the views to the next stage and starts the next worker, with this
 * dialog as its progress callback. The current stage is kept as an Integer tag on the title view.
 * startTransmission, inTransmission, transmissionEnd and onClick all read that tag to pick which
 * view or worker to act on, and each casts it to int, so initData must set it before any callback
 * arrives.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsadex.logicrelated.system.fwupdata.DownloadFirmware;
import com.valsadex.logicrelated.system.fwupdata.ProgressCallBackInterface;
import com.valsadex.logicrelated.system.fwupdata.UpgradeFirmware;
import com.valsadex.logicrelated.system.fwupdata.UploadFirmware;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.maincontrolpage.homepage.view.CircleProgressBar;

/**
 * 固件操作对话框
 */
public class FirmwareOperationDialog extends Dialog implements View.OnClickListener, ProgressCallBackInterface {

    /**
     * Stage codes stored as the title view's tag. The same values pick the branch in initData and
     * in each progress callback.
     */
    public final static int FIRMWARE_DOWNLOAD = 0;

    public final static int FIRMWARE_UPLOAD = 1;

    public final static int FIRMWARE_UPGRADE = 2;

    private TextView mFirmwareTitle;

    private TextView mFirmwareAction;

    private TextView mFirmwarePrompt;

    private TextView mFirmwareCancel;

    private ProgressBar mProgress;

    private View mViewLines;

    private CircleProgressBar circleProgressBar;

    private Context mContext;

    /**
     * Each stage's worker is created only when its stage starts. The upload and upgrade workers
     * stay null until the stage before them ends successfully.
     */
    private DownloadFirmware downloadFirmware;

    private UploadFirmware uploadFirmware;

    private UpgradeFirmware upgradeFirmware;

    public FirmwareOperationDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_firmware_operation);
        // The back key and outside touches cannot close the dialog. Within this class it closes
        // only through the cancel text, a failed upgrade or the end of the upgrade.
        setCancelable(false);
        initView();
        // The stage tag must be set before the download starts, because every callback reads it.
        initData(FIRMWARE_DOWNLOAD);
        initListener();

        // This dialog is passed as the ProgressCallBackInterface, so download progress comes back
        // through startTransmission, inTransmission and transmissionEnd.
        downloadFirmware = new DownloadFirmware(mContext, this);
        downloadFirmware.downloadFirmware();

    }

    /*************************************************
     *
     * 函数功能：初始化控件
     *
     *************************************************/
    private void initView() {

        mFirmwareTitle = (TextView) findViewById(R.id.firmware_download_title);

        mFirmwareAction = (TextView) findViewById(R.id.firmware_download_text);

        mFirmwarePrompt = (TextView) findViewById(R.id.firmware_prompt);

        mFirmwareCancel = (TextView) findViewById(R.id.firmware_cancel);

        mProgress = (ProgressBar) findViewById(R.id.firmware_download_progress);

        mViewLines = findViewById(R.id.firmware_lines);

        circleProgressBar = (CircleProgressBar) findViewById(R.id.firmware_circle_progressbar);


    }

    /*************************************************
     *
     * 函数功能：初始化控件内容
     *
     *************************************************/
    private void initData(int flag) {
        // Each stage changes only what differs from the stage before it. Upload keeps the download
        // prompt and cancel text and resets the bar to 0 of 100. Upgrade swaps the linear bar for
        // the circular one, hides the action line and divider, and turns the cancel text into a
        // disabled notice. The default branch sets the download texts but sets no tag.
        switch (flag) {
            case FIRMWARE_DOWNLOAD:
                mFirmwareTitle.setTag(FIRMWARE_DOWNLOAD);
                mFirmwareTitle.setText(Strings.getString(R.string.View_Backup_Data_Btn_Downloading, mContext));
                mFirmwareAction.setText(Strings.getString(R.string.Upgrade_Firmware_Download_To_Phone, mContext));
                mFirmwarePrompt.setText(Strings.getString(R.string.Upgrade_Firmware_Download_Prompt, mContext));
                mFirmwareCancel.setText(Strings.getString(R.string.Upgrade_Firmware_Cancel, mContext));
                break;
            case FIRMWARE_UPLOAD:
                mFirmwareTitle.setTag(FIRMWARE_UPLOAD);
                // startTransmission leaves the max alone in the upload stage, so upload progress
                // values are read on this fixed 0..100 scale.
                mProgress.setMax(100);
                mProgress.setProgress(0);
                mFirmwareTitle.setText(Strings.getString(R.string.Transfer_Lable_Add_Uploading, mContext));
                mFirmwareAction.setText(Strings.getString(R.string.Upgrade_Firmware_Upload_To_Equipment, mContext));
                break;
            case FIRMWARE_UPGRADE:
                mFirmwareTitle.setTag(FIRMWARE_UPGRADE);
                circleProgressBar.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mFirmwareAction.setVisibility(View.GONE);
                mViewLines.setVisibility(View.GONE);
                mFirmwareTitle.setText(Strings.getString(R.string.Upgrade_Firmware_Is_Upgrading, mContext));
                mFirmwarePrompt.setText(Strings.getString(R.string.Upgrade_Firmware_Prompt, mContext));
                mFirmwareCancel.setTextSize(10);
                mFirmwareCancel.setTextColor(mContext.getResources().getColor(R.color.firmware_progress_un));
                mFirmwareCancel.setText(Strings.getString(R.string.Upgrade_Firmware_End_Prompt, mContext));
                // A disabled view gets no clicks, so onClick cannot run while the upgrade is in
                // progress.
                mFirmwareCancel.setEnabled(false);

                break;

            default:
                mFirmwareTitle.setText(Strings.getString(R.string.View_Backup_Data_Btn_Downloading, mContext));
                mFirmwareAction.setText(Strings.getString(R.string.Upgrade_Firmware_Download_To_Phone, mContext));
                mFirmwarePrompt.setText(Strings.getString(R.string.Upgrade_Firmware_Download_Prompt, mContext));
                mFirmwareCancel.setText(Strings.getString(R.string.Upgrade_Firmware_Cancel, mContext));
                break;
        }


    }


    /*************************************************
     *
     * 函数功能：初始化事件
     *
     *************************************************/
    private void initListener() {

        mFirmwareCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.firmware_cancel) {
            // The tag decides which worker to cancel. If the matching worker is null, the dialog
            // still dismisses without cancelling anything.
            int cancelFlag = (int) mFirmwareTitle.getTag();
            if (cancelFlag == FIRMWARE_DOWNLOAD && downloadFirmware != null) {
                downloadFirmware.cancel();
            } else if (cancelFlag == FIRMWARE_UPLOAD && uploadFirmware != null) {
                uploadFirmware.cancel();
            }
            dismiss();
        }

    }


    /**
     * 开始传输
     *
     * @param max
     */
    @Override
    public void startTransmission(int max) {
        // Only the download stage takes the reported max. For example, with a max of 2048, a later
        // inTransmission(1024) shows the bar half full. Upload and upgrade ignore the value.
        int tag = (int) mFirmwareTitle.getTag();
        switch (tag) {
            case FIRMWARE_DOWNLOAD:
                mProgress.setMax(max);
                break;
            case FIRMWARE_UPLOAD:
                break;
            case FIRMWARE_UPGRADE:
                break;
        }
    }


    /**
     * 传输中
     *
     * @param paramInt
     */
    @Override
    public void inTransmission(int paramInt) {

        // Download and upload share the linear bar, while upgrade drives the circular one. The
        // value is applied as given, so it must be on the scale set for the current stage.
        int tag = (int) mFirmwareTitle.getTag();
        switch (tag) {
            case FIRMWARE_DOWNLOAD:
            case FIRMWARE_UPLOAD:
                mProgress.setProgress(paramInt);
                break;
            case FIRMWARE_UPGRADE:
                circleProgressBar.setProgress(paramInt);
                break;
        }
    }

    /**
     * 传输结束
     *
     * @param end
     */
    @Override
    public void transmissionEnd(boolean end) {
        // A failure is logged. The dialog stays open on the current stage and does not advance,
        // except in the upgrade stage, which cannot be cancelled, so the dialog is dismissed.
        if (!end) {
            LogWD.writeMsg(this, 0x200, "传输失败");
            if ((int) mFirmwareTitle.getTag() == FIRMWARE_UPGRADE) {
                dismiss();
            }
            return;
        }
        int tag = (int) mFirmwareTitle.getTag();

        switch (tag) {
            case FIRMWARE_DOWNLOAD:
                LogWD.writeMsg(this, 0x200, "下载完成");
                // initData is posted to the view's queue so the view changes run on the UI thread,
                // whichever thread delivers this callback. The next worker starts right away, but
                // the tag switches only when the posted runnable runs.
                mProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        initData(FIRMWARE_UPLOAD);
                    }
                });
                // The upload worker reports to this same dialog, so its progress reaches the
                // FIRMWARE_UPLOAD branches once the posted tag change has run.
                uploadFirmware = new UploadFirmware(mContext, this);
                uploadFirmware.upgradeFirmware();
                break;
            case FIRMWARE_UPLOAD:
                LogWD.writeMsg(this, 0x200, "上传完成");
                mProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        initData(FIRMWARE_UPGRADE);
                    }
                });
                // The upgrade worker also reports here. Its successful end dismisses the dialog,
                // and its failure dismisses it too.
                upgradeFirmware = new UpgradeFirmware(mContext, this);
                upgradeFirmware.upgradeFirmware();
                break;
            case FIRMWARE_UPGRADE:

                //升级完成之后关闭对话框
                dismiss();
                break;
        }
    }
}
