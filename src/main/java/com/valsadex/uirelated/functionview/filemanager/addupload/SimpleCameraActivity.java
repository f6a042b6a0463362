/*
 * Shows a camera screen that takes photos or records video through CameraXManager, then writes
 * each saved file into a "Camera" folder on an attached storage device. onCreate wires the
 * controls and sizes the preview, then startCamera creates the manager. Its save callbacks go to
 * checkDirRoot, which finds the device root once and caches it in dirRoot. startUpload then writes
 * the file on a pool thread, and uploadEnd restores the UI on the main thread. Recording state is
 * read from cameraManager and mirrored by timer, and the back button, back key, app backgrounding
 * and device-offline broadcast each stop recording or close the screen.
 */
package com.valsadex.uirelated.functionview.filemanager.addupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.logicrelated.function.backupandrestore.AcceptRootDir;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityCameraxBinding;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.StorageCardInfoBean;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.CenterProgressDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SimpleCameraActivity extends AppCompatActivity {
    ActivityCameraxBinding binding;
    /**
     * Created only inside the preview's first posted callback, so it is null until layout has run;
     * captureAction, switchMode, switchCamera and the background listener check for null.
     */
    private CameraXManager cameraManager;
    /**
     * Storage root resolved on the first saved file and reused for later saves; while empty,
     * checkDirRoot looks it up again.
     */
    private String dirRoot;
    /**
     * Time in milliseconds of the last accepted video-mode press, used to drop presses that come
     * within 500 ms of it.
     */
    long lastClick;
    /**
     * Built lazily on the first lookup and reused; its delegate reads the result list back from
     * this same instance.
     */
    private AcceptRootDir mAcceptRootDir;
    private CenterProgressDialog progressDialog;
    private Animation alphaAnimation;
    /**
     * Non-null only while recording; cancelled and cleared on stop or in onDestroy.
     */
    private Timer timer;
    /**
     * Passed to the exit confirmation dialog, which reports its button through this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The dialog's OK is the only message handled. It closes the screen after the recording
            // exit is confirmed.
            if (msg.what == GeneralDialog.BUTTON_CLICK_OK) {
                SimpleCameraActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setStatusBarColor(this, R.color.appblack, true);
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.recode_dot);

        // Passes true so rapid taps in video mode are debounced; photo mode is not debounced but
        // disables the button instead.
        binding.btnCapture.setOnClickListener(v -> captureAction(true));
        // Acts only when leaving video mode. The preview is resized to 4:3 first and switchMode is
        // queued on the view, so the manager switches after this handler returns with the new
        // height already requested.
        binding.takePhotoModel.setOnClickListener(v -> {
            if (!cameraManager.isPhotoMode()) {
                updatePreviewSize(true);
                binding.previewView.post(this::switchMode);
                binding.takePhotoTv.setTextColor(getColor(R.color.appwhite));
                binding.takePhotoTv.setTextSize(16f);
                binding.takeVideoTv.setTextColor(getColor(R.color.apptextblack3));
                binding.takeVideoTv.setTextSize(14f);
                binding.takePhotoSelectLine.setVisibility(View.VISIBLE);
                binding.takeVideoSelectLine.setVisibility(View.INVISIBLE);
                binding.btnCapture.setImageResource(R.drawable.ic_take_photo);
                binding.takeRecodeLl.setVisibility(View.INVISIBLE);
            }
        });
        // Mirror of the photo tab: acts only when leaving photo mode, resizes to 16:9, then queues
        // the switch and shows the recording time row.
        binding.takeVideoModel.setOnClickListener(v -> {
            if (cameraManager.isPhotoMode()) {
                updatePreviewSize(false);
                binding.previewView.post(this::switchMode);
                binding.takePhotoTv.setTextColor(getColor(R.color.apptextblack3));
                binding.takePhotoTv.setTextSize(14f);
                binding.takeVideoTv.setTextColor(getColor(R.color.appwhite));
                binding.takeVideoTv.setTextSize(16f);
                binding.takePhotoSelectLine.setVisibility(View.INVISIBLE);
                binding.takeVideoSelectLine.setVisibility(View.VISIBLE);
                binding.btnCapture.setImageResource(R.drawable.ic_take_video);
                binding.takeRecodeLl.setVisibility(View.VISIBLE);
            }
        });
        binding.btnSwitchCamera.setOnClickListener(v -> switchCamera());
        // While recording, leaving needs confirmation, because finishing would end the recording
        // mid-way.
        binding.back.setOnClickListener(v -> {
            if (cameraManager.isRecording()) {
                showExitDialog();
            } else {
                finish();
            }
        });

        binding.takePhotoTv.setText(Strings.getString(R.string.Take_Photo,this));
        binding.takeVideoTv.setText(Strings.getString(R.string.Take_Video,this));
        binding.takeVideoPrompt.setText(Strings.getString(R.string.Take_Video_Prompt,this));

        // 初始化相机前先初始化预览宽高
        binding.previewView.post(() -> {
            // Photo mode is the starting mode, so the 4:3 size is set before the manager is
            // created.
            updatePreviewSize(true);
            startCamera();
        });
        // Both the receiver and the listener registered here are released in onDestroy.
        registerBoadcastReceiverHandle();
        WDApplication.getInstance().setBackgroundOrForegroundListener(backgroundOrForegroundListener);
    }

    private void updatePreviewSize(boolean isPhoto) {
        // 高度 = 宽度 × 比例（拍照 4:3，录像 16:9）
        float targetRatio = isPhoto ? 1.3333334f : 1.7777778f;
        int width = binding.previewView.getWidth();
        // 兜底：如果宽度未准备好，使用屏幕宽度
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // Height is width times the ratio of a portrait preview, e.g. width 1080 gives round(1080
        // × 1.3333334) = 1440 for photos and round(1080 × 1.7777778) = 1920 for video.
        int newHeight = Math.round(width * targetRatio);
        // 应用新高度
        ViewGroup.LayoutParams params = binding.previewView.getLayoutParams();
        params.height = newHeight;
        binding.previewView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registration made in onCreate; the receiver field is set there.
        unregisterReceiver(mRegisterBoadcastReceiver);
        WDApplication.getInstance().removeBackgroundOrForegroundListener(backgroundOrForegroundListener);
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        //释放相机资源
        if (cameraManager != null) {
            cameraManager.shutdown();
        }
    }

    private void startCamera() {
        // The activity serves as both context and lifecycle owner, so the camera is bound to this
        // screen.
        cameraManager = new CameraXManager(this, this, binding.previewView);
        cameraManager.setEventListener(new CameraXManager.CameraEventListener() {
            @Override
            public void onPhotoSaved(File file) {
                // Results that arrive after the screen is closing are dropped, so no upload starts
                // and no view is touched on a dead activity.
                if (isDestroyed() || isFinishing()) return;
                checkDirRoot(file);
            }

            @Override
            public void onVideoSaved(File file) {
                if (isDestroyed() || isFinishing()) return;
                checkDirRoot(file);
            }

            @Override
            public void onError(String message) {
                if (isDestroyed() || isFinishing()) return;
                // Re-enables the button that captureAction disabled before a photo or a recording
                // stop; posting to the UI thread makes this work whatever thread reports the
                // error.
                runOnUiThread(() -> {
                    binding.btnCapture.setEnabled(true);
                    Toast.makeText(SimpleCameraActivity.this, message, Toast.LENGTH_SHORT).show();
                });
            }
        });
        cameraManager.startCamera();
    }

    private void captureAction(boolean checkIntervel) {
        if (null == cameraManager) {
            return;
        }
        // Photo mode keeps the button disabled until uploadEnd or onError turns it back on, which
        // stops a second shot while one is in progress.
        if (cameraManager.isPhotoMode()) {
            binding.btnCapture.setEnabled(false);
            cameraManager.takePhoto();
        } else {
            // checkIntervel is false only from the background listener, so a forced stop is never
            // skipped. Example: accepted press at 1000 ms, next at 1300 ms gives 300 < 500, so it
            // is ignored and lastClick stays 1000.
            if (checkIntervel) {
                long curTime = System.currentTimeMillis();
                if (curTime - lastClick < 500) {
                    return;
                }
            }
            lastClick = System.currentTimeMillis();

            // Starting: the mode tabs are hidden and camera switching is disabled, so neither can
            // change while recording.
            if (!cameraManager.isRecording()) {
                cameraManager.startRecording();
                binding.changeModelVg.setVisibility(View.INVISIBLE);
                binding.btnSwitchCamera.setEnabled(false);
                binding.btnSwitchCamera.setAlpha(0.5f);
                binding.takeRecodeDot.startAnimation(alphaAnimation);
                binding.btnCapture.setImageResource(R.drawable.ic_take_videoing);
                // Ticks every 1000 ms starting at once; the counter lives in this task, so each
                // recording starts from 0 seconds.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    private int mRecoderTime = 0;

                    @Override
                    public void run() {
                        String newRecodeTime = UtilTools.timeToStr(mRecoderTime * 1000);
                        // TimerTask runs on the Timer's own thread, so the text update is posted
                        // to the UI thread.
                        runOnUiThread(() -> binding.takeRecodeTime.setText(newRecodeTime));
                        mRecoderTime++;
                    }
                }, 0, 1000);
            } else {
                // Stopping: the button stays disabled until the saved video's upload ends or an
                // error arrives, then the recording UI is reset.
                binding.btnCapture.setEnabled(false);
                cameraManager.stopRecording();
                if (null != timer) {
                    timer.cancel();
                    timer = null;
                }
                binding.changeModelVg.setVisibility(View.VISIBLE);
                binding.btnSwitchCamera.setEnabled(true);
                binding.btnSwitchCamera.setAlpha(1.0f);
                binding.takeRecodeDot.clearAnimation();
                binding.takeRecodeTime.setText("00:00:00");
                binding.btnCapture.setImageResource(R.drawable.ic_take_video);
            }
        }
    }

    private void switchMode() {
        if (null != cameraManager) {
            cameraManager.switchMode();
        }
    }

    private void switchCamera() {
        if (null != cameraManager) {
            cameraManager.switchCamera();
            // Each press mirrors the icon on both axes, toggling its scale between 1 and -1 to
            // show the switch.
            if (binding.switchCameraIv.getScaleX() == 1f) {
                binding.switchCameraIv.setScaleX(-1f);
                binding.switchCameraIv.setScaleY(-1f);
            } else {
                binding.switchCameraIv.setScaleX(1f);
                binding.switchCameraIv.setScaleY(1f);
            }
        }
    }

    /**
     * Root lookup has two routes. For device type 4, the HID root is read directly, and an empty
     * result reports failure. Otherwise, AcceptRootDir runs its lookup and calls back, and the
     * first card's default path becomes the root.
     */
    private void checkDirRoot(File uploadFile) {
        if (TextUtils.isEmpty(dirRoot)) {
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
                dirRoot = HidOtgDeviceInstance.getInstance().getRootDirectory();
                if (TextUtils.isEmpty(dirRoot)) {
                    LogWD.writeMsg(this,4, "hid获取根目录为空");
                    uploadEnd(false);
                    return;
                } else {
                    startUpload(uploadFile);
                    return;
                }
            }
            if (mAcceptRootDir == null) {
                mAcceptRootDir = new AcceptRootDir(new AcceptRootDir.AcceptRootDirDelegate() {
                    @Override
                    public void acceptRootDirFinish(boolean isSuccess) {
                        List<StorageCardInfoBean> list = mAcceptRootDir.converDirList();
                        // A null or empty card list is reported as a failed upload; the boolean
                        // passed to the callback is not consulted.
                        if (list == null || list.isEmpty()) {
                            uploadEnd(false);
                            return;
                        }
                        dirRoot = list.get(0).getDefaultPath();
                        LogWD.writeMsg(this,4, "获取根目录结束 dirRoot: " + dirRoot);
                        startUpload(uploadFile);
                    }
                });
            }
            // Runs on every save while dirRoot is still empty, reusing the one delegate built
            // above.
            mAcceptRootDir.acceptRootDir();
        } else {
            startUpload(uploadFile);
        }
    }

    private void startUpload(File uploadFile) {
        // The loading dialog is shown on the UI thread, and the slow write runs on a pool thread
        // so the UI stays responsive.
        runOnUiThread(() -> showLoading(true));
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess;
                //创建目录
                String filePath = dirRoot + "/Camera";
                // HID devices are written as a local file copy, with the folder created first if
                // absent; the copy's return value is the result.
                if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {//hid设备
                    File dir = new File(filePath);
                    if(!dir.exists()){
                        dir.mkdirs();
                    }
                    File newFile = new File(filePath,uploadFile.getName());
                    isSuccess = Fileutil.INSTANCE.copyFileKotlin(uploadFile,newFile);
                    LogWD.writeMsg(this,4, "上传结果: " + isSuccess);
                } else {
                    // Other devices go through UStorageDeviceCommandAPI, where a code of 0 means
                    // success. The Camera folder is created only when the existence check says it
                    // is absent, and a nonzero create code ends with failure without writing.
                    boolean isExist = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(filePath);
                    LogWD.writeMsg(this,4, filePath + "  文件是否存在: " + isExist);
                    if (isExist) {//存在则上传
                        int code = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(uploadFile.getAbsolutePath(), filePath + "/" + uploadFile.getName(), 0, 0, new ProccessPointInfo());
                        LogWD.writeMsg(this,4, "上传结果: " + code);
                        isSuccess = code == 0;
                    } else {
                        int code = UStorageDeviceCommandAPI.getInstance().createFile(filePath, true, System.currentTimeMillis());
                        LogWD.writeMsg(this,4, "创建文件:" + filePath + "  code:" + code);
                        if (code == 0) {
                            code = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(uploadFile.getAbsolutePath(), filePath + "/" + uploadFile.getName(), 0, 0, new ProccessPointInfo());
                            LogWD.writeMsg(this,4, "上传结果: " + code);
                            isSuccess = code == 0;
                        } else {
                            isSuccess = false;
                        }
                    }
                }
                // Every branch sets isSuccess, so one result is reported for each file that
                // reaches this point.
                uploadEnd(isSuccess);
            }
        });
    }

    /**
     * Also called from checkDirRoot when the root cannot be found. It hides the loading dialog,
     * shows the result toast and turns the capture button back on, all on the UI thread.
     */
    private void uploadEnd(boolean isSuccess) {
        runOnUiThread(() -> {
            UtilTools.showResultToast(SimpleCameraActivity.this, isSuccess);
            showLoading(false);
            binding.btnCapture.setEnabled(true);
        });
    }

    private void showLoading(boolean isShow) {
        // One dialog is created and reused; touches outside it do not close it, so it stays until
        // uploadEnd dismisses it.
        if (progressDialog == null) {
            progressDialog = new CenterProgressDialog(this, null);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While recording, the back key is consumed and a confirmation is shown; otherwise the
        // default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && cameraManager.isRecording()) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //正在录制时弹出退出确认框
    private void showExitDialog() {
        // The dialog receives this activity's handler. Its OK message on that handler
        // finishes the screen.
        GeneralDialog dialog = new GeneralDialog(SimpleCameraActivity.this, R.style.wdDialog, SimpleCameraActivity.this.handler, R.string.Camera_Recording_Prompt);
        // Outside taps do not close it, so only the dialog's own buttons decide whether the screen
        // exits.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // ---------------------------------------广播信息监听处理返回事件--------------------------------------------
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    /**
     * Listens only for the device-offline action; the receiver is kept in a field so onDestroy can
     * unregister it.
     */
    public void registerBoadcastReceiverHandle() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OFFLINE_NOTIFY");//设备断开通知
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From API 34 a runtime receiver for a non-system broadcast must declare whether it is
        // exported. This one is not: the device offline notice comes from this app.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(mRegisterBoadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 34, ContextCompat registers with the same not-exported choice.
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * The offline action closes the screen; any other action is ignored.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                    SimpleCameraActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    //处理界面前后台逻辑
    WDApplication.BackgroundOrForegroundListener backgroundOrForegroundListener = new WDApplication.BackgroundOrForegroundListener() {
        @Override
        public void onBackground() {
            //处理进入后台录像问题
            if(SimpleCameraActivity.this.cameraManager!=null && SimpleCameraActivity.this.cameraManager.isRecording()){
                SimpleCameraActivity.this.captureAction(false);
            }
        }

        @Override
        public void onForeground() {
        }
    };
}
