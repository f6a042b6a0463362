package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for libvlc 3.1.12's Media: a URI plus its options. What is known about it comes from
 * MediaMetadataRetriever when the source can be read; otherwise it stays unknown.
 */
public class Media {
    final LibVLC mLibVLC;
    final Uri mUri;
    final List<String> mOptions = new ArrayList<>();

    public Media(LibVLC libVLC, String path) {
        this(libVLC, Uri.fromFile(new java.io.File(path)));
    }

    public Media(LibVLC libVLC, Uri uri) {
        mLibVLC = libVLC;
        mUri = uri;
    }

    public void addOption(String option) {
        mOptions.add(option);
    }

    /**
     * Does nothing here, whereas libvlc's Media.release drops the native media reference.
     */
    public void release() {
    }

    /** The source's metadata for each key, null where it can't be read. */
    String[] readMetadata(int... keys) {
        String[] values = new String[keys.length];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = mUri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                retriever.setDataSource(mUri.toString(), new HashMap<String, String>());
            } else if ("file".equals(scheme) || scheme == null) {
                retriever.setDataSource(mUri.getPath());
            } else {
                retriever.setDataSource(mLibVLC.mContext, mUri);
            }
            for (int i = 0; i < keys.length; i++) {
                values[i] = retriever.extractMetadata(keys[i]);
            }
        } catch (Exception e) {
            // unreadable: what was read stays, the rest null
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return values;
    }

    public static class VideoTrack {
        public final int width;
        public final int height;
        public final int sarNum;
        public final int sarDen;
        public final int orientation;

        VideoTrack(int width, int height, int orientation) {
            this.width = width;
            this.height = height;
            // The sample aspect ratio is fixed at 1:1 here, whereas libvlc reports the stream's
            // own sarNum and sarDen.
            this.sarNum = 1;
            this.sarDen = 1;
            this.orientation = orientation;
        }

        public static final class Orientation {
            public static final int TopLeft = 0;
            public static final int TopRight = 1;
            public static final int BottomLeft = 2;
            public static final int BottomRight = 3;
            public static final int LeftTop = 4;
            public static final int LeftBottom = 5;
            public static final int RightTop = 6;
            public static final int RightBottom = 7;
        }
    }
}
