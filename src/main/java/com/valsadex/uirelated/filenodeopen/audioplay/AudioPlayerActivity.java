/*
 * Runs a music player screen. It takes a list of audio file nodes and a start index from
 * FileNodeOpenInstance and hands them to the shared MusicPlayerInstance. It then loads each
 * track's tags and artwork, starts playback, and keeps the seek bar, time labels, title and
 * transport buttons in step with the player. Most work runs on the main thread through
 * mAudioHandle: button clicks, a one-second timer, worker threads, the detail screen and dialogs
 * post message codes, and the handler performs track changes, UI refreshes and list rebuilds. A
 * track change goes stop, clear artwork, AUDIO_LOADDATAOPT, a worker thread, AUDIO_LOADING,
 * prepare, then start in onPrepared. Play mode, the shuffled order and several flags are static,
 * so a reopened screen shares them. Song lists come from a per-device-serial database, and each
 * list change rebuilds the player's data and index by matching the current song name.
 */
package com.valsadex.uirelated.filenodeopen.audioplay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.FileNodeOpenInstance;
import com.valsadex.uirelated.filenodeopen.audioplay.adapter.AudioPlayListAdapter;
import com.valsadex.uirelated.filenodeopen.audioplay.adapter.PagerFragmentAdapter;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.AudioPlayUILogic;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.CurrentPlayMusicInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.SongsInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.dialog.RemoveMusicFromGroupDialog;
import com.valsadex.uirelated.filenodeopen.audioplay.fragment.AudioListFragment;
import com.valsadex.uirelated.filenodeopen.audioplay.fragment.MusicGroupListFragment;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.MusicPlayerInstance;
import com.valsadex.uirelated.filenodeopen.audioplay.view.MusicVoiceDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.themecolor.view.ColorImageView;
import com.valsadex.uirelated.otherabout.view.CustomViewPager;
import com.valsadex.uirelated.otherabout.view.MarqueeText;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One object receives the buffering and prepared callbacks from the shared player, the clicks, the
 * download results and the page changes. Each time playUrl runs it re-registers these listeners,
 * so the screen that last started a track is the one the player reports to.
 */
public class AudioPlayerActivity extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener, DownLoadFileDialog.IDownloadResultDelefate, ViewPager.OnPageChangeListener {

    private ImageView mViewAlbum = null;
    /**
     * Progress is kept as a fraction of the bar's max, so it does not depend on track length. The
     * secondary progress shows how much of the stream is buffered.
     */
    private SeekBar mSekbarTime = null;
    private TextView mTvTimeUsed = null;
    private TextView mTvTimeAll = null;
    private MarqueeText mTvMusicName = null;
    private MarqueeText mTvMusicArt = null;
    private ColorImageView mBtnPlayMode = null;
    private ColorImageView mBtnPlayPre = null;
    /**
     * The play/pause button switches between two images. playpause shows draw_player_pause_bt_new
     * while playing and music_player_pause_btn while paused.
     */
    private ColorImageView mBtnPlayOrStop = null;
    private ColorImageView mBtnPlayNext = null;
    // 底部播放控制栏
    private RelativeLayout mMusicControl = null;
    private boolean mIsLoadFinish = false;
    //是否为手动切换歌曲
    private boolean mIsManualOpt = false;
    // 刷新播放进度信息
    public final static int AUDIO_PREPAREINFO = 0;
    // 播放完成后切换上一首或下一首
    public final static int AUDIO_OPEROR = 1;
    /**
     * These are message codes for mAudioHandle. They share one switch with the AudioListFragment
     * codes it also handles, so a clashing value would not compile as a case label.
     */
    public final static int AUDIO_INITMUSICUI = 2;
    public final static int AUDIO_LOADDATAOPT = 3;
    public final static int AUDIO_LOADING = 5;
    public final static int AUDIO_UPDATE_UI = 6;
    public final static int AUDIO_UNENABLE = 7;
    public final static int AUDIO_CURRENT_PLAY = 9;
    //单曲循环
    public static final int AUDIO_REPEAT_ONE = 1;
    //全部循环
    public static final int AUDIO_REPEAT_ALL = 3;
    //随机播放
    public static final int AUDIO_REPEAT_RANDOM = 4;
    // 顺序播放
    public final static int AUDIO_PLAY_LIST = 2;
    public final static int AUDIO_REMOVE = 8;
    // 本地音乐刷新界面
    public final static int AUDIO_UPDATE_LOCAL_UI = 111;
    public final static int BUTTON_PLAY_STATUS_PAUSE = 1;
    public final static int BUTTON_PLAY_STATUS_PLAY = 0;
    // 多选框隐藏消息
    public static final int MULTI_TV_IS_HIDE = 50;
    // 分享音乐
    public static final int SHARE_MUSIC = 51;
    // 移除音乐
    public static final int REMOVE_MUSIC = 52;
    // 移除成功
    public static final int REMOVE_MUSIC_BACK = 53;
    //切换播放模式
    public static final int MUSIC_PLAY_MODEL_CHANGE = 55;
    //上一首
    public static final int MUSIC_PLAY_PRE = 56;
    //暂停/播放
    public static final int MUSIC_PLAY_PLAY_OR_POUSE = 57;
    //下一首
    public static final int MUSIC_PLAY_NEXT = 58;
    //分享
    public static final int MUSIC_PLAY_SHARE = 59;
    //添加到数据库完成
    public static final int ADD_TO_DATABASE_FINISH = 301;

    /**
     * Holds the current play mode: AUDIO_REPEAT_ONE (1), AUDIO_PLAY_LIST (2), AUDIO_REPEAT_ALL (3)
     * or AUDIO_REPEAT_RANDOM (4). It starts at 3, repeat all. Because it is static, a reopened
     * screen keeps the last chosen mode. Its values overlap the message codes only as numbers,
     * because they are compared only with this field.
     */
    public static int controlplaystatus = 3;
    /**
     * Set to 1 while the user has paused and 0 while playing, by playpause and setPlayBtnRes.
     * onBufferingUpdate resumes playback only when it is 0.
     */
    public static int pause_button_press = 0;
    /**
     * When it is 1, onBufferingUpdate calls play() once the buffered part reaches the seek
     * position, then sets it back to 0, so the resume happens once.
     */
    public static int need_resume_play = 0;
    /**
     * Holds the positions 0..n-1 into the player's data list in shuffled order. Random mode walks
     * it with random_table_pos. It is refilled whenever the song list is rebuilt, so its size
     * follows the current list.
     */
    private static ArrayList<Integer> audio_random_list = new ArrayList<Integer>();
    /**
     * Counts the positions in audio_random_list. auto_current_play uses it as the wrap point for
     * random_table_pos.
     */
    private static int total_music_num = 0;
    /**
     * True when the tracks come from phone storage. It selects local path handling and synchronous
     * tag loading instead of the device's HTTP address and tag download.
     */
    private static boolean mIsLocal = false;
    //目录下audio文件列表
    public List<FileNode> mFileNodes;
    //当前音乐访问，用于获取路径，通过该下标来获取filenode对象
    private static int mCurrPlayIndex;
    //点击上一首或者下一首的标签
    private boolean press_previous = false;
    //是否需要播放音乐
    private boolean isNeedPlay = true;
    //随机播放的指针
    private int random_table_pos = 0;
    /**
     * Becomes true when the first ADD_TO_DATABASE_FINISH is handled. Until then, tapping the album
     * art only shows a loading toast, because the player's list has not been rebuilt from the
     * database yet.
     */
    private boolean isLoadFinish = false;
    private boolean isManualOpt = false;
    //获取播放路径的辅助类
    public static AudioPlayUILogic mApuLogic;
    //当前设备序列号
    public static String mDeviceSn = "";

    /**
     * Holds the artwork picked for the current track: the embedded image for local files,
     * otherwise a random built-in background.
     */
    public static Bitmap mAblumbit;

    private CirclePageIndicator mCirclePageIndicator;

    /**
     * Has two pages. Page 0 is the song list fragment and page 1 is the group list fragment, in
     * the order initViewPager adds them. Paging is switched off in edit mode.
     */
    private CustomViewPager mViewPager;
    private AudioListFragment mAudioListFragment;
    private MusicGroupListFragment mMusicGroupListFragment;
    /**
     * Kept in a field so that REMOVE_MUSIC_BACK can dismiss the dialog that posted it.
     */
    private RemoveMusicFromGroupDialog mRemoveMusicFromGroupDialog;
    /**
     * Kept in a field so that downloadFinish can close it when the download ends.
     */
    private DownLoadFileDialog mDownLoadFileDialog;
    /**
     * Set only through setCurrentAdapter. getBitmap, removeMusicBackUpdata and the chang*Page
     * methods call it without a null check, so it must be set before they run.
     */
    private AudioPlayListAdapter mAudioPlayListAdapter;

    protected ImageView mBack;
    protected TextView mTitle;
    protected ImageView mMultiSelect;
    protected TextView mSelectAll;

    /**
     * Last artwork shown. loadShowInfo passes it to the list adapter so the playing row can show
     * it.
     */
    public static Bitmap mTempAblumit;
    /**
     * Created on the first volume key press and reused afterwards.
     */
    private MusicVoiceDialog mVoiceDialog;
    /**
     * The list fragment's handler. It is taken lazily from mAudioListFragment.mUiHandler the first
     * time a message must go to the fragment, unless setUiHandler supplied it earlier.
     */
    private Handler mUiHandler;
    /**
     * The single running progress timer. initTimeProgressBar replaces it and onDestroy cancels it,
     * so at most one SeekTimerTask posts updates from this screen.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        SystemUtil.setStatusBarColor(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        // The order matters. initView creates the list fragment, and initData later reaches its
        // handler through loadShowInfo. initMusicInfoShow needs the views that initView finds.
        initView();
        initMusicInfoShow();
        initData();
        initListener();
        registReceiver();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stops SeekTimerTask from posting to the handler after the screen is gone. The shared
        // player itself is not stopped here.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Pairs with registReceiver in onCreate.
        unregisterReceiver(deviceStatusReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the volume keys step this screen's own volume dialog
        // instead of reaching the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                showVoice();
                if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                    mVoiceDialog.addVoice();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                showVoice();
                if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                    mVoiceDialog.subVoice();
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // In edit mode, Back only leaves edit mode. Otherwise it closes the screen.
                if(AudioListFragment.getIsEdit()) {
                    cancelEditModel();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void showVoice() {
        LogWD.writeMsg(this, Log.INFO, "showVoice()");
        // Created once and reused. A key press while the dialog is already up only changes the
        // volume.
        if (mVoiceDialog == null) {
            mVoiceDialog = new MusicVoiceDialog(this);
        }
        if (!mVoiceDialog.isShowing()) {
            mVoiceDialog.show();
        }
    }

    private void initView() {
        // Top bar: left image is Back, left text is select-all (shown only in edit mode), right
        // image toggles edit mode.
        mTitle = (TextView) this.findViewById(R.id.app_topbar_center_text);
        mBack = (ImageView) this.findViewById(R.id.app_topbar_left_image);
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);
        mSelectAll = (TextView) this.findViewById(R.id.app_topbar_left_text);
        mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));

        mMultiSelect = (ImageView) this.findViewById(R.id.app_topbar_right_image);
        mMultiSelect.setVisibility(View.VISIBLE);
        mMultiSelect.setImageResource(R.drawable.ic_join_edit_mode);

        mViewPager = (CustomViewPager) this.findViewById(R.id.vp_musicplayer);
        mCirclePageIndicator = (CirclePageIndicator) this.findViewById(R.id.circle_indicator);
        mViewAlbum = (ImageView) findViewById(R.id.playing_music_photo);
        mSekbarTime = (SeekBar) findViewById(R.id.musicplayer_seekbar);
        mTvTimeUsed = (TextView) findViewById(R.id.time_used_tx);
        mTvTimeAll = (TextView) findViewById(R.id.all_time_tx);
        mTvMusicName = (MarqueeText) findViewById(R.id.tv_controlbar_songname);
        mTvMusicArt = (MarqueeText) findViewById(R.id.tv_controlbar_singer);
        mBtnPlayMode = (ColorImageView) findViewById(R.id.musicplayer_loop_bt);
        mBtnPlayPre = (ColorImageView) findViewById(R.id.musicplayer_pre_bt);
        mBtnPlayOrStop = (ColorImageView) findViewById(R.id.musicplayer_stop_or_start_bt);
        mBtnPlayNext = (ColorImageView) findViewById(R.id.musicplayer_next_bt);
        mMusicControl = (RelativeLayout) this.findViewById(R.id.handler_music_layout);
        // Must run after mViewPager and mCirclePageIndicator are found, because it attaches the
        // adapter and indicator to them.
        initViewPager();
    }

    private void initViewPager() {
        LogWD.writeMsg(this, Log.INFO, "initViewPager()");
        PagerFragmentAdapter pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
        // The adapter is attached before the tabs are added. The add order fixes page 0 as the
        // song list and page 1 as the groups, which onPageSelected and the setCurrentItem calls
        // rely on.
        mViewPager.setAdapter(pagerFragmentAdapter);
        mCirclePageIndicator.setViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(this);
        mAudioListFragment = new AudioListFragment();
        mMusicGroupListFragment = new MusicGroupListFragment();
        pagerFragmentAdapter.addTab(mAudioListFragment);
        pagerFragmentAdapter.addTab(mMusicGroupListFragment);
    }

    private void initMusicInfoShow() {
        LogWD.writeMsg(this, Log.INFO, "initMusicInfoShow()");
        // Resets the display for a track that is not loaded yet: zero times, empty names, seek bar
        // disabled. The album view is hidden until handlerForAudioLoading shows it.
        imageProBarShow(false);
        mTvTimeAll.setText("00:00");
        mTvTimeAll.setTextColor(Color.BLACK);
        mTvTimeUsed.setText("00:00");
        mTvTimeUsed.setTextColor(Color.BLACK);
        mTvMusicName.setText("");
        mTvMusicName.setTextColor(Color.BLACK);
        mTvMusicArt.setText("");
        mTvMusicArt.setTextColor(Color.BLACK);
        mSekbarTime.setProgress(0);
        mSekbarTime.setEnabled(false);
        Random random = new Random();
        // nextInt(5) gives 0 to 4, so the placeholder is one of the first five entries of
        // Constant.MUSIC_PLAY_BG.
        int next = random.nextInt(5);
        mAblumbit = BitmapFactory.decodeStream(getResources().openRawResource(
                Constant.MUSIC_PLAY_BG[next]));
        mViewAlbum.setImageBitmap(mAblumbit);

        mTempAblumit = mAblumbit;
        // For device tracks the placeholder also becomes the detail screen's thumbnail. Local
        // tracks get theirs later in getBitmap.
        if(!mIsLocal) {
            MusicDatarTempSave.getInstance().setmThumb(mAblumbit);
        }
        AudioPlayUILogic.isContinueDown = false;
        // Only the previous, play/pause and next buttons are disabled. handlerForAudioUnable
        // enables them once the player reports prepared.
        btnEnable(false);
    }

    private void imageProBarShow(boolean flag) {
        LogWD.writeMsg(this, Log.INFO, "imageProBarShow() flag = " + flag);
        // The seek bar is never hidden here. A false flag only hides the album art and makes sure
        // the bar is visible.
        if (flag) {
            mViewAlbum.setVisibility(View.VISIBLE);
        } else {
            mSekbarTime.setVisibility(View.VISIBLE);
            mViewAlbum.setVisibility(View.GONE);
        }

    }

    private void btnEnable(boolean flag) {
        LogWD.writeMsg(this, Log.INFO, "btnEnable() flag = " + flag);
        // The play-mode button is left out, so the mode can be changed while a track loads.
        mBtnPlayNext.setEnabled(flag);
        mBtnPlayPre.setEnabled(flag);
        mBtnPlayOrStop.setEnabled(flag);
    }

    private void initData() {
        // Device type 1 takes the serial from FunctionSwitch; other types ask the storage API. The
        // serial keys every database query on this screen.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
            mDeviceSn = FunctionSwitch.CURRENT_DEVICE_SN;
        } else {
            mDeviceSn = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        }
        // getExtras() is read without a check, so the starting intent must carry extras.
        // MUSIC_PLAY_REFLASH true means a new list was opened; false means the screen reopens over
        // a player that is already running.
        boolean mIsonReflashView = this.getIntent().getExtras().getBoolean("MUSIC_PLAY_REFLASH");
        acceptPlayData();
        // The field is static: a fresh start builds it for this screen's handler, and the resume
        // path reuses the track info of the running one.
        if (mApuLogic == null || mIsonReflashView) {
            mApuLogic = new AudioPlayUILogic(mAudioHandle);
        }
        String mGroupName = Strings.getString(R.string.MusicPlay_AllGroup_Title, this);
        String mCurPlayTitle = Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);
        mTitle.setText(mCurPlayTitle + "(" + mGroupName +")");
        if(mIsonReflashView) {
            // Hands the opener's list and start index to the shared player before loading starts,
            // so getAudioInfo reads the right current track.
            MusicPlayerInstance.getInstance().initMusicPlayer(133,
                    mFileNodes, mCurrPlayIndex);
            // Fresh path: load the current track in the background, start the progress timer, then
            // fill the "all songs" group on a worker thread. Its result arrives as
            // ADD_TO_DATABASE_FINISH.
            loadDataOperation();
            initTimeProgressBar();

            //数据库添加本地音乐
            initSqlData(true);
            return;
        }
        // Resume path: nothing is re-prepared. The display is rebuilt from the running player's
        // state: buttons enabled, names shown and progress drawn at once, without waiting for the
        // timer.
        initTimeProgressBar();
        initMusicInfoShow();
        imageProBarShow(true);
        handlerForAudioUnable();
        loadShowInfo();
        handlerForAudioPrepareInfo();

        // 数据库查询，分组类型0为所有歌曲
        int groupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId(0,
                mGroupName, mDeviceSn);
        // This query runs on the main thread, unlike the fresh path's worker.
        List<SongsInfo> grooupMusics = DataBaseManager.getInstance().getmMusicSQLManager()
                .getGrooupMusics(mDeviceSn, groupId);
        // Posted through the handler rather than handled inline, so both paths share the same
        // ADD_TO_DATABASE_FINISH handling that rebuilds the player's list.
        Message msg = Message.obtain();
        msg.what = ADD_TO_DATABASE_FINISH;
        msg.obj = grooupMusics;
        mAudioHandle.sendMessage(msg);
    }

    private void initSqlData(final boolean isUpdata) {
        LogWD.writeMsg(this, Log.INFO, "initSqlData() isUpdata = " + isUpdata);
        if(isUpdata){
            // Shows the progress dialog here; ADD_TO_DATABASE_FINISH closes it.
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        }
        // All database inserts run on this worker thread. Its only link back to the main thread is
        // the message at the end.
        new Thread(){
            @Override
            public void run() {
                // 数据库插入初始化
                String mGoupName = Strings.getString(R.string.MusicPlay_AllGroup_Title, AudioPlayerActivity.this);
                // Group type 0 is the "all songs" group, named by the localized title, and it is
                // tied to the current device serial.
                DataBaseManager.getInstance().getmMusicSQLManager().addGroupList(
                        0, mGoupName, mDeviceSn);
                // With a null or empty list the loop is skipped. The groups are still created, and
                // an empty song list is posted.
                if (mFileNodes != null && mFileNodes.size() != 0) {
                    for (int i = 0; i < mFileNodes.size(); i++) {
                        FileNode mFileNode = mFileNodes.get(i);
                        // 只处理音频文件
                        if (mFileNode.getmFileTypeMarked() == 3) {
                            String mFileName = mFileNode.getmFileName();
                            String mFilePath = UtilTools.getUTF8CodeInfoFromURL(mFileNode
                                    .getmFilePath());
                            DataBaseManager.getInstance().getmMusicSQLManager().add2SongList(mFileName, mFilePath,
                                    mDeviceSn, mFileNode);
                            // The inserted row is looked up again by file name to get the song id
                            // needed for the group link. A null result leaves that song out of the
                            // group.
                            SongsInfo songInfo = DataBaseManager.getInstance().getmMusicSQLManager().getSongInfo(mFileName);
                            if (songInfo != null) {
                                DataBaseManager.getInstance().getmMusicSQLManager().addSong2Group(songInfo.getSongId(),
                                        0, mDeviceSn, mGoupName);
                            }
                        }
                    }
                }
                //查询数据库队列，发给主线更新UI
                int groupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId(0,
                        mGoupName, mDeviceSn);
                List<SongsInfo> grooupMusics = DataBaseManager.getInstance().getmMusicSQLManager()
                        .getGrooupMusics(mDeviceSn, groupId);

                // 分组类型1为我喜爱的音乐
                String mLikeGroupName = Strings.getString(R.string.MusicPlay_EditMenu_Addlike, AudioPlayerActivity.this);
                // Type 1 is the favourites group. It is created here so it exists before the group
                // list is shown.
                DataBaseManager.getInstance().getmMusicSQLManager().addGroupList(
                        1, mLikeGroupName, mDeviceSn);
                // The progress dialog opened above is closed by the handler only when a result is
                // posted.
                if(isUpdata) {
                    Message msg = Message.obtain();
                    msg.what = ADD_TO_DATABASE_FINISH;
                    msg.obj = grooupMusics;
                    mAudioHandle.sendMessage(msg);
                }
            }
        }.start();
    }


    private void acceptPlayData() {
        LogWD.writeMsg(this, Log.INFO, "acceptPlayData()");
        // Copies the opener's choice into static fields. mCurrPlayIndex is the start position
        // within mFileNodes.
        mIsLocal = FileNodeOpenInstance.getInstance().ismIslocal();
        mCurrPlayIndex = FileNodeOpenInstance.getInstance().getmOpenIndex();
        LogWD.writeMsg(this, Log.INFO, "acceptPlayData() isLocal = " + mIsLocal
                + " mCurrPlayIndex = " + mCurrPlayIndex);
        // This list is only the starting set. After the database step, the player's list comes
        // from the "all songs" group instead.
        mFileNodes = FileNodeOpenInstance.getInstance().getmAudioFileList();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mBtnPlayMode.setOnClickListener(this);
        mBtnPlayPre.setOnClickListener(this);
        mBtnPlayOrStop.setOnClickListener(this);
        mBtnPlayNext.setOnClickListener(this);
        mViewAlbum.setOnClickListener(this);
        mMultiSelect.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back in the top bar behaves like the Back key.
        if (id == R.id.app_topbar_left_image) {//返回键
            if(AudioListFragment.getIsEdit()){
                cancelEditModel();
            }else {
                finish();
            }
        } else if (id == R.id.musicplayer_next_bt) {
            // Marks the change as manual, so in repeat-one mode the next button still moves on
            // instead of replaying.
            mIsManualOpt = true;
            playNext();
        } else if (id == R.id.musicplayer_pre_bt) {
            // With an empty list, previous does nothing. Next makes the same check inside
            // playNext.
            if (MusicPlayerInstance.getInstance().getData().size() == 0) {
                return;
            }
            // Records the direction, so the automatic step after this track finishes
            // (AUDIO_OPEROR) also goes backwards.
            press_previous = true;
            mIsManualOpt = true;
            auto_previous_play();
        } else if (id == R.id.musicplayer_stop_or_start_bt) {
            playpause();
        } else if (id == R.id.musicplayer_loop_bt) {
            setplaymodel();
        } else if (id == R.id.app_topbar_left_text) {
            selectMusicAll();
        } else if (id == R.id.app_topbar_right_image) {
            // The right top-bar image toggles edit mode.
            if(AudioListFragment.getIsEdit()){
                cancelEditModel();
            }else {
                multiMusicSelect();
            }
        } else if (id == R.id.playing_music_photo) {
            if(!isLoadFinish) {
                UtilTools.showToast(this, Strings.getString(R.string.App_CenterProgress_Loading, this));
                return;
            }
            FileNode fileNode = MusicPlayerInstance.getInstance().getCurFileNode();
            List<FileNode> datas = MusicPlayerInstance.getInstance().getData();
            // 数据集过滤非法的数据
            if ( datas== null || datas.size() <= 0 || fileNode == null ||
                    TextUtils.isEmpty(fileNode.getmFileName())) {
                return;
            }
            Intent newIntent = new Intent(AudioPlayerActivity.this,
                    MusicDetailPlayActicity.class);
            // The detail screen gets this handler through MusicDatarTempSave, so its buttons can
            // post MUSIC_PLAY_* codes back here.
            MusicDatarTempSave.getInstance().setmAudioHandle(mAudioHandle);
            startActivityForResult(newIntent, 0);
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
        }
    }


    public void initTimeProgressBar() {
        LogWD.writeMsg(this, Log.INFO, "initTimeProgressBar()");
        // Runs in initData and again from every onPrepared, so each prepared track restarts the
        // one-second refresh. Nothing is scheduled until the player exists.
        if (MusicPlayerInstance.getInstance().isInitPlayer()) {
            // Each call cancels the previous Timer and creates its own, ticking immediately and then
            // every 1000 ms.
            if (mTimer != null) {
                mTimer.cancel();
            }
            Timer timer = new Timer();
            mTimer = timer;
            if (audio_random_list == null) {
                timer.schedule(new SeekTimerTask(), 0, 1000);
                total_music_num = 0;
                audio_random_list = new ArrayList<Integer>();
                for (int i = 0; i < MusicPlayerInstance.getInstance().getDataSize(); i++) {
                    audio_random_list.add(i);
                    total_music_num++;
                }
                Collections.shuffle(audio_random_list);
            } else {
                // Shows the image that playpause uses for the playing state, then starts ticking
                // at once.
                mBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
                timer.schedule(new SeekTimerTask(), 0, 1000);
            }
        }
    }

    // 每秒通知刷新播放进度
    class SeekTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, so it only posts AUDIO_PREPAREINFO and the main
            // thread does the view work. Updates are skipped while the user holds the seek bar, so
            // the thumb does not jump under the finger, and skipped until the track is prepared.
            if (MusicPlayerInstance.getInstance().isInitPlayer()) {
                try {
                    if (!mSekbarTime.isPressed()) {
                        if (MusicPlayerInstance.getInstance().isPrepared()) {
                            Message msg = mAudioHandle.obtainMessage();
                            msg.what = AUDIO_PREPAREINFO;
                            msg.sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    // The exception is caught here because an uncaught one ends the Timer's
                    // thread, which would stop the refresh for good.
                    LogWD.writeMsg(e);
                }

            }
        }
    }

    protected void loadDataOperation() {
        LogWD.writeMsg(this, Log.INFO, "loadDataOperation()");
        // Runs on a new thread so that getAudioInfo's lookups stay off the main thread. The track
        // index is read when the thread runs, not when it is started.
        new Thread() {
            public void run() {
                getAudioInfo(MusicPlayerInstance.getInstance().getCurIndex());
            }
        }.start();
    }

    private void getAudioInfo(int index) {
        LogWD.writeMsg(this, Log.INFO, "getAudioInfo() index = " + index);
        // Returns without any message when the player has no data, so the display stays in its
        // reset state.
        if (MusicPlayerInstance.getInstance().isNotData()) {
            return;
        }
        if (index > MusicPlayerInstance.getInstance().getDataSize()) {
            return;
        }
        // Queued first. Messages posted from one thread to one handler are handled in order, so
        // AUDIO_LOADING sets up the path and starts the prepare before the tag step queued below
        // runs.
        mAudioHandle.sendEmptyMessage(AUDIO_LOADING);
        String mPlayPath = MusicPlayerInstance.getInstance().getCurPath();
        LogWD.writeMsg(this, Log.INFO, "getAudioInfo() mPlayPath = " + mPlayPath);
        // Local tracks pass their path as is and refresh through AUDIO_UPDATE_LOCAL_UI. Device
        // paths go through strSpaceConversionTo20 first and read their tag over http.
        if (mIsLocal) {
            loadLocalInfo(mPlayPath);
        } else {
            final String devicePlayPath = UtilTools.strSpaceConversionTo20(mPlayPath);
            mApuLogic.setPlayingMuiscPath(devicePlayPath);
            // 读取歌曲标签, 排在 AUDIO_LOADING (initAib) 之后; 读完发 AUDIO_UPDATE_UI
            mAudioHandle.post(() -> mApuLogic.downloadMuiscInfo(devicePlayPath, false));
        }
    }

    private void loadLocalInfo(String path) {
        LogWD.writeMsg(this, Log.INFO, "loadLocalInfo() path = " + path);
        // The path is stored on this worker thread; the message then carries the same path to the
        // main thread, where the tags and artwork are read.
        mApuLogic.setPlayingMuiscPath(path);
        Message msg = mAudioHandle.obtainMessage();
        msg.what = AUDIO_UPDATE_LOCAL_UI;
        // The path travels in the message's data bundle under "playPath", which the
        // AUDIO_UPDATE_LOCAL_UI case reads.
        msg.getData().putString("playPath", path);
        msg.sendToTarget();
    }

    private void getPlayPath() {
        LogWD.writeMsg(this, Log.INFO, "getPlayPath()");
        if (MusicPlayerInstance.getInstance().isNotData()) {
            return;
        }
        String audioPath;
        // Local tracks play from their decoded local path. Device tracks play over HTTP from the
        // registered device's IP and port.
        if (mIsLocal) {
            audioPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
        } else {
            // 设备文件通过http地址播放
            audioPath = "http://" + SearchAndRegistHandlerInstance.getInstance()
                    .getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP()
                    + ":" + SearchAndRegistHandlerInstance.getInstance()
                    .getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort()
                    + UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurDevPath());
        }
        LogWD.writeMsg(this, Log.INFO, "getPlayPath() audioPath = " + audioPath);
        // initAib makes a fresh info object for the new track. It must run before setmFilePath and
        // before updateUI reads the path back from it.
        mApuLogic.initAib();
        mApuLogic.getAib().setmFilePath(audioPath);
    }

    private void updateUI() {
        LogWD.writeMsg(this, Log.INFO, "updateUI()");
        // With no info object there is nothing to play, so the method returns before touching the
        // player.
        if (mApuLogic.getAib() == null) {
            return;
        }
        loadShowInfo();

        String mPlayUrl = null;
        if (!mIsLocal) {
            LogWD.writeMsg(this, Log.INFO, "updateUI() 设备播放处理");
            // Device URLs go through strSpaceConversionTo20 again before playback; local paths are
            // used as stored.
            mPlayUrl = UtilTools.strSpaceConversionTo20(mApuLogic.getAib().getmFilePath());
            LogWD.writeMsg(this, Log.INFO, "updateUI() playUrl = " + mPlayUrl);
        } else {
            LogWD.writeMsg(this, Log.INFO, "updateUI() 本地播放处理");
            mPlayUrl = mApuLogic.getAib().getmFilePath();
        }
        LogWD.writeMsg(this, Log.INFO, "updateUI() playUrl = " + mPlayUrl);
        playUrl(mPlayUrl);
    }

    private void playUrl(String videoUrl) {
        LogWD.writeMsg(this, Log.INFO, "playUrl() videoUrl = " + videoUrl);
        try {
            // Before the new prepare, the prepared flag is copied from the player's current
            // status. The timer and playpause check this flag.
            if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                MusicPlayerInstance.getInstance().setPrepared(true);
            } else {
                MusicPlayerInstance.getInstance().setPrepared(false);
            }
            // All four listeners are set again for each track, so callbacks for this prepare reach
            // this screen.
            MusicPlayerInstance.getInstance().setCurBufferingUpdateListener(this);
            MusicPlayerInstance.getInstance().setCurPreparedListener(this);
            MusicPlayerInstance.getInstance().setCurCompletionListener(comnpletaction);
            MusicPlayerInstance.getInstance().setCurErrorListener(erroraction);
            // Playback does not start here. It starts in onPrepared. If this throws, the failure
            // is only logged and the transport buttons stay disabled from the track change.
            MusicPlayerInstance.getInstance().prepareMusic(videoUrl);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    // 缓冲监听
    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        LogWD.writeMsg(this, Log.INFO, "onBufferingUpdate()");
        // Scales the percentage to the bar: 40 percent on a bar with max 100 gives 40, and on a
        // bar with max 1000 gives 400.
        mSekbarTime.setSecondaryProgress(percent * mSekbarTime.getMax() / 100);
        if (pause_button_press == 0) {
            if (need_resume_play == 1) {
                int currentProgress = mSekbarTime.getSecondaryProgress();
                // Resumes only once the buffered part has reached the playback mark. For example,
                // with progress 30 and secondary progress 25, the next update at or above 30 calls
                // play().
                if (mSekbarTime.getProgress() <= currentProgress) {
                    need_resume_play = 0;
                    play();
                }
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        LogWD.writeMsg(this, Log.INFO, "onPrepared()");
        // The message enables the buttons and marks the track prepared on the main thread. start()
        // runs right away, so the handler may pause it again if isNeedPlay is false.
        mAudioHandle.sendEmptyMessage(AUDIO_UNENABLE);
        player.start();
        // Restarts the progress timer for the newly prepared track.
        initTimeProgressBar();
    }

    @SuppressLint("HandlerLeak")
    private final Handler mAudioHandle = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MUSIC_PLAY_NEXT:{
                    // The sender may pass a Boolean in obj to set whether the change counts as
                    // manual. With no obj, the current flag is kept.
                    if(msg.obj!=null){
                        mIsManualOpt =  (boolean)msg.obj;
                    }
                    playNext();
                    break;
                }
                case MUSIC_PLAY_MODEL_CHANGE:{
                    setplaymodel();
                    break;
                }
                case MUSIC_PLAY_PRE:{
                    // With an empty list the message is dropped. The return leaves handleMessage
                    // the same way a break would.
                    if (MusicPlayerInstance.getInstance().getData().size() == 0) {
                        return;
                    }
                    press_previous = true;
                    if(msg.obj!=null){
                        mIsManualOpt =  (boolean)msg.obj;
                    }
                    auto_previous_play();
                    break;
                }
                case MUSIC_PLAY_PLAY_OR_POUSE:{
                    playpause();
                    break;
                }
                case AUDIO_INITMUSICUI:
                    // Draws the play button from the player's real state, then blanks the track
                    // display.
                    setPlayBtnRes();
                    initMusicInfoShow();
                    break;
                case AUDIO_LOADDATAOPT:
                    // Sent at the end of every track change. It refreshes the play button and
                    // starts the background load of the new current track.
                    setPlayBtnRes();
                    loadDataOperation();
                    break;
                case AUDIO_LOADING:
                    handlerForAudioLoading();
                    break;
                case AUDIO_UNENABLE:
                    handlerForAudioUnable();
                    break;
                case AUDIO_PREPAREINFO:
                    handlerForAudioPrepareInfo();
                    break;
                case AUDIO_OPEROR:
                    // Sent after a track finishes. It steps in the direction of the last manual
                    // change: previous if press_previous is set, otherwise next.
                    handlerForAudioProOrNext();
                    break;
                case AUDIO_CURRENT_PLAY:
                    // 播放列表中选中的歌曲
                    MusicPlayerInstance.getInstance().setCurIndex(msg.arg1);
                    // false keeps the index just set from arg1; the delete branches inside do not
                    // apply.
                    auto_current_play(false);
                    break;
                case AUDIO_UPDATE_LOCAL_UI:
                    // 本地音乐刷新UI
                    String playPath = msg.getData().getString("playPath");
                    // Runs the synchronous local tag read on the main thread, using the path that
                    // loadLocalInfo put in the bundle.
                    handlerForAudioUpdataLocalUI(playPath);
                    break;
                case AUDIO_UPDATE_UI:
                    // 标签读完: 歌手, 标签歌名和专辑图片
                    loadShowInfo();
                    // The title read from the tags replaces the file name only when it is not
                    // empty. The album art replaces the placeholder only when the tag read
                    // produced a picture.
                    if (!TextUtils.isEmpty(mApuLogic.getAib().getmFileTitle())) {
                        mTvMusicName.setText(mApuLogic.getAib().getmFileTitle());
                    }
                    if (AudioPlayUILogic.mAlbumsPic != null) {
                        mViewAlbum.setImageBitmap(AudioPlayUILogic.mAlbumsPic);
                    }
                    break;
                case MULTI_TV_IS_HIDE:
                    // obj is a Boolean. Only true changes the icon, back to the "enter edit mode"
                    // image.
                    boolean isHide = (boolean) msg.obj;
                    if(isHide) {
                        mMultiSelect.setImageResource(R.drawable.ic_join_edit_mode);
                    }
                    break;
                case SHARE_MUSIC:
                    FileNode mFileNode = (FileNode) msg.obj;
                    share(mFileNode);
                    break;
                case REMOVE_MUSIC:
                    SongsInfo songinfo = (SongsInfo) msg.obj;
                    removeMusicFromGroup(songinfo);
                    break;
                case REMOVE_MUSIC_BACK:
                    // Posted by the remove dialog after it deletes a song, with the affected group
                    // in obj.
                    UtilTools.showResultToast(AudioPlayerActivity.this, true);
                    mRemoveMusicFromGroupDialog.dismiss();
                    MusicGroupInfo musicGroupInfo = (MusicGroupInfo) msg.obj;
                    removeMusicBackUpdata(musicGroupInfo);
                    break;
                case ADD_TO_DATABASE_FINISH:
                    // Enables the album-art tap and closes the progress dialog that initSqlData
                    // opened.
                    isLoadFinish = true;
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    List<SongsInfo> songs = (List<SongsInfo>)msg.obj;
                    List<FileNode> datas = new ArrayList<>();
                    // The player's list is rebuilt from the database rows, and the current song
                    // keeps playing by name match. With rows A, B, C and "B" playing, the list
                    // becomes A, B, C with index 1 and the shuffle table becomes a permutation of
                    // 0, 1, 2. With no match the index is 0. With duplicate names the last match
                    // wins.
                    String name1 = MusicPlayerInstance.getInstance().getCurMusicName();
                    if (mAudioPlayListAdapter != null) {
                        mAudioPlayListAdapter.setCurPlaySong(name1);
                    }

                    int mPostion1 = 0;
                    audio_random_list.clear();
                    total_music_num = songs.size();
                    for (int i = 0; i < songs.size(); i++) {
                        audio_random_list.add(i);
                        SongsInfo mSongsInfo = songs.get(i);
                        FileNode node = mSongsInfo.getFileNode();
                        datas.add(node);
                        if(mSongsInfo.getSongName().equals(name1)){
                            mPostion1 = i;
                        }
                    }
                    Collections.shuffle(audio_random_list);
                    MusicPlayerInstance.getInstance().setData(datas);
                    MusicPlayerInstance.getInstance().setCurIndex(mPostion1);
                    // The fragment gets the raw rows, while the player gets only their file nodes.
                    mAudioListFragment.updataSongList(songs);
                    break;
                case AudioListFragment.JOIN_EDIT_MODEL:
                    // Lets the list fragment ask for edit mode, which also changes the activity's
                    // top bar and control bar.
                    multiMusicSelect();
                    break;
            }
        }
    };

    private void handlerForAudioLoading() {
        LogWD.writeMsg(this, Log.INFO, "handlerForAudioLoading()");
        // Shows the album art, builds the play address, then prepares it. getPlayPath must come
        // first because updateUI reads the address it stores.
        imageProBarShow(true);
        getPlayPath();
        updateUI();
    }

    MediaPlayer.OnCompletionListener comnpletaction = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer player) {
            LogWD.writeMsg(this, Log.INFO, "comnpletaction onCompletion()");
            try {
                // After a track ends, the prepared flag stays true until the next prepare.
                MusicPlayerInstance.getInstance().setPrepared(true);
                // In list-order mode (2) the screen closes after the last track; every other case
                // stops and moves on through AUDIO_OPEROR. In repeat-one mode that step keeps the
                // same index, because the change is not manual.
                if (controlplaystatus == 2) {
                    if (MusicPlayerInstance.getInstance().isEnd()) {
                        stop();
                        finish();
                    } else {
                        stop();
                        mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
                    }
                } else {
                    stop();
                    mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
    };

    private void stop() {
        LogWD.writeMsg(this, Log.INFO, "stop()");
        // Sets the play button to the image playpause uses for the playing state, then stops the
        // shared player.
        mBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
        MusicPlayerInstance.getInstance().stopMusic();
    }

    private void pause() {
        LogWD.writeMsg(this, Log.INFO, "pause()");
        MusicPlayerInstance.getInstance().pauseMusic();
    }

    private void play() {
        LogWD.writeMsg(this, Log.INFO, "play()");
        try {
            MusicPlayerInstance.getInstance().playMusic();
            // Refreshes the progress display at once.
            mAudioHandle.sendEmptyMessage(AUDIO_PREPAREINFO);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    MediaPlayer.OnErrorListener erroraction = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer player, int arg1, int arg2) {
            LogWD.writeMsg(this, Log.INFO, "erroraction onError() arg1 = " + arg1 + " arg2 = " + arg2);
            // Clearing the flag makes the timer and playpause ignore the player. Returning false
            // makes MediaPlayer also call the completion listener, so a failed track leads into
            // the normal next-track step.
            MusicPlayerInstance.getInstance().setPrepared(false);
            return false;
        }
    };

    private void handlerForAudioUnable() {
        LogWD.writeMsg(this, Log.INFO, "handlerForAudioUnable()");
        // Runs once per prepared track from onPrepared, and also on the resume path.
        btnEnable(true);
        // isNeedPlay works once: when it is false the track that just started is paused and the
        // flag is set back to true for the next track.
        if (!isNeedPlay) {
            isNeedPlay = true;
            MusicPlayerInstance.getInstance().pauseMusic();
        } else {
            mBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
        }
        MusicPlayerInstance.getInstance().setPrepared(true);
    }

    private void handlerForAudioPrepareInfo() {
        LogWD.writeMsg(this, Log.INFO, "handlerForAudioPrepareInfo()");
        if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
            return;
        }
        int mCurrentPosition = MusicPlayerInstance.getInstance().getCurPosition();
        int duration = MusicPlayerInstance.getInstance().getDuration();
        // Duration is 0 or less until it is known, so no position is drawn then. Example with a
        // bar max of 100: position 30000 ms of 120000 ms gives 100 * 30000 / 120000 = 25, and the
        // label shows 00:30.
        if (duration > 0) {
            long curPosition = mSekbarTime.getMax() * mCurrentPosition / duration;
            mSekbarTime.setProgress((int) curPosition);
            MusicDatarTempSave.getInstance().setProcess((int)curPosition);
            String mTime = get_time_str(mCurrentPosition);
            mTvTimeUsed.setText(mTime);
            MusicDatarTempSave.getInstance().setmUsed(mTime);
            // The buttons are enabled only once a real duration is known.
            btnEnable(true);
        }
        // The total label and the detail screen's copy are written even when the duration is not
        // yet known.
        String mAllTime = get_time_str(MusicPlayerInstance.getInstance().getDuration());
        mTvTimeAll.setText(mAllTime);
        MusicDatarTempSave.getInstance().setmAllTime(mAllTime);
    }

    private String get_time_str(int milsecond) {
        LogWD.writeMsg(this, Log.INFO, "get_time_str() milsecond = " + milsecond);
        // Integer division truncates: 125400 ms becomes 125 s, that is 2 min 5 s, shown as
        // "02:05". Minutes are not capped at 59, so 3723000 ms shows as "62:03".
        int seconds = milsecond / 1000;
        int m = seconds / 60;
        int s = seconds - 60 * m;
        StringBuilder sb = new StringBuilder();
        if (m < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(m));
        sb.append(":");
        if (s < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(s));
        return sb.toString();
    }

    private void loadShowInfo() {
        LogWD.writeMsg(this, Log.INFO, "loadShowInfo()");
        // The name comes from the player's current file node, the album and singer from the tag
        // info. getAib() and its album and singer must be non-null here, because they are trimmed
        // without a check.
        String mName = MusicPlayerInstance.getInstance().getCurMusicName();
        mTvMusicName.setText(mName);
        MusicDatarTempSave.getInstance().setmSongName(mName);
        String mAlbname = mApuLogic.getAib().getmAlbum();
        String mSinger = mApuLogic.getAib().getmSinger();
        // An album or singer made only of whitespace is replaced by the localized unknown label.
        if (mAlbname.trim().equals("")) {
            mAlbname = Strings.getString(R.string.MusicPlayer_Label_Unknown_Album_Name, this);
        }
        if (mSinger.trim().equals("")) {
            mSinger = Strings.getString(R.string.MusicPlayer_Label_Unknown_Artist_Name, this);
        }
        mTvMusicArt.setText(mSinger);
        MusicDatarTempSave.getInstance().setmSingerName(mSinger,mAlbname);
        MusicDatarTempSave.getInstance().setmArtName(mAlbname+" - "+mSinger);
        if(mAudioPlayListAdapter != null) {
            mAudioPlayListAdapter.setMusicBitmap(mTempAblumit);
            mAudioPlayListAdapter.setCurPlaySong(mName);

        }
        // Sends the singer to the list fragment. mAudioListFragment must exist by then, because
        // its handler is read here without a check.
        Message msg = Message.obtain();
        msg.what = AudioListFragment.CHANGE_MUSIC_UPDATA_UI;
        msg.obj = mSinger;
        // This carries the singer to the list fragment; mAudioListFragment must exist by
        // now.
        if(mUiHandler == null){
            mUiHandler = mAudioListFragment.mUiHandler;
        }
        mUiHandler.sendMessage(msg);

        // Records the current song in the database by looking its row up by name. A name with no
        // row skips the write.
        SongsInfo songInfo = DataBaseManager.getInstance().getmMusicSQLManager().getSongInfo(mName);
        if(songInfo != null) {
            int groupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId2SongId(songInfo);
            boolean isSuccess = DataBaseManager.getInstance().getmMusicSQLManager().addCurrentPlaySong(
                    songInfo.getUuid(), songInfo.getSongId(), groupId);
            LogWD.writeMsg(this, Log.INFO, "loadShowInfo() 添加歌曲到数据库结果: " + isSuccess);

        }
    }


    private void playNext() {
        LogWD.writeMsg(this, Log.INFO, "playNext()");
        // With an empty list, next does nothing.
        if (MusicPlayerInstance.getInstance().getData().size() == 0) {
            return;
        }

        // 顺序播放到最后一首时不再切换
        if (controlplaystatus == AUDIO_PLAY_LIST) {
            // In list-order mode there is no wrap at the last track. The onCompletion path handles
            // the end of that mode separately by closing the screen.
            if (MusicPlayerInstance.getInstance().getCurIndex() == MusicPlayerInstance.getInstance().getData().size() - 1) {
                return;
            }
        }
        // Marks the direction as forward, so a later automatic step also goes forward.
        press_previous = false;

        auto_next_play();
    }

    private void auto_previous_play() {
        LogWD.writeMsg(this, Log.INFO, "auto_previous_play()");
        // Each step follows the same order: disable the buttons, stop, free the old artwork, move
        // the index, reset the display, then post AUDIO_LOADDATAOPT.
        btnEnable(false);
        stop();
        initBitmap();
        // In repeat-one mode only a manual press moves back. An automatic step reloads the same
        // index, so the track replays.
        if (controlplaystatus == AUDIO_REPEAT_ONE) {
            if (mIsManualOpt) {
                mIsManualOpt = false;
                MusicPlayerInstance.getInstance().changeCurIndex(false);
            }
            initMusicInfoShow();
            mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
            return;
        } else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
            // The random position moves forward and wraps: with three entries it goes 0, 1, 2, 0.
            if (random_table_pos >= audio_random_list.size() - 1) {
                random_table_pos = 0;
            } else {
                random_table_pos ++;
            }
            MusicPlayerInstance.getInstance().setCurIndex(audio_random_list
                    .get(random_table_pos));
        }
        // The manual flag is cleared on every path, so it affects only the step that set it.
        mIsManualOpt = false;
        MusicPlayerInstance.getInstance().changeCurIndex(false);
        initMusicInfoShow();
        mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
    }

    private void auto_next_play() {
        try {
            LogWD.writeMsg(this, Log.INFO, "auto_next_play()");
            btnEnable(false);
            stop();
            initBitmap();
            // Mirrors auto_previous_play but steps forward. Any exception is logged, which can
            // leave the buttons disabled.
            if (controlplaystatus == AUDIO_REPEAT_ONE) {
                if (mIsManualOpt) {
                    mIsManualOpt = false;
                    MusicPlayerInstance.getInstance().changeCurIndex(true);
                }
                initMusicInfoShow();
                mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
                return;
            } else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
                // Same wrap as in auto_previous_play: the position returns to 0 after the last
                // entry.
                if (random_table_pos >= audio_random_list.size() - 1) {
                    random_table_pos = 0;
                } else {
                    random_table_pos ++;
                }
                MusicPlayerInstance.getInstance().setCurIndex(audio_random_list
                        .get(random_table_pos));
            }
            mIsManualOpt = false;
            MusicPlayerInstance.getInstance().changeCurIndex(true);
            initMusicInfoShow();
            mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    private void initBitmap() {
        LogWD.writeMsg(this, Log.INFO, "initBitmap()");
        // Frees the previous track's tag artwork before a change, and nulls it so that
        // AUDIO_UPDATE_UI never draws a recycled bitmap.
        if (AudioPlayUILogic.mAlbumsPic != null) {
            AudioPlayUILogic.mAlbumsPic.recycle();
            AudioPlayUILogic.mAlbumsPic = null;
        }
    }


    private void setPlayBtnRes() {
        LogWD.writeMsg(this, Log.INFO, "setPlayBtnRes()");
        // Only when a player exists: a paused player gets pause_button_press 1 and the paused
        // image, a playing one gets 0 and the playing image.
        if (MusicPlayerInstance.getInstance().isInitPlayer()) {
            if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
                pause_button_press = 1;
                mBtnPlayOrStop.setImageResource(R.drawable.music_player_pause_btn);
            } else {
                pause_button_press = 0;
                mBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
            }
        }
    }

    private void handlerForAudioProOrNext() {
        LogWD.writeMsg(this, Log.INFO, "handlerForAudioProOrNext()");
        // press_previous is set by the previous button and cleared by playNext, so an automatic
        // step repeats the last manual direction.
        if (press_previous) {
            auto_previous_play();
        } else {
            auto_next_play();
        }
    }


    /**
     * Ignored until the track is prepared. UPDATA_PLAY_OR_POUSE_BACK tells the detail screen, if
     * open, to refresh its button.
     */
    private void playpause() {
        LogWD.writeMsg(this, Log.INFO, "playpause()");
        // Uses the player's status, not the button image, to decide between play and pause.
        if (MusicPlayerInstance.getInstance().isPrepared()) {
            if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
                pause_button_press = 0;
                mBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
                play();
            } else {
                pause_button_press = 1;
                mBtnPlayOrStop.setImageResource(R.drawable.music_player_pause_btn);
                pause();
            }
            // The detail screen's handler, when one is registered, is told to redraw its own play
            // button.
            Handler mHandler = MusicDatarTempSave.getInstance().getmHandler();
            if(mHandler!=null) {
                mHandler.sendEmptyMessage(MusicDetailPlayActicity.UPDATA_PLAY_OR_POUSE_BACK);
            }
        }
    }

    private void auto_current_play(boolean is_delete) {
        // The list page calls this with false. The branches for true choose where to restart by
        // mode: list and repeat all go to the first track, random takes the next shuffled
        // position, and any other mode goes to the last track.
        LogWD.writeMsg(this, Log.INFO, "auto_current_play() isDelete = " + is_delete);
        btnEnable(false);
        stop();
        initBitmap();
        if (is_delete) {
            if (controlplaystatus == AUDIO_PLAY_LIST || controlplaystatus == AUDIO_REPEAT_ALL) {
                MusicPlayerInstance.getInstance().setCurIndexToBegin();
            } else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
                MusicPlayerInstance.getInstance().setCurIndex(audio_random_list.get(random_table_pos));
                // The random position advances after use and wraps at total_music_num: with 3
                // songs it goes 2 and then 0.
                random_table_pos += 1;
                if (random_table_pos >= total_music_num) {
                    random_table_pos = 0;
                }
            } else {
                MusicPlayerInstance.getInstance().setCurIndexToEnd();
            }
        }
        initMusicInfoShow();
        mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
    }

    private void handlerForAudioUpdataLocalUI(String path) {
        LogWD.writeMsg(this, Log.INFO, "handlerForAudioUpdataLocalUI() path = " + path);
        try {
            // 读取歌曲标签, 读完发 AUDIO_UPDATE_UI
            mApuLogic.downloadMuiscInfo(path, true);
            getBitmap(path);
            loadShowInfo();
            // Local tracks enable the seek bar and buttons as soon as their tags are read, without
            // waiting for the prepare callback.
            mSekbarTime.setEnabled(true);
            btnEnable(true);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    private void getBitmap(String musicPath) {
        LogWD.writeMsg(this, Log.INFO, "getBitmap() path = " + musicPath);
        Bitmap image = UtilTools.getLocalMusicBitmap(musicPath);
        mAblumbit = image;
        if (image == null) {
            Random random = new Random();
            // The local fallback uses nextInt(6), that is indices 0 to 5 of MUSIC_PLAY_BG, while
            // initMusicInfoShow picks from 0 to 4.
            int next = random.nextInt(6);
            mAblumbit = BitmapFactory.decodeStream(getResources().openRawResource(
                    Constant.MUSIC_PLAY_BG[next]));
        }

        mTempAblumit = mAblumbit;
        mViewAlbum.setImageBitmap(mAblumbit);
        // The same bitmap goes to the album view, the detail screen's thumbnail and the list
        // adapter. The adapter must be set already, because it is used without a check.
        MusicDatarTempSave.getInstance().setmThumb(mAblumbit);
        mAudioPlayListAdapter.setMusicBitmap(mAblumbit);
    }

    /**
     * Leaves edit mode. Paging is restored, the control bar returns, and CANCEL_EDIT_MODEL tells
     * the list fragment.
     */
    private void cancelEditModel() {
        LogWD.writeMsg(this, Log.INFO, "cancelEditModel()");
        mBack.setVisibility(View.VISIBLE);
        mSelectAll.setVisibility(View.INVISIBLE);
        mMultiSelect.setImageResource(R.drawable.ic_join_edit_mode);
        mMusicControl.setVisibility(View.VISIBLE);
        mSelectAll.setText(Strings.getString(R.string.File_Operate_Unselect_All, this));
        // Paging returns so the user can swipe to the group page again.
        mViewPager.setPagingEnabled(true);
        if(mUiHandler == null){
            mUiHandler = mAudioListFragment.mUiHandler;
        }
        // The fragment clears its own selection state when it gets this message.
        mUiHandler.sendEmptyMessage(AudioListFragment.CANCEL_EDIT_MODEL);
    }

    /**
     * Enters edit mode. Paging is locked to the list page, the control bar is hidden, and
     * JOIN_EDIT_MODEL tells the fragment.
     */
    private void multiMusicSelect(){
        LogWD.writeMsg(this, Log.INFO, "multiMusicSelect()");
        mBack.setVisibility(View.GONE);
        mSelectAll.setVisibility(View.VISIBLE);
        mMultiSelect.setImageResource(R.drawable.ic_exit_edit_mode);
        mMusicControl.setVisibility(View.GONE);
        // Locks the pager on the list page, so selection cannot span the group page.
        mViewPager.setPagingEnabled(false);
        if(mUiHandler == null){
            mUiHandler = mAudioListFragment.mUiHandler;
        }
        mUiHandler.sendEmptyMessage(AudioListFragment.JOIN_EDIT_MODEL);
    }

    private void selectMusicAll(){
        LogWD.writeMsg(this, Log.INFO, "selectMusicAll()");
        Message msg = Message.obtain();
        msg.what = AudioListFragment.SELECT_ALL_MUSIC;
        // The fragment receives the TextView itself, so it can switch its text between select all
        // and unselect all.
        msg.obj = mSelectAll;
        if(mUiHandler == null){
            mUiHandler = mAudioListFragment.mUiHandler;
        }
        mUiHandler.sendMessage(msg);
    }

    private void share(FileNode mFileNode) {
        LogWD.writeMsg(this, Log.INFO, "share()");
        // Local files are shared from their path at once. Device files are first downloaded
        // through the dialog, and downloadFinish shares the downloaded copy.
        if(mFileNode.isLocal()){
            FileUtil.shareFile2LocalPath(mFileNode.getmFileDevPath(), this);
        } else {
            mDownLoadFileDialog = new DownLoadFileDialog(this, R.style.wdDialog,
                    mFileNode, this);
            mDownLoadFileDialog.setCanceledOnTouchOutside(false);
            mDownLoadFileDialog.show();
        }
    }

    @Override
    public void downloadFinish(final boolean isSuccessful, final String downloadPath, int code) {
        // The dialog is closed before the result is handled; downloadMultiFinish below has an
        // empty body.
        if(mDownLoadFileDialog != null){
            mDownLoadFileDialog.dismiss();
        }
        // Posts the work to the main thread, or runs it at once if already there, because the
        // share sheet and toast need the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful) {
                    FileUtil.shareFile2LocalPath(downloadPath, AudioPlayerActivity.this);
                } else {
                    UtilTools.showResultToast(AudioPlayerActivity.this, false);
                }
            }
        });
    }

    @Override
    public void downloadMultiFinish(boolean isSuccessful, List<String> downloadPaths, int successNum) {

    }

    private void removeMusicFromGroup(final SongsInfo songsInfo) {
        LogWD.writeMsg(this, Log.INFO, "removeMusicFromGroup()");
        String mGroupName = getCurrPlayMusicGroupName();
        // 分组类型：0 所有歌曲，1 我喜爱的音乐，2 自建歌单
        int type = 2;
        if(mGroupName.equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, this))){
            type = 0;
        }else  if(mGroupName.equals(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, this))){
            type = 1;
        }
        int groupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId(type,
                mGroupName, mDeviceSn);
        MusicGroupInfo currGroupInfo = new MusicGroupInfo(groupId,
                type, mGroupName, mDeviceSn);
        // The dialog gets mAudioHandle and reports a completed removal with REMOVE_MUSIC_BACK.
        mRemoveMusicFromGroupDialog = new RemoveMusicFromGroupDialog(this, R.style.wdDialog,
                songsInfo, currGroupInfo, mAudioHandle);
        mRemoveMusicFromGroupDialog.show();
        mRemoveMusicFromGroupDialog.setCanceledOnTouchOutside(false);
    }

    private void removeMusicBackUpdata(final MusicGroupInfo musicGroupInfo) {
        LogWD.writeMsg(this, Log.INFO, "removeMusicBackUpdata()");
        int groupId = musicGroupInfo.getGroupId();
        String deviceSN = musicGroupInfo.getUuid();
        List<SongsInfo> grooupMusics;
        if(musicGroupInfo.getGroupName().equals(Strings
                .getString(R.string.MusicPlay_AllGroup_Title, this))){
            grooupMusics = DataBaseManager.getInstance().getmMusicSQLManager()
                    .getGrooupMusics(deviceSN, groupId);
        } else {
            grooupMusics = DataBaseManager.getInstance().getmMusicSQLManager()
                    .getGrooupMusics(deviceSN, groupId);
        }
        List<FileNode> datas = new ArrayList<FileNode>();
        int mPostion1 = 0;
        // Rebuilds the player's list from the group's remaining rows and keeps the playing song by
        // name. With no match the index falls back to 0.
        String name1 = MusicPlayerInstance.getInstance().getCurMusicName();
        mAudioPlayListAdapter.setCurPlaySong(name1);
        for (int i = 0; i < grooupMusics.size(); i++) {
            SongsInfo mSongsInfo = grooupMusics.get(i);
            FileNode node = mSongsInfo.getFileNode();
            datas.add(node);
            if(mSongsInfo.getSongName().equals(name1)){
                mPostion1 = i;
            }
        }
        MusicPlayerInstance.getInstance().setData(datas);
        MusicPlayerInstance.getInstance().setCurIndex(mPostion1);
        // The adapter and the fragment are both refreshed, because each holds its own copy of the
        // rows.
        mAudioPlayListAdapter.setmSongsInfoList(grooupMusics);
        mAudioPlayListAdapter.notifyDataSetChanged();
        Message msg = Message.obtain();
        msg.obj = grooupMusics;
        msg.what = AudioListFragment.UPDATA_MUSIC_LIST;
        if(mUiHandler == null) {
            mUiHandler = mAudioListFragment.mUiHandler;
        }
        // Hands the reloaded list to the fragment.
        mUiHandler.sendMessage(msg);

        // 分组已空时改用所有歌曲作为播放列表
        int groupSize = grooupMusics.size();
        if(groupSize == 0){
            // When the group is now empty, the view switches to the group page and the player
            // falls back to all songs, placed by the song id of the database's current-song row.
            // Without that row, the player keeps the empty list.
            mViewPager.setCurrentItem(1);
            List<SongsInfo> allList = DataBaseManager.getInstance().getmMusicSQLManager().getAllSongsList();
             CurrentPlayMusicInfo curPlayInfo = DataBaseManager.getInstance().getmMusicSQLManager().getCurSong();
             if(curPlayInfo != null) {
                 int currentPlaySongId = curPlayInfo.getSongId();
                 int newIndex = 0;
                 for (int i = 0; i < allList.size(); i++) {
                     SongsInfo mSongsInfo = allList.get(i);
                     FileNode node = mSongsInfo.getFileNode();
                     // datas is still the empty list built above, so after this loop it holds
                     // exactly the full song list.
                     datas.add(node);
                     if(currentPlaySongId == mSongsInfo.getSongId()){
                         newIndex = i;
                     }
                 }
                 MusicPlayerInstance.getInstance().setData(datas);
                 MusicPlayerInstance.getInstance().setCurIndex(newIndex);
             }
        }
    }

    private void setplaymodel() {
        LogWD.writeMsg(this, Log.INFO, "setplaymodel()");
        // Cycles the modes as 1 to 2 to 3 to 4 and back to 1. Entering random resets the walk
        // position. A value outside 1 to 4 is left unchanged.
        if (controlplaystatus == AUDIO_REPEAT_ONE) {
            controlplaystatus = AUDIO_PLAY_LIST;
        } else if (controlplaystatus == AUDIO_PLAY_LIST) {
            controlplaystatus = AUDIO_REPEAT_ALL;
        } else if (controlplaystatus == AUDIO_REPEAT_ALL) {
            controlplaystatus = AUDIO_REPEAT_RANDOM;
            random_table_pos = 0;
        } else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
            controlplaystatus = AUDIO_REPEAT_ONE;
        }
        draw_control_status();
    }

    private void draw_control_status() {
        LogWD.writeMsg(this, Log.INFO, "draw_control_status()");
        switch (controlplaystatus) {
            case AudioPlayerActivity.AUDIO_REPEAT_ONE:
                mBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_one_bt);
                break;
            case AudioPlayerActivity.AUDIO_REPEAT_ALL:
               mBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_all_bt);
                break;
            case AudioPlayerActivity.AUDIO_REPEAT_RANDOM:
                mBtnPlayMode.setImageResource(R.drawable.draw_player_random_bt);
               // Entering random mode also reshuffles the table.
               get_random();
                break;
            case AudioPlayerActivity.AUDIO_PLAY_LIST:
            default:
                mBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
                break;
        }
        // The detail screen's handler, when registered, is told to redraw its mode button.
        Handler handler = MusicDatarTempSave.getInstance().getmHandler();
        if(handler !=null){
            // Tells the detail screen, if open, to redraw its mode button.
            handler.sendEmptyMessage(MusicDetailPlayActicity.UPDATA_CHANGE_MODEL);
        }
    }

    /**
     * 更新主页面所有音乐界面
     * @param list
     */
    public void changAllMusicPage(List<SongsInfo> list) {
        LogWD.writeMsg(this, Log.INFO, "changAllMusicPage()");
        // Rebuilds the player's list from the "all songs" rows and keeps the playing song by name,
        // with 0 when there is no match.
        List<FileNode> datas = new ArrayList<FileNode>();
        String name1 = MusicPlayerInstance.getInstance().getCurMusicName();
        mAudioPlayListAdapter.setCurPlaySong(name1);
        int mPostion1 = 0;

        for (int i = 0; i < list.size(); i++) {
            SongsInfo mSongsInfo = list.get(i);
            FileNode node = mSongsInfo.getFileNode();
            datas.add(node);
            if(mSongsInfo.getSongName().equals(name1)){
                mPostion1 = i;
            }
        }
        MusicPlayerInstance.getInstance().setData(datas);
        MusicPlayerInstance.getInstance().setCurIndex(mPostion1);
        String mGroupName = Strings.getString(R.string.MusicPlay_AllGroup_Title, this);
        String mCurPlayTitle = Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);

        // The title always switches to the "all songs" group here, even when the playing song is
        // not matched.
        mTitle.setText(mCurPlayTitle + "(" + mGroupName +")");
        Message msg = Message.obtain();
        msg.what = AudioListFragment.UPDATA_DATA_TO_GROUP;
        msg.obj = list;
        if(mUiHandler == null) {
            mUiHandler = mAudioListFragment.mUiHandler;
        }
        mUiHandler.sendMessage(msg);
        // Returns to the list page to show the new rows.
        mViewPager.setCurrentItem(0);
    }

    /**
     * 更新主页面我喜爱的音乐界面
     * @param list
     */
    public void changLoveMusicPage(List<SongsInfo> list) {
        LogWD.writeMsg(this, Log.INFO, "changLoveMusicPage()");
        List<FileNode> datas = new ArrayList<FileNode>();
        String name1 = MusicPlayerInstance.getInstance().getCurMusicName();
        mAudioPlayListAdapter.setCurPlaySong(name1);
        // Unlike the all-songs case, the title names the favourites group only when the playing
        // song is in it.
        boolean isChangeTitle = false;
        int mPostion1 = 0;
        for (int i = 0; i < list.size(); i++) {
            SongsInfo mSongsInfo = list.get(i);
            FileNode node = mSongsInfo.getFileNode();
            datas.add(node);
            if(mSongsInfo.getSongName().equals(name1)){
                mPostion1 = i;
                isChangeTitle = true;
            }
        }
        MusicPlayerInstance.getInstance().setData(datas);
        MusicPlayerInstance.getInstance().setCurIndex(mPostion1);
        String mGroupName = Strings.getString(R.string.MusicPlay_EditMenu_Addlike, this);
        if(isChangeTitle){
            String mCurPlayTitle =   Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);
            mTitle.setText(mCurPlayTitle + "(" + mGroupName +")");
        }
        Message msg = Message.obtain();
        msg.what = AudioListFragment.UPDATA_DATA_TO_GROUP;
        msg.obj = list;
        if(mUiHandler == null) {
            mUiHandler = mAudioListFragment.mUiHandler;
        }
        mUiHandler.sendMessage(msg);
        mViewPager.setCurrentItem(0);
    }

    /**
     * 更新主页面我的歌单界面
     * @param list
     */
    public void changOurMusicPage(List<SongsInfo> list, MusicGroupInfo musicGroupInfo) {
        LogWD.writeMsg(this, Log.INFO, "changOurMusicPage()");
        List<FileNode> datas = new ArrayList<FileNode>();
        String name1 = MusicPlayerInstance.getInstance().getCurMusicName();
        mAudioPlayListAdapter.setCurPlaySong(name1);
        int mPostion1 = 0;
        boolean isChangeTitle = false;
        for (int i = 0; i < list.size(); i++) {
            SongsInfo mSongsInfo = list.get(i);
            FileNode node = mSongsInfo.getFileNode();
            datas.add(node);
            if(mSongsInfo.getSongName().equals(name1)){
                mPostion1 = i;
                isChangeTitle = true;
            }
        }
        MusicPlayerInstance.getInstance().setData(datas);
        MusicPlayerInstance.getInstance().setCurIndex(mPostion1);
        // The group currently named in the title is read before any change to the title.
        String musicGroupName = getCurrPlayMusicGroupName();
        String mGroupName = Strings.getString(R.string.MusicPlay_AllGroup_Title, this);
        // The title switches to the chosen playlist if it holds the playing song, or if the title
        // still shows "all songs".
        if(isChangeTitle||musicGroupName.equals(mGroupName)){
            String mCurPlayTitle =   Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);
            mTitle.setText(mCurPlayTitle +"("+musicGroupInfo.getGroupName()+")");
        }

        Message msg = Message.obtain();
        msg.what = AudioListFragment.UPDATA_DATA_TO_GROUP;
        msg.obj = list;
        if(mUiHandler == null) {
            mUiHandler = mAudioListFragment.mUiHandler;
        }
        mUiHandler.sendMessage(msg);
        mViewPager.setCurrentItem(0);
        // Only this page change rebuilds the random table: positions 0..n-1 in order, then
        // shuffled by get_random.
        total_music_num = list.size();
        audio_random_list.clear();
        for (int i = 0; i < total_music_num; i++) {
            audio_random_list.add(i);
        }
        random_table_pos = 0;
        get_random();
    }

    private void get_random() {
        LogWD.writeMsg(this, Log.INFO, "get_random()");
        // Shuffles in place, so the table keeps the same positions in a new order.
        // random_table_pos is not moved by the shuffle itself.
        Collections.shuffle(audio_random_list);

        if (audio_random_list != null && audio_random_list.size() > total_music_num) {
            for (int i = 0; i < total_music_num; i++) {
                if (audio_random_list.get(i).intValue() == MusicPlayerInstance.getInstance().getCurIndex()) {
                    random_table_pos = i;
                    MusicPlayerInstance.getInstance().setCurIndex(audio_random_list.get(i));
                    return;
                }
            }
        }
    }

    public Handler getmAudioHandle(){
        // Exposes the handler so that other screens and views can post the codes above.
        return mAudioHandle;
    }

    public void setUiHandler(Handler uiHandler) {
        // Overrides the handler that would otherwise be taken lazily from mAudioListFragment.
        this.mUiHandler = uiHandler;
    }

    public void setCurrentAdapter(AudioPlayListAdapter audioPlayListAdapter) {
        this.mAudioPlayListAdapter = audioPlayListAdapter;
    }

    /**
     * 获取当前播放的音频所属的分组名（取自标题括号内的内容）
     * @return
     */
    public String getCurrPlayMusicGroupName() {
        LogWD.writeMsg(this, Log.INFO, "getCurrPlayMusicGroupName()");
        // The title text holds the current group. "Now playing(Favorites)" gives "Favorites", and
        // an empty title gives "". The cut stops at the first ")", so a group name containing ")"
        // comes back shortened.
        String mTitle1 =  mTitle.getText().toString();
        if(!mTitle1.isEmpty()){
            return mTitle1.substring(mTitle1.indexOf("(") + 1, mTitle1.indexOf(")"));
        }
        return "";
    }

    @Override
    public void onPageSelected(int position) {
        mCirclePageIndicator.setCurrentItem(position);
        // The edit-mode toggle is offered only on page 0, the song list.
        if(position == 0){
            mMultiSelect.setVisibility(View.VISIBLE);
        }else {
            mMultiSelect.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void registReceiver() {
        IntentFilter mfilter = new IntentFilter();
        mfilter.addAction("DEVICE_OFFLINE_NOTIFY");
        // From Android 14 a runtime receiver must declare whether it is exported, or registration
        // throws; this one takes them from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.registerReceiver(this.deviceStatusReceiver, mfilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 14, ContextCompat applies the same not-exported rule.
            ContextCompat.registerReceiver(this, this.deviceStatusReceiver, mfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    // 设备离线时停止播放并关闭页面
    private BroadcastReceiver deviceStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the device-offline action is registered, so receiving it stops the shared
            // player and closes this screen.
            if (intent.getAction().equals("DEVICE_OFFLINE_NOTIFY")) {
                MusicPlayerInstance.getInstance().stopMusic();
                AudioPlayerActivity.this.finish();
            }
        }
    };
}
