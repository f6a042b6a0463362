package org.videolan.libvlc.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.videolan.libvlc.LibVLC;

import java.nio.ByteBuffer;
import java.util.HashMap;

/** Stand-in for libvlc 3.1.12's VLCUtil: a thumbnail from MediaMetadataRetriever's first frame. */
public class VLCUtil {

    /** RGBA bytes of width x height, or null when no frame can be read. */
    public static byte[] getThumbnail(LibVLC libVLC, Uri uri, int width, int height) {
        // The libVLC argument is ignored here; libvlc's own getThumbnail decodes the frame through
        // LibVLC's native code rather than MediaMetadataRetriever.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
                retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            } else {
                retriever.setDataSource(uri.getPath());
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true).copy(Bitmap.Config.ARGB_8888, false);
            ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
            scaled.copyPixelsToBuffer(buffer);
            return buffer.array();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
