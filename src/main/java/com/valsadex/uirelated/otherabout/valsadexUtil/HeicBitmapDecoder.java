/*
 * Detects HEIF/HEIC images by the ISO file-type box at the start of the data and decodes them with
 * the platform ImageDecoder, offered to Glide as two resource decoders, one for byte buffers and
 * one for input streams. Each decoder's handles method requires Android P or later and checks that
 * bytes 4 to 7 spell ftyp and bytes 8 to 11 name a HEIF-family brand. Both decode methods then go
 * through the shared private decode, which rewinds the buffer and applies the requested size. Each
 * bitmap is wrapped in a BitmapResource tied to the pool given at construction.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class HeicBitmapDecoder {
    private HeicBitmapDecoder() {}

    /**
     * Exact, case-sensitive match against five brand codes; any other brand returns false, leaving
     * the image to other decoders.
     */
    private static boolean isHeicBrand(String brandName) {
        return "heic".equals(brandName)
                || "heix".equals(brandName)
                || "heif".equals(brandName)
                || "mif1".equals(brandName)
                || "hevc".equals(brandName);
    }

    /**
     * Uses absolute gets, so the buffer's position is left where it was for whichever decoder runs
     * next.
     */
    static boolean isHeic(ByteBuffer buffer) {
        if (buffer == null || buffer.remaining() < 12) {
            return false;
        }
        if (buffer.get(4) != 'f' || buffer.get(5) != 't'
                || buffer.get(6) != 'y' || buffer.get(7) != 'p') {
            return false;
        }
        // Each byte becomes one char, so the brand is the four characters at offsets 8 to 11.
        final String brand = "" + (char) buffer.get(8) + (char) buffer.get(9)
                + (char) buffer.get(10) + (char) buffer.get(11);
        return isHeicBrand(brand);
    }

    /**
     * Same check as the buffer overload, applied to the 12 bytes peeked from a stream.
     */
    static boolean isHeic(byte[] header) {
        if (header == null || header.length < 12) {
            return false;
        }
        if (header[4] != 'f' || header[5] != 't'
                || header[6] != 'y' || header[7] != 'p') {
            return false;
        }
        final String brand = "" + (char) header[8] + (char) header[9]
                + (char) header[10] + (char) header[11];
        return isHeicBrand(brand);
    }

    private static Bitmap decode(
            ByteBuffer byteBuffer, final int requestedWidth, final int requestedHeight)
            throws IOException {
        // Rewinds so the source covers the data from its first byte, even if the buffer was read
        // before.
        byteBuffer.position(0);
        ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);

        return ImageDecoder.decodeBitmap(source,
                (decoder, info, src) -> {
                    // A target size is set only when both sizes are positive; otherwise the image
                    // decodes at its full size.
                    if (requestedWidth > 0 && requestedHeight > 0) {
                        decoder.setTargetSize(requestedWidth, requestedHeight);
                    }
                });
    }

    /**
     * Loops because one read may return fewer bytes than asked; at end of stream it stops and
     * returns the count so far, which can be below bytes.length.
     */
    private static int readFully(InputStream is, byte[] bytes) throws IOException {
        int read = 0;
        while (read < bytes.length) {
            int n = is.read(bytes, read, bytes.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return read;
    }

    /**
     * Holds the whole remaining stream in memory, copied in 16 KB chunks, because decoding here
     * needs a ByteBuffer.
     */
    private static byte[] toByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(16 * 1024);
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = is.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    public static class StreamDecoder implements ResourceDecoder<InputStream, Bitmap> {
        private final BitmapPool bitmapPool;

        public StreamDecoder(BitmapPool bitmapPool) {
            this.bitmapPool = bitmapPool;
        }

        @Override
        public boolean handles(InputStream source, Options options) throws IOException {
            // ImageDecoder exists only from Android P, so older devices fall through to other
            // decoders.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return false;
            }
            // Without mark/reset the header bytes could not be put back, so the stream is declined
            // rather than consumed.
            if (!source.markSupported()) {
                return false;
            }
            source.mark(12);
            try {
                byte[] header = new byte[12];
                int read = readFully(source, header);
                return read >= 12 && isHeic(header);
            } finally {
                // The reset in finally restores the 12 peeked bytes even if reading throws, so the
                // chosen decoder sees the full stream.
                source.reset();
            }
        }

        @Override
        public Resource<Bitmap> decode(InputStream source, int width, int height, Options options)
                throws IOException {
            byte[] bytes = toByteArray(source);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            Bitmap bitmap = HeicBitmapDecoder.decode(buffer, width, height);
            // A null bitmap yields a null resource instead of a wrapped one.
            return bitmap == null ? null : BitmapResource.obtain(bitmap, bitmapPool);
        }
    }

    public static class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
        private final BitmapPool bitmapPool;

        public ByteBufferDecoder(BitmapPool bitmapPool) {
            this.bitmapPool = bitmapPool;
        }

        @Override
        public boolean handles(ByteBuffer source, Options options) {
            // Same checks as the stream decoder, but no peeking is needed because isHeic reads by
            // absolute index.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && HeicBitmapDecoder.isHeic(source);
        }

        @Override
        public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options)
                throws IOException {
            // The caller's buffer is passed on directly; decode rewinds it to position 0.
            Bitmap bitmap = HeicBitmapDecoder.decode(source, width, height);
            return bitmap == null ? null : BitmapResource.obtain(bitmap, bitmapPool);
        }
    }
}
