/*
 * Plays a list of video files full screen, either files on this device or files on a registered
 * network device fetched over HTTP. onCreate reads the playlist and start index from
 * FileNodeOpenInstance, builds the controls and hands the URL and surfaces to a VlcPlayHandler.
 * The player reports back through VideoPlayerHandler messages, which drive the loading view,
 * button states, auto-advance and the subtitle, audio and encoding dialogs. Touch gestures change
 * volume, brightness or position, taps toggle an overlay that hides itself on a timer, and
 * subtitle files for device videos are found by asking the device for the video folder's children.
 * Phone calls, screen-off and leaving the screen pause playback, and a device-offline broadcast
 * closes the activity.
 */
package com.valsadex.uirelated.filenodeopen.videoplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.renvenix.utils.Constants;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.FileNodeOpenInstance;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.MusicPlayerInstance;
import com.valsadex.uirelated.filenodeopen.videoplay.bean.SubtitleOrAudioBean;
import com.valsadex.uirelated.filenodeopen.videoplay.handler.VideoHandler;
import com.valsadex.uirelated.filenodeopen.videoplay.handler.VlcPlayHandler;
import com.valsadex.uirelated.filenodeopen.videoplay.widget.ReplayVideoDialog;
import com.valsadex.uirelated.filenodeopen.videoplay.widget.SaveSubtitleEncodedReplayDialog;
import com.valsadex.uirelated.filenodeopen.videoplay.widget.ScreenListener;
import com.valsadex.uirelated.filenodeopen.videoplay.widget.SubtitleOrAudioListDialog;
import com.valsadex.uirelated.filenodeopen.videoplay.widget.VideoToast;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppSrceenInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.valsadexUtil.VideoUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.themecolor.view.ColorImageView;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener, screen-state listener, device request callback and download
 * result delegate, so every button id, every popup speed item and every device answer is routed
 * into methods of this one class.
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener, ScreenListener.ScreenStateListener, IRecallHandle, DownLoadFileDialog.IDownloadResultDelefate {

    /**
     * Index into fileNodes of the video now playing. It is static, so every instance of this
     * activity shares it; onCreate reloads it from FileNodeOpenInstance and playNextVideo moves it
     * with wrap-around.
     */
    private static int mCurrPlayIndex;
    private SurfaceView mSurface;//the vlc surface play video
    private SurfaceView mSubtitlesSurface;//the vlc surface play subtitles
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
    private View mPlayerOverlayToptoolbar;
    private TextView mTopToolBarVideoName;//top videoName
    private FrameLayout mVideoSurfaceFrame = null;
    /**
     * Playlist taken from FileNodeOpenInstance in onCreate; getPlayUrl, playNextVideo, sharing and
     * getFileDevPushPath all index it with mCurrPlayIndex, and clearProperMemory empties it and
     * drops the reference on destroy.
     */
    public List<FileNode> fileNodes;
    /***********************************************************************
     *                             Play button centre
     ************************************************************************/
    private View mPlayControlContainer;
    private ColorImageView mPlayPause;//Play_Pause button
    private ColorImageView mPlayShare;//分享
    private ColorImageView mCenterPlayeBtn;//play pause centre button
    private ColorImageView dlnaPushBtnIV;//dlna push button
    private ColorImageView chromeCastPushBtnIV;//chromeCast push button
    private View mNext;//next
    private ColorImageView mPrevious;//previous
    /* 视频放大缩小按钮 */
    private ColorImageView mPlayerSizeBtn;
    private SeekBar mSeekbar;
    private TextView mTime;//播放进度
    private TextView mLength;//总时长
    private ColorImageView mTopToolBarBack;//back arrow
    private AudioManager mAudioManager;
    /**
     * last audio volume
     */
    private int mVolume = -1;
    /**
     * Same sentinel scheme as mVolume: negative means no brightness slide is running, and the
     * first slide event stores the window brightness as the base for the whole gesture.
     */
    private float mBrightness = -1f;
    /**
     * Milliseconds before the control overlay hides itself; used by startTimer and by the
     * open-success message.
     */
    public static final int VIDEO_CONTROLBAR_HIDE_TIME = 4000;
    /**
     * Milliseconds the volume or brightness panel stays on screen after a gesture ends before
     * mDismissHandler hides it.
     */
    public static final int BRIGHTNESS_VOLUME_OVERLAY_HIDE_TIME = 1000;
    /**
     * Duration in milliseconds of every overlay slide animation; views only change visibility when
     * the animation ends, so this is also the delay before the state flips.
     */
    public static final int FADEOUT_FADEIN_TIME = 200;
    public static final int FORWARD_BACKWARD_TIME = 500;
    /**
     * Gate for auto-advance on completion: cleared by onPause and the back button, set again by
     * onResume, so a file that finishes while the screen is in the background does not open the
     * next one.
     */
    private boolean isCanNext = true;
    /**
     * True when the playlist holds files on this device, false when they live on the registered
     * device. Static and reloaded in onCreate; it decides URL building, subtitle lookup, push
     * button visibility and the sharing path.
     */
    private static boolean isLocal = true;
    /**
     * HTTP URLs of .srt files found beside the current device video. Null means the folder has not
     * been searched yet for this file; playNextVideo resets it to null on every switch so the next
     * file gets its own search.
     */
    private SparseArray<String> subtitlePaths = null;
    protected final String SRT = ".srt";
    protected final String ASS = ".ass";

    /**
     * URL or path of the file now playing, set by getPlayUrl; subtitle matching, the parent-folder
     * request and subtitle-encoding reopen all derive from it.
     */
    private String playurl = "";
    private TextView mTimesTheSpeedTv;
    private Toast mErrToast;

    /**
     * Must run before the UI and player are built: adjustDlnaPushShowView reads isLocal, and
     * initVideoHandler needs both fileNodes and mCurrPlayIndex.
     */
    private void receiverIntentDate() {
        LogWD.writeMsg(this, Log.INFO, "receiverIntentDate()");

        isLocal = FileNodeOpenInstance.getInstance().ismIslocal();
        mCurrPlayIndex = FileNodeOpenInstance.getInstance().getmOpenIndex();
        LogWD.writeMsg(this, Log.INFO, "receiverIntentDate() 接收Intent的数据 isLocal = " + isLocal + " mCurrPlayIndex = " + mCurrPlayIndex);
        fileNodes = FileNodeOpenInstance.getInstance().getmVideoFileList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        LogWD.writeMsg(this, Log.INFO, "onCreate()");

        // The keep-screen-on flag is set on the window before any content is attached so the
        // display stays on for the whole playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        spUtils = new SpUtils(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Music playback is stopped first so the music and video players do not play over each
        // other.
        MusicPlayerInstance.getInstance().stopMusic();
        MainFrameHandleInstance.getInstance().vsCloseSearch();

        mScreenListener = new ScreenListener(this);
        mScreenListener.begin(this);  //begin to get screen status
        // Playlist state is loaded before setContentView because the control setup and the player
        // creation below both depend on it.
        receiverIntentDate();

    /* Loading UI */
        setContentView(R.layout.videoplay_goodplayer_main_new);
        // initControlUI creates the surfaces and mVideoPlayerHandler that initVideoHandler passes
        // to the player, so this call has to come first.
        initControlUI();    //Initialize the play control interface
        initVolume();
        wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    /* Gesture detection */
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
    /* Create VideoHandler */
        initVideoHandler();   //open video
        //注册广播接受者首先把他的意图定好
        registReceiver();
    }

    private void setScreenBrightness() {
        LogWD.writeMsg(this, Log.INFO, "setScreenBrightness()");

        //获取图形的亮度设置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 0.8f; // 这个数范围为0到1f
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogWD.writeMsg(this, Log.INFO, "onPause()");
        // Save the play record
        videoHandler.saveRecording();
        isCanNext = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        isCanNext = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogWD.writeMsg(this, Log.INFO, "onConfigurationChanged()");

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // canPause doubles as an is-playing test throughout this class, so pause is only sent when
        // something is actually playing.
        if (videoHandler != null && videoHandler.canPause()) {
            videoHandler.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogWD.writeMsg(this, Log.INFO, "onDestroy()");
        mScreenListener.unregisterListener();
        MainFrameHandleInstance.getInstance().vsOpenSearch();
        // Pending messages are removed from every handler before clearProperMemory nulls views and
        // the player, so no delayed hide, dismiss or resume message touches them after destroy.
        mVideoPlayerHandler.removeCallbacksAndMessages(null);
        hideOverlayHandler.removeCallbacksAndMessages(null);
        mDismissHandler.removeCallbacksAndMessages(null);
        mReplayDialogHandler.removeCallbacksAndMessages(null);
        if (null != mSizeToast) {
            mSizeToast.onHide();
        }
        clearProperMemory();
        unregisterReceiver(deviceStatusReceiver);
        // The phone listener is registered lazily by the broadcast receiver, so it is unhooked
        // with LISTEN_NONE only when it was created.
        if (mPhoneCallStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneCallStateListener = null;
        }
        if (mReplayDialog != null) {
            if (mReplayDialog.isShowing()) {
                mReplayDialog.dismiss();
            }
            mReplayDialog = null;
        }
    }

    /**
     * Finds every control, wires this activity as the click listener, localizes labels through
     * Strings and creates the message handler and gesture toast; it must run after setContentView.
     */
    private void initControlUI() {
        LogWD.writeMsg(this, Log.INFO, "initControlUI()");
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationTitle = (TextView) findViewById(R.id.tv_opt_type_title);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPB = (ProgressBar) findViewById(R.id.pb_brigOrVolume_percent);
        mOperationTitle.setText(Strings.getString(R.string.VideoView_Label_Volume, this));
        mPlayControlContainer = findViewById(R.id.play_control_container);

        mPlayerOverlayToptoolbar = findViewById(R.id.player_overlay_toptoolbar);

        mPlayerCenterSAToolbar = findViewById(R.id.subtitle_audio_center_control_ll);
        mTopToolBarBack = (ColorImageView) findViewById(R.id.player_overlay_back);
        mTopToolBarBack.setOnClickListener(this);
        mTopToolBarVideoName = (TextView) findViewById(R.id.player_overlay_videoname);
        mTopToolBarVideoName.setSelected(true);
        // center Subtitle selected button.
        mCenterSubtitleSelectedBtn = (TextView) findViewById(R.id.tv_videoview_changesubtitle_btn);
        mCenterSubtitleSelectedBtn.setOnClickListener(this);
        mCenterSubtitleSelectedBtn.setText(Strings.getString(R.string.VideoView_Label_Subtitle, this));
        // center audio  selected button.
        mCenterAudioSelectedBtn = (TextView) findViewById(R.id.tv_videoview_changeaudio_btn);
        mCenterAudioSelectedBtn.setOnClickListener(this);
        mCenterAudioSelectedBtn.setText(Strings.getString(R.string.VideoView_Label_Audio, this));
        // center subtitle encode selected button.
        mCenterSubtitleEncodeSelectedBtn = (TextView) findViewById(R.id.tv_videoview_changesubtitle_encoded_btn);
        mCenterSubtitleEncodeSelectedBtn.setOnClickListener(this);
        mCenterSubtitleEncodeSelectedBtn.setText(Strings.getString(R.string.VideoPlayer_Subtitleencode_Choose_Text, this));
        //program loading
        player_loading_overall = (RelativeLayout) findViewById(R.id.player_loading_overall);
        player_loading_tv = (TextView) findViewById(R.id.player_loading_tv);
        player_loading_tv.setText(Strings.getString(R.string.App_CenterProgress_Loading, this));
        mPrevious = (ColorImageView) findViewById(R.id.player_overlay_previous);
        mPrevious.setOnClickListener(this);
        mPlayPause = (ColorImageView) findViewById(R.id.player_overlay_play);
        mPlayPause.setOnClickListener(this);
        mCenterPlayeBtn = (ColorImageView) findViewById(R.id.video_center_player_btn);
        mCenterPlayeBtn.setOnClickListener(this);
        dlnaPushBtnIV = (ColorImageView) findViewById(R.id.iv_videoPlay_dlna_push_btn);
        chromeCastPushBtnIV = (ColorImageView) findViewById(R.id.iv_videoPlay_chromeCast_push_btn);
        dlnaPushBtnIV.setOnClickListener(this);
        chromeCastPushBtnIV.setOnClickListener(this);
        mNext = findViewById(R.id.player_overlay_next);
        mNext.setOnClickListener(this);
        mSeekbar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
        mSeekbar.setOnSeekBarChangeListener(mSeekListener);
        mTime = (TextView) findViewById(R.id.player_overlay_time);
        mLength = (TextView) findViewById(R.id.player_overlay_length);

        mPlayerSizeBtn = (ColorImageView) findViewById(R.id.player_overlay_size);
        mPlayerSizeBtn.setOnClickListener(this);


        mVideoSurfaceFrame = (FrameLayout) findViewById(R.id.video_surface_frame);
        //Video surface
        mSurface = (SurfaceView) findViewById(R.id.video_player_surfaceView);
        // The video surface uses a transparent pixel format while the subtitle surface below is
        // inflated from a stub, set translucent and placed as a media overlay so subtitles draw on
        // top of the video.
        mSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mSurface.setVisibility(View.VISIBLE);

        //The subtitles surface
        ViewStub substub = (ViewStub) findViewById(R.id.subtitles_stub);
        mSubtitlesSurface = (SurfaceView) substub.inflate();
        //添加占位图覆盖在原来的window上
        mSubtitlesSurface.setZOrderMediaOverlay(true);
        mSubtitlesSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        //倍速
        mTimesTheSpeedTv = (TextView) findViewById(R.id.video_player_times_the_speed);
        mTimesTheSpeedTv.setOnClickListener(this);
        // Initial speed label; setPlayerRatio later writes the float form, so choosing 1x again
        // shows 1.0X.
        mTimesTheSpeedTv.setText("1X");

        // The handler is created here rather than as a field initializer so it exists before
        // initVideoHandler hands it to the player and before any dialog receives it.
        mVideoPlayerHandler = new VideoPlayerHandler(this);
        mSizeToast = new VideoToast(this);
        // The fast-forward and rewind labels and icon live inside the VideoToast view, so they are
        // looked up through its getView rather than the activity layout.
        forwordTv = (TextView) mSizeToast.getView().findViewById(R.id.message_time);
        forwordIconIV = (ImageView) mSizeToast.getView().findViewById(R.id.iv_gesture_orientation_icon);
        forward_gestrue = (TextView) mSizeToast.getView().findViewById(R.id.forward_gestrue);
        adjustDlnaPushShowView();
        mCenterSubtitleSelectedBtn.setVisibility(View.VISIBLE);
        mCenterSubtitleEncodeSelectedBtn.setVisibility(View.VISIBLE);
        mPlayerSizeBtn.setVisibility(View.VISIBLE);
        mPlayShare = (ColorImageView) findViewById(R.id.player_overlay_share);
        mPlayShare.setOnClickListener(this);
    }

    /**
     * Shows each push button only when its FunctionSwitch flag is on; called only for device
     * videos.
     */
    private void judgePushBtnShow() {
        LogWD.writeMsg(this, Log.INFO, "judgePushBtnShow()");
        boolean dlnaPushSwitch = FunctionSwitch.dlna_push_function_switch;
        boolean chromeCastSwitch = FunctionSwitch.chromecast_function_switch;
        if (!dlnaPushSwitch) {
            dlnaPushBtnIV.setVisibility(View.GONE);
        } else {
            dlnaPushBtnIV.setVisibility(View.VISIBLE);
        }
        if (!chromeCastSwitch) {
            chromeCastPushBtnIV.setVisibility(View.GONE);
        } else {
            chromeCastPushBtnIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the URL for the current index, shows the file name in the top bar and creates the
     * player once; later file switches reuse the same player through openVideo in playNextVideo.
     */
    private void initVideoHandler() {
        LogWD.writeMsg(this, Log.INFO, "initVideoHandler()");

        playurl = getPlayUrl(mCurrPlayIndex, isLocal);
        String videoName = VideoUtils.getVideoNameFromUrl(playurl);
        mTopToolBarVideoName.setText(videoName);
        if (videoHandler == null) {
            videoHandler = new VlcPlayHandler(mSubtitlesSurface, mVideoSurfaceFrame, mSurface, mVideoPlayerHandler, playurl, this, spUtils);
        }
    }

    private String getPlayUrl(int playIndex, boolean isloacl) {
        LogWD.writeMsg(this, Log.INFO, "getPlayUrl() index = " + playIndex + " isLocal = " + isloacl);
        String url = "";
        String filePath = fileNodes.get(playIndex).getmFileDevPath();
        LogWD.writeMsg(this, Log.INFO, "getPlayUrl() devPath = " + filePath);
        if (null != filePath) {
            if (!isloacl) {
                // 设备IP和设备端口
                String devIp = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP();
                int devPort = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort();
                LogWD.writeMsg(this, Log.INFO, "getPlayUrl() devIp = " + devIp + " devPort = " + devPort);
                url = "http://" + devIp + ":" + devPort + UtilTools.getURLCodeInfoFromUTF8(filePath);
            } else {
                // Local files are passed as a plain decoded path rather than a URL.
                url = UtilTools.getInfoUTF8toStr(fileNodes.get(playIndex).getmFileDevPath());
            }
        }
        LogWD.writeMsg(this, Log.INFO, "getPlayUrl() url = " + url);
        return url;
    }

    /**
     * Disabled while next/previous opens a new file. Message 0 (open success) or 5 (open fail)
     * enables them again, which stops repeated taps during the switch.
     */
    private void setOperateBtnEnable(boolean isEnable) {
        LogWD.writeMsg(this, Log.INFO, "setOperateBtnEnable() enable = " + isEnable);

        mNext.setEnabled(isEnable);
        mPrevious.setEnabled(isEnable);
        mPlayPause.setEnabled(isEnable);
        mPlayerSizeBtn.setEnabled(isEnable);
    }

    private void initVolume() {
        LogWD.writeMsg(this, Log.INFO, "initVolume()");
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The music stream maximum is the scale for onVolumeSlide, which turns a fraction of
        // screen height into stream volume steps.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * While the user drags, only the time label and the gesture toast follow the thumb; the player
     * is moved once, when the touch ends.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // videoProgress holds the last dragged position, so the player seeks once to where the
            // thumb was released; the overlay is updated from that value because the player may
            // not yet report the new position.
            videoHandler.seekTo(videoProgress);
            setOverlayProgress(videoProgress);
            hideSlideGestureView();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                String repStr = "";
                String titleStr = "";
                int flag = -1;
                int length = seekBar.getMax();
                String lengthStr = length2time(length);
                int pos = progress;
                String posStr = length2time(pos);
                // Direction is judged against the previous dragged position, not the playing
                // position: dragging from 120000 to 150000 shows fast forward with 00:02:30 over
                // the total. Units are milliseconds because setOverlayProgress sets the bar
                // maximum to the duration.
                if (videoProgress < pos) {
                    titleStr = Strings.getString(R.string.VideoPlayer_MSG_Fast_Forward, VideoPlayerActivity.this);
                    flag = 1;
                    repStr = posStr + " / " + lengthStr;
                } else {
                    titleStr = Strings.getString(R.string.VideoPlayer_MSG_Fast_Rewind, VideoPlayerActivity.this);
                    flag = 2;
                    repStr = posStr + " / " + lengthStr;
                }
                showSlideGestureView(repStr, titleStr, flag);
                videoProgress = progress;
                mTime.setText(VideoUtils.timeToStr((long) pos));
                // Restarting the hide timer on every drag step keeps the overlay visible while the
                // user is still seeking.
                startTimer();
            }
        }
    };

    /**
     * Last seek bar position in milliseconds set by a user drag; onStopTrackingTouch seeks the
     * player to it.
     */
    protected int videoProgress = 0;
    /**
     * Playback speed factor chosen in the speed popup, 1 by default; showScalePop highlights the
     * matching entry.
     */
    private float currentSacle = 1f;

    /**
     * Syncs the seek bar and labels with the player: position and duration arrive in milliseconds,
     * are cast to int, and the duration becomes the bar maximum. Negative values leave the labels
     * unchanged; with no player it returns 0 and touches nothing.
     */
    private int setOverlayProgress() {
        if (null == videoHandler) return 0;
        int time = (int) videoHandler.getCurrentPosition();
        int length = (int) videoHandler.getDuration();
        mSeekbar.setMax(length);
        mSeekbar.setProgress(time);

        if (time >= 0) {
            mTime.setText(VideoUtils.timeToStr(time));
        }

        if (length >= 0) {
            mLength.setText(VideoUtils.timeToStr(length));
        }
        return time;
    }

    /**
     * Same as the no-argument form, but shows the given progress instead of asking the player,
     * used right after a drag when the player's own position may still be the old one.
     */
    private int setOverlayProgress(int progress) {
        if (null == videoHandler) return 0;
        int length = (int) videoHandler.getDuration();
        mSeekbar.setMax(length);
        mSeekbar.setProgress(progress);
        if (progress >= 0) {
            mTime.setText(VideoUtils.timeToStr(progress));
        }

        if (length >= 0) {
            mLength.setText(VideoUtils.timeToStr(length));
        }
        return progress;
    }

    /**
     * Called before opening another file: zeroes the labels and the bar so the old file's times do
     * not show while loading, and brings the overlay back in if it was hidden.
     */
    private void completebeforeInitTime() {
        LogWD.writeMsg(this, Log.INFO, "completebeforeInitTime()");
        mTime.setText("00:00:00");
        mLength.setText("00:00:00");
        mSeekbar.setProgress(0);
        if (mPlayerOverlayToptoolbar != null) {
            if (mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE) {
                enterInOverlay();
            }
        }
    }

    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoVisibleWidth;
    private int mVideoVisibleHeight;
    private int mSarNum;
    private int mSarDen;

    /**
     * Stores the video size reported by the player.
     */
    public void setSurfaceSize(int video_width, int video_height, int visible_width, int visible_height, int sar_num, int sar_den) {
        LogWD.writeMsg(this, Log.INFO, "setSurfaceSize()");
        if (video_width * video_height == 0) {
            return;
        }
        mVideoHeight = video_height;
        mVideoWidth = video_width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;
    }

    /**
     * Single dispatch for every clickable view, including the speed items inside the popup, which
     * also register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.player_overlay_back) {
            isCanNext = false;
            finish();
        } else if (id == R.id.player_overlay_previous) {
            if (videoHandler != null) {
                // Controls stay disabled until the player reports open success or failure, and
                // ButtonComplete keeps the completion message of the file being left from
                // advancing a second time.
                videoHandler.previous();
                setOperateBtnEnable(false);
                mCenterPlayeBtn.setVisibility(View.GONE);
                iVideoPlayComplete = IsVideoPlayComplete.ButtonComplete;
                startTimer();
            }
        } else if (id == R.id.player_overlay_play) {
            // When playing, this pauses and shows the centre play button; otherwise it plays and
            // hides it. Both paths restart the overlay hide timer.
            if (videoHandler.canPause()) {
                videoHandler.pause();
                mCenterPlayeBtn.setVisibility(View.VISIBLE);
                startTimer();
            } else {
                videoHandler.play();
                mCenterPlayeBtn.setVisibility(View.GONE);
                startTimer();
            }
        } else if (id == R.id.video_center_player_btn) {
            // The centre button only starts playback; it never pauses.
            if (!videoHandler.canPause()) {
                videoHandler.play();
                mCenterPlayeBtn.setVisibility(View.GONE);
            }
        } else if (id == R.id.player_overlay_next) {
            if (null != videoHandler) {
                videoHandler.next();
                setOperateBtnEnable(false);
                mCenterPlayeBtn.setVisibility(View.GONE);
                iVideoPlayComplete = IsVideoPlayComplete.ButtonComplete;
                startTimer();
            }
        } else if (id == R.id.player_overlay_size) {
            // Requests the orientation opposite to the current configuration and swaps the icon to
            // match; the activity starts in portrait from onCreate.
            int orientation = VideoPlayerActivity.this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                VideoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mPlayerSizeBtn.setImageResource(R.drawable.ic_bg_videoview_shrink);
            } else {
                VideoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mPlayerSizeBtn.setImageResource(R.drawable.bg_videoview_fullscreen);
            }
        } else if (id == R.id.tv_videoview_changesubtitle_btn) {// 字幕
            // Local videos list the player's own tracks. For device videos the chain is: show the
            // player's tracks if it has any, else add and show already found device files, else
            // ask the device for the folder listing, whose answer only adds the files.
            if (isLocal) {
                SparseArray<SubtitleOrAudioBean> subtitleBeanSparseArray = getSubtitleData();
                subtitleListDialog = new SubtitleOrAudioListDialog(this, mVideoPlayerHandler, 1, subtitleBeanSparseArray);
                subtitleListDialog.show();
            } else {
                // 调取设备端口，获取网络视频的字幕
                int videoSubtitleCount = videoHandler.getSubtitleCount();
                int videoSubtitleCurID = videoHandler.getCurSubtitleIndex();
                if (videoSubtitleCount > 0) {
                    getSubtitle2Video(videoSubtitleCount, videoSubtitleCurID);
                } else {
                    if (subtitlePaths != null) {
                        getDeviceSubtitleData(true);
                    } else {
                        if (!isLocal) {
                            getSubtitleFile();
                        }
                    }
                }
            }

        } else if (id == R.id.tv_videoview_changeaudio_btn) {//音频
            // Dialog type 2 comes back as arg1 of VIDEO_SETSUBTITLE_AUDIO, where it selects an
            // audio track; type 1 selects a subtitle and type 3 opens the encoding save dialog.
            SparseArray<SubtitleOrAudioBean> audioBeanSparseArray = getAudioData();
            AudioListDialog = new SubtitleOrAudioListDialog(this, mVideoPlayerHandler, 2, audioBeanSparseArray);
            AudioListDialog.show();
        } else if (id == R.id.tv_videoview_changesubtitle_encoded_btn) {// 字幕编码
            SparseArray<SubtitleOrAudioBean> subtitleEncodedBeanSparseArray = getSubtitleEncodedData();
            subtitleEncodedListDialog = new SubtitleOrAudioListDialog(this, mVideoPlayerHandler, 3, subtitleEncodedBeanSparseArray);
            subtitleEncodedListDialog.show();
        } else if (id == R.id.iv_videoPlay_dlna_push_btn) {// DLNA push
            openDlnaPushActivity();
        } else if (id == R.id.iv_videoPlay_chromeCast_push_btn) {// ChromeCast push
            openChromeCastActivity();
        } else if (id == R.id.player_overlay_share) {
            showDownloadFileDialog();
        } else if (id == R.id.video_player_times_the_speed) {//倍速
            // The centre subtitle and audio bar is hidden while the speed popup is open; the
            // popup's dismiss listener shows it again.
            showScalePop();
            mPlayerCenterSAToolbar.setVisibility(View.INVISIBLE);
        } else if (id == R.id.pop_sacle2) {
            setPlayerRatio(2f);
        } else if (id == R.id.pop_sacle1_5) {
            setPlayerRatio(1.5f);
        } else if (id == R.id.pop_sacle1_25) {
            setPlayerRatio(1.25f);
        } else if (id == R.id.pop_sacle1) {
            setPlayerRatio(1f);
        } else if (id == R.id.pop_sacle0_5) {
            setPlayerRatio(0.5f);
        }

    }

    /**
     * Stores the speed, passes it to videoHandler.setRotationDegree, closes the popup and updates
     * the label, for example 1.5f shows 1.5X and 1f shows 1.0X.
     */
    private void setPlayerRatio(float sacle) {
        currentSacle = sacle;
        videoHandler.setRotationDegree(sacle);
        mPopupWindow.dismiss();
        mTimesTheSpeedTv.setText(currentSacle+"X");
    }

    /**
     * 选择播放速率
     */
    private PopupWindow mPopupWindow;

    /**
     * A second tap while the popup is open closes it instead of building another one.
     */
    private void showScalePop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;

        }
        View contentView = View.inflate(this, R.layout.popupwindow_scale, null);
        TextView sacle2 = (TextView) contentView.findViewById(R.id.pop_sacle2);
        TextView sacle1_5 = (TextView) contentView.findViewById(R.id.pop_sacle1_5);
        TextView sacle1_25 = (TextView) contentView.findViewById(R.id.pop_sacle1_25);
        TextView sacle1 = (TextView) contentView.findViewById(R.id.pop_sacle1);
        TextView sacle0_5 = (TextView) contentView.findViewById(R.id.pop_sacle0_5);
        sacle2.setOnClickListener(this);
        sacle1_5.setOnClickListener(this);
        sacle1_25.setOnClickListener(this);
        sacle1.setOnClickListener(this);
        sacle0_5.setOnClickListener(this);
        // Exact float comparison works here because currentSacle only ever holds one of the
        // literals passed by setPlayerRatio; any other value falls to the 1x highlight.
        if (currentSacle == 2f){
            sacle2.setTextColor(getResources().getColor(R.color.apptopbgcolor));
        }else if (currentSacle == 1.5f){
            sacle1_5.setTextColor(getResources().getColor(R.color.apptopbgcolor));
        }else if (currentSacle == 1.25f){
            sacle1_25.setTextColor(getResources().getColor(R.color.apptopbgcolor));
        }else if (currentSacle == 0.5f){
            sacle0_5.setTextColor(getResources().getColor(R.color.apptopbgcolor));
        }else {
            sacle1.setTextColor(getResources().getColor(R.color.apptopbgcolor));
        }
        // The popup is 100 by 200 dp, converted to pixels, and placed 180 px left of the speed
        // label and its own height plus 20 px above it, so it opens upward over the label.
        mPopupWindow = new PopupWindow(contentView, AppSrceenInfo.getInstance().dip2px(this, 100), AppSrceenInfo.getInstance().dip2px(this, 200));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPlayerCenterSAToolbar.setVisibility(View.VISIBLE);
            }
        });

        mPopupWindow.setFocusable(true);
        int[] location = new int[2];
        mTimesTheSpeedTv.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(mTimesTheSpeedTv, Gravity.NO_GRAVITY, location[0] - 180, location[1] - mPopupWindow.getHeight() - 20);
    }

    /**
     * Builds one entry per title in Constant.videoPlaySubtitleEncodedsTitle with id and index both
     * equal to its position; the stored preference marks the selected one, and the default -1
     * leaves none selected.
     */
    private SparseArray<SubtitleOrAudioBean> getSubtitleEncodedData() {
        SparseArray<SubtitleOrAudioBean> mSubtitleEncodedBeanSparse = new SparseArray<SubtitleOrAudioBean>();
        int subtitleEncoded = spUtils.getInt(Constant.SUBTITLE_ENCOEDED_KEY, -1);
        for (int i = 0; i < Constant.videoPlaySubtitleEncodedsTitle.length; i++) {
            SubtitleOrAudioBean mSubtitleEncodedBean = new SubtitleOrAudioBean();
            mSubtitleEncodedBean.setShowContent(Constant.videoPlaySubtitleEncodedsTitle[i]);
            mSubtitleEncodedBean.setIndex(i);
            if (subtitleEncoded == i) {
                mSubtitleEncodedBean.setSelected(true);
            } else {
                mSubtitleEncodedBean.setSelected(false);
            }
            mSubtitleEncodedBean.setId(i);
            mSubtitleEncodedBeanSparse.append(i, mSubtitleEncodedBean);
        }
        return mSubtitleEncodedBeanSparse;
    }

    /**
     * Strips the file name from playurl and turns the remaining URL into a device path, for
     * example a URL ending in /data/movies/film.mkv yields /data/movies. The child list arrives
     * asynchronously in recallHandleSuccess.
     */
    private void getSubtitleFile() {
        // 获取设备字幕文件
        int temp = playurl.lastIndexOf("/");
        String deviParentPath = playurl.substring(0, temp);// 父路径
        String params = subStringHttp(deviParentPath);
        wifiDJniDaoImpl.sendGetChildFileList(params, this);


    }


    /**
     * Lists the player's subtitle tracks; with none it returns a single selected placeholder entry
     * so the dialog is never empty.
     */
    private SparseArray<SubtitleOrAudioBean> getSubtitleData() {
        LogWD.writeMsg(this, Log.INFO, "getSubtitleData()");
        SparseArray<SubtitleOrAudioBean> subtitleBeanSparse = new SparseArray<SubtitleOrAudioBean>();
        int videoSubtitleCount = videoHandler.getSubtitleCount();
        int videoSubtitleCurID = videoHandler.getCurSubtitleIndex();
        if (videoSubtitleCount > 0) {
            for (int i = 0; i < videoSubtitleCount; i++) {
                SubtitleOrAudioBean subtitleBean = videoHandler.getSubtitleInfo(i);
                subtitleBean.setIndex(i);
                // The current track is matched by comparing each bean's id with the value from
                // getCurSubtitleIndex, while setIndex records the list position used by the
                // dialog.
                if (subtitleBean.getId() == videoSubtitleCurID) {
                    subtitleBean.setSelected(true);
                } else {
                    subtitleBean.setSelected(false);
                }
                subtitleBeanSparse.append(i, subtitleBean);
            }

        } else {
            SubtitleOrAudioBean subtitleBean = new SubtitleOrAudioBean();
            subtitleBean.setShowContent("No More Subtitle");
            subtitleBean.setIndex(0);
            subtitleBean.setSelected(true);
            subtitleBeanSparse.append(0, subtitleBean);
        }
        return subtitleBeanSparse;
    }

    /**
     * Same construction as getSubtitleData for audio tracks, including the single placeholder
     * entry when the player reports none.
     */
    private SparseArray<SubtitleOrAudioBean> getAudioData() {
        LogWD.writeMsg(this, Log.INFO, "getAudioData()");
        SparseArray<SubtitleOrAudioBean> audioBeanSparse = new SparseArray<SubtitleOrAudioBean>();
        int videoAudioCount = videoHandler.getAudioCount();
        int videoAudioCurID = videoHandler.getCurAudioIndex();
        if (videoAudioCount > 0) {
            for (int i = 0; i < videoAudioCount; i++) {
                SubtitleOrAudioBean audioBean = videoHandler.getAudioInfo(i);
                audioBean.setIndex(i);
                if (audioBean.getId() == videoAudioCurID) {
                    audioBean.setSelected(true);
                } else {
                    audioBean.setSelected(false);
                }
                audioBeanSparse.append(i, audioBean);
            }
        } else {
            SubtitleOrAudioBean audioBean = new SubtitleOrAudioBean();
            audioBean.setShowContent("No More Audio");
            audioBean.setIndex(0);
            audioBean.setSelected(true);
            audioBeanSparse.append(0, audioBean);
        }
        return audioBeanSparse;
    }

    @Override
    public void onScreenOn() {

    }

    /**
     * Turning the screen off pauses a playing video and shows the centre button so the user can
     * resume when back.
     */
    @Override
    public void onScreenOff() {
        LogWD.writeMsg(this, Log.INFO, "onScreenOff()");

        if (videoHandler != null && videoHandler.canPause()) {
            videoHandler.pause();
            mCenterPlayeBtn.setVisibility(View.VISIBLE);
            startTimer();
        }
    }

    @Override
    public void onUserPresent() {

    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive tackReceive) {
        int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, Log.INFO, "recallHandleSuccess() successTypeID = " + successTypeID);
        // 2101: child file list of the video's parent folder
        if (successTypeID == 2101) {
            ReceiveWebdavProfindFileList receiveWebdavProfindFileList = (ReceiveWebdavProfindFileList) tackReceive.getReceiveData();
            List<ReceiveWebdavProfindFileInfo> fileInfos = receiveWebdavProfindFileList.getListAppInfo();
            // 匹配字幕文件名
            int from = playurl.lastIndexOf("/");
            String ss = playurl.substring(from + 1, playurl.length());
            String playName = ss.substring(0, ss.lastIndexOf("."));
            subtitlePaths = new SparseArray<>();
            int position = 0;
            for (int i = 0; i < fileInfos.size(); i++) {
                String subFileName = fileInfos.get(i).getFileName();
                // Any .srt file whose name contains the base name matches, so film.srt and
                // film.en.srt both count; the check is case-sensitive and other subtitle formats
                // are not listed.
                if (subFileName.endsWith(".srt") && subFileName.contains(playName)) {
                    // 设备字幕与视频一样通过 http 地址读取 (同 getPlayUrl)
                    String subtitlePath = "http://" + SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP()
                            + ":" + SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort()
                            + UtilTools.getURLCodeInfoFromUTF8(fileInfos.get(i).getFilePath());
                    subtitlePaths.append(position++, subtitlePath);
                }
            }
            // Found files are only added to the player here; the list dialog is opened later when
            // the user taps the subtitle button again.
            if (subtitlePaths.size() > 0) {
                getDeviceSubtitleData(false);
            }
        }
    }

    /**
     * Adds every found subtitle URL to the player. With isOptions false it stops after adding;
     * with true it also shows the list, either of the player's tracks or, when it still reports
     * none, the list built here.
     */
    private void getDeviceSubtitleData(boolean isOptions) {
        LogWD.writeMsg(this, Log.INFO, "getDeviceSubtitleData()");
        SparseArray<SubtitleOrAudioBean> audioBeanSparse = new SparseArray<SubtitleOrAudioBean>();
        if (subtitlePaths != null && subtitlePaths.size() > 0) {
            for (int i = 0; i < subtitlePaths.size(); i++) {
                videoHandler.addSubtitle(subtitlePaths.get(i));
            }
        } else {
            SubtitleOrAudioBean audioBean = new SubtitleOrAudioBean();
            audioBean.setShowContent("No More Subtitle");
            audioBean.setIndex(0);
            audioBean.setSelected(true);
            audioBeanSparse.append(0, audioBean);
        }
        if(!isOptions) return;
        int videoSubtitleCount = videoHandler.getSubtitleCount();//The current program is playing subtitles
        int videoSubtitleCurID = videoHandler.getCurSubtitleIndex();

        if (videoSubtitleCount > 0) {
            getSubtitle2Video(videoSubtitleCount, videoSubtitleCurID);
        } else {
            // This makes VideoPlayerHandler open the subtitle dialog on its own thread.
            Message msg = new Message();
            msg.what = Constant.VIDEO_SHOW_DEVICE_SETSUBTITLE_DIALOG;
            msg.obj = audioBeanSparse;
            mVideoPlayerHandler.sendMessage(msg);
        }
    }

    /**
     * Builds the subtitle list from the player's tracks, marking the current one by id, and sends
     * it as VIDEO_SHOW_DEVICE_SETSUBTITLE_DIALOG for display.
     */
    private void getSubtitle2Video(int subtitleCount, int videoSubtitleCurID) {
        SparseArray<SubtitleOrAudioBean> mSubtitleBeanSparse = new SparseArray<SubtitleOrAudioBean>();
        for (int i = 0; i < subtitleCount; i++) {
            SubtitleOrAudioBean mSubtitleBean = videoHandler.getSubtitleInfo(i);
            mSubtitleBean.setIndex(i);
            if (videoSubtitleCurID == mSubtitleBean.getId()) {
                mSubtitleBean.setSelected(true);
            } else {
                mSubtitleBean.setSelected(false);
            }
            mSubtitleBeanSparse.append(i, mSubtitleBean);
        }

        Message mMessage = new Message();
        mMessage.what = Constant.VIDEO_SHOW_DEVICE_SETSUBTITLE_DIALOG;
        mMessage.obj = mSubtitleBeanSparse;
        mVideoPlayerHandler.sendMessage(mMessage);
    }


    /**
     * Cuts a device URL down to the path the device expects: for the USB storage login types it
     * starts at /card0/ or else /card1/, for other devices at /data/. If no marker is found the
     * whole string is returned unchanged.
     */
    private String subStringHttp(String url) {
        int tempIndex = -1;
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE || Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {// USB storage: path starts at the card partition
            tempIndex = url.indexOf("/card0/");
            if (tempIndex < 0) {
                tempIndex = url.indexOf("/card1/");
            }
        } else {// other devices: path starts at /data/
            tempIndex = url.indexOf("/data/");
        }
        String params = url;
        if (tempIndex > -1) {
            params = url.substring(tempIndex);
        }
        return params;
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive tackReceive) {
        LogWD.writeMsg(this, Log.INFO, "recallHandleError() errorTypeID = " + taskSend.getTaskSendInfo().getTaskTypeID() + " errorCode = "
                + tackReceive.getErrorinfo().getErrCode());
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive tackReceive) {

    }

    @Override
    public void recallHandleProcess(TaskSend taskSend , TaskReceive tackReceive) {

    }

    /**
     * One toast is reused and only its text updated, so repeated errors replace the shown message
     * instead of queueing; it is built on the application context. The play icon and overlay are
     * shown so the user can retry.
     */
    private void errToastShow() {
        LogWD.writeMsg(this, Log.INFO, "errToastShow()");
        if (null == mErrToast) {
            mErrToast = Toast.makeText(getApplicationContext(), Strings.getString(R.string.VideoPlayer_MSG_Play_Err, this), Toast.LENGTH_SHORT);
        } else {
            mErrToast.setText(Strings.getString(R.string.VideoPlayer_MSG_Play_Err, this));
        }
        mErrToast.show();
        mPlayPause.setImageResource(R.drawable.bg_musicplay_view_playorpausebtn_selector);
        enterInOverlay();
    }

    private ReplayVideoDialog mReplayDialog;

    /**
     * Receives the user's answer from ReplayVideoDialog, which is given this handler; each branch
     * removes the saved record so the resume offer is not repeated for the same position.
     */
    Handler mReplayDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            LogWD.writeMsg(this, Log.INFO, "mReplayDialogHandler handleMessage() msgWhat = " + message.what);
            if (message.what == 16) {// 取消续播
                LogWD.writeMsg(this, Log.INFO, "取消续播放");
                // 删除掉当前的续播记录
                videoHandler.deletePlayRecording();
                videoHandler.pause();
            } else if (message.what == 32) {// 确认续播
                LogWD.writeMsg(this, Log.INFO, "确认续播");
                if (videoHandler != null) {
                    videoHandler.breakpointPlay(true);
                    videoHandler.deletePlayRecording();
                }
            } else if (message.what == 48) {// 自动续播
                // If the dialog is still open when the automatic message arrives, it is closed,
                // the record removed and playback held paused; if the dialog is already gone,
                // playback simply starts.
                if (mReplayDialog != null && mReplayDialog.isShowing()) {
                    LogWD.writeMsg(this, Log.INFO, "自动续播");
                    mReplayDialog.dialogDismiss();
                    // 删除当前的续播记录
                    videoHandler.deletePlayRecording();
                    videoHandler.pause();
                } else {
                    if (videoHandler != null) {
                        videoHandler.play();
                    }
                }
            }
        }

    };

    /**
     * Creates the resume dialog once and reuses it; it cannot be cancelled with back, and it is
     * only shown while the activity is not finishing and not already showing.
     */
    private void replayVideoDialog() {
        LogWD.writeMsg(this, Log.INFO, "replayVideoDialog()");

        if (mReplayDialog == null) {
            mReplayDialog = new ReplayVideoDialog(this, mReplayDialogHandler);
            mReplayDialog.setCancelable(false);
            if (!this.isFinishing()) {
                mReplayDialog.dialogShow();
            }
        } else {
            if (!this.isFinishing() && !mReplayDialog.isShowing()) {
                mReplayDialog.dialogShow();
            }
        }
    }

    private Handler mVideoPlayerHandler = null;

    /**
     * Carries player events and dialog results to the UI; the weak reference lets it drop messages
     * once the activity has been collected.
     */
    private class VideoPlayerHandler extends Handler {
        private WeakReference<VideoPlayerActivity> mOwner;

        public VideoPlayerHandler(VideoPlayerActivity owner) {
            mOwner = new WeakReference<VideoPlayerActivity>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoPlayerActivity player = mOwner.get();
            if (player == null) return;
            switch (msg.what) {
                case Constant.VIDEO_PLAY: {// open success
                    mPlayPause.setImageResource(R.drawable.draw_music_player_pause_bt);
                    player_loading_overall.setVisibility(View.GONE);
                    // A nonzero currentPlayeTime is applied as a seek once the file has opened and
                    // then cleared, so it acts only once per open.
                    if (currentPlayeTime != 0) {
                        videoHandler.seekTo((int) currentPlayeTime);
                        currentPlayeTime = 0;
                    }
                    setOperateBtnEnable(true);
                    if (mCenterPlayeBtn.getVisibility() == View.VISIBLE) {
                        mCenterPlayeBtn.setVisibility(View.GONE);
                    }
                    // Any pending hide is replaced by a fresh 4000 ms one, and NormalComplete
                    // re-arms auto-advance after a manual next or previous.
                    hideOverlayHandler.removeMessages(0);
                    hideOverlayHandler.sendEmptyMessageDelayed(0, VIDEO_CONTROLBAR_HIDE_TIME);
                    iVideoPlayComplete = IsVideoPlayComplete.NormalComplete;
                    break;
                }
                case Constant.VIDEO_PAUSE:
                    mPlayPause.setImageResource(R.drawable.bg_musicplay_view_playorpausebtn_selector);
                    break;
                case Constant.VIDEO_BACKWARD:
                    setOverlayProgress();
                    break;
                case Constant.VIDEO_FORWARD:
                    setOverlayProgress();
                    break;
                case Constant.VIDEO_PLAY_COMPLETION:
                    // A completion only advances when the activity is in front and the last switch
                    // has finished opening; otherwise the message is dropped.
                    if (isCanNext && iVideoPlayComplete == IsVideoPlayComplete.NormalComplete) {
                        playNextVideo(PlayOrder.NextVideo, 0);
                    }
                    break;
                case Constant.VIDEO_PLAY_ERROR:// open fail
                    errToastShow();
                    setOperateBtnEnable(true);
                    break;
                case Constant.VIDEO_NEXT:
                    playNextVideo(PlayOrder.NextVideo, 0);
                    break;
                case Constant.VIDEO_PREVIOUS:
                    playNextVideo(PlayOrder.PreVideo, 0);
                    break;
                case Constant.VIDEO_SHOW_LOADING_PROGRESS:
                    // arg1 is a percentage: 0 or 100 hides the loading view, any other value such
                    // as 37 shows it with the text 37%.
                    if (msg.arg1 == 0 || msg.arg1 == 100) {
                        player_loading_overall.setVisibility(View.GONE);
                    } else {
                        player_loading_tv.setText(msg.arg1 + "%");
                        player_loading_overall.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9:
                    player_loading_overall.setVisibility(View.GONE);
                    break;
                case 11:
                    setOverlayProgress();
                    break;
                // arg1 is the dialog type passed when the list was built and arg2 the chosen id;
                // type 3 does not apply directly but asks through SaveSubtitleEncodedReplayDialog,
                // which answers with SAVE_SUBTITLE_AND_REPLAY.
                case Constant.VIDEO_SETSUBTITLE_AUDIO: {// subtitle, audio or subtitle encode selected
                    int operateTag = msg.arg1;
                    int operateID = msg.arg2;
                    if (operateTag == 1) {
                        videoHandler.setSubtitleIndex(operateID);
                    } else if (operateTag == 2) {
                        videoHandler.setAudioIndex(operateID);
                    } else {
                        new SaveSubtitleEncodedReplayDialog(VideoPlayerActivity.this, R.style.wdDialog, mVideoPlayerHandler, operateID).show();
                    }
                    break;
                }
                case Constant.VIDEO_SHOW_DEVICE_SETSUBTITLE_DIALOG: {// show subtitle list
                    SparseArray<SubtitleOrAudioBean> mSubtitleBeanSparse = (SparseArray<SubtitleOrAudioBean>) msg.obj;
                    subtitleListDialog = new SubtitleOrAudioListDialog(VideoPlayerActivity.this, mVideoPlayerHandler, 1, mSubtitleBeanSparse);
                    subtitleListDialog.show();
                    break;
                }
                case Constant.VIDEO_SHOW_DEVICE_ADD_SUBTITLE:
                    if (!isLocal) {// 网络视频字幕展示
                        getSubtitleFile();
                    }
                    break;
                case Constant.SAVE_SUBTITLE_AND_REPLAY: {// save selected subtitle encode and reopen the video
                    // The chosen encoding is stored, and the position is read before openVideo so
                    // the reopened file, which picks up the stored encoding, can seek back to
                    // where the user was.
                    int subtitleEncoded = (int) msg.obj;
                    spUtils.putInt(Constant.SUBTITLE_ENCOEDED_KEY, subtitleEncoded);
                    long currentPositon = videoHandler.getCurrentPosition();
                    videoHandler.openVideo(playurl);
                    videoHandler.seekTo(currentPositon);
                    break;
                }
                // 70 and 71 are posted by downloadFinish, so the dialog dismissal and the share or
                // failure toast run on this handler's thread.
                case 70:// download complete
                    if (null != mDownLoadFileDialog) {
                        mDownLoadFileDialog.dismiss();
                    }
                    FileUtil.shareFile2LocalPath((String) msg.obj, VideoPlayerActivity.this);
                    break;
                case 71:// download fail
                    if (null != mDownLoadFileDialog) {
                        mDownLoadFileDialog.dismiss();
                    }
                    UtilTools.showResultToast(VideoPlayerActivity.this, false);
                    break;
                case Constant.VIDEO_REPLAYVIDEO:
                    replayVideoDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves the index with wrap-around, for example with 5 files next from index 4 goes to 0 and
     * previous from 0 goes to 4; RandomVideo takes the given index as is. It then reopens the same
     * player with the new URL.
     */
    private void playNextVideo(PlayOrder flag, int index) {
        LogWD.writeMsg(this, Log.INFO, "playNextVideo()");

        if (fileNodes == null) {
            return;
        }
        player_loading_overall.setVisibility(View.VISIBLE);
        completebeforeInitTime();
        // Clearing subtitlePaths makes the next subtitle tap search the new file's folder instead
        // of reusing the previous file's subtitles.
        subtitlePaths = null;
        if (flag == PlayOrder.NextVideo) {
            mCurrPlayIndex += 1;
            if (mCurrPlayIndex > fileNodes.size() - 1) {
                mCurrPlayIndex = 0;
            }
        } else if (flag == PlayOrder.PreVideo) {
            mCurrPlayIndex -= 1;
            if (mCurrPlayIndex < 0) {
                mCurrPlayIndex = fileNodes.size() - 1;
            }

        } else if (flag == PlayOrder.RandomVideo) {
            mCurrPlayIndex = index;
        }
        playurl = getPlayUrl(mCurrPlayIndex, isLocal);
        String videoName = VideoUtils.getVideoNameFromUrl(playurl);
        mTopToolBarVideoName.setText(videoName);
        // The new file is only opened while the activity is not finishing, so a switch arriving
        // during shutdown does not restart the player.
        if (!this.isFinishing()) {
            videoHandler.openVideo(playurl);
            videoHandler.play();
            LogWD.writeMsg(this, 8, "toAct-----------------视频播放--" + UtilTools.getUTF8CodeInfoFromURL(fileNodes.get(mCurrPlayIndex).getmFileName()));
        }
    }

    /**
     * Push buttons are always hidden for local videos; for device videos the function switches
     * decide.
     */
    private void adjustDlnaPushShowView() {
        LogWD.writeMsg(this, Log.INFO, "adjustDlnaPushShowView()");
        if (isLocal) {// Local video hide UPNP push button
            dlnaPushBtnIV.setVisibility(View.GONE);
            chromeCastPushBtnIV.setVisibility(View.GONE);
        } else {
            judgePushBtnShow();
        }
    }

    /**
     * Dlna push
     */
    private void openDlnaPushActivity() {
        LogWD.writeMsg(this, Log.INFO, "openDlnaPushActivity()");
    }

    /**
     * @return path of the current file used for pushing
     */
    public String getFileDevPushPath() {
        LogWD.writeMsg(this, Log.INFO, "getFileDevPushPath()");
        return fileNodes.get(mCurrPlayIndex).getmFilePath();
    }

    protected void openChromeCastActivity() {


    }


    /**
     * Receives message 0 from the timer thread and from open success; created on the main thread,
     * it runs fadeOutOverlay there.
     */
    private Handler hideOverlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            fadeOutOverlay();
        }
    };


    private void fadeOutOverlay() {
        LogWD.writeMsg(this, Log.INFO, "fadeOutOverlay()");

        // Visibility is the toggle state: an already hidden top bar means the overlay is out, so
        // the call does nothing.
        if (mPlayerOverlayToptoolbar == null || mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE) {
            return;
        }
        // The top bar slides up by its height, the control container down by its height and the
        // centre bar right by its width; the listener type picks which toggle listener flips
        // visibility at the end.
        fadeOutAnimation(mPlayerOverlayToptoolbar, -mPlayerOverlayToptoolbar.getMeasuredHeight(), 1);
        fadeOutAnimation(mPlayControlContainer, mPlayControlContainer.getMeasuredHeight(), 0);
        SAfadeOutAnimation(mPlayerCenterSAToolbar, mPlayerCenterSAToolbar.getMeasuredWidth());

    }

    private void enterInOverlay() {
        LogWD.writeMsg(this, Log.INFO, "enterInOverlay()");

        // Mirror guard of fadeOutOverlay: a visible top bar means the overlay is already in.
        if (mPlayerOverlayToptoolbar == null || mPlayerOverlayToptoolbar.getVisibility() == View.VISIBLE) {
            return;
        }
        fadeInAnimation(mPlayerOverlayToptoolbar, -mPlayerOverlayToptoolbar.getMeasuredHeight(), 1);
        fadeInAnimation(mPlayControlContainer, mPlayControlContainer.getMeasuredHeight(), 0);
        SAfadeInAnimation(mPlayerCenterSAToolbar, mPlayerCenterSAToolbar.getMeasuredWidth());
    }

    /**
     * These three listeners flip their view's visibility when a slide ends, so one listener serves
     * both directions and the view stays visible during the slide.
     */
    private Animation.AnimationListener mTopToolBarAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE) {
                mPlayerOverlayToptoolbar.setVisibility(View.VISIBLE);
            } else {
                mPlayerOverlayToptoolbar.setVisibility(View.INVISIBLE);
            }
        }
    };
    private Animation.AnimationListener mControlAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mPlayControlContainer.getVisibility() == View.INVISIBLE) {
                mPlayControlContainer.setVisibility(View.VISIBLE);
            } else {
                mPlayControlContainer.setVisibility(View.INVISIBLE);
            }
        }
    };
    private Animation.AnimationListener selectedAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mPlayerCenterSAToolbar.getVisibility() == View.INVISIBLE) {
                mPlayerCenterSAToolbar.setVisibility(View.VISIBLE);
            } else {
                mPlayerCenterSAToolbar.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Listener type 0 attaches the control container listener and 1 the top bar listener; any
     * other value starts the slide with no listener, so visibility would not change.
     */
    private void fadeOutAnimation(View view, float f, int listenerType) {
        LogWD.writeMsg(this, Log.INFO, "fadeOutAnimation()");

        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Animation mHiddenAnim = new TranslateAnimation(0, 0, 0, f);
        mHiddenAnim.setDuration(FADEOUT_FADEIN_TIME);
        if (listenerType == 0) {
            mHiddenAnim.setAnimationListener(mControlAnimationListener);
        } else if (listenerType == 1) {
            mHiddenAnim.setAnimationListener(mTopToolBarAnimationListener);
        }
        view.startAnimation(mHiddenAnim);
    }

    /**
     * Slides in from the given offset back to the resting place; the end listener then turns the
     * hidden view visible.
     */
    private void fadeInAnimation(View view, float f, int listenerType) {
        LogWD.writeMsg(this, Log.INFO, "fadeInAnimation()");

        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TranslateAnimation mHiddenAnim = new TranslateAnimation(0, 0, f, 0);
        mHiddenAnim.setDuration(FADEOUT_FADEIN_TIME);
        if (listenerType == 0) {
            mHiddenAnim.setAnimationListener(mControlAnimationListener);
        } else if (listenerType == 1) {
            mHiddenAnim.setAnimationListener(mTopToolBarAnimationListener);
        }

        view.startAnimation(mHiddenAnim);
    }

    /**
     * Horizontal counterparts for the centre subtitle and audio bar, always using
     * selectedAnimationListener.
     */
    private void SAfadeInAnimation(View view, float f) {
        LogWD.writeMsg(this, Log.INFO, "SAfadeInAnimation()");
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TranslateAnimation mHiddenAnim = new TranslateAnimation(f, 0, 0, 0);
        mHiddenAnim.setDuration(FADEOUT_FADEIN_TIME);
        mHiddenAnim.setAnimationListener(selectedAnimationListener);
        view.startAnimation(mHiddenAnim);
    }

    private void SAfadeOutAnimation(View view, float f) {
        LogWD.writeMsg(this, Log.INFO, "SAfadeOutAnimation()");
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Animation mHiddenAnim = new TranslateAnimation(0, f, 0, 0);
        mHiddenAnim.setDuration(FADEOUT_FADEIN_TIME);
        mHiddenAnim.setAnimationListener(selectedAnimationListener);
        view.startAnimation(mHiddenAnim);
    }

    /**
     * Single pending hide timer; startTimer cancels any earlier one so only the most recent
     * interaction counts.
     */
    private Timer mTimer;

    /**
     * Gesture detection class
     */
    private GestureDetector mGestureDetector;
    /**
     * 声音与亮度显示layout
     */
    private View mVolumeBrightnessLayout;
    /**
     * max audio value
     */
    private int mMaxVolume;
    /**
     * 声音与亮度提示图标
     */
    private ImageView mOperationBg;
    /**
     * 声音与亮度进度条
     */
    private ProgressBar mOperationPB;
    /**
     * 声音与亮度提示标题
     */
    private TextView mOperationTitle;
    /**
     * 提示控件
     */
    private VideoToast mSizeToast;
    /**
     * Views inside the VideoToast that show the gesture title, the target time and the direction
     * icon.
     */
    private TextView forwordTv = null;
    private ImageView forwordIconIV = null;
    private TextView forward_gestrue = null;

    /**
     * flag 1 shows the forward icon and 2 the rewind icon; any other flag leaves the previous
     * icon.
     */
    private void showSlideGestureView(String repStr, String titleStr, int flag) {
        LogWD.writeMsg(this, Log.INFO, "showSlideGestureView()");

        if (null == mSizeToast) {
            return;
        }
        forward_gestrue.setText(titleStr);//Fast_Forward or Fast_Rewind;
        forwordTv.setText(repStr);//time
        switch (flag) {
            case 1:// Fast_Forward
                forwordIconIV.setImageResource(R.drawable.ic_videoview_forword);
                break;
            case 2:// Fast_Rewind
                forwordIconIV.setImageResource(R.drawable.ic_videoview_revind);
                break;
        }

        mSizeToast.onShow();
    }

    private void hideSlideGestureView() {
        LogWD.writeMsg(this, Log.INFO, "hideSlideGestureView()");

        if (null != mSizeToast) {
            mSizeToast.onHide();
        }
    }

    /**
     * Each call cancels the running timer and schedules a new one, so the overlay hides 4000 ms
     * after the last call.
     */
    private void startTimer() {
        LogWD.writeMsg(this, Log.INFO, "startTimer()");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        this.mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's own thread, so hiding is handed to
                // hideOverlayHandler rather than touching views here.
                hideOverlayHandler.sendEmptyMessage(0);
                mTimer.cancel();
                mTimer = null;
            }
        }, VIDEO_CONTROLBAR_HIDE_TIME);
    }

    /**
     * A tap shows the overlay when the top bar is hidden and hides it otherwise.
     */
    private void showControlView() {
        LogWD.writeMsg(this, Log.INFO, "showControlView()");
        if (mPlayerOverlayToptoolbar == null) {
            return;
        }
        if (mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE) {
            enterInOverlay();
        } else {
            fadeOutOverlay();
        }
    }

    /**
     * Hides the volume or brightness panel; endGesture posts to it with a delay.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mVolumeBrightnessLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Gesture state: count of scroll events in the current gesture, mode chosen on the first one
     * (1 volume, 2 brightness, 3 seek, 0 none), accumulated seek steps and the pending seek target
     * in milliseconds.
     */
    int mSlideNumber = 0;
    int mSlideFlag = 0;
    long mSlideSpeed = 0;
    long mVideo_start_length = 0;

    /**
     * 调节音量
     *
     */
    private void onVolumeSlide(float percent) {
        LogWD.writeMsg(this, Log.INFO, "onVolumeSlide() percent = " + percent);
        // The stream volume is read once per gesture and later events add to that base, because
        // percent is measured from the gesture start, not from the previous event.
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }
            // 显示图标
            mOperationBg.setImageResource(R.drawable.ic_bg_videoview_volumnbtn);
            mOperationTitle.setText(Strings.getString(R.string.VideoView_Label_Volume, this));
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        // Example: with a maximum of 15, a base of 6 and a quarter-screen upward slide, index is
        // (int)(0.25 times 15) plus 6, which is 3 plus 6 = 9; results are clamped to 0..max.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更进度条
        mOperationPB.setMax(mMaxVolume);
        mOperationPB.setProgress(index);

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                index, 0);
    }

    /**
     * 调节屏幕亮度
     *
     */
    private void onBrightnessSlide(float percent) {
        LogWD.writeMsg(this, Log.INFO, "onBrightnessSlide() percent = " + percent);

        // A negative window brightness means the window follows the system setting, so 0.5 is used
        // as the starting point; the result is floored at 0.01.
        if (mBrightness < 0) {
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.0f) {
                mBrightness = 0.5f;
            }
            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }
            mOperationBg.setImageResource(R.drawable.ic_bg_videoview_brightness);
            mOperationTitle.setText(Strings.getString(R.string.VideoView_Label_Brightness, this));
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Example: base 0.5 plus a 0.3 upward slide sets 0.8; values are clamped to 0.01..1.0.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }

        // 进度条图片宽度--R.id.pb_brigOrVolume_percent
        int mBarWidth = findViewById(R.id.pb_brigOrVolume_percent).getLayoutParams().width;
        int curWidth = (int) (mBarWidth * lpa.screenBrightness);

        // 变更进度条
        mOperationPB.setMax(225);
        mOperationPB.setProgress(curWidth);
        getWindow().setAttributes(lpa);
    }

    /**
     * 视频快进，快退功能
     */
    private void onVideoSpeed(float distanceX) {
        LogWD.writeMsg(this, Log.INFO, "onVideoSpeed() distanceX = " + distanceX);

        String repStr = "";
        String titleStr = "";
        long tempSlideSpeed = 0;
        int flag = -1;
        long bar_length = videoHandler.getDuration();
        String barLengthStr = length2time(bar_length);
        long current_range = videoHandler.getCurrentPosition();
        // distanceX is previous minus current position, so a positive value is a slide to the
        // left; each event moves the accumulated offset by 500 ms, for example four rightward
        // events give plus 2000 ms.
        if (distanceX > 0) {// slide to the left, rewind
            mSlideSpeed -= 1;
            tempSlideSpeed = mSlideSpeed * 500;
            titleStr = Strings.getString(R.string.VideoPlayer_MSG_Fast_Rewind, VideoPlayerActivity.this);
            flag = 2;
        } else if (distanceX < 0) {// slide to the right, fast forward
            mSlideSpeed += 1;
            tempSlideSpeed = mSlideSpeed * 500;
            titleStr = Strings.getString(R.string.VideoPlayer_MSG_Fast_Forward, VideoPlayerActivity.this);
            flag = 1;
        }
        // The target is the current playing position plus the accumulated offset, clamped to
        // 0..duration; it is only shown here and the seek happens in endGesture.
        mVideo_start_length = current_range + tempSlideSpeed;
        if (mVideo_start_length >= bar_length) {
            mVideo_start_length = bar_length;
        } else if (mVideo_start_length <= 0) {
            mVideo_start_length = 0;
        }
        repStr = length2time(mVideo_start_length) + " / "
                + barLengthStr;
        showSlideGestureView(repStr, titleStr, flag);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events consumed by the detector return at once; finger lift reaches endGesture only when
        // the detector did not consume it.
        if (mGestureDetector.onTouchEvent(event))
            return true;
        // 处理手势抬起事件
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                endGesture();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 手势结束
     */
    private void endGesture() {
        LogWD.writeMsg(this, Log.INFO, "endGesture()");
        // Resets every gesture field so the next gesture picks its mode afresh and reads new
        // volume and brightness bases.
        mVolume = -1;
        mBrightness = -1f;
        mSlideNumber = 0;
        mSlideFlag = 0;
        mSlideSpeed = 0;
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0,
                BRIGHTNESS_VOLUME_OVERLAY_HIDE_TIME);
        // A nonzero seek target from a horizontal slide is applied once here and then cleared.
        if (mVideo_start_length != 0) {
            videoHandler.seekTo((int) mVideo_start_length);
            mVideo_start_length = 0;
        }
    }

    /**
     * Converts milliseconds to HH:MM:SS, for example 3725000 ms is 3725 s, giving 01:02:05; hours
     * are not wrapped at 24.
     */
    private String length2time(long length) {
        LogWD.writeMsg(this, Log.INFO, "length2time() length = " + length);
        long total_seconds = length / 1000l;
        long hour = total_seconds / 3600;
        long minute = (total_seconds / 60) % 60;
        long second = total_seconds % 60;
        Object[] args = new Object[]{hour, minute, second};
        return String.format("%02d:%02d:%02d", args);
    }

    private class MyGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true consumes double taps, so they neither toggle the overlay nor reach
            // onTouchEvent's lift handling.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogWD.writeMsg(this, Log.INFO, "onSingleTapUp()");

            // A tap cancels any pending hide, toggles the overlay and starts a fresh hide timer.
            if (hideOverlayHandler != null) {
                hideOverlayHandler.removeMessages(0);
                showControlView();
                startTimer();
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {

            LogWD.writeMsg(this, Log.INFO, "onScroll()");

            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            int y = (int) e2.getRawY();
            WindowManager wm1 = VideoPlayerActivity.this.getWindowManager();
            Display disp1 = wm1.getDefaultDisplay();
            int windowWidth = disp1.getWidth();
            int windowHeight = disp1.getHeight();
            // The first scroll event of a gesture only picks the mode; later events apply it. A
            // vertical slide starting in the middle band picks no mode, so the rest of that
            // gesture does nothing.
            if (mSlideNumber != 0) {
                if (mSlideFlag == 1) {
                    onVolumeSlide((mOldY - y) / windowHeight);
                } else if (mSlideFlag == 2) {
                    onBrightnessSlide((mOldY - y) / windowHeight);
                } else if (mSlideFlag == 3) {
                    onVideoSpeed(distanceX);
                }
            } else {
                // Vertical slides starting in the right two fifths control volume and in the left
                // two fifths brightness; with a 1080 px wide display that is beyond 648 or below
                // 432. Mostly horizontal slides seek.
                if (mOldX > windowWidth * 3.0 / 5
                        && Math.abs(distanceY) > Math.abs(distanceX)) {// 右半屏
                    hideSlideGestureView();
                    mSlideFlag = 1;
                } else if (mOldX < windowWidth * 2.0 / 5
                        && Math.abs(distanceY) > Math.abs(distanceX)) {// 左侧屏
                    hideSlideGestureView();
                    mSlideFlag = 2;
                } else if (Math.abs(distanceX) > Math.abs(distanceY)
                        && Math.abs(distanceX) > Math.abs(distanceY)) {// video快退快进
                    mSlideFlag = 3;
                }
            }
            mSlideNumber++;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Registered by the broadcast receiver on the first phone-state broadcast: ringing or an
     * active call pauses playback, and going idle resumes whenever the player is not playing.
     */
    private class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    if (videoHandler != null && !videoHandler.canPause()) {
                        videoHandler.play();
                        mCenterPlayeBtn.setVisibility(View.GONE);
                        startTimer();
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING: {
                    if (videoHandler != null && videoHandler.canPause()) {
                        videoHandler.pause();
                        mCenterPlayeBtn.setVisibility(View.VISIBLE);
                        startTimer();
                    }
                    break;
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    private long currentPlayeTime = 0;
    private PhoneCallStateListener mPhoneCallStateListener;
    /**
     * Closes the player when the device goes offline, pauses on outgoing calls and, on the first
     * phone-state broadcast, installs the call state listener that handles later state changes.
     */
    private BroadcastReceiver deviceStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                    // 多设备时，是否要过滤Ip地址
                    finish();
                    break;
                case Intent.ACTION_NEW_OUTGOING_CALL:// outgoing calls
                    if (videoHandler != null && videoHandler.canPause()) {
                        videoHandler.pause();
                        mCenterPlayeBtn.setVisibility(View.VISIBLE);
                        startTimer();
                    }
                    break;
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED://
                    if (mPhoneCallStateListener == null) {
                        TelephonyManager manager = (TelephonyManager) arg0.getSystemService(TELEPHONY_SERVICE);
                        mPhoneCallStateListener = new PhoneCallStateListener();
                        manager.listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                    break;
            }
        }
    };

    /**
     * Only the three actions added to the filter reach deviceStatusReceiver; onDestroy unregisters
     * it.
     */
    private void registReceiver() {
        LogWD.writeMsg(this, Log.INFO, "registReceiver()");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);//Outgoing calls
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);//Phone state change
        // Android 14 requires an export flag when registering a receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(deviceStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, deviceStatusReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Nulls overlay views and their backgrounds, destroys the player and empties the playlist; it
     * runs from onDestroy after the handlers have been cleared.
     */
    private void clearProperMemory() {
        LogWD.writeMsg(this, Log.INFO, "clearProperMemory()");
        if (mPlayerOverlayToptoolbar != null) {
            mPlayerOverlayToptoolbar.setBackgroundDrawable(null);
            mPlayerOverlayToptoolbar = null;
        }
        if (mPlayControlContainer != null) {
            mPlayControlContainer.setBackgroundDrawable(null);
            mPlayControlContainer = null;
        }
        if (mPlayerCenterSAToolbar != null) {
            mPlayerCenterSAToolbar.setBackgroundDrawable(null);
            mPlayerCenterSAToolbar = null;
        }

        if (null != videoHandler) {
            videoHandler.destory();
            videoHandler = null;
        }

        if (null != fileNodes) {
            fileNodes.clear();
            fileNodes = null;
        }
        currentPlayeTime = 0;
    }


    // Initialize Subtitle selected buttons in the centre
    private TextView mCenterSubtitleSelectedBtn;
    private TextView mCenterAudioSelectedBtn;
    private TextView mCenterSubtitleEncodeSelectedBtn;
    private View mPlayerCenterSAToolbar;
    private SubtitleOrAudioListDialog subtitleListDialog;

    /**
     * Direction for playNextVideo; RandomVideo jumps to an explicit index.
     */
    private enum PlayOrder {
        NextVideo, PreVideo, RandomVideo
    }

    /**
     * ButtonComplete is set by the next and previous buttons until the open finishes,
     * NormalComplete allows completion to auto-advance.
     */
    private enum IsVideoPlayComplete {
        ButtonComplete, NormalComplete
    }

    private IsVideoPlayComplete iVideoPlayComplete = IsVideoPlayComplete.NormalComplete;
    private VideoHandler videoHandler = null;
    private RelativeLayout player_loading_overall;
    private TextView player_loading_tv;
    private SubtitleOrAudioListDialog AudioListDialog;
    private SubtitleOrAudioListDialog subtitleEncodedListDialog;
    private DownLoadFileDialog mDownLoadFileDialog;
    private SpUtils spUtils = null;
    private ScreenListener mScreenListener;


    private void showDownloadFileDialog() {
        FileNode fileNode = fileNodes.get(mCurrPlayIndex);
        // Files whose recorded size exceeds MAX_SHARE_SIZE are not shared; an empty size string
        // skips the check. Local files are shared directly, device files are first downloaded
        // through the dialog.
        if (!TextUtils.isEmpty(fileNode.getmFileSizeLong()) && Long.parseLong(fileNode.getmFileSizeLong()) > MAX_SHARE_SIZE) {
            LogWD.writeMsg(this, Log.INFO, "mFileSizeLong: " + Long.parseLong(fileNode.getmFileSizeLong()));
            return;
        }
        if (isLocal) {
            FileUtil.shareFile2LocalPath(fileNode.getmFileDevPath(), this);
        } else {
            mDownLoadFileDialog = new DownLoadFileDialog(this, R.style.wdDialog, fileNode,
                    this);
            mDownLoadFileDialog.setCanceledOnTouchOutside(false);
            mDownLoadFileDialog.show();
        }
    }

    @Override
    public void downloadFinish(boolean isSuccess, String localFilePath, int mOperationTag) {
        // Success and failure are turned into messages 70 and 71 carrying the local path, so the
        // result is handled on the handler's thread.
        Message message = Message.obtain();
        message.what = isSuccess ? 70 : 71;
        message.obj = localFilePath;
        mVideoPlayerHandler.sendMessage(message);
    }

    @Override
    public void downloadMultiFinish(boolean isSuccess, List<String> localFilePath, int mOperationTag) {

    }

    /**
     * Sharing limit in bytes: 20 times 1024 times 1024 is 20971520, that is 20 MiB.
     */
    public static final long MAX_SHARE_SIZE = 20 * 1024 * 1024l;
}
