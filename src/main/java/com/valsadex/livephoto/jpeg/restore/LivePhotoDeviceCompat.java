/*
 * Classifies the running device by Build.BRAND: four fixed brand names, compared lower-cased, mark
 * a paired-format device that keeps image and video in separate files. Every other brand is
 * treated as embedded-format.
 */
package com.valsadex.livephoto.jpeg.restore;

import android.os.Build;

/**
 * 设备兼容性管理 — 区分同放格式设备与分放格式设备
 *
 * 分放格式设备（vivo/huawei/honor/meizu）：视频和图片为独立文件。
 * 其余设备视为同放格式设备（内嵌视频）。
 */
public final class LivePhotoDeviceCompat {

    private LivePhotoDeviceCompat() {}

    /**
     * 判断当前设备是否为分放格式设备
     *
     * @return true 如果设备使用分放格式（独立视频文件），false 如果使用同放格式（内嵌视频）
     */
    public static boolean isPairedFormatDevice() {
        // A null BRAND becomes an empty string, which matches no name, so the device counts as
        // embedded-format.
        String brand = Build.BRAND != null ? Build.BRAND.toLowerCase() : "";
        return "vivo".equals(brand)
                || "huawei".equals(brand)
                || "honor".equals(brand)
                || "meizu".equals(brand);
    }

    /**
     * 判断当前设备是否为同放格式设备
     *
     * @return true 如果设备使用同放格式（内嵌视频），false 否则
     */
    public static boolean isEmbeddedFormatDevice() {
        return !isPairedFormatDevice();
    }

    /**
     * 获取当前设备的推荐恢复模式
     *
     * @return 无论设备类型，均返回 SEPARATE
     */
    public static LivePhotoRestorer.RestoreMode getRecommendedRestoreMode() {
        // The recommendation is SEPARATE regardless of the brand checks above.
        return LivePhotoRestorer.RestoreMode.SEPARATE;
    }

}
