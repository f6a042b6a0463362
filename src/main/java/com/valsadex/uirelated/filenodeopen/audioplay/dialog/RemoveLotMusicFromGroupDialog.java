/*
 * Shows a dialog for removing a batch of songs from a music group, either from the music database
 * only or also deleting each song's file. On OK, the checked radio button picks one of two loops
 * over the song list. The database-only loop posts REMOVE_MUSIC_BACK to the caller's handler at
 * once. The delete loop counts each file's outcome in curDel, whether it comes from a direct call
 * for phone files or from the delete callbacks for device files. Only the outcome that brings the
 * count to the list size acts: success posts the same message, and error shows a failure toast.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.AudioPlayerActivity;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.SongsInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.fragment.AudioListFragment;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.valsadexUtil.media.OperateLocalMedia;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.List;

/**
 * Receives file-delete outcomes through the IRecallHandle callbacks below.
 */
public class RemoveLotMusicFromGroupDialog extends Dialog implements View.OnClickListener, IRecallHandle {

    private TextView mRemoveTitle;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private BaseButtonDialog mReamoveBtns;

    private Context mContext;
    private List<SongsInfo> songsInfos;
    private MusicGroupInfo groupInfo;
    private Handler mHandler;
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();//jni接口的实现类对象
    /**
     * Counts delete outcomes, success or error, for comparison with songsInfos.size(). It is never
     * reset, so it keeps counting if OK is pressed again on the same dialog.
     */
    private int curDel = 0;

    /**
     * Leaves context, song list, group and handler null, so onCreate and onClick need the
     * five-argument constructor.
     */
    public RemoveLotMusicFromGroupDialog(Context context) {
        super(context);
    }

    /**
     * The handler gets REMOVE_MUSIC_BACK with the group as the message object.
     */
    public RemoveLotMusicFromGroupDialog(Context mContext, int theme, List<SongsInfo> songsInfos,MusicGroupInfo groupInfo,Handler mHandler) {
        super(mContext, theme);
        this.mContext = mContext;
        this.songsInfos = songsInfos;
        this.groupInfo = groupInfo;
        this.mHandler = mHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_music_group);

        initView();
        initListener();
    }

    private void initView() {
        mRemoveTitle = (TextView) findViewById(R.id.remove_music_delete_title);
        mRadioGroup = (RadioGroup) findViewById(R.id.remove_music_rg);
        mReamoveBtns = (BaseButtonDialog) findViewById(R.id.remove_music_button);
        mRadioButton1 = (RadioButton) findViewById(R.id.remove_music_not_delete);
        mRadioButton2 = (RadioButton) findViewById(R.id.remove_music_delete);



        //通过代码设定圆圈图片
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.radio_buttom_select);
        // setCompoundDrawables uses the drawable's own bounds, so without this 60 by 60 box the
        // circle would have no size.
        drawable1.setBounds(0, 0, 60, 60);
        mRadioButton1.setCompoundDrawables(drawable1,null,null,null);

        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.radio_buttom_select);
        drawable2.setBounds(0, 0, 60, 60);
        mRadioButton2.setCompoundDrawables(drawable2, null, null, null);

        mRemoveTitle.setText(Strings.getString(R.string.MusicPlay_Remove_Song_Title,mContext));
        mRadioButton1.setText(Strings.getString(R.string.MusicPlay_Remove_Not_DeleteFile,mContext));
        mRadioButton2.setText(Strings.getString(R.string.MusicPlay_Remove_And_DeleteFile,mContext));
    }

    private void initListener() {
        mReamoveBtns.setBtnOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The button ids come from BaseButtonDialog, not from resource constants.
        if (v.getId() == mReamoveBtns.getBaseDialogCancelbtn()) {
            dismiss();
        } else if (v.getId() == mReamoveBtns.getBaseDialogOKbtn()) {
            int id = mRadioGroup.getCheckedRadioButtonId();
            // The hide call runs as soon as the chosen method returns, whether or not device
            // delete callbacks have arrived yet.
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            // Any other id goes to the delete path, including -1, which RadioGroup returns when
            // nothing is checked.
            if (id == R.id.remove_music_not_delete) {
                removeMusic2Group();
            } else {
                removeMusic2GroupAndDeleteFile();
            }
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);

        }
    }


    /**
     *  从某组里面移除歌曲
     */
    private void removeMusic2Group() {
        for (SongsInfo songsItem : songsInfos) {
            int songId = songsItem.getSongId();
            int groupId = groupInfo.getGroupId();
            String uuid = songsItem.getUuid();
            // The "all" group is recognised by its name matching the localized title string, not
            // by its id.
            if (groupInfo.getGroupName().equals(Strings.getString(R.string.MusicPlay_AllGroup_Title,mContext))) {
                //表明从全部里面移除歌曲
                DataBaseManager.getInstance().getmMusicSQLManager().removeMusic2All(songId, uuid);
                //将歌曲对应的groupId从db中查询出来
                int songGroupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId2SongId(songsItem);

                // For "all", the song also leaves the group looked up for it in the database, and
                // its song record is deleted.
                DataBaseManager.getInstance().getmMusicSQLManager().removeSongFromGroup(songGroupId, songId, uuid);
                DataBaseManager.getInstance().getmMusicSQLManager().deleteCurSong(uuid, songId);

            }
            //表明从全部的其他组或者 “我喜欢”的组里面删除此歌曲
            DataBaseManager.getInstance().getmMusicSQLManager().removeSongFromGroup(groupId, songId, uuid);
        }

        // Sent once after the loop, since no callbacks are awaited in this path.
        Message msg = Message.obtain();
        msg.what = AudioListFragment.REMOVE_MUSIC_BACK;
        msg.obj = groupInfo;

        mHandler.sendMessage(msg);
    }

    private void removeMusic2GroupAndDeleteFile() {
        for (SongsInfo songsItem : songsInfos){
            int songId = songsItem.getSongId();
            int groupId = groupInfo.getGroupId();
            String uuid = songsItem.getUuid();
            if (groupInfo.getGroupName().equals(Strings.getString(R.string.MusicPlay_AllGroup_Title,mContext))){
                //表明从全部里面移除歌曲
                DataBaseManager.getInstance().getmMusicSQLManager().removeMusic2All(songId,uuid);
                //将歌曲的对应的groupId从db中查询出来
                int songGroupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId2SongId(songsItem);
                //表示从组“全部”里面删除此歌曲
                DataBaseManager.getInstance().getmMusicSQLManager().removeSongFromGroup(songGroupId,songId,uuid);
                DataBaseManager.getInstance().getmMusicSQLManager().deleteCurSong(uuid,songId);

            }

            //表明从全部的其他组或者 “我喜欢”的组里面删除此歌曲
            DataBaseManager.getInstance().getmMusicSQLManager().removeSongFromGroup(groupId, songId, uuid);
            // This path is used both for the phone file and for the device delete request.
            String path = songsItem.getFileNode().getmFileDevPath();
            if (songsItem.getFileNode().isLocal()) {
                // A phone file is deleted here; it counts like the device's reply to a delete.
                String localPath = UtilTools.getUTF8CodeInfoFromURL(path);
                if (new File(localPath).delete()) {
                    // The media database is updated only when the file was actually removed.
                    OperateLocalMedia.getInstance().updateDeleteMediaSqlite(mContext, localPath);
                    recallHandleSuccess(null, null);
                } else {
                    recallHandleError(null, null);
                }
            } else {
                // The outcome comes back later through the recall callbacks on this dialog.
                wifiDJniDaoImpl.deleteFile(path,this);
            }
        }
    }



    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        //可以从底层返回结果中获取结果信息

        curDel ++;
        // With 3 songs, only the third outcome acts. If that outcome is a success, the message is
        // posted even if earlier deletes failed.
        if (curDel == songsInfos.size()){
            Message msg = Message.obtain();
            msg.what = AudioListFragment.REMOVE_MUSIC_BACK;
            msg.obj = groupInfo;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Does not advance curDel, so if any delete reports here, the count never reaches the list
     * size, and neither the message nor the toast happens.
     */
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        curDel ++;
        // If the last outcome is an error, only the toast appears and no REMOVE_MUSIC_BACK is
        // posted.
        if (curDel == songsInfos.size()){
            ((AudioPlayerActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UtilTools.showResultToast(mContext,false);
                }
            });
        }
    }

    /**
     * Progress reports are ignored and do not affect curDel.
     */
    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }
}
