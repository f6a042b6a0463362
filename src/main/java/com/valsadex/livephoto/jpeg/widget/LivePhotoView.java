/*
 * A FrameLayout that stacks a VideoView under an ImageView and swaps which one is visible. A long
 * press shows and plays the video. Lifting the finger, a cancelled gesture, the end of the video
 * or a playback error all bring the still image back. The mPlaying flag makes startPlayback and
 * stopPlayback run only once per switch, so listener callbacks fire once each. setLivePhotoData
 * writes the video bytes to a reused cache file because VideoView plays from a path, and release
 * deletes that file.
 */
package com.valsadex.livephoto.jpeg.widget;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 实况照片视图: 显示静态图片, 长按播放配对的视频(松手或播完回到图片), 双击放大/还原.
 * 图片和视频可来自两个文件(setLivePhotoFile)或内存数据(setLivePhotoData).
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
    /**
     * Video that a long press plays; while it is null, startPlayback returns without doing
     * anything.
     */
    private File mVideoFile;
    private File mTempVideoFile;     // setLivePhotoData写出的临时视频
    /**
     * True from startPlayback until stopPlayback, and checked by both so that repeated calls do
     * nothing.
     */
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
        // The image is added after the video, so it draws on top; during playback it is hidden
        // instead of moved.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnCompletionListener(mp -> stopPlayback());
        // Returning true marks the error as handled, so VideoView does not go on to its own error
        // handling after this listener switches back to the image.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "video error " + what + "/" + extra);
            stopPlayback();
            return true;
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets onTouchEvent claim the gesture, so the
                // detector sees later events; without it, long press and double tap would never
                // fire.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                startPlayback();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles zoom on the whole view, so image and video scale together. Any scale
                // above 1 resets to 1; otherwise it doubles to 2.
                float scale = getScaleX() > 1f ? 1f : 2f;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setLivePhotoFile(File imageFile, File videoFile) {
        // Stopping first keeps the old video from playing over the new image.
        stopPlayback();
        // The image is decoded on the caller's thread; a file that cannot be decoded leaves the
        // image cleared.
        mImageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        mVideoFile = videoFile;
    }

    public void setLivePhotoData(byte[] imageData, byte[] videoData) {
        stopPlayback();
        mImageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
        try {
            // The temp file is created once and overwritten on later calls, so only one cache file
            // is ever used per view.
            if (mTempVideoFile == null) {
                mTempVideoFile = File.createTempFile("livephoto", ".mp4", getContext().getCacheDir());
            }
            FileOutputStream fos = new FileOutputStream(mTempVideoFile);
            try {
                fos.write(videoData);
            } finally {
                fos.close();
            }
            mVideoFile = mTempVideoFile;
        } catch (IOException e) {
            Log.e(TAG, "write video failed", e);
            // If writing fails, the video is dropped so that a long press does nothing rather than
            // play whatever the temp file held.
            mVideoFile = null;
        }
    }

    public void setOnPlaybackListener(OnPlaybackListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. ACTION_UP and ACTION_CANCEL then end playback
        // whatever the detector returned, which gives the hold-to-play behaviour.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopPlayback();
        }
        return handled || super.onTouchEvent(event);
    }

    private void startPlayback() {
        // The file must still exist on disk, so a video removed from the cache is skipped instead
        // of handed to VideoView.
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
     * Call when the view is no longer needed. Only the temp file written by setLivePhotoData is
     * deleted; files passed to setLivePhotoFile stay on disk.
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
