/*
 * Implements BasePlayer on a single MediaPlayer. prepare loads a source asynchronously, and the
 * listener given to setPreparedListener decides when to start playing. Set the listeners before
 * prepare so ready, completion, buffering and error events reach the caller. stop releases the
 * MediaPlayer, after which this instance cannot be used again.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.handler;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * 基于系统MediaPlayer的播放器; 本地路径或http地址都可播放
 */
public class DefaultMusicPlayer extends BasePlayer {

    private MediaPlayer mMediaPlayer;

    public DefaultMusicPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mMediaPlayer.setOnPreparedListener(listener);
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mMediaPlayer.setOnCompletionListener(listener);
    }

    public void setBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        mMediaPlayer.setOnBufferingUpdateListener(listener);
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        mMediaPlayer.setOnErrorListener(listener);
    }

    @Override
    public void prepare(String url) {
        try {
            // reset returns the player to the idle state, so a new source can be set whatever
            // state the previous song left it in.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            // 准备好后由OnPreparedListener开始播放
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // If setDataSource fails, prepareAsync is never reached, so no prepared callback
            // follows; the error is only logged.
            LogWD.writeMsg(e);
        }
    }

    @Override
    public void play() {
        mMediaPlayer.start();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void stop() {
        // MediaPlayer.stop is called only while playing; release then frees the player whatever
        // its state.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
    }

    @Override
    public void seekTo(int pos) {
        mMediaPlayer.seekTo(pos);
    }

    @Override
    public void setVolume(int volume) {
        // Maps 0 to 100 onto MediaPlayer's 0.0 to 1.0 for both channels; for example, 50 gives
        // 0.5f.
        mMediaPlayer.setVolume(volume / 100f, volume / 100f);
    }

    @Override
    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public boolean getMusicStatus() {
        return mMediaPlayer.isPlaying();
    }
}
