/*
 * Shows the detail screen for the track being played: names, album, elapsed and total time, a seek
 * bar, a blurred cover background and a pager of covers. Metadata comes from the
 * MusicDatarTempSave singleton and playback state from MusicPlayerInstance. initData hands
 * mHandler to MusicDatarTempSave, so later refreshes arrive as messages whose what values are the
 * UPDATA constants. User actions go the other way, as messages to the audio handler taken from the
 * same singleton. Previous and next buttons only move the pager, and onPageSelected turns each
 * page change into a next or previous command according to AudioPlayerActivity.controlplaystatus.
 */
package com.valsadex.uirelated.filenodeopen.audioplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.adapter.ThumbViewPagerAdapter;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.MusicPlayerInstance;
import com.valsadex.uirelated.filenodeopen.audioplay.view.MusicVoiceDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.FastBlurUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.themecolor.view.ColorImageView;
import com.valsadex.uirelated.otherabout.view.MarqueeText;

import java.util.List;

/**
 * Serves as its own click listener, as page change listener of the cover pager, and as receiver of
 * download results when a remote track is shared.
 */
public class MusicDetailPlayActicity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, DownLoadFileDialog.IDownloadResultDelefate {

    /**
     * Message codes accepted by mHandler; each one refreshes one group of views from
     * MusicDatarTempSave, so any code posting to that handler must use these values (0 to 8, all
     * distinct).
     */
    public static final int UPDATA_SONG_NAME = 0x00;
    public static final int UPDATA_SINGER_NAME = 0X01;
    public static final int UPDATA_ART_NAME = 0X02;
    public static final int UPDATA_MUSIC_THUMB = 0X03;
    public static final int UPDATA_MUSIC_USED = 0X04;
    public static final int UPDATA_MUSIC_PROCESS = 0X05;
    public static final int UPDATA_MUSIC_ALL = 0X06;
    public static final int UPDATA_CHANGE_MODEL = 0X07;
    public static final int UPDATA_PLAY_OR_POUSE_BACK = 0X08;
    /**
     * Last metadata values read from MusicDatarTempSave, refreshed both by updataMusicData and by
     * the matching handler messages.
     */
    private String songName, singerName, artName,albumName;

    private Bitmap bitmap;

    //view
    private ImageView mBtnBack = null;
    private ImageView mBtnSound = null;
    private MarqueeText mTitleName = null;
    private TextView mMmultiSelect = null;
    private ImageView mThumdImage = null;
    private ViewPager mViewPager = null;
    private RelativeLayout mBgFastBlur = null;
    /**
     * Blurred copy of the current cover, rebuilt on every thumb update and used as the background
     * of mBgFastBlur.
     */
    private Bitmap blurBitmap;
    private MarqueeText mSongName = null;
    private TextView mSongNameLabelTV = null;
    private TextView mSingerName = null;
    private TextView mSingerNameLabelTV = null;
    private TextView mMusicArt = null;
    private SeekBar sekbarTime = null;
    private TextView tvTimeUsed = null;
    private TextView tvTimeAll = null;
    private ColorImageView imgBtnPlayMode = null;
    private ColorImageView imgBtnPlayPre = null;
    private ColorImageView imgBtnPlayOrStop = null;
    private ColorImageView imgBtnPlayNext = null;
    private ColorImageView mShareBtn = null;
    private String mUsed;
    private String mAllTime;
    private RelativeLayout topBgLayout;
    /**
     * Created only in updataMusicData and only when a cover bitmap exists at that moment; every
     * use checks for null, so without it the pager has no pages and the previous and next buttons
     * do nothing.
     */
    private ThumbViewPagerAdapter thumbViewPagerAdapter;
    // 是否是手动操作
    private boolean isManualOpt;
    /**
     * Created while the activity is built, so it runs on the main thread and may touch views
     * directly; because dispatchMessage is overridden, only the what code of a message is acted
     * on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case UPDATA_SONG_NAME:
                    songName = MusicDatarTempSave.getInstance().getmSongName();
                    // The song field shows the current node's file name run through
                    // getUTF8CodeInfoFromURL, not the stored song name; the player must have a
                    // current node here.
                    curFileNode = MusicPlayerInstance.getInstance().getCurFileNode();
                    String name = UtilTools.getUTF8CodeInfoFromURL(curFileNode.getmFileName());
                    mSongName.setText(name);
                    break;
                case UPDATA_SINGER_NAME:
                    singerName = MusicDatarTempSave.getInstance().getmSingerName();
                    mSingerName.setText(singerName);
                    albumName = MusicDatarTempSave.getInstance().getmAlbumName();
                    mMusicArt.setText(albumName);
                    break;
                case UPDATA_ART_NAME:
                    artName = MusicDatarTempSave.getInstance().getmArtName();
                    songName = MusicDatarTempSave.getInstance().getmSongName();
                    // The title bar, unlike the song field, shows the song name kept in
                    // MusicDatarTempSave.
                    mTitleName.setText(songName);
                    break;
                case UPDATA_MUSIC_THUMB:
                    // The new bitmap is not handed to the adapter; the adapter is told to redraw
                    // and the pager is moved to the player's current index.
                    bitmap = MusicDatarTempSave.getInstance().getmThumb();
                    if (null != bitmap) {
                        if (null != thumbViewPagerAdapter) {
                            thumbViewPagerAdapter.notifyDataSetChanged();
                            // 更新VIEWPAGER位置
                            int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
                            mViewPager.setCurrentItem(curIndex);

                            // 开启动画,仅此而已
                            thumbViewPagerAdapter.startAnimation();
                        }
                        // 高斯模糊
                        blurBitmap = FastBlurUtil.toBlur(bitmap, 5);
                        BitmapDrawable drawable = new BitmapDrawable(blurBitmap);
                        mBgFastBlur.setBackgroundDrawable(drawable);
                    }
                    break;
                case UPDATA_MUSIC_USED:
                    LogWD.writeMsg(this, 4, "更新播放时间");
                    mUsed = MusicDatarTempSave.getInstance().getmUsed();
                    tvTimeUsed.setText(mUsed);
                    break;
                case UPDATA_MUSIC_PROCESS:
                    LogWD.writeMsg(this, 4, "更新进度");
                    // Progress is in the seek bar's own scale; onStopTrackingTouch converts it
                    // back to a player position using getMax.
                    process = MusicDatarTempSave.getInstance().getProcess();
                    sekbarTime.setProgress(process);
                    break;
                case UPDATA_MUSIC_ALL:
                    mAllTime = MusicDatarTempSave.getInstance().getmAllTime();
                    tvTimeAll.setText(mAllTime);
                    break;
                case UPDATA_CHANGE_MODEL:
                    draw_control_status();
                    break;
                case UPDATA_PLAY_OR_POUSE_BACK:
                    // True means playing: the button shows the pause image and the cover animation
                    // runs; false shows the play image and stops the animation.
                    boolean musicStatus = MusicPlayerInstance.getInstance().getMusicStatus();
                    if (musicStatus) {
                        // 播放
                        imgBtnPlayOrStop.setImageResource(R.drawable.ic_musicview_pausebtn_pressed);
                        if (null != thumbViewPagerAdapter) {
                            thumbViewPagerAdapter.startAnimation();
                        }
                    } else {
                        imgBtnPlayOrStop.setImageResource(R.drawable.ic_new_music_pouse);
                        if (null != thumbViewPagerAdapter) {
                            thumbViewPagerAdapter.clearAnimation();
                        }
                    }
                    break;
            }
        }
    };
    private FileNode curFileNode;
    DownLoadFileDialog mDownLoadFileDialog;
    /**
     * Target for play commands (mode change, play or pause, next, previous); filled once in
     * initData from MusicDatarTempSave and null before that.
     */
    private Handler mAudioHandle = null;

    private int process;
    private View parentView;
    /**
     * Together with clickIntervalTime this debounces the previous and next buttons: a press within
     * 400 of the last accepted one is ignored.
     */
    private long lastClickTime = 0L;
    private long clickIntervalTime = 400L;
    private SeekBar.OnSeekBarChangeListener audioplay_skbListen
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Whenever progress passes the secondary (buffered) progress, need_resume_play is set
            // to 1; fromUser is not checked, so programmatic updates can set it too.
            if (seekBar.getId() == R.id.seekbar) {
                int bufferTime = sekbarTime.getSecondaryProgress();
                if (sekbarTime.getProgress() > bufferTime) {
                    AudioPlayerActivity.need_resume_play = 1;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            long totaltime, seekPosition;
            totaltime = MusicPlayerInstance.getInstance().getDuration();
            // Converts bar progress to a player position; with progress 50, max 100 and duration
            // 240000 this gives 120000. The product is computed in long because totaltime is long,
            // so it does not overflow int.
            seekPosition = sekbarTime.getProgress() * totaltime / sekbarTime.getMax();
            MusicPlayerInstance.getInstance().seekTo((int) seekPosition);
        }
    };
    private BroadcastReceiver deviceStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Playback is stopped before closing, so the track does not keep playing without this
            // screen; the filter only admits this one action.
            if (action.equals("DEVICE_OFFLINE_NOTIFY")) {
                MusicPlayerInstance.getInstance().stopMusic();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SystemUtil.setStatusBarColor(this);
        //设置内容界面
        parentView = View.inflate(this, R.layout.acticty_music_detail_play_new, null);
        setContentView(parentView);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        iniView();
        initListener();
        initData();
        registReceiver();
    }

    @Override
    public void finish() {
        super.finish();
        // 设置活动退出的动画效果
        overridePendingTransition(R.anim.slide_bottom_in,R.anim.silde_bottom_out);
    }

    @Override
	protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(deviceStatusReceiver);
    }

    @Override
	protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                showVoice();
                // showVoice has just shown the dialog if it was hidden, so each key press both
                // opens it and takes one step.
                if (null != mVoiceDialog && mVoiceDialog.isShowing()) {
                    mVoiceDialog.addVoice();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                showVoice();
                if (null != mVoiceDialog && mVoiceDialog.isShowing()) {
                    mVoiceDialog.subVoice();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created on the first volume key or share_bt click, then reused for the life of the activity.
     */
    private MusicVoiceDialog mVoiceDialog;

    /**
     * Finds the views, with the back, sound and title views searched inside the top bar layout,
     * then fills them with the current state via updataMusicData and draw_control_status.
     */
    private void iniView() {
        topBgLayout = findViewById(R.id.music_list_title);
        mBtnBack = topBgLayout.findViewById(R.id.iv_topBar_backbtn);
        mBtnSound = topBgLayout.findViewById(R.id.tv_topBar_image);
        mTitleName = topBgLayout.findViewById(R.id.tv_topBar_showTitle);
        mMmultiSelect = topBgLayout.findViewById(R.id.tv_topBar_multi_select);

        mBtnBack.setImageResource(R.drawable.ic_app_back);
        mTitleName.setTextColor(getResources().getColor(R.color.appwhite));
        mBtnSound.setVisibility(View.VISIBLE);
        mMmultiSelect.setVisibility(View.GONE);

        mBgFastBlur = findViewById(R.id.detail_music_bg);
        mSongName = findViewById(R.id.music_name_tx);
        mSongNameLabelTV = findViewById(R.id.tv_music_name_label);
        mSingerName = findViewById(R.id.artist_name_tx);
        mSingerNameLabelTV = findViewById(R.id.tv_artist_name_label);
        mMusicArt = findViewById(R.id.album_name_tx);
        mViewPager = findViewById(R.id.playing_music_photo_viewpage);
        sekbarTime = findViewById(R.id.seekbar);
        tvTimeUsed = findViewById(R.id.time_used_tx);
        tvTimeAll = findViewById(R.id.all_time_tx);
        imgBtnPlayMode = findViewById(R.id.loop_bt);
        imgBtnPlayPre = findViewById(R.id.pre_bt);
        imgBtnPlayOrStop = findViewById(R.id.stop_or_start_bt);
        imgBtnPlayNext = findViewById(R.id.next_bt);
        mShareBtn = findViewById(R.id.share_bt);


        mSongNameLabelTV.setText(Strings.getString(R.string.MusicPlayer_Label_Singer, this));
        mSingerNameLabelTV.setText(Strings.getString(R.string.MusicPlayer_Label_Special, this));

        updataMusicData();
        draw_control_status();
    }

    /**
     * Full one-time fill of the screen, doing the work of several handler cases at once; later
     * changes arrive only through mHandler.
     */
    private void updataMusicData() {

        songName = MusicDatarTempSave.getInstance().getmSongName();
        albumName = MusicDatarTempSave.getInstance().getmAlbumName();
        mMusicArt.setText(albumName);
        curFileNode = MusicPlayerInstance.getInstance().getCurFileNode();
        String name = UtilTools.getUTF8CodeInfoFromURL(curFileNode.getmFileName());
        mSongName.setText(name);
        singerName = MusicDatarTempSave.getInstance().getmSingerName();
        mSingerName.setText(singerName);
        artName = MusicDatarTempSave.getInstance().getmArtName();
        mTitleName.setText(songName);
        bitmap = MusicDatarTempSave.getInstance().getmThumb();
        // Without a cover at this point no adapter is made, and later thumb messages will only
        // update the blurred background, not the pager.
        if (null != bitmap) {
            blurBitmap = FastBlurUtil.toBlur(bitmap, 5);
            BitmapDrawable drawable = new BitmapDrawable(blurBitmap);
            mBgFastBlur.setBackgroundDrawable(drawable);

            // 创建图片适配器
            thumbViewPagerAdapter = new ThumbViewPagerAdapter(this, mThumdImage);
            mViewPager.setAdapter(thumbViewPagerAdapter);
            int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
            // Runs before initListener adds the page listener, so this first selection does not
            // reach onPageSelected and sends no command.
            mViewPager.setCurrentItem(curIndex);
        }
        // 播放状态
        boolean musicStatus = MusicPlayerInstance.getInstance().getMusicStatus();
        if (musicStatus) {
            // 播放
            imgBtnPlayOrStop.setImageResource(R.drawable.ic_musicview_pausebtn_pressed);
            if (null != thumbViewPagerAdapter) {
                thumbViewPagerAdapter.startAnimation();
            }
        } else {
            imgBtnPlayOrStop.setImageResource(R.drawable.ic_new_music_pouse);
            if (null != thumbViewPagerAdapter) {
                thumbViewPagerAdapter.clearAnimation();
            }
        }
    }

    /**
     * Values 1 to 4 each pick their own icon; any other value falls back to the icon used for 2.
     * Also run on UPDATA_CHANGE_MODEL after the mode has been switched.
     */
    private void draw_control_status() {
        switch (AudioPlayerActivity.controlplaystatus) {

            case 1:
                imgBtnPlayMode.setImageResource(R.drawable.ic_musicview_singleloopbtn_normal_new);
                break;
            case 2:
                imgBtnPlayMode.setImageResource(R.drawable.ic_musicview_orderbtn_normal_new);
                break;
            case 3:
                imgBtnPlayMode.setImageResource(R.drawable.ic_new_music_loop);
                break;
            case 4:
                imgBtnPlayMode.setImageResource(R.drawable.ic_musicview_randombtn_normal_new);
                break;

            default:
                imgBtnPlayMode.setImageResource(R.drawable.ic_musicview_orderbtn_normal_new);
                break;
        }
    }

    /**
     * The pager listener is added only here, after the initial setCurrentItem in updataMusicData.
     */
    private void initListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSound.setOnClickListener(this);
        imgBtnPlayMode.setOnClickListener(this);
        imgBtnPlayPre.setOnClickListener(this);
        imgBtnPlayOrStop.setOnClickListener(this);
        imgBtnPlayNext.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        sekbarTime.setOnSeekBarChangeListener(audioplay_skbListen);
    }

    /**
     * From this call on, MusicDatarTempSave can post UPDATA messages to this screen.
     */
    private void initData() {
        MusicDatarTempSave.getInstance().setmHandler(mHandler);
        mAudioHandle = MusicDatarTempSave.getInstance().getmAudioHandle();
    }

    /**
     * Example: last accepted click at 1000 ms; a click at 1300 is rejected and leaves
     * lastClickTime at 1000; a click at 1400 is accepted and moves it to 1400. Rejected clicks do
     * not extend the wait.
     */
    private boolean isClickTime() {
        boolean isCanDo = false;

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < clickIntervalTime) {
            return isCanDo;
        }
        isCanDo = true;
        lastClickTime = currentTimeMillis;
        return isCanDo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top bar image button shares the current track, share_bt opens the volume dialog, and
        // loop and play buttons go straight to the audio handler.
        if (id == R.id.iv_topBar_backbtn) {
            finish();
        } else if (id == R.id.tv_topBar_image) {
            FileNode curFileNode = MusicPlayerInstance.getInstance().getCurFileNode();
            if (null != curFileNode) {
                shareMusic(curFileNode);
            }
        } else if (id == R.id.loop_bt) {
            // 切换播放模式
            mAudioHandle.sendEmptyMessage(AudioPlayerActivity.MUSIC_PLAY_MODEL_CHANGE);
        } else if (id == R.id.pre_bt) {
            // Only picks a pager page; the resulting onPageSelected sends the actual command. With
            // count 5 and index 0, modes 3 and 1 wrap to 4, while other modes stay at 0, so no
            // page change and no command happen.
            if (null != thumbViewPagerAdapter && isClickTime()) {
                int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
                int count = thumbViewPagerAdapter.getCount();
                if (AudioPlayerActivity.controlplaystatus == 3) {
                    if (--curIndex < 0) {
                        curIndex = count-1;
                    }
                    mViewPager.setCurrentItem(curIndex);
                    return;
                }
                // Mode 1 sets isManualOpt first, since singleSwitchHandler only forwards page
                // changes marked as manual.
                if (AudioPlayerActivity.controlplaystatus == 1) {
                    isManualOpt = true;
                    if (curIndex > 0) {
                        mViewPager.setCurrentItem(curIndex - 1);
                    } else {
                        mViewPager.setCurrentItem(count - 1);
                    }
                } else {
                    // Index 1 and index 0 both end at page 0; from 1 this is a real move, from 0
                    // it changes nothing.
                    if (--curIndex > 0) {
                        isManualOpt = true;
                        mViewPager.setCurrentItem(curIndex);
                    } else {
                        isManualOpt = true;
                        mViewPager.setCurrentItem(0);
                    }
                }
            }
        } else if (id == R.id.stop_or_start_bt) {
            // 播放和暂停
            mAudioHandle.sendEmptyMessage(AudioPlayerActivity.MUSIC_PLAY_PLAY_OR_POUSE);
        } else if (id == R.id.next_bt) {
            // Mirror of the previous button: with count 5 and index 4, modes 3 and 1 wrap to 0,
            // while other modes ask for page 5, which the ViewPager clamps to the last page.
            if (null != thumbViewPagerAdapter && isClickTime()) {
                int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
                int count = thumbViewPagerAdapter.getCount();
                if (AudioPlayerActivity.controlplaystatus == 3) {
                    if (  ++curIndex == count) {
                        curIndex = 0;
                    }
                    mViewPager.setCurrentItem(curIndex);
                    return;
                }
                if (AudioPlayerActivity.controlplaystatus == 1) {
                    if (++curIndex >= count) {
                        curIndex = 0;
                    }
                    isManualOpt = true;
                    mViewPager.setCurrentItem(curIndex);
                } else {


                    if (++curIndex < count) {
                        isManualOpt = true;
                        mViewPager.setCurrentItem(curIndex);

                    } else {
                        isManualOpt = true;
                        mViewPager.setCurrentItem(count);
                    }
                }

            }
        } else if (id == R.id.share_bt) {
            showVoice();
        }
    }


    /**
     * Builds the dialog once, placed at the top and centred horizontally; the layout params are
     * read and set back unchanged. Calling again while it shows does nothing.
     */
    private void showVoice() {
        if (null == mVoiceDialog) {
            mVoiceDialog = new MusicVoiceDialog(MusicDetailPlayActicity.this);
            Window dialogWindow = mVoiceDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            dialogWindow.setAttributes(lp);
        }
        if (!mVoiceDialog.isShowing()) {
            mVoiceDialog.show();
        }
    }


    /**
     * 分享内容
     */
    private void shareMusic(FileNode node) {
        // A local node is shared straight from its device path; a remote node is first downloaded
        // by a dialog that cannot be closed by touching outside, and its result returns in
        // downloadFinish.
        LogWD.writeMsg(this, 4, "share()");

        if (node.isLocal()) {
            FileUtil.shareFile2LocalPath(node.getmFileDevPath(), this);
        } else {
            mDownLoadFileDialog = new DownLoadFileDialog(
                    this, R.style.wdDialog, node, this);

            mDownLoadFileDialog.setCanceledOnTouchOutside(false);
            mDownLoadFileDialog.show();
        }
    }

    @Override
    public void downloadFinish(final boolean isSuccessful, final String downloadPath, int classType) {
        if (null != mDownLoadFileDialog) {
            mDownLoadFileDialog.dismiss();
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isSuccessful) {
                    FileUtil.shareFile2LocalPath(downloadPath, MusicDetailPlayActicity.this);
                } else {

                    UtilTools.showResultToast(
                            MusicDetailPlayActicity.this,
                            false);
                }
            }
        });
    }

    @Override
    public void downloadMultiFinish(boolean isSuccessful, List<String> downloadFilePath, int classType) {
    }

    /**
     * Not exported, so only broadcasts from this app reach the receiver; API 34 and later call the
     * framework method, earlier versions go through ContextCompat.
     */
    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OFFLINE_NOTIFY");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(deviceStatusReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, deviceStatusReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogWD.writeMsg(this, 1024, "onPageScrolled() position " + position);

    }

    @Override
    public void onPageSelected(int position) {
        LogWD.writeMsg(this, 1024, "onPageSelected() position " + position);
        if (null != mAudioHandle) {
            int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
            int controlplaystatus = AudioPlayerActivity.controlplaystatus;
            if (controlplaystatus == 1) {
                isManualOpt = true;
                singleSwitchHandler(position, curIndex);
            } else if(controlplaystatus != 3){
                // 顺序播放/随机播放
                imgBtnPlayOrStop.setImageResource(R.drawable.ic_musicview_pausebtn_pressed);

                if (position > curIndex) {
                    // Next is sent when the selected page is after the playing one and previous
                    // when it is before. An equal index sends nothing.
                    mAudioHandle.sendEmptyMessage(AudioPlayerActivity.MUSIC_PLAY_NEXT);
                } else if (position < curIndex) {
                    mAudioHandle.sendEmptyMessage(AudioPlayerActivity.MUSIC_PLAY_PRE);
                }
            } else {
                // In mode 3, only a step of exactly one is taken literally. Any larger jump counts
                // as a wrap. For example, with count 5, going from 4 to 0 sends next, and going
                // from 0 to 4 sends previous.
                if (position > curIndex) {
                    //左滑
                    if (curIndex + 1 == position) {
                        mAudioHandle.sendEmptyMessage(AudioPlayerActivity.MUSIC_PLAY_NEXT);
                    } else {
                        mAudioHandle.sendEmptyMessage(AudioPlayerActivity.MUSIC_PLAY_PRE);
                    }
                } else if (position < curIndex) {
                    //右滑
                    if (curIndex - 1 == position) {
                        mAudioHandle.sendEmptyMessage(AudioPlayerActivity.MUSIC_PLAY_PRE);
                    } else {
                        mAudioHandle.sendEmptyMessage(AudioPlayerActivity.MUSIC_PLAY_NEXT);
                    }
                }
            }
        }

    }

    /**
     * Used in mode 1: a changed page marked as manual sends next or previous, while an unmarked
     * change moves the pager back to curIndex. An equal page sends nothing.
     */
    private void singleSwitchHandler(int position, int curIndex) {
        LogWD.writeMsg(this, 1024, "singleSwitchHandler() position " + position + "; curIndex = " + curIndex);
        if (position != curIndex) {
            if (isManualOpt) {
                // 手动操作,执行指定操作
                imgBtnPlayOrStop.setImageResource(R.drawable.ic_musicview_pausebtn_pressed);
                // msg.obj carries the manual flag (true here) to the audio handler; since position
                // differs from curIndex, what is always next or previous.
                Message msg = new Message();
                msg.obj = isManualOpt;
                if (position > curIndex) {
                    msg.what = AudioPlayerActivity.MUSIC_PLAY_NEXT;
                } else if (position < curIndex) {
                    msg.what = AudioPlayerActivity.MUSIC_PLAY_PRE;
                }
                mAudioHandle.sendMessage(msg);
            } else {
                // 非手动操作,不可滑动
                mViewPager.setCurrentItem(curIndex);
            }
        }
        // Cleared on every call, so each drag or button press authorises at most one track switch.
        isManualOpt = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogWD.writeMsg(this, 1024, "onPageScrollStateChanged() state " + state);
        if (ViewPager.SCROLL_STATE_DRAGGING == state) {
            isManualOpt = true;
        }
    }
}
