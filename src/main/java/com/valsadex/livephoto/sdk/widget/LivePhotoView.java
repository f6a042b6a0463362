/*
 * Shows a live photo stored in one .lph container. setLphFile reads the header, decodes the
 * embedded image and extracts the video into a reused cache file. A long press plays that file,
 * and lifting the finger, the video ending or an error returns to the image. As in the jpeg
 * variant, mPlaying keeps start and stop single-shot, so listener callbacks fire once per switch.
 * release deletes the extracted file.
 */
package com.valsadex.livephoto.sdk.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.valsadex.livephoto.sdk.format.LphFileReader;
import com.valsadex.livephoto.sdk.format.LphHeader;

import java.io.File;
import java.io.IOException;

/**
 * 播放.lph文件的实况照片视图: 显示其中的图片, 长按播放其中的视频(松手或播完回到图片), 双击放大/还原.
 */
public class LivePhotoView extends FrameLayout {

    private static final String TAG = "LivePhotoView";

    /** 视频开始播放和结束(回到图片)时回调 */
    public interface OnPlaybackListener {
        void onPlaybackStarted();

        void onPlaybackStopped();
    }

    private ImageView mImageView;
    private VideoView mVideoView;
    private File mVideoFile;
    /**
     * Created on the first successful setLphFile and overwritten by later calls; deleted only by
     * release.
     */
    private File mTempVideoFile;     // 从.lph取出的视频
    private boolean mPlaying;
    private OnPlaybackListener mListener;
    private GestureDetector mGestureDetector;

    public LivePhotoView(Context context) {
        this(context, null);
    }

    public LivePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        mVideoView.setVisibility(View.GONE);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnCompletionListener(mp -> stopPlayback());
        // Returning true reports the error as handled, so VideoView takes no further action of its
        // own.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "video error " + what + "/" + extra);
            stopPlayback();
            return true;
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the gesture coming to this view, so long press and
                // double tap can be detected.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                startPlayback();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 snaps back to 1, otherwise the view doubles to 2, scaling image
                // and video together.
                float scale = getScaleX() > 1f ? 1f : 2f;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setLphFile(File lphFile) {
        stopPlayback();
        // Cleared before reading, so if any step throws, a long press plays nothing instead of the
        // previous file's video. If extraction fails, the new image may already be showing.
        mVideoFile = null;
        try {
            // The header is read once and passed to both readers, so the image and video sections
            // are found from the same parsed header.
            LphHeader header = LphFileReader.readHeader(lphFile);
            byte[] imageData = LphFileReader.readImage(lphFile, header);
            mImageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
            if (mTempVideoFile == null) {
                mTempVideoFile = File.createTempFile("livephoto", ".mp4", getContext().getCacheDir());
            }
            // The temp file is set as the video only after extraction returns, so a failed
            // extraction never becomes playable.
            LphFileReader.extractVideoToFile(lphFile, header, mTempVideoFile);
            mVideoFile = mTempVideoFile;
        } catch (IOException e) {
            Log.e(TAG, "read lph failed", e);
        }
    }

    public void setOnPlaybackListener(OnPlaybackListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event passes through the detector. Releasing or cancelling the touch then always
        // stops playback.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopPlayback();
        }
        return handled || super.onTouchEvent(event);
    }

    private void startPlayback() {
        // Skips a missing or deleted temp file as well as a second long press during playback.
        if (mPlaying || mVideoFile == null || !mVideoFile.exists()) {
            return;
        }
        mPlaying = true;
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(mVideoFile.getAbsolutePath());
        mVideoView.start();
        mImageView.setVisibility(View.GONE);
        if (mListener != null) {
            mListener.onPlaybackStarted();
        }
    }

    private void stopPlayback() {
        if (!mPlaying) {
            return;
        }
        mPlaying = false;
        mVideoView.stopPlayback();
        mVideoView.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onPlaybackStopped();
        }
    }

    /**
     * Stops playback, drops the listener and bitmap, and deletes the extracted video so the cache
     * does not keep it.
     */
    public void release() {
        stopPlayback();
        mListener = null;
        mImageView.setImageBitmap(null);
        if (mTempVideoFile != null) {
            mTempVideoFile.delete();
            mTempVideoFile = null;
        }
        mVideoFile = null;
    }
}
