/*
 * Immutable carrier for one extraction: the split image bytes, the video bytes, integer codes for
 * formats, platform and manufacturer, plus an optional filename, capture time and manufacturer
 * JSON string. Instances come either from create, which leaves the filename and metadata null and
 * the timestamp 0, or from the nested Builder, whose setters each return the same builder so calls
 * can be chained before build. Neither path validates or copies anything: the byte arrays are
 * stored and returned by reference, so a caller that mutates them changes what every holder of the
 * result sees.
 */
package com.valsadex.livephoto.sdk.extract;

import java.io.File;

/**
 * 提取结果，包含拆分后的图片和视频原始字节数据。
 */
public final class LivePhotoExtractResult {

    /**
     * Held exactly as given and never copied; null when a builder never received image data.
     */
    private final byte[] imageData;
    private final byte[] videoData;
    private final int imageFormat;
    private final int videoFormat;
    private final int sourcePlatform;
    private final int sourceManufacturer;
    private final String originalFilename;
    /**
     * Stays 0 when create is used or the builder setter is never called; none of the extractors
     * here set it.
     */
    private final int captureTimestamp;
    /**
     * JSON text written by an extractor, for example {"samsung_sefh":""}; null when built through
     * create.
     */
    private final String manufacturerMetadataJson;

    private LivePhotoExtractResult(byte[] imageData, byte[] videoData,
                                   int imageFormat, int videoFormat,
                                   int sourcePlatform, int sourceManufacturer,
                                   String originalFilename, int captureTimestamp,
                                   String manufacturerMetadataJson) {
        this.imageData = imageData;
        this.videoData = videoData;
        this.imageFormat = imageFormat;
        this.videoFormat = videoFormat;
        this.sourcePlatform = sourcePlatform;
        this.sourceManufacturer = sourceManufacturer;
        this.originalFilename = originalFilename;
        this.captureTimestamp = captureTimestamp;
        this.manufacturerMetadataJson = manufacturerMetadataJson;
    }

    /**
     * 快速创建提取结果（不含文件名、时间戳和厂商元数据）。
     */
    public static LivePhotoExtractResult create(byte[] imageData, byte[] videoData,
                                                 int imageFormat, int videoFormat,
                                                 int sourcePlatform, int sourceManufacturer) {
        return new LivePhotoExtractResult(imageData, videoData,
                imageFormat, videoFormat, sourcePlatform, sourceManufacturer,
                null, 0, null);
    }

    public byte[] getImageData() { return imageData; }
    public byte[] getVideoData() { return videoData; }
    public int getImageFormat() { return imageFormat; }
    public int getVideoFormat() { return videoFormat; }
    public int getSourcePlatform() { return sourcePlatform; }
    public int getSourceManufacturer() { return sourceManufacturer; }
    public String getOriginalFilename() { return originalFilename; }
    public int getCaptureTimestamp() { return captureTimestamp; }
    public String getManufacturerMetadataJson() { return manufacturerMetadataJson; }

    /**
     * Mutable accumulator with no synchronisation; build may be called repeatedly, and every
     * result built from one builder shares the same array references.
     */
    public static class Builder {
        private byte[] imageData;
        private byte[] videoData;
        /**
         * Codes default to 0 when no setter is called, and nothing checks their range.
         */
        private int imageFormat = 0;
        private int videoFormat = 0;
        private int sourcePlatform = 0;
        private int sourceManufacturer = 0;
        private String originalFilename;
        private int captureTimestamp;
        private String manufacturerMetadataJson;

        public Builder imageData(byte[] imageData) {
            this.imageData = imageData;
            return this;
        }

        public Builder videoData(byte[] videoData) {
            this.videoData = videoData;
            return this;
        }

        public Builder imageFormat(int imageFormat) {
            this.imageFormat = imageFormat;
            return this;
        }

        public Builder videoFormat(int videoFormat) {
            this.videoFormat = videoFormat;
            return this;
        }

        public Builder sourcePlatform(int sourcePlatform) {
            this.sourcePlatform = sourcePlatform;
            return this;
        }

        public Builder sourceManufacturer(int sourceManufacturer) {
            this.sourceManufacturer = sourceManufacturer;
            return this;
        }

        public Builder originalFilename(String originalFilename) {
            this.originalFilename = originalFilename;
            return this;
        }

        /**
         * Keeps only the last path segment, e.g. "/sdcard/DCIM/IMG_1.jpg" becomes "IMG_1.jpg"; a
         * null path leaves any filename set earlier in place instead of clearing it.
         */
        public Builder originalFilenameFromFile(String filePath) {
            if (filePath != null) {
                this.originalFilename = new File(filePath).getName();
            }
            return this;
        }

        public Builder captureTimestamp(int captureTimestamp) {
            this.captureTimestamp = captureTimestamp;
            return this;
        }

        public Builder manufacturerMetadataJson(String manufacturerMetadataJson) {
            this.manufacturerMetadataJson = manufacturerMetadataJson;
            return this;
        }

        /**
         * No field is required: arrays or strings that were never set come through as null.
         */
        public LivePhotoExtractResult build() {
            return new LivePhotoExtractResult(imageData, videoData,
                    imageFormat, videoFormat,
                    sourcePlatform, sourceManufacturer,
                    originalFilename, captureTimestamp,
                    manufacturerMetadataJson);
        }
    }
}
