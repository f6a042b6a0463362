/*
 * Scans the phone's photos on a pool thread while a spinning icon and a percentage label show
 * progress, then reports to a parent Handler. The worker runs four blocking steps in order: load
 * album data, mark which items are already backed up, group them into albums, and start a
 * device-album handler. While the second step runs, a one-second timer asks mHandler to refresh
 * the percentage. mHandler answers code 311 by caching the album list and backup dir and posting
 * SUCCESSFUL to the parent, and code 10 by posting ERROR. The owner must call onDestory to stop
 * the handler, timer and task.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDeviceAlbumDataHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/********************
 * 搜索本机相册
 ********************/
public class SearchAllPhotoView extends RelativeLayout {
    /**
     * The first two codes are handled only by the internal mHandler; the two public codes are what
     * the parent Handler receives.
     */
    private final int GET_ALL_PHOTO_FINISH=0x00;
    private final int GET_HAS_BACKUP_DATA_PROCESS =0x01;
    public static final int SEARCHALLPHOTOVIEW_FINISH_WORK_ERROR=0x02;
    public static final int SEARCHALLPHOTOVIEW_FINISH_WORK_SUCCESSFUL=0x03;
    private Context mContext;
    private Handler mParentHandler;
    protected TextView mReflashText,mBackupNow,mEmptyTextView;
    private Timer mTimer;
    protected ImageView mReflashIcon, mEmptyImageView;
    protected RelativeLayout mEmptyView;
    private PhoneBackupDeviceAlbumDataHandler  mAlbumDataHandler;
    private LinkedList<FileNode> mAlbumList;
    /**
     * Stays null until message 311 is handled with a non-null mAlbumDataHandler.
     */
    private String mBackupDir;
    public SearchAllPhotoView(Context context, Handler mParentHandler) {
        super(context);
        mContext=context;
        this.mParentHandler=mParentHandler;
        initView();
        initData();
    }

    /**
     * The handler is cleared and nulled first, so a timer tick racing with teardown finds it null
     * and posts nothing; then the timer, the shared singleton's scan and the pooled task are
     * stopped.
     */
    public  void onDestory(){
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
        PhoneBackupDataInstance.getInstance().cancelAccept();
        ThreadManager.getThreadPollProxy().removeTask(searchFile);
    }
    private void initView() {
        View view = View.inflate(mContext, R.layout.search_phone_backup_data, null);
        this.addView(view);
        mReflashIcon=view.findViewById(R.id.album_search_icon);
        mReflashText=view.findViewById(R.id.album_search_text);
        mBackupNow=view.findViewById(R.id.album_search_backup);
        mEmptyView= view.findViewById(R.id.file_manager_file_empty_view);
        mEmptyImageView=view.findViewById(R.id.file_manager_file_empty_image);
        mEmptyTextView=view.findViewById(R.id.file_manager_file_empty_text);

        mReflashText.setText(Strings.getString(R.string.ALbum_Refashing,mContext));
        mBackupNow.setText(Strings.getString(R.string.ALbum_Backup_Now,mContext));
        mEmptyView.setVisibility(VISIBLE);
        mEmptyTextView.setText(Strings.getString(R.string.Album_List_Empty,mContext));
        mEmptyImageView.setImageResource(R.drawable.ic_no_album_list);

        // The icon keeps spinning until message 311 clears its animation; on error code 10 it is
        // left spinning.
        startAnimation(mReflashIcon);
    }

    private void initData() {
        // The progress dialog is hidden at GET_ALL_PHOTO_FINISH, which follows only the first scan
        // step; later steps show progress through the label instead.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        ThreadManager.getThreadPollProxy().execute(searchFile);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what){
                case GET_ALL_PHOTO_FINISH:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    LogWD.writeMsg(this,2,"已扫描： "+ PhoneBackupDataInstance.getInstance().getmAllBackupData().size());
                    break;
                case GET_HAS_BACKUP_DATA_PROCESS:
                    int backTotal= PhoneBackupDataInstance.getInstance().getmAllBackupData().size();
                    // The value getRoundDecimal returns for the distinguished count, the total and
                    // 2 is multiplied by 100 and truncated to an int percent for the label.
                    int mProcess= (int) (UtilTools.getRoundDecimal(PhoneBackupDataInstance.getInstance().getmDistinguishNumber(),backTotal,2)*100);
                    mReflashText.setText(Strings.getString(R.string.ALbum_Refashing,mContext)+"  "+mProcess+" %");
                    break;
                case 311:
                    // If mAlbumDataHandler was never created, the cached list and dir keep their
                    // earlier values, which start as null.
                    if (mAlbumDataHandler !=null) {
                        mAlbumList = mAlbumDataHandler.getmAlbumList();
                        mBackupDir=mAlbumDataHandler.getmBackupDir();
                    }
                    // The label is forced to 100% whatever the last timer tick showed.
                    mReflashText.setText(Strings.getString(R.string.ALbum_Refashing,mContext)+"  100%");
                    mReflashIcon.clearAnimation();
                    mParentHandler.sendEmptyMessage(SEARCHALLPHOTOVIEW_FINISH_WORK_SUCCESSFUL);
                    break;
                case 10:
                    mParentHandler.sendEmptyMessage(SEARCHALLPHOTOVIEW_FINISH_WORK_ERROR);
                    break;
            }
        }
    };
    TimerTask mTimerTask=new TimerTask() {
        @Override
        public void run() {
            // The null check matters because onDestory may null mHandler while the timer thread is
            // still firing.
            if (mHandler!=null){
                mHandler.sendEmptyMessage(GET_HAS_BACKUP_DATA_PROCESS);
            }
        }
    };
    Runnable searchFile=new Runnable() {
        @Override
        public void run() {
            try {
                LogWD.writeMsg(this,2,"获取本机图片数据");
                PhoneBackupDataInstance.getInstance().getAlbumData(mContext);
                mHandler.sendEmptyMessage(GET_ALL_PHOTO_FINISH);

                LogWD.writeMsg(this,2,"区分是否已备份");
                //1s 进度刷新
                mTimer=new Timer();
                mTimer.schedule(mTimerTask,0,1000);
                // An empty string is used when no default backup path has been saved.
                String mBackupPath=new SpUtils(mContext).getString(Constant.DEFAULT_BACKUP_PATH,"");
                PhoneBackupDataInstance.getInstance().distinguishBetweenIsBackup(mHandler,mBackupPath);
                mTimer.cancel();

                LogWD.writeMsg(this,2,"相册分类");
                PhoneBackupDataInstance.getInstance().acceptAlbumBackupData();

                LogWD.writeMsg(this,2,"获取设备相册数据");
                // The album handler gets mHandler, so its result arrives later as a message rather
                // than as a return value.
                mAlbumDataHandler =new PhoneBackupDeviceAlbumDataHandler(mContext,mHandler);
                mAlbumDataHandler.startAcceptAlbumData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void startAnimation(View view){
        // A full turn about the view's centre every 2 s, with a linear interpolator and infinite
        // repeats, gives a steady spin.
        RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(2000);
        //时间插值器，
        rotateAnimation.setInterpolator(new LinearInterpolator());
        //播放次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        if (view!=null)
            view.startAnimation(rotateAnimation);
    }

    /**
     * Returns null until message 311 has been handled.
     */
    public LinkedList<FileNode> getmAlbumList() {
        return mAlbumList;
    }

    public String getmBackupDir() {
        return mBackupDir;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops only the animation; the scan, the timer and the handler keep going until
        // onDestory is called.
        super.onDetachedFromWindow();
        clearAnimation();
        removeCallbacks(null);
    }
}
