package com.valsadex.livephoto.sdk.format;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

import org.json.JSONException;

/**
 * Reads LPH format files from disk.
 * Provides methods to read individual sections, extract them to files, or perform
 * CRC32 verification of the header and all sections.
 */
public final class LphFileReader {

    private LphFileReader() {}

    private static final int BUFFER_SIZE = 8192;

    /**
     * Validates a section's extent before anything is allocated or read, and returns the size as
     * an int usable as an array length. Rejects negative values, sizes above Integer.MAX_VALUE and
     * sections that run past the end of the file. The test is size > fileLength - offset so that
     * offset + size cannot overflow; with a 1000-byte file, offset 900 and size 200 fail because
     * only 100 bytes remain. A zero-size section at offset == fileLength passes.
     */
    private static int checkedSectionSize(RandomAccessFile raf, long offset, long size, String section) throws IOException {
        long fileLength = raf.length();
        if (offset < 0 || size < 0 || size > Integer.MAX_VALUE || offset > fileLength || size > fileLength - offset) {
            throw new IOException("Invalid " + section + " section: offset " + offset + ", size " + size + ", file length " + fileLength);
        }
        return (int) size;
    }

    /**
     * Reads the LPH header from the start of a file.
     *
     * @param file the .lph file to read
     * @return the parsed LphHeader
     * @throws IOException if the file cannot be read or is shorter than the header
     */
    public static LphHeader readHeader(File file) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // A freshly opened file has its pointer at 0, which LphHeader.readFrom requires.
            return LphHeader.readFrom(raf);
        } finally {
            if (raf != null) {
                try { raf.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Reads the metadata JSON from a file.
     *
     * @param file   the .lph file to read
     * @param header the previously parsed header
     * @return the parsed LphMetadata
     * @throws IOException   if the file cannot be read
     * @throws JSONException if the metadata JSON is malformed
     */
    public static LphMetadata readMetadata(File file, LphHeader header) throws IOException, JSONException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            int metadataSize = checkedSectionSize(raf, header.getMetadataOffset(), header.getMetadataSize(), "metadata");
            raf.seek(header.getMetadataOffset());
            byte[] jsonBytes = new byte[metadataSize];
            int bytesRead = 0;
            // RandomAccessFile.read may return fewer bytes than asked, so the loop keeps reading
            // until the section is full; -1 here is only reachable if the file got shorter after
            // the bounds check.
            while (bytesRead < metadataSize) {
                int n = raf.read(jsonBytes, bytesRead, metadataSize - bytesRead);
                if (n < 0) {
                    throw new IOException("Unexpected end of file while reading metadata. Expected " + metadataSize + " bytes, got " + bytesRead);
                }
                bytesRead += n;
            }
            return LphMetadata.fromUtf8Bytes(jsonBytes);
        } finally {
            if (raf != null) {
                try { raf.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Reads the image section from a file into a byte array.
     *
     * @param file   the .lph file to read
     * @param header the previously parsed header
     * @return the image data bytes
     * @throws IOException if the file cannot be read
     */
    public static byte[] readImage(File file, LphHeader header) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            int imageSize = checkedSectionSize(raf, header.getImageOffset(), header.getImageSize(), "image");
            raf.seek(header.getImageOffset());
            byte[] imageBytes = new byte[imageSize];
            int bytesRead = 0;
            // Same partial-read loop as for metadata.
            while (bytesRead < imageSize) {
                int n = raf.read(imageBytes, bytesRead, imageSize - bytesRead);
                if (n < 0) {
                    throw new IOException("Unexpected end of file while reading image. Expected " + imageSize + " bytes, got " + bytesRead);
                }
                bytesRead += n;
            }
            return imageBytes;
        } finally {
            if (raf != null) {
                try { raf.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Reads the video section from a file into a byte array.
     *
     * @param file   the .lph file to read
     * @param header the previously parsed header
     * @return the video data bytes
     * @throws IOException if the file cannot be read
     */
    public static byte[] readVideo(File file, LphHeader header) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            int videoSize = checkedSectionSize(raf, header.getVideoOffset(), header.getVideoSize(), "video");
            raf.seek(header.getVideoOffset());
            byte[] videoBytes = new byte[videoSize];
            int bytesRead = 0;
            while (bytesRead < videoSize) {
                int n = raf.read(videoBytes, bytesRead, videoSize - bytesRead);
                if (n < 0) {
                    throw new IOException("Unexpected end of file while reading video. Expected " + videoSize + " bytes, got " + bytesRead);
                }
                bytesRead += n;
            }
            return videoBytes;
        } finally {
            if (raf != null) {
                try { raf.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Checks if a file is a valid LPH format file by reading the magic bytes.
     *
     * @param file the file to check
     * @return true if the file has a valid LPH magic number
     */
    public static boolean isLphFile(File file) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // Any IOException, including a file shorter than the four magic bytes, is reported as
            // false rather than thrown.
            return LphHeader.isLphFile(raf);
        } catch (IOException e) {
            return false;
        } finally {
            if (raf != null) {
                try { raf.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Verifies the header CRC32 and the CRC32 of each non-empty data section.
     * Reads the metadata, image, and video sections and checks their
     * respective CRC32 values against the header.
     *
     * @param file the .lph file to verify
     * @return true if all checked CRC32 values match
     * @throws IOException if the file cannot be read
     */
    public static boolean verifyAllCrc32(File file) throws IOException {
        RandomAccessFile raf = null;
        try {
            // Sections are streamed through an 8 KB buffer instead of being loaded whole, so image
            // and video sizes above Integer.MAX_VALUE are handled. Checks stop at the first
            // mismatch in the order header, metadata, image, video. A truncated section throws
            // IOException instead of returning false.
            raf = new RandomAccessFile(file, "r");
            // Read the header
            LphHeader header = LphHeader.readFrom(raf);

            // Verify header CRC
            if (!header.verifyHeaderCrc32()) {
                return false;
            }

            // Verify metadata CRC
            if (header.getMetadataSize() > 0) {
                CRC32 metadataCrc = new CRC32();
                raf.seek(header.getMetadataOffset());
                byte[] buffer = new byte[BUFFER_SIZE];
                int remaining = header.getMetadataSize();
                while (remaining > 0) {
                    int toRead = Math.min(remaining, BUFFER_SIZE);
                    int bytesRead = raf.read(buffer, 0, toRead);
                    if (bytesRead < 0) {
                        throw new IOException("Unexpected end of file while verifying metadata CRC");
                    }
                    metadataCrc.update(buffer, 0, bytesRead);
                    remaining -= bytesRead;
                }
                // CRC32.getValue() holds an unsigned 32-bit value in a long; the cast keeps the
                // low 32 bits to match the signed int in the header, e.g. 0xFFFFFFFF becomes -1.
                if ((int) metadataCrc.getValue() != header.getCrc32Metadata()) {
                    return false;
                }
            }

            // Verify image CRC
            if (header.getImageSize() > 0) {
                CRC32 imageCrc = new CRC32();
                raf.seek(header.getImageOffset());
                byte[] buffer = new byte[BUFFER_SIZE];
                long remaining = header.getImageSize();
                while (remaining > 0) {
                    // Math.min caps this at BUFFER_SIZE, so the cast cannot truncate.
                    int toRead = (int) Math.min(remaining, BUFFER_SIZE);
                    int bytesRead = raf.read(buffer, 0, toRead);
                    if (bytesRead < 0) {
                        throw new IOException("Unexpected end of file while verifying image CRC");
                    }
                    imageCrc.update(buffer, 0, bytesRead);
                    remaining -= bytesRead;
                }
                if ((int) imageCrc.getValue() != header.getCrc32Image()) {
                    return false;
                }
            }

            // Verify video CRC
            if (header.getVideoSize() > 0) {
                CRC32 videoCrc = new CRC32();
                raf.seek(header.getVideoOffset());
                byte[] buffer = new byte[BUFFER_SIZE];
                long remaining = header.getVideoSize();
                while (remaining > 0) {
                    int toRead = (int) Math.min(remaining, BUFFER_SIZE);
                    int bytesRead = raf.read(buffer, 0, toRead);
                    if (bytesRead < 0) {
                        throw new IOException("Unexpected end of file while verifying video CRC");
                    }
                    videoCrc.update(buffer, 0, bytesRead);
                    remaining -= bytesRead;
                }
                if ((int) videoCrc.getValue() != header.getCrc32Video()) {
                    return false;
                }
            }

            return true;
        } finally {
            if (raf != null) {
                try { raf.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Extracts the image section from an LPH file to a separate file.
     *
     * @param file      the .lph file to extract from
     * @param header    the previously parsed header
     * @param outputFile the file to write the image data to
     * @throws IOException if the file cannot be read or written
     */
    public static void extractImageToFile(File file, LphHeader header, File outputFile) throws IOException {
        RandomAccessFile raf = null;
        FileOutputStream fos = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // The section is streamed rather than loaded into an array, so its size may exceed
            // Integer.MAX_VALUE.
            raf.seek(header.getImageOffset());
            // Opening the output truncates any existing file before the copy starts; if the copy
            // then fails, the bytes already written stay in it.
            fos = new FileOutputStream(outputFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            long remaining = header.getImageSize();
            while (remaining > 0) {
                int toRead = (int) Math.min(remaining, BUFFER_SIZE);
                int bytesRead = raf.read(buffer, 0, toRead);
                if (bytesRead < 0) {
                    throw new IOException("Unexpected end of file while extracting image. Expected " + header.getImageSize() + " bytes total");
                }
                fos.write(buffer, 0, bytesRead);
                remaining -= bytesRead;
            }
        } finally {
            // The output stream is closed first, then the source file; failures while closing
            // either are ignored.
            if (fos != null) {
                try { fos.close(); } catch (IOException ignored) {}
            }
            if (raf != null) {
                try { raf.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * Extracts the video section from an LPH file to a separate file.
     *
     * @param file      the .lph file to extract from
     * @param header    the previously parsed header
     * @param outputFile the file to write the video data to
     * @throws IOException if the file cannot be read or written
     */
    public static void extractVideoToFile(File file, LphHeader header, File outputFile) throws IOException {
        RandomAccessFile raf = null;
        FileOutputStream fos = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // Same streaming copy as extractImageToFile.
            raf.seek(header.getVideoOffset());
            fos = new FileOutputStream(outputFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            long remaining = header.getVideoSize();
            while (remaining > 0) {
                int toRead = (int) Math.min(remaining, BUFFER_SIZE);
                int bytesRead = raf.read(buffer, 0, toRead);
                if (bytesRead < 0) {
                    throw new IOException("Unexpected end of file while extracting video. Expected " + header.getVideoSize() + " bytes total");
                }
                fos.write(buffer, 0, bytesRead);
                remaining -= bytesRead;
            }
        } finally {
            if (fos != null) {
                try { fos.close(); } catch (IOException ignored) {}
            }
            if (raf != null) {
                try { raf.close(); } catch (IOException ignored) {}
            }
        }
    }
}
