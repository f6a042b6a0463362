/*
 * Reads ID3 tags and album art for the playing song into mAudioInfoBean and the static mAlbumsPic,
 * then sends AUDIO_UPDATE_UI to the handler. Callers set playingMuiscPath and call initAib first,
 * since mAudioInfoBean starts null and each load compares its path against playingMuiscPath. A
 * local file is parsed from disk. A remote one is fetched whole through HttpClientDao into buf and
 * parsed from memory. lockDownlaodMusic serializes these loads under a lock, and downloadMuiscInfo
 * runs them on a new thread through AudioPlayThreadHandle.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.valsadex.uirelated.filenodeopen.audioplay.AudioPlayerActivity;
import com.valsadex.uirelated.filenodeopen.audioplay.Mp3.Mp3ReadId3v1;
import com.valsadex.uirelated.filenodeopen.audioplay.Mp3.Mp3ReadId3v2;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.AudioPlayThreadHandle;
import com.valsadex.uirelated.filenodeopen.audioplay.music.MP3;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioPlayUILogic {
    private AudioInfoBean mAudioInfoBean;
    private InputStream is;
    /**
     * Holds the bytes of the last remote download; getAudioInfo parses them when isLocal is false.
     */
    private byte[] buf;
    /**
     * Lets only one lockDownlaodMusic call run at a time, so two loads don't write the bean and
     * bitmap at once.
     */
    private Lock lock = new ReentrantLock();
    private String playingMuiscPath = "";
    public static Bitmap mAlbumsPic; // 歌曲合辑背景
    /**
     * When true, sendDownloadAudio skips tag parsing and getBitmap decodes no art.
     */
    public static boolean isContinueDown;
    private Handler mHandler;
    private HttpClientDao mClientDao;

    public AudioPlayUILogic(Handler handler) {
        mHandler = handler;
        mClientDao = new HttpClientDao();
    }

    /**
     * 当播放为远程歌曲时，发送目录访问给服务器获取下载链接
     *
     * @param audioPath 歌曲路径
     */
    public void sendDownloadAudio(String audioPath) {
        try {
            // Fetches only if the path is still the playing one.
            if (audioPath.equals(playingMuiscPath)) {
                is = mClientDao.getHttpEntity(audioPath,false);
                buf = mClientDao.readByte(is);
                mClientDao.httpShutdown();
                // When isContinueDown is set, tag parsing is skipped and AUDIO_UPDATE_UI is sent
                // at once.
                if(isContinueDown) {
                    is = null;
                    mHandler.sendEmptyMessage(AudioPlayerActivity.AUDIO_UPDATE_UI);
                    return;
                }
                getAudioInfo("", false);
                // Checked again after parsing because playingMuiscPath may have changed in the
                // meantime; a stale result then sends no update.
                if (audioPath.equals(playingMuiscPath)) {
                    mHandler.sendEmptyMessage(AudioPlayerActivity.AUDIO_UPDATE_UI);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and AUDIO_UPDATE_UI is not sent.
            LogWD.writeMsg(e);
        }
    }

    /**
     * 当为远程歌曲时新建获取歌曲信息线程
     *
     * @param audioPath 歌曲路径
     * @param isLocal 是否为本地音乐
     */
    public void downloadMuiscInfo(String audioPath, boolean isLocal) {

        try {
            // The thread gets a copy of the current playingMuiscPath reference along with the
            // requested path.
            AudioPlayThreadHandle runNetData = new AudioPlayThreadHandle(this, audioPath, playingMuiscPath, isLocal);
            Thread thread = new Thread(runNetData);
            thread.start();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * 当播放同一个路径歌曲不下载歌曲直接加载本地播放
     * @param audioPath 歌曲路径
     */
    public void loadLocalMusicInfo(String audioPath) {
        // Unlike lockDownlaodMusic, this fills the bean but sends no AUDIO_UPDATE_UI.
        if (audioPath.equals(playingMuiscPath)) {
            try {
                getAudioInfo(audioPath, true);
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
    }


    /**
     * 当跳转到同一个曲目时，根据不同的本地或者网络类型获取相应的参数
     *
     * @param audioPath 当前歌曲路径
     * @param isLocal   是否为本地歌曲
     * @throws Exception
     */
    public void lockDownlaodMusic(String audioPath, boolean isLocal) throws Exception {
        lock.lock();
        try {
            if (isLocal) {
                if (audioPath.equals(playingMuiscPath)) {
                    getAudioInfo(audioPath, true);
                    mHandler.sendEmptyMessage(AudioPlayerActivity.AUDIO_UPDATE_UI);
                }
            } else {
                // For device type 0 nothing is fetched, and the UI is told to update with whatever
                // the bean already holds.
                if (FunctionSwitch.CURRENT_DEVICE_TYPE != 0) {
                    sendDownloadAudio(audioPath);
                } else {
                    mHandler.sendEmptyMessage(AudioPlayerActivity.AUDIO_UPDATE_UI);
                }

            }
        } finally {
            lock.unlock();
        }
    }

    //获取音乐信息
    private void getAudioInfo(String audioPath, Boolean isLocal) throws Exception {
        MP3 mp3;
        FileInputStream localIn = null;

        LogWD.writeMsg(this, android.util.Log.INFO, "getAudioInfo() audioPath = " + audioPath + " isLocal = " + isLocal);

        if (isLocal) {
            // The file is opened twice. One stream goes to MP3, and the other is read whole into a
            // local buffer sized by available().
            FileInputStream fins = new FileInputStream(new File(audioPath));
            localIn = fins;
            FileInputStream stesins = new FileInputStream(new File(audioPath));
            byte[] buf;
            try {
                buf = new byte[stesins.available()];
                stesins.read(buf, 0, stesins.available());
            } finally {
                stesins.close();
            }
            mp3 = new MP3(fins, buf);
        } else {
            // The stream and the array both come from the same downloaded buf.
            ByteArrayInputStream fins = new ByteArrayInputStream(getBuf());
            mp3 = new MP3(fins, getBuf());
        }

        MP3.TypeEnum mp3Type = mp3.getType();
        LogWD.writeMsg(this, android.util.Log.INFO, "getAudioInfo() mp3Type = " + mp3Type);

        // A null or other tag type leaves the bean as initAib made it.
        if (mp3Type != null && mp3.getType().equals(MP3.TypeEnum.Mp3ReadId3v1)) {
            Mp3ReadId3v1 id3v1 = mp3.getMp3Id3v1();
            setAudioInfoBean(id3v1);
        } else if (mp3Type != null && mp3.getType().equals(MP3.TypeEnum.Mp3ReadId3v2)) {
            Mp3ReadId3v2 multiple = mp3.getMp3Id3v2();
            setAudioInfoBean(multiple);
        }
        if (isLocal) {
            // Local art is read from playingMuiscPath, not from audioPath.
            getAlbumBitmap(playingMuiscPath);
        } else {
            getBitmap(mp3.getBitmapDataNew());
        }
        mp3.deleteObject();
        if (localIn != null) {
            localIn.close();
        }
        System.gc();
    }

    private void setAudioInfoBean(Mp3ReadId3v1 id3v1) {
        mAudioInfoBean.setmFileName(id3v1.getName());
        mAudioInfoBean.setmFileTitle(id3v1.getName().trim());
        // ID3v1 sets duration to 0 and size to "undefine", keeps the tag's year and stores the
        // file name untrimmed.
        mAudioInfoBean.setmDuration(0);
        mAudioInfoBean.setmSinger(id3v1.getAuthor().trim());
        mAudioInfoBean.setmAlbum(id3v1.getAlbum().trim());
        mAudioInfoBean.setmYear(id3v1.getYear());
        mAudioInfoBean.setmFileType("mp3");
        mAudioInfoBean.setmFileSize("undefine");
        mAudioInfoBean.setmAlbumID("");
    }

    private void setAudioInfoBean(Mp3ReadId3v2 multiple) {
        mAudioInfoBean.setmFileName(multiple.getName().trim());
        mAudioInfoBean.setmFileTitle(multiple.getName().trim());
        mAudioInfoBean.setmDuration(0);
        mAudioInfoBean.setmSinger(multiple.getAuthor().trim());
        mAudioInfoBean.setmAlbum(multiple.getAlbum().trim());
        // Unlike ID3v1, the year is fixed to "0" here.
        mAudioInfoBean.setmYear("0");
        mAudioInfoBean.setmFileType("mp3");
        mAudioInfoBean.setmFileSize("undefine");
        mAudioInfoBean.setmAlbumID("");
    }

    /***
     * 获取歌曲合辑背景的bitmap
     */

    public void getAlbumBitmap(String str) {
        // The old shared bitmap is recycled before being replaced, since mAlbumsPic is static.
        if (mAlbumsPic != null) {
            mAlbumsPic.recycle();
            mAlbumsPic = null;
        }
        mAlbumsPic = UtilTools.getLocalMusicBitmap(str);
    }

    /**
     * 将歌曲合辑背景数据转化为bitmap显示在UI上
     */

    public void getBitmap(byte[] picdata) {
        if (mAlbumsPic != null) {
            mAlbumsPic.recycle();
        }
        InputStream ms = null;
        // mAlbumsPic stays null when picdata is null or isContinueDown is set.
        mAlbumsPic = null;
        if (picdata != null) {
            try {
                if (!isContinueDown) {
                    ms = new ByteArrayInputStream(picdata, 0, picdata.length);

                    mAlbumsPic = BitmapFactory.decodeStream(ms);
                }
            } finally {
                System.gc();
                try {
                    if (ms != null) {
                        ms.close();
                    }
                } catch (IOException e) {
                    LogWD.writeMsg(e);
                }
            }
        }
    }

    public void initAib() {
        // Also recycles the old art, so each load starts with an empty bean and no picture.
        mAudioInfoBean = null;
        if (mAlbumsPic != null && !mAlbumsPic.isRecycled()) {
            mAlbumsPic.recycle();
        }
        mAlbumsPic = null;
        mAudioInfoBean = new AudioInfoBean();
    }

    public void setIs(InputStream is) {
        this.is = is;
    }

    public InputStream getIs() {
        return is;
    }

    public byte[] getBuf() {
        return buf;
    }

    public AudioInfoBean getAib() {
        return mAudioInfoBean;
    }

    /**
     * Every load compares against this value, so it must be set before loading starts.
     */
    public void setPlayingMuiscPath(String playingMuiscPath) {
        this.playingMuiscPath = playingMuiscPath;
    }
}
