package com.valsadex.livephoto.jpeg;

/**
 * Result of live photo detection.
 * Supports both single-file format and paired-file format.
 */
public class LivePhotoDetectResult {

    /**
     * Only livePhotoWithPair sets pairedFilePath. The other factories leave it null, and filePath
     * is null for the FromData variants.
     */
    private final boolean isLivePhoto;
    private final int manufacturer;
    private final String filePath;
    private final String pairedFilePath;
    private final String description;

    private LivePhotoDetectResult(
            boolean isLivePhoto,
            int manufacturer,
            String filePath,
            String pairedFilePath,
            String description) {
        this.isLivePhoto = isLivePhoto;
        this.manufacturer = manufacturer;
        this.filePath = filePath;
        this.pairedFilePath = pairedFilePath;
        this.description = description;
    }

    /**
     * Create a result for non-live photo.
     *
     * @param filePath source file path
     * @return result object
     */
    public static LivePhotoDetectResult notLivePhoto(String filePath) {
        // Non-live results always carry MANUFACTURER_UNKNOWN.
        return new LivePhotoDetectResult(
                false,
                Constants.MANUFACTURER_UNKNOWN,
                filePath,
                null,
                "Not a live photo");
    }

    /**
     * Create a non-live-photo result for detection from raw data.
     * No file path available since detection was done on raw data.
     *
     * @return result object
     */
    public static LivePhotoDetectResult notLivePhotoFromData() {
        // filePath is null here, so callers detecting from bytes must not rely on getFilePath.
        return new LivePhotoDetectResult(
                false,
                Constants.MANUFACTURER_UNKNOWN,
                null,
                null,
                "Not a live photo");
    }

    /**
     * Create a result for detected live photo (single-file format).
     *
     * @param filePath source file path
     * @param manufacturer manufacturer ID
     * @return result object
     */
    public static LivePhotoDetectResult livePhoto(String filePath, int manufacturer) {
        // The description is built from manufacturerName; for example, ID 9 gives "Unknown(9) live
        // photo".
        return new LivePhotoDetectResult(
                true,
                manufacturer,
                filePath,
                null,
                Constants.manufacturerName(manufacturer) + " live photo");
    }

    /**
     * Create a result for detection from raw data.
     * No file path available since detection was done on raw data.
     *
     * @param manufacturer manufacturer ID
     * @return result object
     */
    public static LivePhotoDetectResult livePhotoFromData(int manufacturer) {
        return new LivePhotoDetectResult(
                true,
                manufacturer,
                null,
                null,
                Constants.manufacturerName(manufacturer) + " live photo");
    }

    /**
     * Create a result for paired-file format.
     *
     * @param filePath main file path
     * @param pairedFilePath paired file path
     * @param manufacturer manufacturer ID
     * @return result object
     */
    public static LivePhotoDetectResult livePhotoWithPair(
            String filePath, String pairedFilePath, int manufacturer) {
        // pairedFilePath is stored as given. Passing null makes the result look like the
        // single-file format.
        return new LivePhotoDetectResult(
                true,
                manufacturer,
                filePath,
                pairedFilePath,
                Constants.manufacturerName(manufacturer) + " live photo (paired)");
    }

    /**
     * Check if detected as live photo
     */
    public boolean isLivePhoto() {
        return isLivePhoto;
    }

    /**
     * Get manufacturer ID
     */
    public int getManufacturer() {
        return manufacturer;
    }

    /**
     * Get file path
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Get paired file path (for paired-file format)
     */
    public String getPairedFilePath() {
        return pairedFilePath;
    }

    /**
     * Check if this is a paired-file format
     */
    public boolean isPairedFormat() {
        // Both format checks require isLivePhoto, so a non-live result reports neither format and
        // a live one reports exactly one.
        return isLivePhoto && pairedFilePath != null;
    }

    /**
     * Check if this is a single-file format
     */
    public boolean isSingleFileFormat() {
        return isLivePhoto && pairedFilePath == null;
    }

    /**
     * Get human-readable description
     */
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Shows the manufacturer name instead of the ID and leaves out description.
        return "LivePhotoDetectResult{" +
                "isLivePhoto=" + isLivePhoto +
                ", manufacturer=" + Constants.manufacturerName(manufacturer) +
                ", filePath=" + filePath +
                ", pairedFilePath=" + pairedFilePath +
                '}';
    }
}
