/*
 * Holds the immutable outcome of a backup, built only through the two static factories. success
 * carries the image and video bytes, their format codes and the source codes, and leaves
 * errorMessage null. failure carries only the message.
 */
package com.valsadex.livephoto.sdk;

/**
 * Lph 备份结果
 */
public class LivePhotoBackupResult {

    private final boolean success;
    /**
     * The array reference is kept and returned as passed, so any change made through the caller's
     * array or a getter's result shows up in every later read.
     */
    private final byte[] imageData;
    private final byte[] videoData;
    private final int imageFormat;
    private final int videoFormat;
    private final int sourcePlatform;
    private final int sourceManufacturer;
    private final String errorMessage;

    private LivePhotoBackupResult(boolean success, byte[] imageData, byte[] videoData,
                                  int imageFormat, int videoFormat,
                                  int sourcePlatform, int sourceManufacturer,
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

    public static LivePhotoBackupResult success(byte[] imageData, byte[] videoData,
                                                 int imageFormat, int videoFormat,
                                                 int sourcePlatform, int sourceManufacturer) {
        return new LivePhotoBackupResult(true, imageData, videoData,
                imageFormat, videoFormat, sourcePlatform, sourceManufacturer, null);
    }

    /**
     * On failure both data getters return null and all four codes return 0, so isSuccess must be
     * checked before any of them is read.
     */
    public static LivePhotoBackupResult failure(String errorMessage) {
        return new LivePhotoBackupResult(false, null, null,
                0, 0, 0, 0, errorMessage);
    }

    public boolean isSuccess() {
        return success;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public byte[] getVideoData() {
        return videoData;
    }

    public int getImageFormat() {
        return imageFormat;
    }

    public int getVideoFormat() {
        return videoFormat;
    }

    public int getSourcePlatform() {
        return sourcePlatform;
    }

    public int getSourceManufacturer() {
        return sourceManufacturer;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
