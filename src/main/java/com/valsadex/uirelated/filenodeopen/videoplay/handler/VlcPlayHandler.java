/*
 * Plays one video at a time through LibVLC into a SurfaceView and reports player state to the UI
 * as messages on the handler passed in. The constructor builds the LibVLC instance, the
 * MediaPlayer and a background event thread, then waits for the surface: media is only set and
 * played once surfaceCreated runs, or later through openVideo. VLC events reach onEvent and are
 * mapped to the playerOn* callbacks, which post Constant codes to mVideoPlayerHandler. start()
 * queues EVENT_PLAY on the event thread, where a saved position for the same path, device and user
 * decides between VIDEO_REPLAYVIDEO and startSubMethod. Surface sizes are recomputed from the
 * layout VLC reports, and destory must be the last call because it releases the player and LibVLC.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.handler;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsadex.logicrelated.database.videoplay.VideoPlayRecordingDataOpt;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.filenodeopen.videoplay.bean.SubtitleOrAudioBean;
import com.valsadex.uirelated.filenodeopen.videoplay.bean.VideoPlayRecording;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.valsadexUtil.VideoUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Registers itself as VLC's event listener and as the video layout listener, so player events and
 * layout callbacks arrive on this object.
 */
public class VlcPlayHandler implements VideoHandler, IVlcPlayerCompleted, MediaPlayer.EventListener, IVLCVout.OnNewVideoLayoutListener {

    /**
     * Used as the tag for the Log.e call in updateVideoSurfaces.
     */
    public static final String TAG = "VidonPlayHandler";

    /**
     * Categories that compareResolution passes to showToast, chosen by the surface pixel count,
     * the elapsed time and the hotspot count.
     */
    private enum Resoluton {
        R480P, R720P, RInternetInter,
        HighVideo
    }

    private LibVLC mLibVLC = null;
    private MediaPlayer mVlcPlayer;
    private SurfaceHolder mSurfaceHolder; //影像显示
    private SurfaceView mSurfaceView, mSubtitlesSurface;
    /**
     * A value starting with "http" becomes a Uri for Media; any other value is passed to Media as
     * a plain path string.
     */
    private String mVideoSourcePath = "";
    /**
     * UI-side handler that receives the Constant message codes and the raw codes 11, 13 and 15
     * sent from this class.
     */
    private Handler mVideoPlayerHandler;
    /**
     * Set true by start() and false by destory(); isPlaying() returns this flag, not VLC's own
     * playing state.
     */
    private boolean isPlaying = false;//视频是否在播放中
    /**
     * While true, getAudioCount reports zero tracks.
     */
    private boolean isForbid = false;//屏蔽控件
    /**
     * Last percentage stored by onPlayingBufferCache and returned by getBufferPercentage; destory
     * resets it to 0.
     */
    private int bufferCache = 0;  //视频实时加载的百分比
    private boolean isCacheing = false;  //是否正在缓冲
    private FrameLayout mVideoSurfaceFrame;
    /**
     * Sent in arg1 of message 15 by videoViewMode.
     */
    private int viewMode = 0; //调节显示比例
    private Context mContext;
    private HandlerThread mHandlerThread;

    /**
     * Player state the EventHandler checks before handling EVENT_PLAY; mPlayerStatus starts idle,
     * startSubMethod moves it to prepared, and stop and destory move it back to idle.
     */
    private enum PLAYER_STATUS {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }

    private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    /**
     * Monitor the event thread waits on while the status is PLAYER_PREPARING.
     */
    private final Object SYNC_Playing = new Object();
    /**
     * Message code for mEventHandler, separate from the codes sent to the UI handler.
     */
    private final int EVENT_PLAY = 0;
    private EventHandler mEventHandler;
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    private SpUtils spUtils = null;
    /**
     * Returned unchanged by getCurrentNetworkSpeed.
     */
    private String currentNetworkSpeed = "0";

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs this object; it also carries the layout-change runnable.
     */
    Handler mUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UI_EVENT_UPDATE_CURRPOSITION:
                    updateCurrentPosition();

                    // Re-posting itself makes a one-second tick that runs until destory removes
                    // the pending message.
                    mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 1000);
                    break;
            }
        }
    };
    /**
     * Time of the first compareResolution call; the 50-second window is measured from it, and
     * destory resets it to 0.
     */
    private long periodTime = 0;
    private boolean isMaunlCache = false;
    /**
     * Reset to 0 by start() and destory(); showToast sets it to -1.
     */
    private int catonTimes = 0;
    private RegistUserDeviceInfo registUserDeviceInfo;
    private VideoPlayRecordingDataOpt vRecordingDataOpt;
    /**
     * Saved position in milliseconds read by replayVideo; breakpointPlay seeks to it and
     * getRecordingTime returns it.
     */
    private long bookmark = 0;
    /**
     * Makes playerOnStarted check the bookmark once per opened media; surfaceCreated and openVideo
     * clear it.
     */
    private boolean isBookmarkChecked = false;
    /**
     * Copied into each saved recording by saveRecording.
     */
    private String lastOpenTime = "";
    public long duration; //播放总时间
    public long position; //播放的位置
    /**
     * Created once and reused when the surface is recreated; destory removes it from the frame.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener = null;
    /**
     * Length in milliseconds of the window after the first compareResolution call in which the
     * 480P and 720P branches act.
     */
    private static final int PERIOD_TIME = 50000;   //推算卡顿的时间
    private static final int DEFAULT_SEND_UI_INTERVAL_TIME = 1000;

    /**
     * 初始化多媒体播放库vlc
     */
    public VlcPlayHandler(SurfaceView svCaption, FrameLayout flVideo, SurfaceView svVideo, Handler handler, final String url, Context context, SpUtils spUtils) {

        this.mContext = context;
        this.mSurfaceView = svVideo;
        this.mSubtitlesSurface = svCaption;
        this.mVideoSurfaceFrame = flVideo;
        this.mVideoPlayerHandler = handler;

        this.mVideoSourcePath = url;
        this.spUtils = spUtils;

        // Runs after every field above is assigned, because initSurfaceView reads mSurfaceView;
        // nothing plays until the surface callback fires.
        initVideoCore();
    }

    @Override
    public void playerOnCompleted() {

        LogWD.writeMsg(this, 4, "playerOnCompleted() 视频播放自动结束");
        // Reached from onEvent when VLC reports EndReached.
        mVideoPlayerHandler.sendEmptyMessage(Constant.VIDEO_PLAY_COMPLETION);
    }

    @Override
    public void playerOnStarted() {

        LogWD.writeMsg(this, 4, "playerOnStarted()");
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_PLAY);
        // A stored bookmark pauses playback as soon as it starts and sends VIDEO_REPLAYVIDEO to the
        // UI.
        boolean firstStart = !isBookmarkChecked;
        // Set before replayVideo runs, so later Playing events, such as resuming after the pause
        // below, do not look up the bookmark again.
        isBookmarkChecked = true;
        if (firstStart && replayVideo()) {
            VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_REPLAYVIDEO);
            pause();
        }
    }

    @Override
    public void playerOnStopped() {

        LogWD.writeMsg(this, 4, "playerOnStopped()");
    }

    @Override
    public void playerOnResumed() {

        LogWD.writeMsg(this, 4, "playerOnResumed()");
        // Posts VIDEO_PLAY like playerOnStarted, but without the bookmark check.
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_PLAY);
    }

    @Override
    public void playerOnPaused() {

        LogWD.writeMsg(this, 4, "playerOnPaused()");
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_PAUSE);
    }

    @Override
    public void playerOnSeeked() {

        LogWD.writeMsg(this, 4, "playerOnSeeked()");
    }

    @Override
    public void playerOnHwDecodeFailed() {

        LogWD.writeMsg(this, 4, "playerOnHwDecodeFailed()");
    }

    @Override
    public void playerOnFailed() {

        LogWD.writeMsg(this, 4, "playerOnFailed()");
        // Reached from onEvent on EncounteredError; the UI decides how to show the failure.
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_PLAY_ERROR);
    }

    @Override
    public void playerOnSeekState(final int state) {

        LogWD.writeMsg(this, 4, "playerOnSeekState()");
    }

    @Override
    public void onEvent(final MediaPlayer.Event event) {

        // Only Paused, EncounteredError, EndReached and Playing lead to a callback; TimeChanged,
        // Opening, Stopped and all other types are ignored.
        switch (event.type) {
            case MediaPlayer.Event.Paused:
                playerOnPaused();
                break;
            case MediaPlayer.Event.EncounteredError:
                playerOnFailed();
                break;
            case MediaPlayer.Event.EndReached:
                playerOnCompleted();
                break;
            case MediaPlayer.Event.TimeChanged:

                break;
            case MediaPlayer.Event.Opening:
                break;
            case MediaPlayer.Event.Stopped:
                break;
            case MediaPlayer.Event.Playing:
                playerOnStarted();
                break;
            default:
                break;
        }
    }

    /*------------------私有方法------------------*/
    private void initVideoCore() {

        // The player, the event thread and the surface callback are created in this order, because
        // the surface callback uses both the player and mEventHandler indirectly through later
        // calls.
        LogWD.writeMsg(this, 4, "initVideoCore()");
        final ArrayList<String> options = new ArrayList<String>();
        // "-vvv" is the standard VLC option for verbose logging.
        options.add("-vvv");
        mLibVLC = new LibVLC(WDApplication.getInstance(), options);
        mVlcPlayer = new MediaPlayer(mLibVLC);
        mVlcPlayer.setEventListener(this);

        // The second argument is the thread priority, passed here as 10.
        mHandlerThread = new HandlerThread("event handler thread", 10);
        mHandlerThread.start();
        // mEventHandler runs on this thread's looper, so EVENT_PLAY handling, including its
        // blocking wait and the database lookup, stays off the UI thread.
        mEventHandler = new EventHandler(mHandlerThread.getLooper());

        initSurfaceView();
    }

    private void initSurfaceView() {

        LogWD.writeMsg(this, 4, "initSurfaceView()");
        SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
            public void surfaceCreated(final SurfaceHolder holder) {

                LogWD.writeMsg(this, 4, "mSurfaceView surfaceCreated()");
                // Clearing the flag means a recreated surface checks the bookmark again when the
                // next Playing event arrives.
                mSurfaceHolder = holder;
                isBookmarkChecked = false;
                if (null != mVideoSourcePath && null != mVlcPlayer) {

                    try {

                        final IVLCVout vout = mVlcPlayer.getVLCVout();
                        // The video view is set and attached before the media is played; passing
                        // this object to attachViews is what routes VLC's layout reports to
                        // onNewVideoLayout.
                        vout.setVideoView(mSurfaceView);
                        vout.attachViews(VlcPlayHandler.this);

                        final Media media;
                        // The prefix test also matches "https".
                        if (mVideoSourcePath.startsWith("http")) {

                            media = new Media(mLibVLC, Uri.parse(mVideoSourcePath));
                        } else {

                            media = new Media(mLibVLC, mVideoSourcePath);
                        }

                        mVlcPlayer.setMedia(media);

                        // The stored index, default 0, picks an entry of
                        // Constant.videoPlaySubtitleEncodeds, so it must lie inside that array or
                        // the lookup throws and playback setup stops in the catch below.
                        final int index = spUtils.getInt(Constant.SUBTITLE_ENCOEDED_KEY, 0);
                        //加入字幕
                        media.addOption("subsdec-encoding=" + Constant.videoPlaySubtitleEncodeds[index]);
                        //判断是否有AC3
                        judgeIsHaveAc3(media);
                        // Drops this method's Media reference once the media has been handed to
                        // the player and configured.
                        media.release();

                        // VIDEO_PLAY reaches the UI before play() is called, so the UI shows the
                        // playing state right away.
                        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_PLAY);
                        mVlcPlayer.play();

                        //调节视频比例
                        updateVideoSurfaces();

                        //加入外挂字幕
                        addSubtitle2Video();

                        // The listener is created only once and reused when the surface is
                        // recreated.
                        if (mOnLayoutChangeListener == null) {

                            mOnLayoutChangeListener = new View.OnLayoutChangeListener() {

                                private final Runnable mRunnable = new Runnable() {

                                    @Override
                                    public void run() {

                                        updateVideoSurfaces();
                                    }
                                };

                                @Override
                                public void onLayoutChange(View v, int left, int top, int right,
                                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                                    if (left != oldLeft || top != oldTop || right != oldRight
                                            || bottom != oldBottom) {

                                        // Removing before posting keeps at most one pending
                                        // update, so several layout changes in a row cause a
                                        // single updateVideoSurfaces call.
                                        mUIHandler.removeCallbacks(mRunnable);
                                        mUIHandler.post(mRunnable);
                                    }
                                }
                            };
                        }

                        mVideoSurfaceFrame.addOnLayoutChangeListener(mOnLayoutChangeListener);
                        LogWD.writeMsg(this, 4, "mPlayer.ntStart; mVideoSourcePath = " + mVideoSourcePath);
                    } catch (IllegalArgumentException e) {

                        LogWD.writeMsg(this, 4, "mPlayer.catch IllegalArgumentException !!!!!!!!!!!!!!!!!!!!!!!");
                        LogWD.writeMsg(e);
                    } catch (IllegalStateException e) {

                        LogWD.writeMsg(this, 4, "mPlayer.catch IllegalStateException !!!!!!!!!!!!!!!!!!!!!!!");
                        LogWD.writeMsg(e);
                    } catch (SecurityException e) {

                        LogWD.writeMsg(this, 4, "mPlayer.catch SecurityException !!!!!!!!!!!!!!!!!!!!!!!");
                        LogWD.writeMsg(e);
                    } catch (Exception e) {

                        LogWD.writeMsg(e);
                    }

                    // The position tick starts one second after the surface is created, whether or
                    // not the setup above threw.
                    mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 1000);
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {

                // Size changes are handled by the frame's layout listener, not here.
                LogWD.writeMsg(this, 4, "mSurfaceView surfaceChanged()");
            }

            public void surfaceDestroyed(SurfaceHolder holder) {

                // Only logs; the player keeps running until stop or destory is called.
                LogWD.writeMsg(this, 4, "mSurfaceView surfaceDestroyed()");
            }
        };

        mSurfaceView.getHolder().addCallback(callback);
    }

    /**
     * 获取分辨率
     *
     * @return 480x256
     */
    @Override
    public String getResolution() {

        LogWD.writeMsg(this, 4, "getResolution()");
        // Returns the SurfaceView's on-screen size, not the decoded video size; a 1920 by 1080
        // view gives "1920x1080", and a view not yet laid out gives "0x0".
        int width = mSurfaceView.getWidth();
        int height = mSurfaceView.getHeight();
        String resolution = String.valueOf(width) + "x" + String.valueOf(height);
        LogWD.writeMsg(this, 4, "getResolution() resolution = " + resolution);
        return resolution;
    }

    /**
     * 获取视频的分辨率
     */
    @Override
    public int getVideoResolution() {

        // Multiplies the SurfaceView's width and height, so a 1280 by 720 view gives 921600; a
        // null surface view gives 0.
        LogWD.writeMsg(this, 4, "getVideoResolution()");
        int resolution = 0;
        if (mSurfaceView != null) {

            int width = mSurfaceView.getWidth();
            int height = mSurfaceView.getHeight();
            resolution = width * height;
        }

        LogWD.writeMsg(this, 4, "-getVideoResolution() resolution = " + resolution);
        return resolution;
    }

    //线程定时发送前端当前播放的位置
    private void updateCurrentPosition() {

        // Sends code 11 with no data attached; the receiving handler only gets the signal, not a
        // position.
        if (mVideoPlayerHandler == null) {

            return;
        }

        mVideoPlayerHandler.sendEmptyMessage(11);
    }

    @Override
    public String getCurrentNetworkSpeed() {

        return currentNetworkSpeed;
    }

    @Override
    public void compareResolution() {

        // Thresholds in pixels: above 921600 (640 by 1440) is HighVideo, at most 345600 (480 by
        // 720) is 480P, anything between is 720P. A 1920 by 1080 surface (2073600) gives
        // HighVideo, while 1280 by 720 is exactly 921600, not above it, so it falls to the 720P
        // branch.
        LogWD.writeMsg(this, 4, "compareResolution()");
        long resolution = getVideoResolution();
        //视频播放大于50秒，推算模式卡顿状态
        if (periodTime == 0) {

            // Only the first call records the start time, so every later call measures from it.
            periodTime = System.currentTimeMillis();
        }

        if (resolution > 640 * 1440) {

            showToast(Resoluton.HighVideo);
            return;
        } else if (resolution <= 480 * 720) { //此处为480P的分辨率

            // After the 50-second window both the 480P and the 720P branch do nothing.
            if (System.currentTimeMillis() - periodTime <= PERIOD_TIME) {

                showToast(Resoluton.R480P);
                return;
            }
        } else { //此处为720P的分辨率

            if (System.currentTimeMillis() - periodTime <= PERIOD_TIME) {

                // Within the window, a hotspot count of 10 or more is reported as RInternetInter
                // instead of R720P.
                int hotNum = UtilTools.getUpCurrentWiFiHotSpotStrengthCount();
                if (hotNum >= 10) {

                    showToast(Resoluton.RInternetInter);
                    return;
                }

                showToast(Resoluton.R720P);
            }
        }
    }

    private void showToast(Resoluton resoluton) {

        // HighVideo and RInternetInter set catonTimes to -1 at once; R480P and R720P only do so
        // once catonTimes has reached 2, and at -1 nothing more happens until start or destory
        // sets it back to 0.
        LogWD.writeMsg(this, 4, "showToast() resoluton =  " + resoluton.toString());
        if (resoluton == Resoluton.HighVideo) {

            if (catonTimes != -1) {

                catonTimes = -1;
            }
        } else if (resoluton == Resoluton.RInternetInter) {

            if (catonTimes != -1) {

                catonTimes = -1;
            }
        } else if (resoluton == Resoluton.R720P || resoluton == Resoluton.R480P) {

            if (catonTimes >= 2) {

                String percent = null;
                if (resoluton == Resoluton.R480P) {

                    percent = "30%";
                } else if (resoluton == Resoluton.R720P) {

                    percent = "20%";
                }

                catonTimes = -1;
            }
        }
    }

    @Override
    public boolean isManulCache() {

        // Set true by seekTo and both step seeks, and false only by destory.
        return isMaunlCache;
    }

    @Override
    public void setManulCache(final boolean isMaunal) {

        // Overwrites the flag with no other effect.
        isMaunlCache = isMaunal;
    }

    /**
     * 读取缓存信息
     *
     * @param percent 百分比
     */
    public void onPlayingBufferCache(int percent) {

        // Stores the percentage and forwards it in arg1 of VIDEO_SHOW_LOADING_PROGRESS;
        // OnPlayBackSeekEnd calls this with 100.
        LogWD.writeMsg(this, 4, "onPlayingBufferCache() percent = " + percent);
        bufferCache = percent;
        Message msg = mVideoPlayerHandler.obtainMessage(Constant.VIDEO_SHOW_LOADING_PROGRESS);
        msg.arg1 = percent;
        mVideoPlayerHandler.sendMessage(msg);
    }

    @Override
    public void startSubMethod() {

        LogWD.writeMsg(this, 4, "startSubMethod() mVideoSourcePath = " + mVideoSourcePath);
        // Any exception, including a null source path, is logged by the catch at the end.
        try {

            String filePath = mVideoSourcePath;
            if (filePath.startsWith("file://")) {

                filePath = filePath.substring(7);
            }

            // Moves to PLAYER_PREPARED only when VLC already reports that it is playing; otherwise
            // the status stays as it was.
            if (null != mVlcPlayer && mVlcPlayer.isPlaying()) {

                LogWD.writeMsg(this, 4, "mPlayer.OpenFile success.");
                // The status becomes PREPARED only when the player is already playing.
                mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
            } else {

                LogWD.writeMsg(this, 4, "mPlayer.OpenFile failed.");
            }
        } catch (Exception e) {

            LogWD.writeMsg(e);
        }
    }

    /*--------------------------字幕----------------------------*/

    @Override
    public void isShowSubtitle() {

    }

    @Override
    public int getSubtitleCount() {

        // Counts VLC's subpicture (subtitle) tracks.
        return mVlcPlayer.getSpuTracksCount();
    }

    @Override
    public int getCurSubtitleIndex() {

        return mVlcPlayer.getSpuTrack();
    }

    @Override
    public void setSubTitleFilePath(String subTitleFilePath) {

    }

    @Override
    public SubtitleOrAudioBean getSubtitleInfo(int position) {

        // position indexes the track description array and must lie between 0 and its length minus
        // 1, or an ArrayIndexOutOfBoundsException is thrown.
        SubtitleOrAudioBean subtitle = new SubtitleOrAudioBean();
        MediaPlayer.TrackDescription[] td = mVlcPlayer.getSpuTracks();
        subtitle.setShowContent(td[position].name);
        subtitle.setId(td[position].id);
        return subtitle;
    }

    @Override
    public void setSubtitleIndex(int position) {

        // The value is passed to VLC's subtitle track setter unchanged.
        mVlcPlayer.setSpuTrack(position);
    }

    /*------------------------------声音---------------------------*/

    @Override
    public int getAudioCount() {

        // While isForbid is set, the audio track list is reported as empty.
        if (isForbid) {

            return 0;
        }

        return mVlcPlayer.getAudioTracksCount();
    }

    @Override
    public int getCurAudioIndex() {

        return mVlcPlayer.getAudioTrack();
    }

    @Override
    public SubtitleOrAudioBean getAudioInfo(int position) {

        // The same index rule as for subtitles applies: position must be inside the audio track
        // description array.
        SubtitleOrAudioBean audio = new SubtitleOrAudioBean();
        MediaPlayer.TrackDescription[] td = mVlcPlayer.getAudioTracks();
        audio.setShowContent(td[position].name);
        audio.setId(td[position].id);
        return audio;
    }

    @Override
    public void setAudioIndex(int position) {

        mVlcPlayer.setAudioTrack(position);
    }

    @Override
    public void setRotationDegree(float degree) {

        mVlcPlayer.setRate(degree);
    }

    @Override
    public int addSubtitle(String url) {

        // The first argument 0 is the slave type, and true asks VLC to select the added track.
        boolean isLoadSub;
        if (url.startsWith("http")) {

            isLoadSub = mVlcPlayer.addSlave(0, Uri.parse(url), true);
        } else {

            isLoadSub = mVlcPlayer.addSlave(0, url, true);
        }

        // A successful add is reported as 0 and a failed one as -1.
        if (isLoadSub) {

            return 0;
        } else {

            return -1;
        }
    }
	/*--------------------------------------------------------------------*/

    /*-----------------------------------视频控制------------------------------------*/

    @Override
    public void start() {

        // Two quick calls leave a single queued EVENT_PLAY, unless the first one is already being
        // handled on the event thread.
        LogWD.writeMsg(this, 4, "start()");
        //保证只有一个线程同时播放视频
        if (mEventHandler.hasMessages(EVENT_PLAY)) {

            mEventHandler.removeMessages(EVENT_PLAY);
        }

        mEventHandler.sendEmptyMessage(EVENT_PLAY);
        // The flag and the stall counter are updated right away, before the event thread handles
        // the message.
        isPlaying = true;
        catonTimes = 0;
    }

    @Override
    public void pause() {

        LogWD.writeMsg(this, 4, "pause()");
        // Does nothing before the player exists.
        if (null != mVlcPlayer) {

            mVlcPlayer.pause();
        }
    }

    @Override
    public void play() {

        LogWD.writeMsg(this, 4, "play()");
        if (null != mVlcPlayer) {

            mVlcPlayer.play();
        }
    }

    @Override
    public void videoViewMode(int viewmode) {

        // The viewmode argument is only logged; the layout applied comes from CURRENT_SIZE, and
        // message 15 carries the viewMode field in arg1.
        LogWD.writeMsg(this, 4, "videoViewMode() mode = " + viewmode);
        if (null != mVlcPlayer) {

            LogWD.writeMsg(this, 4, "videoViewMode() viewMode = " + viewMode);

            updateVideoSurfaces();
            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = viewMode;
            mVideoPlayerHandler.sendMessage(msg);
        }
    }

    @Override
    public void stop() {

        LogWD.writeMsg(this, 4, "stop()");
        // Acts only while VLC reports that it is playing; a paused or stopped player is left as it
        // is.
        if (null != mVlcPlayer && mVlcPlayer.isPlaying()) {

            if (null != mVlcPlayer) {

                try {

                    mVlcPlayer.release();
                    mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
                } catch (IllegalStateException e) {

                    LogWD.writeMsg(e);
                }
            }

            mVlcPlayer.getVLCVout().detachViews();
        }
    }

    @Override
    public void next() {

        // VIDEO_NEXT is delayed by 500 ms, so saveRecording reads the position before stop() below
        // ends playback.
        LogWD.writeMsg(this, 4, "next()");
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_NEXT, 500L);
        saveRecording();
        mVlcPlayer.stop();
    }

    @Override
    public void previous() {

        LogWD.writeMsg(this, 4, "previous()");
        mVideoPlayerHandler.sendEmptyMessageDelayed(Constant.VIDEO_PREVIOUS, 500L);
        // The order is the same as in next(): save, then stop, with the message delivered 500 ms
        // later.
        saveRecording();
        mVlcPlayer.stop();
    }

    @Override
    public void ramdom(final int ramdomIndex) {

        // Only forwards to sendPlayeRamdomVideo.
        LogWD.writeMsg(this, 4, "ramdom() ramdomIndex = " + ramdomIndex);
        sendPlayeRamdomVideo(ramdomIndex);
    }

    private void sendPlayeRamdomVideo(final int ramdomIndex) {

        LogWD.writeMsg(this, 4, "sendPlayeRamdomVideo() ramdomIndex = " + ramdomIndex);
        // Removing pending code 13 first means repeated calls within 1.5 s deliver only the last
        // index; for example, calls with 3 and then 7 send a single message with arg2 = 7.
        mVideoPlayerHandler.removeMessages(13);
        Message msg = mVideoPlayerHandler.obtainMessage(13);
        msg.arg2 = ramdomIndex;
        mVideoPlayerHandler.sendMessageDelayed(msg, 1500L);
    }

    @Override
    public long getDuration() {

        // Falls back to 0 when the player is null or the call throws; otherwise the length comes
        // from VLC in milliseconds.
        long duration = 0;
        try {

            if (mVlcPlayer != null) {

                duration = mVlcPlayer.getLength();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return duration;
    }

    //当前播放多少
    @Override
    public long getCurrentPosition() {

        // Falls back to 0 when the player is null or the call throws; otherwise VLC's current time
        // in milliseconds.
        long position = 0;
        try {

            if (mVlcPlayer != null) {

                position = mVlcPlayer.getTime();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return position;
    }

    @Override
    public void seekTo(long pos) {

        LogWD.writeMsg(this, 4, "seekTo() pos = " + pos);
        if (mVlcPlayer != null) {

            // The manual-cache flag is set even when the media turns out not to be seekable and no
            // seek happens.
            setManulCache(true);
            if (mVlcPlayer.isSeekable()) {

                mVlcPlayer.setTime(pos);
            }
        }
    }

    @Override
    public boolean isPlaying() {

        // Reports the flag kept by start and destory, not the live VLC state.
        return isPlaying;
    }

    @Override
    public int getBufferPercentage() {

        return bufferCache;
    }

    @Override
    public boolean canPause() {

        LogWD.writeMsg(this, 4, "canPause()");
        // True only while VLC itself reports that it is playing.
        boolean flag = false;
        if (mVlcPlayer != null) {

            flag = mVlcPlayer.isPlaying();
        }

        LogWD.writeMsg(this, 4, "canPause() flag = " + flag);
        return flag;
    }

    @Override
    public boolean moveSeekBackward() {

        LogWD.writeMsg(this, 4, "moveSeekBackward()");
        setManulCache(true);
        long position = 0;
        // Steps back 10 seconds and clamps at 0; at 7000 ms the target of -3000 becomes 0. The
        // return value is false in every case.
        position = getCurrentPosition() - 10 * 1000;
        seekTo((int) ((position < 0) ? 0 : position));
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_BACKWARD);
        return false;
    }

    @Override
    public boolean moveSeekForward() {

        LogWD.writeMsg(this, 4, "moveSeekForward()");
        setManulCache(true);
        long position = 0;
        // Steps forward 10 seconds and clamps at the duration; at 95000 ms of a 100000 ms video
        // the target of 105000 becomes 100000.
        position = getCurrentPosition() + 10 * 1000;
        seekTo((int) ((position > getDuration()) ? getDuration() : position));
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_FORWARD);
        return false;
    }

    /*
        *切换视频的时候需要调用此方法
        *
        * */
    @Override
    public void openVideo(final String path) {

        // Repeats the media setup of surfaceCreated without attaching views again or starting a
        // new position tick, then calls start(), which queues EVENT_PLAY for the new path.
        LogWD.writeMsg(this, 4, "openVideo() url = " + path);
        mVideoSourcePath = path;
        // Cleared so the Playing event of the new media checks that path's bookmark, separately
        // from the EventHandler's own check.
        isBookmarkChecked = false;
        try {

            final Media media;
            if (mVideoSourcePath.startsWith("http")) {

                media = new Media(mLibVLC, Uri.parse(mVideoSourcePath));
            } else {

                media = new Media(mLibVLC, mVideoSourcePath);
            }

            mVlcPlayer.setMedia(media);
            final int index = spUtils.getInt(Constant.SUBTITLE_ENCOEDED_KEY, 0);
            //加入字幕
            media.addOption("subsdec-encoding=" + Constant.videoPlaySubtitleEncodeds[index]);
            //判断是否有AC3
            judgeIsHaveAc3(media);
            media.release();
            mVlcPlayer.play();
            addSubtitle2Video();
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Runs even when the media setup above threw.
        start();
    }

    private void judgeIsHaveAc3(Media media) {

        // Only logs; the media passed in is not read.
        LogWD.writeMsg(this, 4, "judgeIsHaveAc3()");
    }

    @Override
    public void destory() {

        // stop() runs first, while the player still exists, and the player and LibVLC are released
        // only after all state has been reset.
        LogWD.writeMsg(this, 4, "destory()");
        stop();
        closeBookmark();
        // Quitting the looper discards EVENT_PLAY messages that are still pending.
        mHandlerThread.quit();
        // Ends the one-second position tick.
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        isPlaying = false;   //是否播放中
        bufferCache = 0;  //百分比
        bookmark = 0;
        catonTimes = 0;
        periodTime = 0;
        isMaunlCache = false;
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        //释放播放器
        mVlcPlayer.release();
        mLibVLC.release();
        if (mOnLayoutChangeListener != null) {

            mVideoSurfaceFrame.removeOnLayoutChangeListener(mOnLayoutChangeListener);
            mOnLayoutChangeListener = null;
        }
    }

    @Override
    public String getSubTitleName() {

        // Always returns an empty name.
        return "";
    }

    @Override
    public DecodeMode getDecodeMode() {

        LogWD.writeMsg(this, 4, "getDecodeMode()");
        // The decode mode comes from SaveVideoDecodeValue; setDecodeMode below ignores its
        // argument.
        DecodeMode decodeMode = SaveVideoDecodeValue.getDecodeMode();
        LogWD.writeMsg(this, 4, "getDecodeMode() decodeMode = " + decodeMode);
        return decodeMode;
    }

    @Override
    public void setDecodeMode(DecodeMode decodeMode) {

    }

    public void OnPlayBackSeekEnd() {

        // Reports loading as complete by sending 100 percent.
        LogWD.writeMsg(this, 4, "OnPlayBackSeekEnd()");
        onPlayingBufferCache(100);
    }

    @Override
    public void breakpointPlay(final boolean isFormOver) {

        // Seeks to the stored bookmark, cast to int, and leaves the player paused there for the UI
        // to resume.
        LogWD.writeMsg(this, 4, "OnPlayBackSeekEnd()");
        seekTo((int) bookmark);
        pause();
    }

    @Override
    public void getWiFiHotSpot() {

    }

    @Override
    public void deletePlayRecording() {

        LogWD.writeMsg(this, 4, "deletePlayRecording()");
        // Returns early unless replayVideo has already filled the data access object and the
        // device info with a device bean.
        if (vRecordingDataOpt == null || registUserDeviceInfo == null || registUserDeviceInfo.getDeviceInfoBean() == null) {

            return;
        }

        if (registUserDeviceInfo == null) {

            registUserDeviceInfo = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo();
        }

        // A record is identified by the source path together with the device id and the user id.
        vRecordingDataOpt.deletePlayRecording(mVideoSourcePath, registUserDeviceInfo.getDeviceInfoBean().getmDevID(), registUserDeviceInfo.getUserInfo().getUserId());
    }

    @Override
    public void saveRecording() {

        // Nothing is saved without registered device info.
        LogWD.writeMsg(this, 4, "saveRecording()");
        if (registUserDeviceInfo == null || registUserDeviceInfo.getDeviceInfoBean() == null) {

            return;
        }

        //当前视频播放时间(毫秒)
        long curtime = getCurrentPosition();
        //视频总时长(毫秒)
        long duration = getDuration();
        DeviceInfoBean deviceInfoBean = registUserDeviceInfo.getDeviceInfoBean();
        LogWD.writeMsg(this, 4, "saveRecording() 保存播放时间 curtime = " + curtime + " duration = " + duration);
        // Positions of 10 seconds or less, or at or past the end, are not saved; 8000 ms is
        // skipped, while 60000 ms of a 120000 ms video replaces the old record.
        if (curtime <= 10 * 1000 || curtime >= duration || curtime == duration || deviceInfoBean == null) { //播放在10秒以内，不保存记录。再次打开依然从头播放

            return;
        } else {

            // The old record for the same path, device and user is removed first, so only one
            // record remains.
            deletePlayRecording();
            VideoPlayRecording vpr = new VideoPlayRecording();
            if (registUserDeviceInfo == null) {

                registUserDeviceInfo = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo();
            }

            if (vRecordingDataOpt == null) {

                vRecordingDataOpt = new VideoPlayRecordingDataOpt();
            }

            vpr.setDeviceID(registUserDeviceInfo.getDeviceInfoBean().getmDevID());
            vpr.setUserID(registUserDeviceInfo.getUserInfo().getUserId());
            vpr.setPlayPath(mVideoSourcePath);
            // The position is read again here, so the saved value can be slightly later than
            // curtime.
            vpr.setPlayedTime(String.valueOf(getCurrentPosition()));
            vpr.setLastOpenTime(lastOpenTime);
            vRecordingDataOpt.savePlayRecording(vpr);
        }
    }

    private boolean replayVideo() {

        LogWD.writeMsg(this, 4, "replayVideo()");
        // Reloads the device info and creates a new data access object on every call; it runs both
        // on the event thread and from playerOnStarted.
        registUserDeviceInfo = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo();
        vRecordingDataOpt = new VideoPlayRecordingDataOpt();
        if (registUserDeviceInfo.getDeviceInfoBean() != null) {

            // If there is no device bean, bookmark keeps its previous value.
            bookmark = vRecordingDataOpt.queryPlayRecording(mVideoSourcePath, registUserDeviceInfo.getDeviceInfoBean().getmDevID(), registUserDeviceInfo.getUserInfo().getUserId());
        }

        // Any stored position above 0 counts as a bookmark to resume from.
        boolean flag = bookmark > 0 ? true : false;
        LogWD.writeMsg(this, 4, "replayVideo() 是否有播放记录: " + flag + " 记录的时间为: " + bookmark);
        return flag;
    }

    @Override
    public int getRecordingTime() {

        LogWD.writeMsg(this, 4, "getRecordingTime()");
        // Returns the bookmark cast to int, or 0 when none is stored.
        if (bookmark > 0) {

            return (int) bookmark;
        }

        return 0;
    }

    @Override
    public void recordBookmark() {

    }

    @Override
    public void setIsShowToast(boolean isShowToast) {

    }

    private void closeBookmark() {

    }

    private void checkIsLoading() {

    }

    private class EventHandler extends Handler {

        /**
         * Bound to mHandlerThread's looper, so every message it handles runs on that background
         * thread.
         */
        EventHandler(Looper looper) {

            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Only EVENT_PLAY is handled; any other code is only logged.
            LogWD.writeMsg(this, 4, "EventHandler handleMessage() msgWhat = " + msg.what);
            switch (msg.what) {

                case EVENT_PLAY:
                    LogWD.writeMsg(this, 4, "---handleMessage --- EVENT_PLAY");
                    // An idle or prepared player goes straight on. While preparing, this event
                    // thread blocks on SYNC_Playing until something notifies it, and later
                    // EVENT_PLAY messages queue up behind it.
                    if (PLAYER_STATUS.PLAYER_PREPARING != mPlayerStatus) {
                    } else {

                        synchronized (SYNC_Playing) {

                            try {

                                LogWD.writeMsg(this, 4, "---handleMessage --- wait-----");
                                SYNC_Playing.wait();
                            } catch (InterruptedException e) {

                                LogWD.writeMsg(e);
                            }
                        }
                    }

                    LogWD.writeMsg(this, 4, "---handleMessage --- startSubMethod");
                    // Without a surface view the message ends with neither the bookmark check nor
                    // startSubMethod.
                    if (mSurfaceView != null) {

                        // When a bookmark exists, the UI gets VIDEO_REPLAYVIDEO instead of
                        // startSubMethod being called.
                        boolean flag = replayVideo();

                        if (!flag) {

                            startSubMethod();
                        } else {

                            VideoUtils.handlerMsgToUI(mVideoPlayerHandler, Constant.VIDEO_REPLAYVIDEO);
                        }
                    }

                    break;
            }
        }
    }

    /*-----------------------调整画面大小------------------------*/

    /**
     * 调整播放界面
     */
    private static final int SURFACE_BEST_FIT = 0;
    /**
     * Display modes for changeMediaPlayerLayout and updateVideoSurfaces; CURRENT_SIZE is static,
     * so one mode is shared by every instance.
     */
    private static final int SURFACE_FIT_SCREEN = 1;
    private static final int SURFACE_FILL = 2;
    private static final int SURFACE_16_9 = 3;
    private static final int SURFACE_4_3 = 4;
    private static final int SURFACE_ORIGINAL = 5;
    private static int CURRENT_SIZE = SURFACE_BEST_FIT;

    /**
     * Used only while the video size is still unknown, by setting VLC's own scale and aspect ratio
     * instead of resizing views; best fit lets VLC fit the frame with scale 0 and no ratio.
     */
    private void changeMediaPlayerLayout(int displayW, int displayH) {

        /* Change the video placement using Timeline's properties */
        switch (CURRENT_SIZE) {

            case SURFACE_BEST_FIT:
                mVlcPlayer.setAspectRatio(null);
                mVlcPlayer.setScale(0);
                break;
            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL: {

                Media.VideoTrack vtrack = mVlcPlayer.getCurrentVideoTrack();
                if (vtrack == null) {

                    return;
                }

                // These two orientations mean the frame is rotated a quarter turn, so width and
                // height trade places.
                final boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                        || vtrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (CURRENT_SIZE == SURFACE_FIT_SCREEN) {

                    int videoW = vtrack.width;
                    int videoH = vtrack.height;

                    if (videoSwapped) {

                        int swap = videoW;
                        videoW = videoH;
                        videoH = swap;
                    }

                    if (vtrack.sarNum != vtrack.sarDen) {

                        // A non-square sample aspect ratio widens or narrows the width; 720 with
                        // 16:15 becomes 720 * 16 / 15 = 768.
                        videoW = videoW * vtrack.sarNum / vtrack.sarDen;
                    }

                    float ar = videoW / (float) videoH;
                    float dar = displayW / (float) displayH;

                    float scale;
                    // A 1920 by 1080 video (ratio 1.78) on a 2400 by 1080 display (ratio 2.22) is
                    // scaled by 2400 / 1920 = 1.25, filling the width and cropping the height.
                    if (dar >= ar) {

                        scale = displayW / (float) videoW; /* horizontal */
                    } else {

                        scale = displayH / (float) videoH; /* vertical */
                    }

                    mVlcPlayer.setScale(scale);
                    mVlcPlayer.setAspectRatio(null);
                } else {

                    mVlcPlayer.setScale(0);
                    // Fill stretches the video to the display ratio, for example "2400:1080", with
                    // the two values swapped for rotated video.
                    mVlcPlayer.setAspectRatio(!videoSwapped ? "" + displayW + ":" + displayH
                            : "" + displayH + ":" + displayW);
                }

                break;
            }
            case SURFACE_16_9:
                mVlcPlayer.setAspectRatio("16:9");
                mVlcPlayer.setScale(0);
                break;
            case SURFACE_4_3:
                mVlcPlayer.setAspectRatio("4:3");
                mVlcPlayer.setScale(0);
                break;
            case SURFACE_ORIGINAL:
                mVlcPlayer.setAspectRatio(null);
                mVlcPlayer.setScale(1);
                break;
        }
    }

    /**
     * Video buffer and visible sizes and the sample aspect ratio, filled by onNewVideoLayout; they
     * stay 0 until VLC reports a layout.
     */
    private int mVideoVisibleHeight = 0, mVideoHeight = 0;
    private int mVideoVisibleWidth = 0, mVideoWidth = 0;
    private int mVideoSarNum = 0, mVideoSarDen = 0;

    private void updateVideoSurfaces() {

        // mContext must be an Activity, otherwise the cast throws ClassCastException; the decor
        // view gives the full window size.
        int sw = ((Activity) mContext).getWindow().getDecorView().getWidth();
        int sh = ((Activity) mContext).getWindow().getDecorView().getHeight();

        /* get screen size */

        // sanity check
        if (sw * sh == 0) {

            // A window not yet laid out reports a zero size, so nothing is resized until it has
            // one.
            Log.e(TAG, "Invalid surface size");
            return;
        }

        // Tells VLC the output window size before any view is resized.
        mVlcPlayer.getVLCVout().setWindowSize(sw, sh);

        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        if (mVideoWidth * mVideoHeight == 0) {

            /* Case of OpenGL vouts: handles the placement of the video using MediaPlayer API */
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(lp);
            lp = mVideoSurfaceFrame.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoSurfaceFrame.setLayoutParams(lp);
            changeMediaPlayerLayout(sw, sh);
            return;
        }

        if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {

            /* We handle the placement of the video using Android View LayoutParams */
            mVlcPlayer.setAspectRatio(null);
            mVlcPlayer.setScale(0);
        }

        double dw = sw, dh = sh;
        final boolean isPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // When the reported size does not match the configured orientation, the two values are
        // swapped; a portrait configuration with a 2400 by 1080 window becomes 1080 wide by 2400
        // high.
        if (sw > sh && isPortrait || sw < sh && !isPortrait) {

            dw = sh;
            dh = sw;
        }

        // compute the aspect ratio
        double ar, vw;
        if (mVideoSarDen == mVideoSarNum) {

            /* No indication about the density, assuming 1:1 */
            vw = mVideoVisibleWidth;
            ar = (double) mVideoVisibleWidth / (double) mVideoVisibleHeight;
        } else {

            /* Use the specified aspect ratio */
            vw = mVideoVisibleWidth * (double) mVideoSarNum / mVideoSarDen;
            ar = vw / mVideoVisibleHeight;
        }

        // compute the display aspect ratio
        double dar = dw / dh;

        switch (CURRENT_SIZE) {

            case SURFACE_BEST_FIT:
                // On a 1080 by 2400 portrait display (ratio 0.45) a 1.78 video has dar < ar, so
                // the height becomes 1080 / 1.78, about 607.5, and the width stays 1080.
                if (dar < ar) {

                    dh = dw / ar;
                } else {

                    dw = dh * ar;
                }

                break;
            case SURFACE_FIT_SCREEN:
                // Fit screen uses the opposite test to best fit, so the video covers the whole
                // display and the frame below crops what is left over.
                if (dar >= ar) {

                    dh = dw / ar; /* horizontal */
                } else {

                    dw = dh * ar; /* vertical */
                }

                break;
            case SURFACE_FILL:
                break;
            case SURFACE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar) {

                    dh = dw / ar;
                } else {

                    dw = dh * ar;
                }

                break;
            case SURFACE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar) {

                    dh = dw / ar;
                } else {

                    dw = dh * ar;
                }

                break;
            case SURFACE_ORIGINAL:
                // Original size uses the visible height and the sample-corrected width without any
                // display scaling.
                dh = mVideoVisibleHeight;
                dw = vw;
                break;
        }

        // set display size
        lp.width = (int) Math.ceil(dw * mVideoWidth / mVideoVisibleWidth);
        // The surface is enlarged by buffer size over visible size so padding rows fall outside
        // the frame; a 1088-row buffer with 1080 visible rows turns 607.5 into ceil(607.5 * 1088 /
        // 1080) = 612.
        lp.height = (int) Math.ceil(dh * mVideoHeight / mVideoVisibleHeight);
        mSurfaceView.setLayoutParams(lp);
        // The subtitle surface gets the same layout parameters, so subtitles line up with the
        // video.
        if (mSubtitlesSurface != null)
            mSubtitlesSurface.setLayoutParams(lp);

        // set frame size (crop if necessary)
        lp = mVideoSurfaceFrame.getLayoutParams();
        // The frame is floored to the visible size, cropping the rounded-up surface inside it.
        lp.width = (int) Math.floor(dw);
        lp.height = (int) Math.floor(dh);
        mVideoSurfaceFrame.setLayoutParams(lp);

        mSurfaceView.invalidate();
        if (mSubtitlesSurface != null)
            mSubtitlesSurface.invalidate();
    }

    @Override
    public void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth,
                                 int visibleHeight, int sarNum, int sarDen) {

        // Stores the reported sizes and recomputes the surfaces at once; a report with zero sizes
        // sends updateVideoSurfaces back to the full-window branch.
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoVisibleWidth = visibleWidth;
        mVideoVisibleHeight = visibleHeight;
        mVideoSarNum = sarNum;
        mVideoSarDen = sarDen;
        updateVideoSurfaces();
    }

    // 通知界面加载外挂字幕
    private void addSubtitle2Video() {

        // The message is sent from a new thread. Handler.sendMessage can be called from any thread.
        final Thread addSubtitle = new Thread() {

            @Override
            public void run() {

                mVideoPlayerHandler.sendEmptyMessage(Constant.VIDEO_SHOW_DEVICE_ADD_SUBTITLE);
            }
        };

        // Called after play() in both surfaceCreated and openVideo, so each opened video sends one
        // VIDEO_SHOW_DEVICE_ADD_SUBTITLE notification without a file path.
        addSubtitle.start();
    }
}
