/*
 * Fixed numbers of the LPH container: the byte positions of each field in the 128-byte
 * little-endian header, and the integer codes stored in its format, platform and manufacturer
 * fields. LphHeader writes and reads the fields in exactly this offset order, so an offset change
 * here must be matched there.
 */
package com.valsadex.livephoto.sdk.format;

/**
 * Constants for the LPH Live Photo container format.
 */
public final class LphConstants {

    private LphConstants() {}

    /** Magic number: the ASCII bytes "LPH1" read as a big-endian int */
    public static final int MAGIC = 0x4C504831;
    public static final int FORMAT_VERSION = 1;
    /**
     * Fields end at byte 88; bytes 88-127 stay zero because LphHeader fills a freshly allocated
     * buffer. LphFileWriter also places metadata right at this offset.
     */
    public static final int HEADER_SIZE = 128;
    public static final int MAGIC_OFFSET = 0;
    public static final int VERSION_OFFSET = 4;
    public static final int FLAGS_OFFSET = 6;
    public static final int HEADER_SIZE_OFFSET = 8;
    /**
     * Metadata offset and size are 4-byte ints, while image and video offsets and sizes are 8-byte
     * longs.
     */
    public static final int METADATA_OFFSET_OFFSET = 12;
    public static final int METADATA_SIZE_OFFSET = 16;
    public static final int IMAGE_OFFSET_OFFSET = 20;
    /**
     * The image offset at 20 spans bytes 20-27, so the size begins at 28.
     */
    public static final int IMAGE_SIZE_OFFSET = 28;
    public static final int VIDEO_OFFSET_OFFSET = 36;
    public static final int VIDEO_SIZE_OFFSET = 44;
    public static final int IMAGE_FORMAT_OFFSET = 52;
    public static final int VIDEO_FORMAT_OFFSET = 56;
    public static final int SOURCE_PLATFORM_OFFSET = 60;
    public static final int SOURCE_MANUFACTURER_OFFSET = 64;
    public static final int CAPTURE_TIMESTAMP_OFFSET = 68;
    public static final int CRC32_HEADER_OFFSET = 72;
    /**
     * Equals the header CRC's own offset, so the CRC covers bytes 0-71 and never includes itself.
     */
    public static final int CRC32_HEADER_LENGTH = 72;
    public static final int CRC32_IMAGE_OFFSET = 76;
    public static final int CRC32_VIDEO_OFFSET = 80;
    public static final int CRC32_METADATA_OFFSET = 84;
    public static final int RESERVED_OFFSET = 88;
    /**
     * The format, platform and manufacturer codes each fill a 4-byte field, and 0 means unknown.
     */
    public static final int IMAGE_FORMAT_UNKNOWN = 0;
    public static final int IMAGE_FORMAT_JPEG = 1;
    public static final int IMAGE_FORMAT_HEIC = 2;
    public static final int IMAGE_FORMAT_PNG = 3;
    public static final int IMAGE_FORMAT_WEBP = 4;
    public static final int VIDEO_FORMAT_UNKNOWN = 0;
    public static final int VIDEO_FORMAT_MP4 = 1;
    public static final int VIDEO_FORMAT_MOV = 2;
    public static final int VIDEO_FORMAT_3GP = 3;
    public static final int PLATFORM_UNKNOWN = 0x00;
    public static final int PLATFORM_ANDROID = 0x01;
    public static final int PLATFORM_IOS = 0x02;
    public static final int MANUFACTURER_UNKNOWN = 0;
    public static final int MANUFACTURER_GOOGLE = 1;
    public static final int MANUFACTURER_XIAOMI = 2;
    public static final int MANUFACTURER_OPPO = 3;
    public static final int MANUFACTURER_SAMSUNG = 4;
    public static final int MANUFACTURER_HUAWEI = 5;
    public static final int MANUFACTURER_VIVO = 6;
    public static final int MANUFACTURER_APPLE = 7;
    public static final String FILE_EXTENSION = ".lph";
}
