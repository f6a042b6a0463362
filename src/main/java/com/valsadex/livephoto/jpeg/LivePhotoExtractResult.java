/*
 * Carries extracted image and video bytes together with format, platform and manufacturer codes,
 * filename, capture time and manufacturer metadata JSON. Instances are made only through the
 * nested Builder, which starts from JPEG image, MP4 video, Android platform and unknown
 * manufacturer. The result copies those fields once at build time and has no setters.
 */
package com.valsadex.livephoto.jpeg;

public class LivePhotoExtractResult {
    private final byte[] imageData;
    private final byte[] videoData;
    private final int imageFormat;
    private final int videoFormat;
    private final int sourcePlatform;
    private final int sourceManufacturer;
    private final String originalFilename;
    private final long captureTimestamp;
    private final String manufacturerMetadataJson;

    /**
     * Copies every field at build time, so later setter calls on the same Builder do not change
     * results already built, and one Builder can produce several results.
     */
    private LivePhotoExtractResult(Builder builder) {
        this.imageData = builder.imageData;
        this.videoData = builder.videoData;
        this.imageFormat = builder.imageFormat;
        this.videoFormat = builder.videoFormat;
        this.sourcePlatform = builder.sourcePlatform;
        this.sourceManufacturer = builder.sourceManufacturer;
        this.originalFilename = builder.originalFilename;
        this.captureTimestamp = builder.captureTimestamp;
        this.manufacturerMetadataJson = builder.manufacturerMetadataJson;
    }

    /**
     * Returns the stored array itself. LivePhotoManager.markAsBackup reads the length of both
     * arrays, so results it uses need both set.
     */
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

    public String getOriginalFilename() {
        return originalFilename;
    }

    /**
     * Stays 0 if the builder's setter was never called, because the builder field has no
     * initializer.
     */
    public long getCaptureTimestamp() {
        return captureTimestamp;
    }

    public String getManufacturerMetadataJson() {
        return manufacturerMetadataJson;
    }

    public static class Builder {
        private byte[] imageData;
        private byte[] videoData;
        /**
         * Only the four codes have defaults; both arrays, the filename and the metadata JSON stay
         * null until set.
         */
        private int imageFormat = Constants.IMAGE_FORMAT_JPEG;
        private int videoFormat = Constants.VIDEO_FORMAT_MP4;
        private int sourcePlatform = Constants.PLATFORM_ANDROID;
        private int sourceManufacturer = Constants.MANUFACTURER_UNKNOWN;
        private String originalFilename;
        private long captureTimestamp;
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

        /**
         * Whichever of this method and originalFilenameFromFile runs last decides the name.
         */
        public Builder originalFilename(String originalFilename) {
            this.originalFilename = originalFilename;
            return this;
        }

        /**
         * Keeps only the text after the later of the last forward slash and the last backslash, so
         * "a/b\c.jpg" becomes "c.jpg". A path with no slash is kept whole, and a null path leaves
         * the current name unchanged.
         */
        public Builder originalFilenameFromFile(String filePath) {
            if (filePath != null) {
                int lastSlash = Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\'));
                if (lastSlash >= 0) {
                    filePath = filePath.substring(lastSlash + 1);
                }
                this.originalFilename = filePath;
            }
            return this;
        }

        public Builder captureTimestamp(long captureTimestamp) {
            this.captureTimestamp = captureTimestamp;
            return this;
        }

        public Builder manufacturerMetadataJson(String manufacturerMetadataJson) {
            this.manufacturerMetadataJson = manufacturerMetadataJson;
            return this;
        }

        /**
         * Does no validation, so data arrays that were never set reach the result as null.
         */
        public LivePhotoExtractResult build() {
            return new LivePhotoExtractResult(this);
        }
    }
}
