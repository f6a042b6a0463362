/*
 * Confirms removing one song from a music group, either keeping its file or deleting it too, and
 * reports back through the caller's Handler. onCreate loads the layout and routes the button bar
 * to onClick, which picks a path from the checked radio button. Both paths first update the music
 * database. The delete path then removes the file, either locally (followed by a media-library
 * update) or on the device through wifiDJniDaoImpl, whose result arrives later in the
 * IRecallHandle callbacks. Each success sends the same refresh message to the Handler, and each
 * failure shows a result toast.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.filenodeopen.audioplay.AudioPlayerActivity;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.SongsInfo;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.valsadexUtil.media.OperateLocalMedia;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;

public class RemoveMusicFromGroupDialog extends Dialog implements View.OnClickListener, IRecallHandle{
    private Context mContext;
    private Handler mHandler;
    /**
     * Each dialog has its own instance, and device deletes pass this dialog as the callback, so
     * results come back to the recallHandle methods below.
     */
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    private TextView mRemoveTitle;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private BaseButtonDialog mReamoveBtns;
    private SongsInfo songsInfo;
    private MusicGroupInfo groupInfo;
    
    public RemoveMusicFromGroupDialog(Context context) {
        super(context);
    }
    /**
     * Only this constructor sets the context, song, group and handler that every later method
     * reads. The context must be an AudioPlayerActivity, because recallHandleError casts it.
     */
    public RemoveMusicFromGroupDialog(Context context, int theme,SongsInfo songsInfo,MusicGroupInfo groupInfo,Handler handler) {
        super(context, theme);
        mContext = context;
        this.songsInfo = songsInfo;
        this.groupInfo = groupInfo;
        mHandler = handler;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_music_group);
        initView();
        initListener();
    }
    private void initView() {
        mRemoveTitle = (TextView)findViewById(R.id.remove_music_delete_title);
        mRadioGroup = (RadioGroup)findViewById(R.id.remove_music_rg);
        mReamoveBtns = (BaseButtonDialog)findViewById(R.id.remove_music_button);
        mRadioButton1 = (RadioButton)findViewById(R.id.remove_music_not_delete);
        mRadioButton2 = (RadioButton)findViewById(R.id.remove_music_delete);
        
        Drawable d1 = mContext.getResources().getDrawable(R.drawable.radio_buttom_select);  
        // setCompoundDrawables draws with the drawable's own bounds, so without this 60x60 box the
        // icon would have empty bounds and not show.
        d1.setBounds(0, 0, 60, 60);
        mRadioButton1.setCompoundDrawables(d1, null, null, null);
        // A second drawable is loaded so that each button's checked state drives its own icon
        // instead of sharing one.
        Drawable d2 = mContext.getResources().getDrawable(R.drawable.radio_buttom_select);  
        d2.setBounds(0, 0, 60, 60);
        mRadioButton2.setCompoundDrawables(d2, null, null, null);
        mRemoveTitle.setText(Strings.getString(R.string.MusicPlay_Remove_Song_Title,mContext));
        mRadioButton1.setText(Strings.getString(R.string.MusicPlay_Remove_Not_DeleteFile,mContext));
        mRadioButton2.setText(Strings.getString(R.string.MusicPlay_Remove_And_DeleteFile, mContext));
        
    }
    
    private void initListener() {
        // Both OK and Cancel clicks of the button bar arrive at onClick and are told apart by
        // comparing view ids.
        mReamoveBtns.setBtnOnClickListener(this);
    }
    
    
    @Override
    public void onClick(View v) {
        if(v.getId() == mReamoveBtns.getBaseDialogCancelbtn()){
            this.dismiss();
        } else if(v.getId() == mReamoveBtns.getBaseDialogOKbtn()) {
            // The keep-file button starts checked (remove_music_group.xml); only the delete
            // button takes the delete-file path.
            if(mRadioGroup.getCheckedRadioButtonId() == R.id.remove_music_not_delete){
                removeMusic2Group();
            } else {
                removeMusic2GroupAndDeleteFile();
            }
        }
    }
    private void removeMusic2Group() {
        int songId = songsInfo.getSongId();
        int groupId = groupInfo.getGroupId();
        String uuid = songsInfo.getUuid();
        // The "all" group is recognised only by its displayed name matching the localized title.
        // RenameMusicGroupDialog refuses this name for user groups.
        if(groupInfo.getGroupName().equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, mContext))){
            DataBaseManager.getInstance().getmMusicSQLManager().removeMusic2All(songId,uuid);
            // The song's own group id is looked up after removeMusic2All. The song is dropped from
            // that group before deleteCurSong removes its record.
            int realGroupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId2SongId(songsInfo);
            DataBaseManager.getInstance().getmMusicSQLManager().removeSongFromGroup(realGroupId, songId,uuid);
            DataBaseManager.getInstance().getmMusicSQLManager().deleteCurSong(uuid, songId);
        }
        // Runs for every group, including the "all" group, so the selected group always loses the
        // song.
        DataBaseManager.getInstance().getmMusicSQLManager().removeSongFromGroup(groupId, songId,uuid);
        Message message = Message.obtain();
        // REMOVE_MUSIC_BACK, carrying the group, is the refresh signal. The same code is sent from
        // every success path.
        message.what = AudioPlayerActivity.REMOVE_MUSIC_BACK;
        message.obj = groupInfo;
        mHandler.sendMessage(message);
    }
    
    /**
     * 删除歌曲及歌曲文件
     */
    private void removeMusic2GroupAndDeleteFile(){
        // The database steps are the same as in removeMusic2Group and happen before the file is
        // touched.
        int songId = songsInfo.getSongId();
        int groupId = groupInfo.getGroupId();
        String uuid = songsInfo.getUuid();
        if(groupInfo.getGroupName().equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, mContext))){
            DataBaseManager.getInstance().getmMusicSQLManager().removeMusic2All(songId,uuid);
            int realGroupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId2SongId(songsInfo);
            DataBaseManager.getInstance().getmMusicSQLManager().removeSongFromGroup(realGroupId, songId,uuid);
            DataBaseManager.getInstance().getmMusicSQLManager().deleteCurSong(uuid, songId);
        }
        DataBaseManager.getInstance().getmMusicSQLManager().removeSongFromGroup(groupId, songId,uuid);
        FileNode fileNode = songsInfo.getFileNode();
        boolean isDeleted = false;
        if (fileNode.isLocal()) {
            //本地
            String filePath = fileNode.getmFileDevPath();
            // The device path is passed through getUTF8CodeInfoFromURL before it is used as a
            // file-system path. The same converted path is later passed to the media library.
            String deletePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
            File localFile = new File(deletePath);
            // File.delete returns false rather than throwing when the file is missing or cannot be
            // removed, and that false takes the toast branch.
            isDeleted = localFile.delete();
          //删除成功
            if(isDeleted)
            {
                Message message = Message.obtain();
                message.what = AudioPlayerActivity.REMOVE_MUSIC_BACK;
                message.obj = groupInfo;
                mHandler.sendMessage(message);
                // The media library is updated only after a successful delete, and after the
                // refresh message has been queued.
                updateLocalMediaLib(deletePath);
            }	
            else
            {
            	UtilTools.showResultToast(mContext, false);
            }
        }
        else
        {
        	// 需要从设备端删除: DeleteFile takes the device path (mFilePath is the loopback URL)
        	 String 
        	 filePath = fileNode.getmFileDevPath();
        	// The device delete is asynchronous, so no message is sent here. The outcome reaches
        	// recallHandleSuccess or recallHandleError.
        	wifiDJniDaoImpl.deleteFile(filePath, this);
        }
    }
    

	
	/**
	 * Maps the legacy "/mnt/sdcard" prefix onto the current external storage root before updating
	 * the media database. For example, with the root "/storage/emulated/0",
	 * "/mnt/sdcard/Music/a.mp3" becomes "/storage/emulated/0/Music/a.mp3". Paths without that text
	 * pass through unchanged.
	 */
	public void updateLocalMediaLib(String deletePath)
    {
        //系统刷新媒体库
        LogWD.writeMsg(this, 0x100, "updateLocalMediaLib() deletepath = " + deletePath);
        if (deletePath.contains("/mnt/sdcard"))
        {
            deletePath = Environment.getExternalStorageDirectory().toString() + deletePath.substring("/mnt/sdcard".length());
        }
        OperateLocalMedia.getInstance().updateDeleteMediaSqlite(WDApplication.getInstance().getApplicationContext(), deletePath);

    }
    @Override
    public void recallHandleSuccess(TaskSend arg0, TaskReceive arg1) {
        // The device delete succeeded: send the same group-carrying refresh message as the local
        // path. Handler delivers it on its own looper thread.
        Message message = Message.obtain();
        message.what = AudioPlayerActivity.REMOVE_MUSIC_BACK;
        message.obj = groupInfo;
        mHandler.sendMessage(message);
    }
    /**
     * Progress and exception callbacks are empty, so only success and error give the user
     * feedback.
     */
    @Override
    public void recallHandleProcess(TaskSend arg0, TaskReceive arg1) {
        
    }
    
    /**
     * The toast is posted to the activity's UI thread so this callback can run on any thread. The
     * cast fails unless the dialog was built with an AudioPlayerActivity.
     */
    public void recallHandleError(TaskSend send, TaskReceive receive)
    {
    	((AudioPlayerActivity)mContext).runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                UtilTools.showResultToast(mContext, false);
                
            }
        });
    }


    @Override
    public void recallHandleException(TaskSend arg0, TaskReceive arg1) {
        
    }


}
