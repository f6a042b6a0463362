/*
 * Holds the integer codes for platform, image format, video format and manufacturer, plus the XMP
 * namespace used to recognize container files, and turns manufacturer IDs into display names.
 */
package com.valsadex.livephoto.jpeg;

/**
 * Constants for the LivePhoto format.
 */
public final class Constants {

    private Constants() {}

    // LPH Container XMP namespace
    public static final String LPH_CONTAINER_NS = "http://ns.valsadex.com/lph/1.0/";
    /**
     * LivePhotoManager checks only that the XMP text contains the namespace URI above, not this
     * prefix.
     */
    public static final String LPH_CONTAINER_PREFIX = "LphContainer";

    public static final int FORMAT_VERSION = 1;

    // Source platform
    public static final int PLATFORM_UNKNOWN = 0;
    /**
     * In the platform, image format, video format and manufacturer groups, 0 always means unknown,
     * which matches the zeros a failed LivePhotoBackupResult stores.
     */
    public static final int PLATFORM_ANDROID = 1;
    public static final int PLATFORM_IOS = 2;

    // Image format
    public static final int IMAGE_FORMAT_UNKNOWN = 0;
    public static final int IMAGE_FORMAT_JPEG = 1;
    public static final int IMAGE_FORMAT_HEIC = 2;

    // Video format
    public static final int VIDEO_FORMAT_UNKNOWN = 0;
    public static final int VIDEO_FORMAT_MP4 = 1;
    public static final int VIDEO_FORMAT_MOV = 2;

    // Manufacturer IDs
    public static final int MANUFACTURER_UNKNOWN = 0;
    public static final int MANUFACTURER_GOOGLE = 1;
    public static final int MANUFACTURER_XIAOMI = 2;
    public static final int MANUFACTURER_OPPO = 3;
    public static final int MANUFACTURER_SAMSUNG = 4;
    public static final int MANUFACTURER_HUAWEI = 5;
    public static final int MANUFACTURER_VIVO = 6;
    public static final int MANUFACTURER_APPLE = 7;
    public static final int MANUFACTURER_LEGACY = 8;

    /**
     * Get manufacturer name from ID.
     *
     * @param manufacturer manufacturer ID
     * @return manufacturer name
     */
    public static String manufacturerName(int manufacturer) {
        // Known IDs map to fixed names and 0 gives "Unknown". Any other value keeps its number, so
        // 9 yields "Unknown(9)" and -1 yields "Unknown(-1)"; the method never returns null.
        switch (manufacturer) {
            case MANUFACTURER_GOOGLE:
                return "Google";
            case MANUFACTURER_XIAOMI:
                return "Xiaomi";
            case MANUFACTURER_OPPO:
                return "OPPO";
            case MANUFACTURER_SAMSUNG:
                return "Samsung";
            case MANUFACTURER_HUAWEI:
                return "Huawei";
            case MANUFACTURER_VIVO:
                return "vivo";
            case MANUFACTURER_APPLE:
                return "Apple";
            case MANUFACTURER_LEGACY:
                return "Legacy";
            case MANUFACTURER_UNKNOWN:
                return "Unknown";
            default:
                return "Unknown(" + manufacturer + ")";
        }
    }
}
