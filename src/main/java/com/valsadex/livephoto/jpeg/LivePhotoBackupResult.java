/*
 * Immutable holder for the outcome of a backup. A success carries the extracted image and video
 * bytes with their format, platform and manufacturer codes; a failure carries only a message.
 */
package com.valsadex.livephoto.jpeg;

/**
 * Result of a backup operation.
 */
public class LivePhotoBackupResult {

    private final boolean success;
    private final byte[] imageData;
    private final byte[] videoData;
    private final int imageFormat;
    private final int videoFormat;
    private final int sourcePlatform;
    private final int sourceManufacturer;
    private final String errorMessage;

    /**
     * Private, so instances come only from success, which always sets errorMessage to null, or
     * from failure, which always sets both byte arrays to null.
     */
    private LivePhotoBackupResult(
            boolean success,
            byte[] imageData,
            byte[] videoData,
            int imageFormat,
            int videoFormat,
            int sourcePlatform,
            int sourceManufacturer,
            String errorMessage) {
        this.success = success;
        this.imageData = imageData;
        this.videoData = videoData;
        this.imageFormat = imageFormat;
        this.videoFormat = videoFormat;
        this.sourcePlatform = sourcePlatform;
        this.sourceManufacturer = sourceManufacturer;
        this.errorMessage = errorMessage;
    }

    /**
     * Create a successful backup result.
     */
    public static LivePhotoBackupResult success(
            byte[] imageData,
            byte[] videoData,
            int imageFormat,
            int videoFormat,
            int sourcePlatform,
            int sourceManufacturer) {
        return new LivePhotoBackupResult(
                true, imageData, videoData,
                imageFormat, videoFormat, sourcePlatform, sourceManufacturer, null);
    }

    /**
     * Create a failed backup result.
     */
    public static LivePhotoBackupResult failure(String errorMessage) {
        // Every code is 0, the unknown value in Constants, so callers should check isSuccess
        // before reading formats or data.
        return new LivePhotoBackupResult(
                false, null, null, 0, 0, 0, 0, errorMessage);
    }

    /**
     * Check if backup succeeded.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Get image data.
     */
    public byte[] getImageData() {
        // Returns the stored array itself, so a change made by one caller is seen by every other
        // holder of this result.
        return imageData;
    }

    /**
     * Get video data.
     */
    public byte[] getVideoData() {
        return videoData;
    }

    /**
     * Get image format.
     */
    public int getImageFormat() {
        return imageFormat;
    }

    /**
     * Get video format.
     */
    public int getVideoFormat() {
        return videoFormat;
    }

    /**
     * Get source platform.
     */
    public int getSourcePlatform() {
        return sourcePlatform;
    }

    /**
     * Get source manufacturer.
     */
    public int getSourceManufacturer() {
        return sourceManufacturer;
    }

    /**
     * Get error message.
     */
    public String getErrorMessage() {
        // Null for success results; for failures it is whatever message was passed in.
        return errorMessage;
    }
}
