package com.valsadex.livephoto.sdk.format;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

/**
 * Represents the LPH file header (128 bytes).
 * Handles reading/writing the header from/to a file with little-endian byte order,
 * and computes CRC32 over the first 72 bytes, which precede the CRC fields.
 */
public class LphHeader {

    /**
     * The byte layout is fixed by the put and get sequences in readFrom, writeTo and
     * computeHeaderCrc32, which must stay identical to each other and to the offsets in
     * LphConstants.
     */
    private int magic = LphConstants.MAGIC;
    private short version = (short) LphConstants.FORMAT_VERSION;
    private short flags;
    private int headerSize = LphConstants.HEADER_SIZE;
    private int metadataOffset;
    private int metadataSize;
    private long imageOffset;
    private long imageSize;
    private long videoOffset;
    private long videoSize;
    private int imageFormat;
    private int videoFormat;
    private int sourcePlatform;
    private int sourceManufacturer;
    private int captureTimestamp;
    private int crc32Header;
    private int crc32Image;
    private int crc32Video;
    private int crc32Metadata;

    /**
     * Reads the LPH header from the current position of the RandomAccessFile.
     * The file pointer must be at position 0.
     *
     * @param raf the RandomAccessFile to read from
     * @return the parsed LphHeader
     * @throws IOException if the file ends before the full header or cannot be read
     */
    public static LphHeader readFrom(RandomAccessFile raf) throws IOException {
        // Always reads exactly HEADER_SIZE bytes, whatever headerSize the file stores, and loops
        // because read may return fewer bytes than requested.
        byte[] headerBytes = new byte[LphConstants.HEADER_SIZE];
        int bytesRead = 0;
        while (bytesRead < LphConstants.HEADER_SIZE) {
            int n = raf.read(headerBytes, bytesRead, LphConstants.HEADER_SIZE - bytesRead);
            if (n < 0) {
                throw new IOException("Unexpected end of file while reading header. Expected " + LphConstants.HEADER_SIZE + " bytes, got " + bytesRead);
            }
            bytesRead += n;
        }

        ByteBuffer buf = ByteBuffer.wrap(headerBytes);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // No field is validated here: magic and CRC are left to isLphFile and verifyHeaderCrc32,
        // and bytes 88-127 are read but ignored.
        LphHeader header = new LphHeader();
        // Reads follow the same order and widths as writeTo's puts; a mismatch shifts and misreads
        // every later field.
        header.magic = buf.getInt();
        header.version = buf.getShort();
        header.flags = buf.getShort();
        header.headerSize = buf.getInt();
        header.metadataOffset = buf.getInt();
        header.metadataSize = buf.getInt();
        header.imageOffset = buf.getLong();
        header.imageSize = buf.getLong();
        header.videoOffset = buf.getLong();
        header.videoSize = buf.getLong();
        header.imageFormat = buf.getInt();
        header.videoFormat = buf.getInt();
        header.sourcePlatform = buf.getInt();
        header.sourceManufacturer = buf.getInt();
        header.captureTimestamp = buf.getInt();
        header.crc32Header = buf.getInt();
        header.crc32Image = buf.getInt();
        header.crc32Video = buf.getInt();
        header.crc32Metadata = buf.getInt();

        return header;
    }

    /**
     * Writes the header to the given RandomAccessFile.
     * The file pointer must be at position 0.
     *
     * @param raf the RandomAccessFile to write to
     * @throws IOException if the file cannot be written
     */
    public void writeTo(RandomAccessFile raf) throws IOException {
        // allocate zero-fills the buffer, so the reserved bytes 88-127 go out as zeros and exactly
        // 128 bytes are written at the current pointer.
        ByteBuffer buf = ByteBuffer.allocate(LphConstants.HEADER_SIZE);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        buf.putInt(magic);
        buf.putShort(version);
        buf.putShort(flags);
        buf.putInt(headerSize);
        buf.putInt(metadataOffset);
        buf.putInt(metadataSize);
        buf.putLong(imageOffset);
        buf.putLong(imageSize);
        buf.putLong(videoOffset);
        buf.putLong(videoSize);
        buf.putInt(imageFormat);
        buf.putInt(videoFormat);
        buf.putInt(sourcePlatform);
        buf.putInt(sourceManufacturer);
        buf.putInt(captureTimestamp);
        buf.putInt(crc32Header);
        buf.putInt(crc32Image);
        buf.putInt(crc32Video);
        buf.putInt(crc32Metadata);

        raf.write(buf.array());
    }

    /**
     * Computes the CRC32 of the header bytes 0-71, which precede the CRC fields.
     * This is used both when writing the file header and when verifying an existing header.
     *
     * @return the computed CRC32 value
     */
    public long computeHeaderCrc32() {
        // Rebuilt from the fields rather than from bytes on disk, so stored CRC values never
        // affect the result and a header read from a file can be checked without rereading it.
        ByteBuffer buf = ByteBuffer.allocate(LphConstants.HEADER_SIZE);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        buf.putInt(magic);
        buf.putShort(version);
        buf.putShort(flags);
        buf.putInt(headerSize);
        buf.putInt(metadataOffset);
        buf.putInt(metadataSize);
        buf.putLong(imageOffset);
        buf.putLong(imageSize);
        buf.putLong(videoOffset);
        buf.putLong(videoSize);
        buf.putInt(imageFormat);
        buf.putInt(videoFormat);
        buf.putInt(sourcePlatform);
        buf.putInt(sourceManufacturer);
        buf.putInt(captureTimestamp);
        // Positions 72-91 remain zero (CRC fields and reserved)

        CRC32 crc = new CRC32();
        // Only bytes 0-71 are hashed; the result is unsigned, between 0 and 2^32 - 1.
        crc.update(buf.array(), 0, LphConstants.CRC32_HEADER_LENGTH);
        return crc.getValue();
    }

    /**
     * Verifies the header CRC32 against the stored crc32Header value.
     *
     * @return true if the computed CRC32 matches the stored value
     */
    public boolean verifyHeaderCrc32() {
        long computed = computeHeaderCrc32();
        // The stored CRC is a signed int, so the computed value is narrowed before comparing, e.g.
        // 4294967295 becomes -1.
        return (int) computed == crc32Header;
    }

    /**
     * Checks if a RandomAccessFile contains a valid LPH file (by checking the magic bytes).
     * Restores the file pointer to its original position after checking.
     *
     * @param raf the RandomAccessFile to check
     * @return true if the 4 bytes at the current position match the LPH magic number
     * @throws IOException if the file cannot be read
     */
    public static boolean isLphFile(RandomAccessFile raf) throws IOException {
        long originalPos = raf.getFilePointer();
        try {
            // The magic is stored little-endian, readInt reads big-endian
            int magic = Integer.reverseBytes(raf.readInt());
            return magic == LphConstants.MAGIC;
        } finally {
            raf.seek(originalPos);
        }
    }

    // --- Getters and Setters ---

    public int getMagic() { return magic; }
    public void setMagic(int magic) { this.magic = magic; }

    public short getVersion() { return version; }
    public void setVersion(short version) { this.version = version; }

    public short getFlags() { return flags; }
    public void setFlags(short flags) { this.flags = flags; }

    public int getHeaderSize() { return headerSize; }
    /**
     * Only the stored value changes; writeTo always writes HEADER_SIZE bytes.
     */
    public void setHeaderSize(int headerSize) { this.headerSize = headerSize; }

    public int getMetadataOffset() { return metadataOffset; }
    public void setMetadataOffset(int metadataOffset) { this.metadataOffset = metadataOffset; }

    public int getMetadataSize() { return metadataSize; }
    public void setMetadataSize(int metadataSize) { this.metadataSize = metadataSize; }

    public long getImageOffset() { return imageOffset; }
    public void setImageOffset(long imageOffset) { this.imageOffset = imageOffset; }

    public long getImageSize() { return imageSize; }
    public void setImageSize(long imageSize) { this.imageSize = imageSize; }

    public long getVideoOffset() { return videoOffset; }
    public void setVideoOffset(long videoOffset) { this.videoOffset = videoOffset; }

    public long getVideoSize() { return videoSize; }
    public void setVideoSize(long videoSize) { this.videoSize = videoSize; }

    public int getImageFormat() { return imageFormat; }
    public void setImageFormat(int imageFormat) { this.imageFormat = imageFormat; }

    public int getVideoFormat() { return videoFormat; }
    public void setVideoFormat(int videoFormat) { this.videoFormat = videoFormat; }

    public int getSourcePlatform() { return sourcePlatform; }
    public void setSourcePlatform(int sourcePlatform) { this.sourcePlatform = sourcePlatform; }

    public int getSourceManufacturer() { return sourceManufacturer; }
    public void setSourceManufacturer(int sourceManufacturer) { this.sourceManufacturer = sourceManufacturer; }

    public int getCaptureTimestamp() { return captureTimestamp; }
    public void setCaptureTimestamp(int captureTimestamp) { this.captureTimestamp = captureTimestamp; }

    public int getCrc32Header() { return crc32Header; }
    public void setCrc32Header(int crc32Header) { this.crc32Header = crc32Header; }

    public int getCrc32Image() { return crc32Image; }
    public void setCrc32Image(int crc32Image) { this.crc32Image = crc32Image; }

    public int getCrc32Video() { return crc32Video; }
    public void setCrc32Video(int crc32Video) { this.crc32Video = crc32Video; }

    public int getCrc32Metadata() { return crc32Metadata; }
    public void setCrc32Metadata(int crc32Metadata) { this.crc32Metadata = crc32Metadata; }
}
