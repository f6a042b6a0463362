/*
 * Runnable that calls lockDownlaodMusic on a weakly held AudioPlayUILogic when the audio path
 * equals the playing path given at construction; any exception, including one from a collected
 * reference, is logged rather than thrown.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.handler;

import com.valsadex.uirelated.filenodeopen.audioplay.bean.AudioPlayUILogic;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.lang.ref.WeakReference;

public class AudioPlayThreadHandle implements Runnable {
    protected WeakReference<AudioPlayUILogic> mAudioPlay;
    String mAudioPath;
    String mSavePath;
    String mPlayingMuiscPath;
    boolean mIsLocal;

    public AudioPlayThreadHandle(AudioPlayUILogic audioPlayUILogic, String path, String playingMuiscPath, boolean isLocal) {
        mAudioPlay = new WeakReference<>(audioPlayUILogic);
        mAudioPath = path;
        mPlayingMuiscPath = playingMuiscPath;
        mIsLocal = isLocal;
    }

    @Override
    public void run() {
        try {
            // Both paths are fixed in the constructor, so this check depends only on what the task
            // was built with.
            if (mAudioPath.equals(mPlayingMuiscPath)) {
                mAudioPlay.get().lockDownlaodMusic(mAudioPath, mIsLocal);
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

}
