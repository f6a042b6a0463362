/*
 * Collects a name from the user to create a folder or rename a file, checks it, and reports it to
 * the caller's Handler only when nothing already exists at the target path. onCreate fills the
 * views, and for a rename it loads the current name without its suffix. Pressing OK runs
 * buttonOkClickHandler, then the validator isNameContainSpecChar, then isExist2InputText, which
 * picks a local-file, ustorage or WiFi-disk existence check. The local and ustorage checks answer
 * at once. The WiFi check sends an asynchronous WebDAV PROPFIND, and its answer arrives in the
 * IRecallHandle callbacks, which read mInputText and mOperationType. The setters must run before
 * the dialog is first shown, because initData reads that state.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;

/**
 * Acts as its own click listener for the OK and Cancel buttons, and as the callback target for the
 * WiFi existence request.
 */
public class CreatAndRenameFileDialog extends Dialog implements View.OnClickListener, IRecallHandle {
    private Context mContext;
    /**
     * dialog上方的标题
     */
    private TextView mDialogTitle;
    /**
     * 输入框布局
     */
    private LinearLayout mDialogEditTextLl;
    /**
     * 输入框
     */
    private EditText mDialogEditText;
    /**
     * 提示语句
     */
    private TextView mDialogPointText;
    /**
     * 确定和取消按钮
     */
    private BaseButtonDialog mBtnOkOrCancel;
    /**
     * dialog标题内容的Id
     */
    private int mTitleId;
    /**
     * 新建文件,子文件夹名称
     */
    private String mInputText;
    /**
     * 类型 0创建文件夹，1重命名
     */
    private int mOperationType;
    /**
     * 创建文件夹
     */
    public static final int CREAT_FOLDER = 0;
    /**
     * 重命名
     */
    public static final int RENAME_FILE = 1;
    /**
     * The caller's Handler; it receives BUTTON_CLICK_CREAT_FOLDER or BUTTON_CLICK_RENAME_FILE with
     * the final name in msg.obj.
     */
    private Handler mHandler;
    /**
     * The extension split off the current name for a rename and appended again on OK; for a folder
     * it stays empty.
     */
    private String mSuffix = "";
    /**
     * 文件节点对象
     */
    private FileNode mFileNode;
    /**
     * 传过来的父文件的路径
     */
    private String mParentPath;
    /**
     * 创建的文件夹已存在
     */
    public static final int FILE_EXIST = 203;
    /**
     * Posted to mUIHandler by the WiFi error callback, so that dismiss() runs on the thread of
     * mUIHandler's looper.
     */
    public static final int DIALOG_DISMISS = 204;
    /**
     * 点击确认按钮之后的操作
     */
    public static final int BUTTON_CLICK_CREAT_FOLDER = 201;
    /**
     * The what-codes sent to mHandler once the name is free; BUTTON_CLICK_CREAT_FOLDER above
     * belongs to the same pair.
     */
    public static final int BUTTON_CLICK_RENAME_FILE = 202;

    /**
     * 错误提示信息
     */
    private String mErrorMsg = " ";


    /**
     * Created with no-argument Handler, so it is bound to the looper of the thread that builds the
     * dialog; codes other than the two cases are ignored.
     */
    private Handler mUIHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case FILE_EXIST:
                    // The "already exists" text also overwrites mErrorMsg, and the dialog stays
                    // open so the user can edit the name.
                    mErrorMsg = Strings.getString(R.string.KHTransfer_Error_ExistHandle,mContext);
                    UtilTools.showToast(mContext,mErrorMsg);
                    break;
                case DIALOG_DISMISS:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 配置Dialog
     *
     * @param context
     */
    public CreatAndRenameFileDialog(Context context) {
        super(context);
    }

    /**
     * 有参的构造方法
     *
     * @param context
     * @param theme
     * @param handler
     * @param titleId
     * @param parentPath
     */
    public CreatAndRenameFileDialog(Context context, int theme, Handler handler, int titleId, String parentPath) {
        // mOperationType keeps its default 0 (CREAT_FOLDER) until setmOperationType is called.
        super(context, theme);
        mContext = context;
        mHandler = handler;
        mTitleId = titleId;
        mParentPath = parentPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_universal_layout);
        // initView must run first, because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }


    /**
     * 初始化View
     */
    private void initView() {
        mDialogTitle = findViewById(R.id.dialog_universal_title);
        mDialogEditTextLl = findViewById(R.id.dialog_universal_edit_ll);
        mDialogEditText = findViewById(R.id.dialog_universal_edit);
        mDialogPointText = findViewById(R.id.dialog_universal_content);
        mBtnOkOrCancel = findViewById(R.id.dialog_universal_button);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDialogTitle.setText(Strings.getString(mTitleId, mContext));
        mDialogEditTextLl.setVisibility(View.VISIBLE);
        UtilTools.showKeyboard(mDialogEditText);//跳出软键盘
        mDialogPointText.setVisibility(View.VISIBLE);
        // The hint shows the same forbidden-character text that the validator uses as its error
        // message.
        mDialogPointText.setText(Strings.getString(R.string.File_Operate_Limit_length, mContext) + " \\ / : * ? \"< > |");
        //如果是重命名，文件名不带后缀
        if (mOperationType == 1) {
            String fileNameUnContainsSuffix = mFileNode.getmFileName();
            String filePrefixLength = UtilTools.getFilePrefixLength(fileNameUnContainsSuffix);
            mDialogEditText.setText(filePrefixLength);
            // Selecting the whole prefix lets the first keystroke replace it, while the suffix
            // cannot be edited.
            mDialogEditText.setSelection(0, filePrefixLength.length());
            mSuffix = UtilTools.getFileSuffix(fileNameUnContainsSuffix);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            dismiss();
        } else if (id == mBtnOkOrCancel.getBaseDialogOKbtn()) {//确定按钮点击事件
            buttonOkClickHandler();
        }
    }

    /**
     * 当创建好文件夹和重命名后，点击确认按钮后的操作
     */
    private void buttonOkClickHandler() {
        String s = mDialogEditText.getText().toString();
        // Trimming makes a whitespace-only entry empty, so the validator rejects it.
        String inputText = s.trim();
        if(mOperationType == 1){
            // The suffix is added after trimming, so the validation and existence checks see the
            // full name, e.g. " draft " plus a kept ".txt" gives "draft.txt".
            inputText = inputText + mSuffix;
        }
        LogWD.writeMsg(this, 2, "是否包含特殊字符 inputText: " + inputText);
        //创建文件夹之前判断名字中是否包含特殊字符
        boolean isNameContainSpecChar = isNameContainSpecChar(inputText);
        if (isNameContainSpecChar) {
            LogWD.writeMsg(this, 2, "是否已存在 inputText: " + inputText);
            //文件名中不包含特殊字符
            isExist2InputText(inputText);
        } else {
            UtilTools.showToast(mContext, mErrorMsg);
        }
    }

    /**
     * 判断新的文件是否已存在
     */
    private void isExist2InputText(String inputText) {
        // For example, parent "/sdcard/Docs" and name "a" give "/sdcard/Docs/a".
        String path = mParentPath + File.separator + inputText;
        LogWD.writeMsg(this, 2, "新的文件是否已存在 path: " + path);
        //registUserDeviceInfo：Wifi
        DeviceInfoBean mRegistUserDeviceInfo = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
        //文件来自本地
        if (mFileNode != null && mFileNode.isLocal()) {
            isFileExist2Local(inputText, path);
            return;
        }
        // According to the case comments, 2 is ustorage, 4 is local, and anything else is handled
        // as a WiFi disk.
        switch (FunctionSwitch.CURRENT_DEVICE_TYPE) {
            case 2:
                //ustorage
                if(mOperationType == 1){//重命名
                    LogWD.writeMsg(this, 2, "转换前的path:" + path + "   原文件path:"+this.mFileNode.getmFileDevPath());
                    // Every "/"+oldName in the device path is replaced by the built path. For
                    // example, device path "/u/a.txt", old name "a.txt" and parent "" give
                    // "/u/b.txt" for the new name "b.txt".
                    path = this.mFileNode.getmFileDevPath().replace("/"+this.mFileNode.getmFileName(),path);
                    LogWD.writeMsg(this, 2, "转换后的path:" + path);
                }
                isFileExist2Storage(inputText, path);
                break;
            case 4:
                //本地
                isFileExist2Local(inputText, path);
                break;
            default:
                //wifi
                mInputText = inputText;
                isFileExist2WiFiDisk(path, mRegistUserDeviceInfo);
                break;
        }
    }

    /**
     * 文件是否已存在,来自本地
     *
     * @param inputText
     * @param path
     */
    private void isFileExist2Local(String inputText, String path) {
        LogWD.writeMsg(this, 2, "是否已存在 path: " + path);
        File file = new File(path);
        // Any existing entry counts as existing, whether a regular file or a directory.
        boolean fileExistAtPath = file.exists();
        LogWD.writeMsg(this, 2, "是否已存在 fileExistAtPath: " + fileExistAtPath);
        if (fileExistAtPath) {
            //文件存在
            mUIHandler.sendEmptyMessage(FILE_EXIST);
        } else {//文件不存在
            Message msg = Message.obtain();
            msg.obj = inputText;
            // If mOperationType is neither constant, msg.what stays 0.
            if (mOperationType == CREAT_FOLDER) {
                msg.what = BUTTON_CLICK_CREAT_FOLDER;
            } else if (mOperationType == RENAME_FILE) {
                msg.what = BUTTON_CLICK_RENAME_FILE;
            }
            mHandler.sendMessage(msg);
            // This dismisses directly, after the name has been handed to the caller.
            dismiss();
        }
    }

    /**
     * 文件是否已存在,来自wifi设备
     *
     * @param path
     * @param mRegistUserDeviceInfo
     */
    private void isFileExist2WiFiDisk(String path, DeviceInfoBean mRegistUserDeviceInfo) {
        // The path is URL-encoded before it is placed in the WebDAV request.
        path = UtilTools.getURLCodeInfoFromUTF8(path);
        LogWD.writeMsg(this, 2, "wifi 是否已存在 path: " + path);
        PropFindFile mPropFindFileSend = new PropFindFile(path, mRegistUserDeviceInfo.getmDeviceIP(), mRegistUserDeviceInfo.getmDevicePort());
        // Depth 0 makes PROPFIND ask about the resource itself only, not its children.
        mPropFindFileSend.setDepth(0);
        // Returns without waiting; the outcome is delivered to this dialog's recallHandle*
        // methods.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 11, mPropFindFileSend);
    }

    /**
     * 文件是否已存在,来自ustorage设备
     *
     * @param path
     */
    private void isFileExist2Storage(String inputText, String path) {
        LogWD.writeMsg(this, 2, "ustorage是否已存在 path: " + path);
        //ustorage
        boolean fileExistAtPath = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(path);
        LogWD.writeMsg(this, 2, "ustorage是否已存在 fileExistAtPath: " + fileExistAtPath);
        if (fileExistAtPath) {
            //文件存在
            mUIHandler.sendEmptyMessage(FILE_EXIST);
        } else {//文件不存在
            Message msg = Message.obtain();
            msg.obj = inputText;
            if (mOperationType == CREAT_FOLDER) {
                msg.what = BUTTON_CLICK_CREAT_FOLDER;
            } else if (mOperationType == RENAME_FILE) {
                msg.what = BUTTON_CLICK_RENAME_FILE;
            }
            mHandler.sendMessage(msg);
            dismiss();
        }
    }

    /**
     * 判断文件中是否包含特殊字符
     *
     * @param fileNameContent
     * @return true 名称合法，false 名称不合法（错误信息存入mErrorMsg）
     */
    private boolean isNameContainSpecChar(String fileNameContent) {
        // The checks run in order, and the first rule that fails sets the message shown.
        if (TextUtils.isEmpty(fileNameContent)) {
            mErrorMsg = Strings.getString(R.string.File_Operate_FileName_Not_Empty, mContext);
            return false;
        } else if (fileNameContent.startsWith(".")) {
            mErrorMsg = Strings.getString(R.string.File_Operate_FileName_Format_Error, mContext);
            return false;
        } else if (UtilTools.containsEmoji(fileNameContent) ||
                fileNameContent.contains("\\") ||
                fileNameContent.contains("/") || fileNameContent.contains(":") ||
                fileNameContent.contains("*") || fileNameContent.contains("\"") ||
                fileNameContent.contains("<") || fileNameContent.contains(">") ||
                fileNameContent.contains("|") || fileNameContent.contains("?") ||
                UtilTools.getWordCount(fileNameContent) > 200
        ) {
            mErrorMsg = Strings.getString(R.string.File_Operate_Limit_length, mContext) + " \\ / : * ? \"< > |";
            return false;
        }
        // Clearing the message marks the name as valid.
        mErrorMsg = "";
        return true;
    }


    /**
     * Progress reports are ignored.
     */
    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    /**
     * A successful PROPFIND means the path exists, so the dialog shows the error and stays open.
     */
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        LogWD.writeMsg(this, 2, "wifi是否已存在 : 存在");
        mUIHandler.sendEmptyMessage(FILE_EXIST);

    }

    /**
     * Any error answer is treated as "does not exist", so the name is sent to the caller and the
     * dialog closes.
     */
    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        LogWD.writeMsg(this, 2, "wifi是否已存在 : 不存在");
        Message msg = Message.obtain();
        msg.obj = mInputText;
        if (mOperationType == CREAT_FOLDER) {
            msg.what = BUTTON_CLICK_CREAT_FOLDER;
        } else if (mOperationType == RENAME_FILE) {
            msg.what = BUTTON_CLICK_RENAME_FILE;
        }
        mHandler.sendMessage(msg);
        mUIHandler.sendEmptyMessage(DIALOG_DISMISS);
    }

    /**
     * On an exception nothing is sent and the dialog stays open.
     */
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }


    public int getmOperationType() {
        return mOperationType;
    }

    /**
     * Call before show(), because initData reads this value in onCreate.
     */
    public void setmOperationType(int mOperationType) {
        this.mOperationType = mOperationType;
    }

    public FileNode getmFileNode() {
        return mFileNode;
    }

    /**
     * For a rename, this must be set to a non-null node before onCreate runs.
     */
    public void setmFileNode(FileNode mFileNode) {
        this.mFileNode = mFileNode;
    }
}
