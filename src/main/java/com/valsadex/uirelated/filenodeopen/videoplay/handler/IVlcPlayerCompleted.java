/*
 * Callbacks a player uses to report start, pause, resume, stop, seek, seek state, completion,
 * failure and hardware decode failure.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.handler;

/**
 * 播放器状态回调
 */
public interface IVlcPlayerCompleted {

    void playerOnStarted();

    void playerOnPaused();

    void playerOnResumed();

    void playerOnStopped();

    void playerOnSeeked();

    void playerOnSeekState(int state);

    void playerOnCompleted();

    void playerOnFailed();

    void playerOnHwDecodeFailed();
}
