/*
 * Immutable outcome of splitting a Live Photo into separate image and video files. Instances come
 * only from the success and fail factories, so callers check isSuccess before relying on the paths
 * and sizes.
 */
package com.valsadex.livephoto.jpeg;

/**
 * LivePhoto 分离结果。
 *
 * <p>用法：
 * <pre>
 * if (result.isSuccess()) {
 *     File image = new File(result.getImageFilePath());
 *     File video = new File(result.getVideoFilePath());
 * } else {
 *     Log.e("LPS", "Restore failed: " + result.getErrorMessage());
 * }
 * </pre>
 */
public class LivePhotoRestoreResult {

    private final boolean success;
    private final String imageFilePath;
    private final String videoFilePath;
    private final long imageSize;
    private final long videoSize;
    private final String errorMessage;

    /**
     * The constructor is private so that every instance comes from one of the two factories, which
     * keeps the success flag consistent with which fields are filled.
     */
    private LivePhotoRestoreResult(boolean success, String imageFilePath, String videoFilePath,
                                    long imageSize, long videoSize, String errorMessage) {
        this.success = success;
        this.imageFilePath = imageFilePath;
        this.videoFilePath = videoFilePath;
        this.imageSize = imageSize;
        this.videoSize = videoSize;
        this.errorMessage = errorMessage;
    }

    /**
     * Sets errorMessage to null. The paths and byte sizes are stored exactly as passed, without
     * any checks.
     */
    public static LivePhotoRestoreResult success(String imageFilePath, String videoFilePath,
                                                   long imageSize, long videoSize) {
        return new LivePhotoRestoreResult(true, imageFilePath, videoFilePath, imageSize, videoSize, null);
    }

    /**
     * A failed result carries null paths and zero sizes, so the path getters give nothing usable
     * unless isSuccess is true.
     */
    public static LivePhotoRestoreResult fail(String errorMessage) {
        return new LivePhotoRestoreResult(false, null, null, 0, 0, errorMessage);
    }

    /** 是否分离成功 */
    public boolean isSuccess() { return success; }

    /** 分离出的图片文件路径 */
    public String getImageFilePath() { return imageFilePath; }

    /** 分离出的视频文件路径 */
    public String getVideoFilePath() { return videoFilePath; }

    /** 图片文件大小（字节） */
    public long getImageSize() { return imageSize; }

    /** 视频文件大小（字节） */
    public long getVideoSize() { return videoSize; }

    /** 错误信息（仅 success=false 时有值） */
    public String getErrorMessage() { return errorMessage; }
}
