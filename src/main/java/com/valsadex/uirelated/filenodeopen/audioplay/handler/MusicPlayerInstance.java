/*
 * Process-wide singleton that wraps one BasePlayer together with a playlist of FileNodes and a
 * current index. initMusicPlayer stores the flag, list and index, and a DefaultMusicPlayer is
 * created lazily, only for DEFAULT_PLAY_FALG. stopMusic drops the player and later playback calls
 * rebuild it. Listeners given to the setCur* methods are only stored until prepareMusic pushes
 * them to the player. Prepare and play broadcast status 1 through MainFrameHandleInstance, while
 * pause and stop broadcast 0. The index helpers wrap at the list ends.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.handler;

import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MusicPlayerInstance {

    /**
     * Only this flag makes initDefaultPlayer build a player; any other value leaves musicPlayer
     * null.
     */
    public static final int DEFAULT_PLAY_FALG = 0x85;

    private static Lock reentantLock = new ReentrantLock();

    private static MusicPlayerInstance instance;

    /**
     * Double-checked: the lock is taken only while instance is null, and the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static MusicPlayerInstance getInstance() {
        if (instance == null) {
            try {
                reentantLock.lock();
                if (instance == null) {
                    instance = new MusicPlayerInstance();
                }
            } finally {
                reentantLock.unlock();
            }
        }

        return instance;
    }

    private BasePlayer musicPlayer = null;

    private int flag = 0;

    private List<FileNode> fileNodes;

    private int curIndex;

    private boolean isInit = false;

    private boolean isPrepared = false;

    private String mFileName = "";

    private OnPreparedListener preparedListener;

    private OnCompletionListener completionListener;

    private OnBufferingUpdateListener bufferingUpdateListener;

    private OnErrorListener errorListener;

    /**
     * Builds a DefaultMusicPlayer only when none exists and flag is DEFAULT_PLAY_FALG. Because
     * flag starts at 0, initMusicPlayer must run first, or the playback calls below meet a null
     * player.
     */
    private void initDefaultPlayer(int flag) {

        if (musicPlayer == null) {
            if (flag == DEFAULT_PLAY_FALG) {
                musicPlayer = new DefaultMusicPlayer();
                isInit = true;
            }
        }

    }

    /**
     * An existing player is kept rather than rebuilt; only isPrepared is reset, and it becomes
     * true again only through setPrepared.
     */
    public void initMusicPlayer(int flag, List<FileNode> fileNodes, int curIndex) {
        this.flag = flag;
        this.fileNodes = fileNodes;
        this.curIndex = curIndex;

        initDefaultPlayer(flag);

        isPrepared = false;

    }

    public void prepareMusic(String url) {
        LogWD.writeMsg(this, Log.INFO, "prepareMusic() path = " + url);
        initDefaultPlayer(flag);
        // Listeners stored by the setCur* methods reach the player here, so they must be set
        // before this call, including after stopMusic forces a new player.
        setMediaListener();
        musicPlayer.prepare(url);

        MainFrameHandleInstance.getInstance().sendMusticStatusBoradcastNotify(1);
    }

    public void playMusic() {
        initDefaultPlayer(flag);
        musicPlayer.play();

        MainFrameHandleInstance.getInstance().sendMusticStatusBoradcastNotify(1);
    }

    public void pauseMusic() {
        initDefaultPlayer(flag);
        // Pauses only when playing, but the 0 status is broadcast either way.
        if (musicPlayer.getMusicStatus()) {
            musicPlayer.pause();
        }

        MainFrameHandleInstance.getInstance().sendMusticStatusBoradcastNotify(0);
    }

    public void stopMusic() {
        // Dropping the player lets the next call build a fresh one through initDefaultPlayer.
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
            isInit = false;
        }

        MainFrameHandleInstance.getInstance().sendMusticStatusBoradcastNotify(0);
    }

    public void setVolume(int volume) {
        initDefaultPlayer(flag);
        musicPlayer.setVolume(volume);
    }

    public void seekTo(int pos) {
        initDefaultPlayer(flag);
        musicPlayer.seekTo(pos);
    }

    public void setCurPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setCurCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setCurErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setCurBufferingUpdateListener(OnBufferingUpdateListener bufferingUpdateListener) {
        this.bufferingUpdateListener = bufferingUpdateListener;
    }

    /**
     * Copies only the non-null stored listeners, and only when the player is a DefaultMusicPlayer.
     */
    public void setMediaListener() {
        if (musicPlayer instanceof DefaultMusicPlayer) {

            if (preparedListener != null) {
                ((DefaultMusicPlayer) musicPlayer).setPreparedListener(preparedListener);
            }

            if (completionListener != null) {
                ((DefaultMusicPlayer) musicPlayer).setCompletionListener(completionListener);
            }
            if (bufferingUpdateListener != null) {
                ((DefaultMusicPlayer) musicPlayer)
                        .setBufferingUpdateListener(bufferingUpdateListener);
            }
            if (errorListener != null) {
                ((DefaultMusicPlayer) musicPlayer).setErrorListener(errorListener);
            }
        }

    }

    public boolean getMusicStatus() {
        if (musicPlayer != null) {
            return musicPlayer.getMusicStatus();
        }

        return false;
    }

    public int getDuration() {
        if (musicPlayer != null) {
            return musicPlayer.getDuration();
        }

        return 0;
    }

    public int getCurPosition() {
        if (musicPlayer != null) {
            return musicPlayer.getCurrentPosition();
        }

        // Returns -1 without a player, while getDuration returns 0 in the same case.
        return -1;
    }

    /**
     * True when curIndex is the last element, e.g. index 4 of 5 nodes; needs fileNodes to be set.
     */
    public boolean isEnd() {

        if (curIndex == (fileNodes.size() - 1)) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isNotData() {
        if (fileNodes == null || fileNodes.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isInitPlayer() {
        return isInit;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void setPrepared(boolean isPrepared) {
        this.isPrepared = isPrepared;
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Indexes past the end wrap to 0: with 5 nodes, 7 gives 0 and 3 gives 3; negative values are
     * stored as given.
     */
    public void setCurIndex(int index) {
        if (index > (fileNodes.size() - 1)) {
            curIndex = 0;
        } else {
            curIndex = index;
        }
    }

    public void setCurIndexToEnd() {
        if (!isNotData()) {
            curIndex = fileNodes.size() - 1;
        }
    }

    /**
     * Resets to 0 only if curIndex points past the end, e.g. index 5 after setData swaps in a
     * 3-node list.
     */
    public void setCurIndexToBegin() {
        if (curIndex > (fileNodes.size() - 1)) {
            curIndex = 0;
        }
    }

    public List<FileNode> getData() {
        return fileNodes;
    }

    /**
     * A null list is ignored and curIndex is left unchanged, so after a shorter list is set the
     * index may need setCurIndexToBegin.
     */
    public void setData(List<FileNode> fileNodes) {
        if (fileNodes != null) {
            this.fileNodes = fileNodes;
        }
    }

    public FileNode getCurFileNode() {
        // Returns null when there is no data, but a curIndex outside the list still throws from
        // get.
        if (fileNodes != null && fileNodes.size() > 0) {
            return fileNodes.get(curIndex);
        } else {
            return null;
        }
    }

    /**
     * Wraps both ways: with 4 nodes, next from 3 goes to 0 and previous from 0 goes to 3.
     */
    public void changeCurIndex(boolean isNext) {
        if (isNext) {
            if (curIndex == (fileNodes.size() - 1)) {
                curIndex = 0;
            } else {
                curIndex++;
            }
        } else {
            if (curIndex == 0) {
                curIndex = fileNodes.size() - 1;
            } else {
                curIndex--;
            }
        }

    }

    public int getDataSize() {
        return fileNodes.size();
    }

    /**
     * Local nodes give their device path and others their file path; a null list or bad index is
     * logged and yields an empty string.
     */
    public String getCurPath() {
        LogWD.writeMsg(this, Log.INFO, "getCurPath()");
        String temp = "";
        try {
            FileNode fileNode = fileNodes.get(curIndex);
            if (fileNode.isLocal()) {
                temp = fileNode.getmFileDevPath();

            } else {
                temp = fileNode.getmFilePath();
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
        LogWD.writeMsg(this, Log.INFO, "getCurPath() path = " + temp);
        return temp;
    }

    public String getCurDevPath() {
        LogWD.writeMsg(this, Log.INFO, "getCurDevPath()");
        String temp = "";
        try {
            FileNode fileNode = fileNodes.get(curIndex);
            temp = fileNode.getmFileDevPath();
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
        LogWD.writeMsg(this, Log.INFO, "getCurDevPath() path = " + temp);
        return temp;
    }

    /**
     * Takes the file name of getCurPath and passes it through UtilTools.getUTF8CodeInfoFromURL.
     */
    public String getCurMusicName() {
        return UtilTools.getUTF8CodeInfoFromURL(UtilTools.getFileName(getCurPath()));

    }

}
