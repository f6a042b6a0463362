package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libvlc 3.1.12's MediaPlayer. Nothing is decoded: it keeps the play / pause / stop /
 * time / rate / track state of the media and sends the events on the main Looper. Length (and the
 * video size) come from the media when MediaMetadataRetriever can read it, else stay 0; with a
 * length, playing runs the clock to EndReached.
 */
public class MediaPlayer {

    public static class Event {
        /**
         * Carries only the type here, so a TimeChanged event brings no time with it, whereas
         * libvlc's Event also exposes values such as getTimeChanged().
         */
        public static final int Opening = 258;
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int TimeChanged = 267;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final long TICK_MS = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<TrackDescription> mSpuTracks = new ArrayList<>();
    private final List<TrackDescription> mAudioTracks = new ArrayList<>();
    private EventListener mListener;
    private Media mMedia;
    private Media.VideoTrack mVideoTrack;
    private long mLength;
    private long mTime;
    private long mClockStart;
    private float mRate = 1f;
    private boolean mPlaying;
    private int mSpuTrack = -1;
    private int mAudioTrack = -1;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            long time = getTime();
            send(Event.TimeChanged);
            if (mLength > 0 && time >= mLength) {
                mTime = mLength;
                mPlaying = false;
                send(Event.EndReached);
            } else {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    private final IVLCVout mVout = new IVLCVout() {
        private OnNewVideoLayoutListener mLayoutListener;

        // setVideoView and setWindowSize do nothing here, since nothing is drawn, whereas libvlc
        // renders into the given surface at the given window size.
        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener listener) {
            mLayoutListener = listener;
            if (mVideoTrack != null) {
                final int w = mVideoTrack.width;
                final int h = mVideoTrack.height;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLayoutListener != null) {
                            // Reports the media's size once after attach, with full visible area
                            // and 1:1 SAR, whereas libvlc calls back whenever the decoded video
                            // layout changes.
                            mLayoutListener.onNewVideoLayout(mVout, w, h, w, h, 1, 1);
                        }
                    }
                });
            }
        }

        @Override
        public void detachViews() {
            mLayoutListener = null;
        }

        @Override
        public void setWindowSize(int width, int height) {
        }
    };

    /**
     * The LibVLC instance is ignored here, whereas libvlc builds the player on that engine
     * instance.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void setMedia(Media media) {
        stopClock();
        mMedia = media;
        mTime = 0;
        mSpuTracks.clear();
        mAudioTracks.clear();
        mSpuTrack = -1;
        mAudioTrack = -1;
        String[] meta = media.readMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        mLength = parse(meta[0]);
        int width = (int) parse(meta[1]);
        int height = (int) parse(meta[2]);
        int rotation = (int) parse(meta[3]);
        mVideoTrack = width > 0 && height > 0 ? new Media.VideoTrack(width, height,
                rotation == 90 ? Media.VideoTrack.Orientation.RightTop
                        : rotation == 270 ? Media.VideoTrack.Orientation.LeftBottom : Media.VideoTrack.Orientation.TopLeft) : null;
        if ("yes".equals(meta[4])) {
            mAudioTracks.add(new TrackDescription(1, "Track 1"));
            mAudioTrack = 1;
        }
    }

    public void play() {
        if (mMedia == null || mPlaying) {
            return;
        }
        if (mLength > 0 && mTime >= mLength) {
            mTime = 0;
        }
        send(Event.Opening);
        mPlaying = true;
        mClockStart = SystemClock.uptimeMillis();
        send(Event.Playing);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void pause() {
        if (mPlaying) {
            stopClock();
            send(Event.Paused);
        }
    }

    public void stop() {
        if (mMedia != null) {
            stopClock();
            mTime = 0;
            send(Event.Stopped);
        }
    }

    public void release() {
        stopClock();
        mListener = null;
        mMedia = null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public long getTime() {
        if (!mPlaying) {
            return mTime;
        }
        long time = mTime + (long) ((SystemClock.uptimeMillis() - mClockStart) * mRate);
        return mLength > 0 ? Math.min(time, mLength) : time;
    }

    public long setTime(long time) {
        mTime = mLength > 0 ? Math.min(Math.max(0, time), mLength) : Math.max(0, time);
        mClockStart = SystemClock.uptimeMillis();
        return mTime;
    }

    public long getLength() {
        return mLength;
    }

    public boolean isSeekable() {
        return mLength > 0;
    }

    public void setRate(float rate) {
        setTime(getTime());
        mRate = rate;
    }

    public int getAudioTracksCount() {
        return mAudioTracks.size();
    }

    public int getAudioTrack() {
        return mAudioTrack;
    }

    public boolean setAudioTrack(int index) {
        if (!hasTrack(mAudioTracks, index)) {
            return false;
        }
        mAudioTrack = index;
        return true;
    }

    public TrackDescription[] getAudioTracks() {
        return mAudioTracks.toArray(new TrackDescription[0]);
    }

    public int getSpuTracksCount() {
        return mSpuTracks.size();
    }

    public int getSpuTrack() {
        return mSpuTrack;
    }

    public boolean setSpuTrack(int index) {
        if (!hasTrack(mSpuTracks, index)) {
            return false;
        }
        mSpuTrack = index;
        return true;
    }

    private static boolean hasTrack(List<TrackDescription> tracks, int id) {
        for (TrackDescription t : tracks) {
            if (t.id == id) {
                return true;
            }
        }
        return false;
    }

    public TrackDescription[] getSpuTracks() {
        return mSpuTracks.toArray(new TrackDescription[0]);
    }

    /** A subtitle file joins the spu tracks; type is Media.Slave.Type (0 subtitle). */
    public boolean addSlave(int type, Uri uri, boolean select) {
        if (mMedia == null || uri == null) {
            return false;
        }
        // The type argument is ignored here, so even an audio slave (type 1) becomes a subtitle
        // track, whereas libvlc adds audio slaves as audio tracks.
        int id = mSpuTracks.size() + 1;
        mSpuTracks.add(new TrackDescription(id, uri.getLastPathSegment()));
        if (select) {
            mSpuTrack = id;
        }
        return true;
    }

    public boolean addSlave(int type, String path, boolean select) {
        return path != null && addSlave(type, Uri.fromFile(new java.io.File(path)), select);
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    /**
     * Does nothing here, whereas libvlc's setScale sets the video scale factor (0 meaning fit to
     * the window).
     */
    public void setScale(float scale) {
    }

    /**
     * Does nothing here, whereas libvlc's setAspectRatio forces the given aspect ratio on the
     * video.
     */
    public void setAspectRatio(String aspect) {
    }

    public Media.VideoTrack getCurrentVideoTrack() {
        return mVideoTrack;
    }

    private void stopClock() {
        mTime = getTime();
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
    }

    private void send(final int type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEvent(new Event(type));
                }
            }
        });
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
