/*
 * Immutable holder for one detection outcome. The static factories build the description text
 * through manufacturerName. Negative factories always carry code 0 and no pair, the FromData
 * factories leave originalFilePath null, and only livePhotoWithPair sets pairedFilePath. The
 * public constructor applies none of these rules, so any combination can also be built directly.
 */
package com.valsadex.livephoto.sdk.detect;

/**
 * Live Photo 检测结果。
 * <p>
 * 不可变对象，可通过静态工厂方法创建：
 * <ul>
 *   <li>{@link #notLivePhoto(String)} - 非 Live Photo</li>
 *   <li>{@link #livePhoto(String, int)} - 确认 Live Photo</li>
 *   <li>{@link #livePhotoWithPair(String, String, int)} - Live Photo + 配对视频</li>
 * </ul>
 * </p>
 */
public final class LivePhotoDetectResult {

    private final boolean isLivePhoto;
    /**
     * Numeric code, 0 in both negative factories; manufacturerName is the only place it is turned
     * into a name.
     */
    private final int manufacturer;
    private final String originalFilePath;
    /**
     * Among the factories, only livePhotoWithPair sets this; the others leave it null.
     */
    private final String pairedFilePath;
    private final String description;

    public LivePhotoDetectResult(boolean isLivePhoto, int manufacturer,
                                   String originalFilePath, String pairedFilePath,
                                   String description) {
        this.isLivePhoto = isLivePhoto;
        this.manufacturer = manufacturer;
        this.originalFilePath = originalFilePath;
        this.pairedFilePath = pairedFilePath;
        this.description = description;
    }

    public boolean isLivePhoto() { return isLivePhoto; }
    public int getManufacturer() { return manufacturer; }
    public String getOriginalFilePath() { return originalFilePath; }
    public String getPairedFilePath() { return pairedFilePath; }
    public String getDescription() { return description; }

    /** 创建"非 Live Photo"结果 */
    public static LivePhotoDetectResult notLivePhoto(String filePath) {
        return new LivePhotoDetectResult(false, 0, filePath, null,
                "Not a Live Photo");
    }

    /** 创建"非 Live Photo"结果（内存检测，无文件路径） */
    public static LivePhotoDetectResult notLivePhotoFromData() {
        return new LivePhotoDetectResult(false, 0, null, null,
                "Not a Live Photo");
    }

    /** 创建"是 Live Photo"结果（无配对视频） */
    public static LivePhotoDetectResult livePhoto(String filePath, int manufacturer) {
        String desc = "Detected as Live Photo (" + manufacturerName(manufacturer) + ")";
        return new LivePhotoDetectResult(true, manufacturer, filePath, null, desc);
    }

    /** 创建"是 Live Photo"结果（内存检测，无文件路径） */
    public static LivePhotoDetectResult livePhotoFromData(int manufacturer) {
        String desc = "Detected as Live Photo from data (" + manufacturerName(manufacturer) + ")";
        return new LivePhotoDetectResult(true, manufacturer, null, null, desc);
    }

    /** 创建"是 Live Photo"结果（含配对视频） */
    public static LivePhotoDetectResult livePhotoWithPair(String filePath, String pairedPath,
                                                             int manufacturer) {
        // Example: ("a.heic", "/d/a.mov", 7) gives Detected as Live Photo with pair (Apple/iOS),
        // paired file: /d/a.mov.
        String desc = "Detected as Live Photo with pair (" + manufacturerName(manufacturer) +
                "), paired file: " + pairedPath;
        return new LivePhotoDetectResult(true, manufacturer, filePath, pairedPath, desc);
    }

    /**
     * Codes 1 to 7 have names, and any other value, such as 0, becomes Unknown(0). The negative
     * factories do not call this, so their text stays Not a Live Photo.
     */
    private static String manufacturerName(int manufacturer) {
        switch (manufacturer) {
            case 1: return "Google";
            case 2: return "Xiaomi";
            case 3: return "OPPO/Realme";
            case 4: return "Samsung";
            case 5: return "Huawei/Honor";
            case 7: return "Apple/iOS";
            case 6: return "vivo";
            default: return "Unknown(" + manufacturer + ")";
        }
    }
}
