/*
 * Immutable outcome of restoring a .lph file, built only through the two static factories. A
 * success holds the absolute paths and byte counts of the written JPEG and MP4. A failure holds
 * only a message. Callers should check isSuccess before reading paths or sizes.
 */
package com.valsadex.livephoto.sdk.restore;

/**
 * .lph 文件还原结果
 * <p>
 * 包含输出图片和视频的路径信息，以及操作成功/失败的状态。
 * </p>
 */
public final class LivePhotoRestoreResult {

    private final boolean success;
    private final String outputImagePath;
    private final String outputVideoPath;
    private final String errorMessage;
    /**
     * Sizes are byte counts of the data written to each output file.
     */
    private final long imageSize;
    private final long videoSize;

    private LivePhotoRestoreResult(boolean success, String outputImagePath,
                                   String outputVideoPath, String errorMessage,
                                   long imageSize, long videoSize) {
        this.success = success;
        this.outputImagePath = outputImagePath;
        this.outputVideoPath = outputVideoPath;
        this.errorMessage = errorMessage;
        this.imageSize = imageSize;
        this.videoSize = videoSize;
    }

    public static LivePhotoRestoreResult success(String imagePath, String videoPath,
                                                  long imageSize, long videoSize) {
        return new LivePhotoRestoreResult(true, imagePath, videoPath, null, imageSize, videoSize);
    }

    public static LivePhotoRestoreResult fail(String errorMessage) {
        // A failure has null paths, zero sizes and only the message set.
        return new LivePhotoRestoreResult(false, null, null, errorMessage, 0, 0);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOutputImagePath() {
        return outputImagePath;
    }

    public String getOutputVideoPath() {
        return outputVideoPath;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getImageSize() {
        return imageSize;
    }

    public long getVideoSize() {
        return videoSize;
    }
}
