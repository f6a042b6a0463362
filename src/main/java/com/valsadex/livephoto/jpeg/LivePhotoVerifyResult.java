/*
 * Immutable pass/fail outcome of LivePhotoVerifier. It pairs a validity flag with one message that
 * describes either what was verified or why the check stopped, and instances come only from the
 * success and fail factories.
 */
package com.valsadex.livephoto.jpeg;

/**
 * Live Photo 校验结果。
 *
 * <p>用法：
 * <pre>
 * LivePhotoVerifyResult result = LivePhotoVerifier.verify(path, detectResult);
 * if (result.isValid()) {
 *     // 数据完整
 * } else {
 *     Log.e("LPS", result.getMessage());
 * }
 * </pre>
 */
public class LivePhotoVerifyResult {

    private final boolean valid;
    private final String message;

    private LivePhotoVerifyResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public static LivePhotoVerifyResult success(String message) {
        return new LivePhotoVerifyResult(true, message);
    }

    public static LivePhotoVerifyResult fail(String message) {
        return new LivePhotoVerifyResult(false, message);
    }

    /** 校验是否通过 */
    public boolean isValid() { return valid; }

    /** 校验结果描述（成功或失败原因） */
    public String getMessage() { return message; }

    @Override
    public String toString() {
        // Includes both fields for logging; a null message prints as the word null.
        return "LivePhotoVerifyResult{valid=" + valid + ", message=" + message + "}";
    }
}
