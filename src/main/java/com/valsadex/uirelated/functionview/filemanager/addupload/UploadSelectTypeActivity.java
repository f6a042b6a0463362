/*
 * Shows a panel of upload sources that slides up with an overshooting animation. Album, audio,
 * documents and video each open a file list through MainFrameHandleInstance with their own
 * category number; photo and video capture launch the system camera with an output file in the
 * temp transfer download path. That path is kept in mLastSavePath and survives recreation through
 * the saved-instance bundle. On a successful capture, onActivityResult hands the path to
 * CameraSaveInstance while the progress dialog shows, and the ICameraSaveDelegate callbacks post
 * to mHandler, which hides the dialog and shows a result toast. A receiver registered in onCreate
 * and removed in onDestroy closes the screen on DEVICE_OFFLINE_NOTIFY.
 */
package com.valsadex.uirelated.functionview.filemanager.addupload;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.camera.CameraSaveInstance;
import com.valsadex.logicrelated.function.camera.ICameraSaveDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.MusicPlayerInstance;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.io.File;

public class UploadSelectTypeActivity extends AppCompatActivity implements View.OnClickListener, ICameraSaveDelegate {
    /**
     * Message id posted by both camera-save callbacks and matched in mHandler.
     */
    private static final int CAMERA_SAVE_BACK = 0;

    private LinearLayout mUploadRl;
    private LinearLayout mUploadAlbum;
    private TextView mUploadAlbumText;
    private LinearLayout mUploadTakePhoto;
    private TextView mUploadTakePhotoText;
    private LinearLayout mUploadTakeRecoder;
    private TextView mUploadTakeRecoderText;
    private LinearLayout mUploadAudio;
    private TextView mUploadAudioText;
    private LinearLayout mUploadDoc;
    private TextView mUploadDocText;
    private LinearLayout mUploadVideo;
    private TextView mUploadVideoText;
    private ImageView mUploadCancel;
    /**
     * Request code shared by photo and video capture, so onActivityResult cannot tell them apart
     * by code.
     */
    private final int CODE_TAKE_PHOTO = 1;
    /**
     * File the camera was last told to write to. It is set in getMediaFileUri before the camera
     * starts and read in onActivityResult.
     */
    private String mLastSavePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first, because the activity can be destroyed while the camera app is in front,
        // and onActivityResult then runs on the new instance.
        if (savedInstanceState != null) {
            mLastSavePath = savedInstanceState.getString("mLastSavePath");
        }
        setContentView(R.layout.activity_upload_select_type);
        SystemUtil.setStatusBarColor(this);
        initView();
        initData();
        initListener();

        // Paired with the unregisterReceiver call in onDestroy; the receiver exists only between
        // these two calls.
        registerBoadcastReceiverHandle();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mLastSavePath", mLastSavePath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so the shared center progress dialog is set up
        // with this activity, which later shows and hides it.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView() {
        mUploadRl = findViewById(R.id.upload_icon_rl);
        mUploadAlbum = findViewById(R.id.upload_photo);
        mUploadAlbumText = findViewById(R.id.upload_photo_text);
        mUploadTakePhoto = findViewById(R.id.upload_take_photo);
        mUploadTakePhotoText = findViewById(R.id.upload_take_photo_text);
        mUploadTakeRecoder = findViewById(R.id.upload_recoder);
        mUploadTakeRecoderText = findViewById(R.id.upload_recoder_text);
        mUploadAudio = findViewById(R.id.upload_audio);
        mUploadAudioText = findViewById(R.id.upload_audio_text);
        mUploadDoc = findViewById(R.id.upload_doc);
        mUploadDocText = findViewById(R.id.upload_doc_text);
        mUploadVideo = findViewById(R.id.upload_video);
        mUploadVideoText = findViewById(R.id.upload_video_text);
        mUploadCancel = findViewById(R.id.upload_cancel);
    }

    private void initData() {
        mUploadAlbumText.setText(Strings.getString(R.string.Add_Actionbar_Label_Photo, this));
        mUploadTakePhotoText.setText(Strings.getString(R.string.Add_Actionbar_Label_Camera1, this));
        mUploadTakeRecoderText.setText(Strings.getString(R.string.Add_Actionbar_Label_Camera2, this));
        mUploadAudioText.setText(Strings.getString(R.string.Add_Actionbar_Label_Audio, this));
        mUploadDocText.setText(Strings.getString(R.string.Add_Actionbar_Label_Files, this));
        mUploadVideoText.setText(Strings.getString(R.string.Add_Actionbar_Label_Video, this));
        // Started after the labels are set, so the panel slides in with its text already in place.
        showAnimation();
    }

    private void showAnimation() {
        // Moves the icon panel from 1000 px below its place up to 0 over 1000 ms; the evaluator
        // below sets the value at each moment.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mUploadRl, "translationY", 1000, 0);
        animator.setDuration(1000);
        KickBackAnimator kickBackAnimator = new KickBackAnimator();
        // Only a time scale: evaluate multiplies the fraction by it and calculate divides by it
        // again, so any nonzero value gives the same curve. Zero would give 0/0 and NaN.
        kickBackAnimator.setDuration(150f);
        animator.setEvaluator(kickBackAnimator);
        animator.start();
    }



    private void initListener() {
        mUploadCancel.setOnClickListener(this);
        mUploadAlbum.setOnClickListener(this);
        mUploadTakePhoto.setOnClickListener(this);
        mUploadTakeRecoder.setOnClickListener(this);
        mUploadAudio.setOnClickListener(this);
        mUploadDoc.setOnClickListener(this);
        mUploadVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The list buttons differ only in the number passed to showDlnaFileListActivity: 3 album,
        // 1 audio, 5 files, 2 video.
        int id = v.getId();
        if (id == R.id.upload_cancel) {
            finish();
        } else if (id == R.id.upload_photo) {
            //相册
            MainFrameHandleInstance.getInstance().showDlnaFileListActivity(this, 3);
        } else if (id == R.id.upload_take_photo) {
            //拍照
            takePhoto();
        } else if (id == R.id.upload_recoder) {
            //录制
            takeRecoder();
        } else if (id == R.id.upload_audio) {
            //音频
            MainFrameHandleInstance.getInstance().showDlnaFileListActivity(this, 1);
        } else if (id == R.id.upload_doc) {
            //文件
            MainFrameHandleInstance.getInstance().showDlnaFileListActivity(this, 5);
        } else if (id == R.id.upload_video) {
            //视频
            MainFrameHandleInstance.getInstance().showDlnaFileListActivity(this, 2);
        }
    }

    private void takePhoto() {
        try {
            // Music is stopped before the camera app opens. Any exception here, such as no app
            // handling the intent, is only printed, and the screen stays as it is.
            MusicPlayerInstance.getInstance().stopMusic();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getMediaFileUri also sets mLastSavePath, so it must run before the camera is
            // started.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getMediaFileUri(0));
            startActivityForResult(intent, CODE_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takeRecoder() {
        try {
            MusicPlayerInstance.getInstance().stopMusic();

            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getMediaFileUri(1));
            // In MediaStore, a quality of 1 asks for high quality and 0 for low.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, CODE_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the capture target from the current time with dashes and colons removed. Type 0 gives
     * an IMG_ name ending in .JPG, and any other type gives VIDEO_ ending in .MP4.
     */
    public Uri getMediaFileUri(int type) {
        String nowTimeStr = UtilTools.getMsecTimeFromLong(System.currentTimeMillis());
        String strTempPathName = "";
        if (type == 0) {
            strTempPathName = "/IMG_" + nowTimeStr.replace("-", "").replace(":", "").replace(":", " ") + ".JPG";
        } else {
            strTempPathName = "/VIDEO_" + nowTimeStr.replace("-", "").replace(":", "").replace(":", " ") + ".MP4";
        }

        String strDownPath = AppPathInfo.getTempTransferDownloadPath();
        // Each call overwrites the remembered path, so only the latest capture's file is tracked.
        mLastSavePath = strDownPath + strTempPathName;
        File strFilePath = new File(mLastSavePath);
        Uri retUri = Uri.fromFile(strFilePath);
        return retUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed capture falls through with no save and no toast.
        if (resultCode == RESULT_OK) {
            LogWD.writeMsg(this, 8, "拍照或录制成功返回 " + mLastSavePath);

            // 0 = photo, 1 = video
            int nFileType;
            // Both capture requests share CODE_TAKE_PHOTO, so the file extension, not the request
            // code, picks the type. mLastSavePath comes from getMediaFileUri, or from the saved
            // instance state after recreation.
            if (!mLastSavePath.endsWith(".JPG")) {
                nFileType = 1;
            } else {
                nFileType = 0;
            }

            // Shown here and hidden in mHandler once CameraSaveInstance calls back with success or
            // error.
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            // The activity serves both as the context and as the delegate that receives the save
            // result.
            CameraSaveInstance.getInstance().checkCameraSaveEnvironment(this, mLastSavePath, nFileType, this);
        } else if (resultCode == 10) {
            String curTransferPath = data.getExtras().getString("SELECT_PATH");
        }
    }

    /**
     * Ease-out evaluator that passes the end value and then settles on it. With start 1000 and end
     * 0: fraction 0 gives 1000; fraction 0.5 gives postFix -0.5 and value 1.0877, so the result is
     * -87.7, about 88 px past the end; fraction 1 gives exactly 0.
     */
    public class KickBackAnimator implements TypeEvaluator<Float> {
        /**
         * Sets how far the curve passes the end. A larger value gives a bigger kick back.
         */
        private final float overshoot = 1.70158F;
        float mDuration = 0;

        public void setDuration(float duration) {
            this.mDuration = duration;
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            float result = calculate(mDuration * fraction, startValue, endValue - startValue,
                    mDuration);
            return result;
        }

        public Float calculate(float time, float begin, float change, float duration) {
            float s = overshoot;
            // Runs from -1 at the start to 0 at the end, so value runs from 0 to 1.
            float postFix = (time / duration) - 1;
            float value = (postFix * postFix * ((s + 1) * postFix + s) + 1);
            float result = change * value + begin;
            return result;
        }
    }

    @Override
    public void cameraSaveSuccessful() {
        // The result is posted rather than handled here, so the dialog and toast are updated on
        // mHandler's looper, the main thread on which the activity's fields are created.
        Message uMsg = Message.obtain();
        uMsg.what = CAMERA_SAVE_BACK;
        uMsg.obj = true;
        mHandler.sendMessage(uMsg);
    }

    @Override
    public void cameraSaveError(int nError) {
        // The error code is not forwarded; the toast only receives false.
        Message uMsg = Message.obtain();
        uMsg.what = CAMERA_SAVE_BACK;
        uMsg.obj = false;
        mHandler.sendMessage(uMsg);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case CAMERA_SAVE_BACK:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // Both senders put a Boolean in obj, so this unboxing cast holds for every
                    // CAMERA_SAVE_BACK message.
                    boolean bResult = (boolean) msg.obj;
                    UtilTools.showResultToast(UploadSelectTypeActivity.this, bResult);
                    break;
            }
        }
    };

    /**
     * 注册广播接收着
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    /**
     * Listens only for DEVICE_OFFLINE_NOTIFY, registered as not exported on every Android version.
     */
    public void registerBoadcastReceiverHandle() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From Android 14, receivers registered at runtime must state whether they are exported.
        // RECEIVER_NOT_EXPORTED takes them from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mRegisterBoadcastReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);

            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                    // Closes this screen when the device goes offline, so no upload starts from
                    // here.
                    finish();
                    break;
            }
        }
    }
}
