/*
 * Lists the storage partitions the user can pick as the default backup path, and saves the choice
 * under Constant.DEFAULT_BACKUP_PATH. When CURRENT_DEVICE_TYPE is 4, the list is a single entry
 * built from the HidOtgDeviceInstance root directory. Otherwise task 410 is sent through
 * DeviceCommunicateJniLibInstance with this activity as the IRecallHandle, and recallHandleSuccess
 * fills mCardList in acceptRootDirFinish. Every path ends by sending ACCEPT_DISK_FINISH with a
 * boolean. The handler then closes the progress dialog and either attaches the adapter or shows a
 * toast. Tapping a row saves at once, and a DEVICE_OFFLINE_NOTIFY broadcast closes the screen.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupsetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenix.httpserver.commandhandler.GetXmlData;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeDefaultBackupPathActivity extends AppCompatActivity implements IRecallHandle, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message code sent by both loading branches and by the task-410 error callback.
     */
    private static final int ACCEPT_DISK_FINISH = 0;
    /**
     * Limit value that marks a partition as read-only. Such partitions are left out of the list.
     */
    private static final String isReadonly = "r";      //只读

    protected TextView mTitle;
    protected ImageView mBack;

    private TextView mSaveBackupPath;
    private ListView mListView;

    /**
     * Kept as a field so onDestroy unregisters the same instance that was registered.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    /**
     * Row order in the list follows this list, so an adapter position indexes it directly in
     * onItemClick.
     */
    private List<StorageCardInfoBean> mCardList = new ArrayList<>();
    private BackupPathSelectAdapter mBackupPathSelectAdapter;

    private SpUtils mSpUtils;

    /**
     * Uses the main looper, because the field is created while the activity is built. Results
     * reported on any thread therefore reach the views on the main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(@NonNull Message msg) {

            switch (msg.what) {
                case ACCEPT_DISK_FINISH:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // Every sender puts a boolean in obj: true means mCardList is ready, false
                    // means loading failed.
                    if ((boolean) msg.obj){
                        mBackupPathSelectAdapter = new BackupPathSelectAdapter(ChangeDefaultBackupPathActivity.this, mCardList);
                        mListView.setAdapter(mBackupPathSelectAdapter);
                    }else {
                        Toast.makeText(ChangeDefaultBackupPathActivity.this,"error !",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_backup_path);

        SystemUtil.setStatusBarColor(this);
        // The dialog must be set up with this activity before initData shows it.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);

        initView();
        initData();
        initListener();

        //设备下线广播
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView(){
        mTitle = (TextView) findViewById(R.id.app_topbar_center_text);
        mBack = (ImageView) findViewById(R.id.app_topbar_left_image);

        mListView = (ListView) findViewById(R.id.select_backup_path);

        mSaveBackupPath = (TextView) findViewById(R.id.save_backup_path);
    }

    private void initData(){
        mSpUtils = new SpUtils(this);
        mTitle.setText(Strings.getString(R.string.My_Function_Label_Updata_Backup_Path,this));
        mSaveBackupPath.setText(Strings.getString(R.string.My_Function_Label_Save,this));
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);
        // The Save button is hidden, so onItemClick does the saving instead.
        mSaveBackupPath.setVisibility(View.GONE);
        // Shown before the request starts. The handler closes it on success and on failure alike.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        acceptRootFileList();
    }

    private void initListener(){
        mBack.setOnClickListener(this);
        mSaveBackupPath.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    public void acceptRootFileList(){

        // The type-4 branch needs no network request, and it ends through mHandler just like the
        // task-410 path.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            String rootDirectory = HidOtgDeviceInstance.getInstance().getRootDirectory();
            if (!TextUtils.isEmpty(rootDirectory)) {
                LogWD.writeMsg(this, 512, "hid 获取到根目录:  " + rootDirectory);

                StorageCardInfoBean cardInfoBean = new StorageCardInfoBean();
                cardInfoBean.setCardType(0);
                cardInfoBean.setMultiPartition(false);
                // The volume name is the root path with "/storage/" removed, for example
                // "/storage/ABCD-1234" becomes "ABCD-1234".
                cardInfoBean.setVolumeName(rootDirectory.replace("/storage/",""));
                cardInfoBean.setDefaultPath(rootDirectory);
                mCardList.add(cardInfoBean);

                // The message is queued even when sent from onCreate, so the adapter is attached
                // only after onCreate returns.
                mHandler.sendMessage(mHandler.obtainMessage(ACCEPT_DISK_FINISH,true));
                return;
            } else {
                LogWD.writeMsg(this, 512, "hid 获取根目录为空 ");
                mHandler.sendMessage(mHandler.obtainMessage(ACCEPT_DISK_FINISH,false));
                return;
            }
        }

        LogWD.writeMsg(this,2,"acceptRootFileList()");
        LogWD.writeMsg(this,2," SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName() ："
                + SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName()
                + " "+" SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP() ："
        + SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP()
        +" "+" SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort()"
        + SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort());

        // Task 410 carries the registered user's name and the device IP and port. The same id 410
        // selects the case in recallHandleSuccess and recallHandleError.
        GetUserDirList getDirList = new GetUserDirList(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName(),
                SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP(),
                SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort());
        // The reply comes back through this activity's recallHandleSuccess or recallHandleError.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410,getDirList);
    }

    /**
     * Works in two passes over the same nodes. The first pass records, for each card type, whether
     * more than one writable partition exists; the second builds one bean per writable partition.
     */
    private void acceptRootDirFinish(AclDirList dirList) {
        List<AclPathInfo> fileNodes = dirList.getListAclInfo();
        // The list is cleared so that a repeated reply replaces the rows instead of adding
        // duplicates.
        mCardList.clear();

        // The saved default path is compared with each partition path to preselect the matching
        // row.
        String defaultBackupPath = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH,"");

        HashMap<Integer,Boolean> keyMap = new HashMap<>();

        for (AclPathInfo it : fileNodes) {

            LogWD.writeMsg(this,512,"分区格式 : " + it.getLimit());
            if (isReadonly.equals(it.getLimit())) {
                LogWD.writeMsg(this,512,"当前分区为只读 : " + it.getLimit());
                continue;
            }

            // A device name equal to GetXmlData.USB gives card type 0, and any other name gives 1.
            int cardType = GetXmlData.USB.equals(it.getDevName()) ? 0 : 1;

            //某个分区种类
            boolean isMultiPartition = keyMap.containsKey(cardType);
            // The first partition of a type stores false, and any later one sets true. For
            // example, two USB partitions and one other give {0: true, 1: false}.
            if (isMultiPartition) {
                keyMap.remove(cardType);
                keyMap.put(cardType,true);
            } else {
                keyMap.put(cardType, false);
            }
        }

        for (AclPathInfo it : fileNodes) {

            // Read-only partitions are skipped in both passes. Every type looked up below
            // therefore already has a key, so keyMap.get never returns null here.
            if (isReadonly.equals(it.getLimit())) {
                LogWD.writeMsg(this,512,"当前分区为只读 : " + it.getLimit());
                continue;
            }

            StorageCardInfoBean cardInfoBean = new StorageCardInfoBean();

            int cardType = GetXmlData.USB.equals(it.getDevName()) ? 0 : 1;

            LogWD.writeMsg(this,512,"converDirList cardType: " + cardType + "  type: " + it.getDevName() + "keyMap:" + keyMap.size());

            //某个分区种类
            boolean isMultiPartition = keyMap.get(cardType);

            cardInfoBean.setCardType(cardType);
            cardInfoBean.setMultiPartition(isMultiPartition);
            cardInfoBean.setVolumeName(it.getName());
            cardInfoBean.setDefaultPath(it.getPath());
            cardInfoBean.setFileSystemType(it.getFileSystem());

            // Only an exact match with the saved default path marks a row as selected.
            cardInfoBean.setSelect(defaultBackupPath.equals(it.getPath()));
            mCardList.add(cardInfoBean);
        }



        // Reports success even when every partition was read-only, which leaves the list empty.
        mHandler.sendMessage(mHandler.obtainMessage(ACCEPT_DISK_FINISH,true));
    }


    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskRecieve) {
        // Only task 410 is handled, and replies for other task ids are ignored.
        int taskTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        switch (taskTypeId) {
            case 410:
                AclDirList dirList = (AclDirList) taskRecieve.getReceiveData();
                acceptRootDirFinish(dirList);
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskError) {
        int taskTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        int errorCode = (int) taskError.getErrorinfo().getErrCode();
        switch (taskTypeId) {
            case 410:
                LogWD.writeMsg(this, 512,"获取根目录失败 errCode  :  " + errorCode);
                // A failed request closes the progress dialog and shows the error toast through
                // the handler.
                mHandler.sendMessage(mHandler.obtainMessage(ACCEPT_DISK_FINISH,false));
                break;
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive processDetail) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.app_topbar_left_image){
            finish();
            return;
        }
        if (id == R.id.save_backup_path){
            saveBackupPath();
            return;
        }

    }

    private void saveBackupPath(){

        // If no row is selected, the initial empty path is what gets stored.
        String path = "";
        int cardType = -1;
        // Only the first selected row counts. onItemClick keeps at most one row selected anyway.
        for (StorageCardInfoBean it : mCardList) {   //第一个选中的分区 作为备份默认路径
            if (it.isSelect()) {
                path = it.getDefaultPath();
                cardType = it.getCardType();
                break;
            }
        }
        // The path is stored first, so the refresh notification that follows sees the new path.
        mSpUtils.putString(Constant.DEFAULT_BACKUP_PATH, path);

        MainFrameHandleInstance.getInstance().sendAlbumReflashBoradcastNotify();

        UtilTools.showResultToast(this, true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Marks only the tapped position and clears every other row, giving single selection. Rows
        // exist only after the adapter is set, so mBackupPathSelectAdapter is not null here.
        for (int d = 0 ; d < mCardList.size() ; d ++) {
            if (d == position) {
                mCardList.get(d).setSelect(true);
            } else {
                mCardList.get(d).setSelect(false);
            }
        }
        mBackupPathSelectAdapter.notifyDataSetChanged();

        // A tap saves at once, because the Save button stays hidden.
        saveBackupPath();
    }

    public void registerBoadcastReceiverHandle(){
        IntentFilter filter = new IntentFilter();
        // This action string must match the case in OfflineRegisterReceiver.
        filter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From API 34, context-registered receivers for non-system broadcasts must declare an
        // export flag. RECEIVER_NOT_EXPORTED accepts this action from this app only.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(mRegisterBoadcastReceiver,filter,Context.RECEIVER_NOT_EXPORTED);
        }else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Closes this screen when the device-offline broadcast arrives, and ignores any other action.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "DEVICE_OFFLINE_NOTIFY":
                    finish();
                    break;
            }
        }
    }
}
