/*
 * Lists the connected device's storage locations, lets the user pick one to format, and forwards
 * the choice to a format dialog. onCreate calls initData, which shows a progress dialog and sends
 * task 410 through the JNI library with this activity as callback. recallHandleSuccess moves the
 * reply to the UI thread and rebuilds mStorageFormatDeviceList there, then the handler attaches a
 * new adapter. Row taps toggle a single selection and getSelectCard rebuilds mStorageFormatSelect,
 * which enables or disables the format button. The handler is shared with FormatUStorageDialog;
 * after STORAGE_FORMAT_END it reloads the list through initData.
 */
package com.valsadex.uirelated.functionview.appsystem.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.httpserver.commandhandler.GetXmlData;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.BackupPathSelectAdapter;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.StorageCardInfoBean;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.FormatUStorageDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.ArrayList;
import java.util.List;

public class WsFormatActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IRecallHandle {

    /**
     * Message codes for the handler; STORAGE_FORMAT_END and STORAGE_FORMAT_CANCEL below belong to
     * the same set. Only GET_CARD_INFO_END and GET_CARD_FORMAT_END are sent from within this
     * class, and the handler is also handed to FormatUStorageDialog.
     */
    public static final int GET_CARD_INFO_END = 0;
    public static final int GET_CARD_FORMAT = 1;
    public static final int GET_CARD_FORMAT_END = 2;
    public static final int STORAGE_FORMAT_END_START = 4;
    public static final int STORAGE_FORMAT_END_RESULRT = 5;

    private ListView mStorageCardList;
    private TextView mStorageFormat, mTvNotice, mTvNotice128;
    protected TextView mTitle;
    protected ImageView mBack;

    /**
     * One entry per storage location from the latest listing; the adapter holds this same list
     * object, so it is cleared and refilled in place rather than replaced.
     */
    private List<StorageCardInfoBean> mStorageFormatDeviceList = new ArrayList<>();
    /**
     * Card types of the selected rows (0 USB disk, 1 other), rebuilt from the row flags by
     * getSelectCard; a non-empty list is what enables the format button.
     */
    private List<Integer> mStorageFormatSelect = new ArrayList<>();
    private BackupPathSelectAdapter storageFormatListAdapter;
    public static final  int STORAGE_FORMAT_END  = 3;
    public static final   int STORAGE_FORMAT_CANCEL  = 6;
    /**
     * Largest selectable disk: 256*1024*1024 is 268435456 as an int, and the final 1024L widens
     * the product to long, giving 274877906944 bytes (256 GiB). Without the L the whole product
     * would be int arithmetic and wrap to 0.
     */
    private  long mMaxSize = 256*1024*1024*1024L;


    /**
     * The no-argument Handler binds to the looper of the thread creating it, which is the main
     * thread because the activity and its field initialisers are constructed there; all view
     * updates below therefore run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                // The listing has been rebuilt; close the progress dialog opened by initData and
                // attach a fresh adapter over the refilled list.
                case GET_CARD_INFO_END:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    storageFormatListAdapter = new BackupPathSelectAdapter(WsFormatActivity.this, mStorageFormatDeviceList);
                    mStorageCardList.setAdapter(storageFormatListAdapter);
                    break;
                case GET_CARD_FORMAT:
                    //移除并从新获取选中的存储点
                    getSelectCard();
                    break;

                case STORAGE_FORMAT_CANCEL:
                    mStorageFormat.setEnabled(true);
                    break;
                case GET_CARD_FORMAT_END:
                    // The button is usable only while at least one row is selected; with nothing
                    // selected it stays disabled.
                    if (mStorageFormatSelect.size() > 0) {
                        mStorageFormat.setEnabled(true);
                    } else {
                        mStorageFormat.setEnabled(false);
                    }
                    break;
                case  STORAGE_FORMAT_END_START:
                    // obj carries the card type: 0 (USB disk) picks the external or internal
                    // title, anything else the SD card or extra storage title, each depending on
                    // the fingerprint-disk flag.
                    int cardt = (Integer) msg.obj;
                    String  titleString2 ;
                    if(cardt == 0){
                        if(FingerprintIdentify.getInstance().isIsFingerprintDisk()){
                             titleString2 = Strings.getString(R.string.External_Storage_Title, WsFormatActivity.this);
                        }else{
                             titleString2 = Strings.getString(R.string.App_Storage_Internal,WsFormatActivity.this);
                        }
                    }else{
                        if(FingerprintIdentify.getInstance().isIsFingerprintDisk()){
                            titleString2 = Strings.getString(R.string.SDcard_Storage_Title,WsFormatActivity.this);
                        }else{
                            titleString2 =Strings.getString(R.string.App_Storage_Extraposition,WsFormatActivity.this);
                        }
                    }
                    // The progress title is the formatting label, ": " and the storage name; the
                    // dialog stays up until STORAGE_FORMAT_END or STORAGE_FORMAT_END_RESULRT hides
                    // it.
                    String title2 = Strings.getString(R.string.Settings_Label_Formatting_ProgerssLable, WsFormatActivity.this) + ": " + titleString2;
                    MainFrameHandleInstance.getInstance().initCenterProgressDialog(WsFormatActivity.this, title2);
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    break;

                case STORAGE_FORMAT_END:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // initData shows the progress dialog again and re-requests the listing, so the
                    // list reflects the storage after formatting.
                    initData();
                    break;
                case STORAGE_FORMAT_END_RESULRT:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // Here obj is the error code and arg1 the card type; only error 0 gives the
                    // success toast.
                    int error = (Integer) msg.obj;
                    String  titleString = null;
                    if(msg.arg1 == 0){
                        if(FingerprintIdentify.getInstance().isIsFingerprintDisk()){
                             titleString = Strings.getString(R.string.External_Storage_Title, WsFormatActivity.this);
                        }else{
                             titleString = Strings.getString(R.string.App_Storage_Internal,WsFormatActivity.this);
                        }
                    }else{
                        if(FingerprintIdentify.getInstance().isIsFingerprintDisk()){
                            titleString = Strings.getString(R.string.SDcard_Storage_Title,WsFormatActivity.this);
                        }else{
                            titleString =Strings.getString(R.string.App_Storage_Extraposition,WsFormatActivity.this);
                        }
                    }
                    if(error == 0){
                        UtilTools.showResultToast(WsFormatActivity.this,true);
                    }else{
                        UtilTools.showResultToast(WsFormatActivity.this,false);


                    }


                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initListener, since both use the view fields it
        // assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_format);
        SystemUtil.setStatusBarColor(this);
        initView();
        initData();
        initListener();

    }


    private void initView() {
        mTitle = findViewById(R.id.app_topbar_center_text);
        mBack = findViewById(R.id.app_topbar_left_image);
        mStorageCardList = findViewById(R.id.ws_storage_format_lv);
        mStorageFormat = findViewById(R.id.ws_storage_format_tv);
        mTvNotice = findViewById(R.id.ws_storage_format_notice);
        mTvNotice128 = findViewById(R.id.ws_storage_format_notice_128);
    }

    private void initData() {
        mTitle.setText(Strings.getString(R.string.Settings_Label_Formatting, this));
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);
        mStorageFormat.setText(Strings.getString(R.string.Settings_Label_Formatting, this));
        mTvNotice.setText(Strings.getString(R.string.Settings_Label_Formatting_No_PullOut_Device, this));
        mTvNotice128.setText(Strings.getString(R.string.Settings_Label_Formatting_MaxDeviceSize, this));
        // This progress dialog is closed by GET_CARD_INFO_END once the listing arrives, or by
        // recallHandleError if the request fails.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        acceptRootFileList();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mStorageFormat.setOnClickListener(this);
        mStorageCardList.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_topbar_left_image) {
            finish();
            return;
        }
        if (v.getId() == R.id.ws_storage_format_tv) {
            // Taps with no selection do nothing. The button is disabled before the dialog opens so
            // it cannot be opened twice; STORAGE_FORMAT_CANCEL or a later GET_CARD_FORMAT_END
            // re-enables it.
            if (mStorageFormatSelect.size() > 0) {
                mStorageFormat.setEnabled(false);
                // The dialog gets the handler and the very list object that getSelectCard clears
                // and refills.
                FormatUStorageDialog formateDialog = new FormatUStorageDialog(this, R.style.wdDialog, handler,mStorageFormatSelect);
                formateDialog.show();
                return;
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StorageCardInfoBean bean = mStorageFormatDeviceList.get(position);
        UsbDiskInfo diskInfo = new UsbDiskInfo();
        // The disk is queried by the row's card type; a non-zero result means its size could not
        // be read, and the row is then ignored like an oversized one.
        int res = UStorageDeviceCommandAPI.getInstance().getDiskInfo(diskInfo, bean.getCardType());
        // only disks whose info can be read and that do not exceed the size limit are selectable
        if(res != 0 || diskInfo.getDiskAllSize() > mMaxSize){
            return;
        }

        // At most one row stays selected, and tapping the selected row clears it. With rows A and
        // B and A selected, tapping B leaves only B selected; tapping B again leaves none, and the
        // button is then disabled.
        for (int i = 0; i < mStorageFormatDeviceList.size(); i++) {
            if (i == position) {
                mStorageFormatDeviceList.get(i).setSelect(!mStorageFormatDeviceList.get(i).isSelect());
            } else {
                mStorageFormatDeviceList.get(i).setSelect(false);
            }
        }
        storageFormatListAdapter.notifyDataSetChanged();
        // The flags changed, so the selected card types and the button state are recomputed.
        getSelectCard();
    }


    public void acceptRootFileList() {
        LogWD.writeMsg(this, Log.VERBOSE, "acceptRootFileList()");
        // User name, IP and port come from the currently registered device; this assumes
        // registration has already happened.
        String userName = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName();
        String addressIp = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP();
        int port = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort();
        GetUserDirList getUserDirList = new GetUserDirList(userName, addressIp, port);
        // Task type 410 is the directory-list request; the reply comes back through
        // recallHandleSuccess or recallHandleError of this activity.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(WsFormatActivity.this, 410, getUserDirList);
    }

    /**
     * Runs on the UI thread (recallHandleSuccess posts it there), because the list is the one the
     * shown adapter holds; the new adapter is attached through the handler.
     */
    private void acceptRootDirFinish(AclDirList aclDirList) {
        List<AclPathInfo> aclPathInfoList = aclDirList.getListAclInfo();
        // Clearing first keeps a reload after formatting from adding duplicate entries.
        mStorageFormatDeviceList.clear();
        for (AclPathInfo dirInfoTest : aclPathInfoList) {
            StorageCardInfoBean bean = new StorageCardInfoBean();
            //1-sd卡,0-磁碟
            int t;
            String type = dirInfoTest.getDevName();
            // The constant is on the left, so a null device name does not throw and is treated as
            // type 1.
            if (GetXmlData.USB.equals(type)) {
                t = 0;
            } else {
                t = 1;
            }
            LogWD.writeMsg(this, 512, "converDirList cardType: " + t + "  type: " + type);
            bean.setCardType(t);
            bean.setVolumeName(dirInfoTest.getName());
            bean.setDefaultPath(dirInfoTest.getPath());
            bean.setFileSystemType(dirInfoTest.getFileSystem());
            // Every rebuilt entry starts unselected.
            bean.setSelect(false);
            mStorageFormatDeviceList.add(bean);
        }
        handler.sendEmptyMessage(GET_CARD_INFO_END);

    }


    @Override
    public void recallHandleSuccess(TaskSend curTaskSend, TaskReceive curTaskReceive) {
        // Only task 410 is handled; replies for other task types are ignored.
        switch (curTaskSend.getTaskSendInfo().getTaskTypeID()) {
            case 410:
                AclDirList aclDirList = (AclDirList) curTaskReceive.getReceiveData();
                // The callback thread is not assumed to be the UI thread, so the list update is
                // posted there.
                runOnUiThread(() -> acceptRootDirFinish(aclDirList));
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend curTaskSend, TaskReceive curTaskReceive) {
        curTaskSend.getTaskSendInfo().getTaskTypeID();
        curTaskReceive.getErrorinfo().getErrCode();
        // The directory-list request failed: close the progress dialog from initData and show the failure.
        runOnUiThread(() -> {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
            UtilTools.showResultToast(WsFormatActivity.this, false);
        });
    }

    @Override
    public void recallHandleProcess(TaskSend curTaskSend, TaskReceive curTaskReceive) {

    }

    @Override
    public void recallHandleException(TaskSend curTaskSend, TaskReceive curTaskReceive) {

    }

    /**
     * Rebuilds the selected card types from the list flags and then tells the handler to update
     * the format button; on the UI thread, like the row taps and the format button that read both lists.
     */
    private void getSelectCard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared and refilled in place, since the dialog may hold this same list object.
                mStorageFormatSelect.clear();
                for (StorageCardInfoBean item : mStorageFormatDeviceList) {
                    if (item.isSelect()) {
                        mStorageFormatSelect.add(item.getCardType());
                    }
                }
                // Routed through the handler so the button state is set in one place, the
                // GET_CARD_FORMAT_END case.
                handler.sendEmptyMessage(GET_CARD_FORMAT_END);
            }
        });
    }


}
