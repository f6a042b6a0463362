/*
 * Holds metadata describing an image and a video and converts it to and from JSON text, or UTF-8
 * bytes of that text. The top-level object owns four optional sections, each a nested static class
 * with its own toJson and fromJson, plus a format version and two timestamp strings. Serialization
 * writes the sections and skips any that are null. Parsing reverses this, building a section only
 * when its key is present. The byte methods only wrap the string methods, so the JSON shape is set
 * entirely by the toJson/fromJson pairs.
 */
package com.valsadex.livephoto.sdk.format;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mutable holder with no validation: setters accept any value, including null for every object
 * field, and the JSON methods alone decide how fields appear in the text.
 */
public class LphMetadata {

    /**
     * Defaults to 1 both for a new instance and when parsed JSON lacks the key, so a document
     * without a version reads the same as one written by a fresh instance.
     */
    private int formatVersion = 1;
    private SourceInfo source;
    private ImageInfo image;
    private VideoInfo video;
    private ManufacturerMetadata manufacturerMetadata;
    private String captureTime;
    private String backupTime;

    /**
     * Returns compact JSON text. formatVersion is always written, while each section and timestamp
     * appears only when non-null, so a fresh instance serializes to an object holding just
     * formatVersion 1.
     */
    public String toJson() {
        JSONObject root = new JSONObject();

        try {
            root.put("formatVersion", formatVersion);

            if (source != null) {
                root.put("source", source.toJson());
            }

            if (image != null) {
                root.put("image", image.toJson());
            }

            if (video != null) {
                root.put("video", video.toJson());
            }

            // A manufacturer section whose fields are all null yields an empty object, which is
            // dropped here. A round trip therefore turns such a section into null, because
            // fromJson only builds one when the key exists.
            if (manufacturerMetadata != null) {
                JSONObject mm = manufacturerMetadata.toJson();
                if (mm.length() > 0) {
                    root.put("manufacturerMetadata", mm);
                }
            }

            if (captureTime != null) {
                root.put("captureTime", captureTime);
            }

            if (backupTime != null) {
                root.put("backupTime", backupTime);
            }

        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to keep toJson free of a
            // throws clause; the nested toJson methods declare it instead.
            throw new RuntimeException("Failed to serialize metadata to JSON", e);
        }

        return root.toString();
    }

    /**
     * Malformed text, a non-object root, or a present section key whose value is not an object
     * raises JSONException, while missing keys are tolerated.
     */
    public static LphMetadata fromJson(String json) throws JSONException {
        JSONObject root = new JSONObject(json);

        LphMetadata meta = new LphMetadata();
        meta.formatVersion = root.optInt("formatVersion", 1);

        // has() followed by getJSONObject means an absent section stays null, but a present one of
        // the wrong type fails the whole parse instead of being ignored.
        if (root.has("source")) {
            meta.source = SourceInfo.fromJson(root.getJSONObject("source"));
        }

        if (root.has("image")) {
            meta.image = ImageInfo.fromJson(root.getJSONObject("image"));
        }

        if (root.has("video")) {
            meta.video = VideoInfo.fromJson(root.getJSONObject("video"));
        }

        if (root.has("manufacturerMetadata")) {
            meta.manufacturerMetadata = ManufacturerMetadata.fromJson(
                    root.getJSONObject("manufacturerMetadata"));
        }

        // The null fallback keeps absent timestamps null, matching toJson, which writes them only
        // when set. The strings are stored as given, without any date parsing.
        meta.captureTime = root.optString("captureTime", null);
        meta.backupTime = root.optString("backupTime", null);

        return meta;
    }

    /**
     * Encodes the JSON text as UTF-8. fromUtf8Bytes is the inverse, so the pair round-trips any
     * value toJson produces.
     */
    public byte[] toUtf8Bytes() {
        return toJson().getBytes(StandardCharsets.UTF_8);
    }

    public static LphMetadata fromUtf8Bytes(byte[] data) throws JSONException {
        // Bytes that are not valid UTF-8 are replaced during decoding rather than rejected. Such
        // input therefore surfaces later as a JSON parse error or as altered string values.
        String json = new String(data, StandardCharsets.UTF_8);
        return fromJson(json);
    }

    public int getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(int formatVersion) {
        this.formatVersion = formatVersion;
    }

    public SourceInfo getSource() {
        return source;
    }

    public void setSource(SourceInfo source) {
        this.source = source;
    }

    public ImageInfo getImage() {
        return image;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public ManufacturerMetadata getManufacturerMetadata() {
        return manufacturerMetadata;
    }

    public void setManufacturerMetadata(ManufacturerMetadata manufacturerMetadata) {
        this.manufacturerMetadata = manufacturerMetadata;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }

    public String getBackupTime() {
        return backupTime;
    }

    public void setBackupTime(String backupTime) {
        this.backupTime = backupTime;
    }

    /**
     * The two int codes are stored and serialized as plain numbers with no range check, and the
     * two strings are optional.
     */
    public static class SourceInfo {
        private int platform;
        private int manufacturer;
        private String originalFormat;
        private String originalFilename;

        /**
         * The int fields are always written, so a zero value survives a round trip. String fields
         * are omitted when null.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("platform", platform);
            json.put("manufacturer", manufacturer);
            if (originalFormat != null) {
                json.put("originalFormat", originalFormat);
            }
            if (originalFilename != null) {
                json.put("originalFilename", originalFilename);
            }
            return json;
        }

        /**
         * Missing int keys read as 0 and missing string keys as null, mirroring what toJson leaves
         * out. An empty object therefore yields an all-default instance.
         */
        public static SourceInfo fromJson(JSONObject json) throws JSONException {
            SourceInfo info = new SourceInfo();
            info.platform = json.optInt("platform", 0);
            info.manufacturer = json.optInt("manufacturer", 0);
            info.originalFormat = json.optString("originalFormat", null);
            info.originalFilename = json.optString("originalFilename", null);
            return info;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public int getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(int manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getOriginalFormat() {
            return originalFormat;
        }

        public void setOriginalFormat(String originalFormat) {
            this.originalFormat = originalFormat;
        }

        public String getOriginalFilename() {
            return originalFilename;
        }

        public void setOriginalFilename(String originalFilename) {
            this.originalFilename = originalFilename;
        }
    }

    /**
     * All four fields are ints that are always serialized and default to 0 on parse, so after
     * parsing a missing dimension cannot be told apart from an explicit 0.
     */
    public static class ImageInfo {
        private int format;
        private int width;
        private int height;
        private int orientation;

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("format", format);
            json.put("width", width);
            json.put("height", height);
            json.put("orientation", orientation);
            return json;
        }

        /**
         * optInt falls back to 0 for a missing key rather than throwing, so a partial image
         * section still parses.
         */
        public static ImageInfo fromJson(JSONObject json) throws JSONException {
            ImageInfo info = new ImageInfo();
            info.format = json.optInt("format", 0);
            info.width = json.optInt("width", 0);
            info.height = json.optInt("height", 0);
            info.orientation = json.optInt("orientation", 0);
            return info;
        }

        public int getFormat() {
            return format;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }

    /**
     * Follows the same pattern as ImageInfo, with one long field and one optional string.
     */
    public static class VideoInfo {
        private int format;
        private long durationMs;
        private int width;
        private int height;
        private int frameRate;
        private String codec;

        /**
         * codec is the only field that may be left out; every numeric field is written even when
         * 0.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("format", format);
            json.put("durationMs", durationMs);
            json.put("width", width);
            json.put("height", height);
            json.put("frameRate", frameRate);
            if (codec != null) {
                json.put("codec", codec);
            }
            return json;
        }

        public static VideoInfo fromJson(JSONObject json) throws JSONException {
            VideoInfo info = new VideoInfo();
            info.format = json.optInt("format", 0);
            // Read with optLong rather than optInt so durations beyond the int range are not
            // narrowed.
            info.durationMs = json.optLong("durationMs", 0);
            info.width = json.optInt("width", 0);
            info.height = json.optInt("height", 0);
            info.frameRate = json.optInt("frameRate", 0);
            info.codec = json.optString("codec", null);
            return info;
        }

        public int getFormat() {
            return format;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public long getDurationMs() {
            return durationMs;
        }

        public void setDurationMs(long durationMs) {
            this.durationMs = durationMs;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getFrameRate() {
            return frameRate;
        }

        public void setFrameRate(int frameRate) {
            this.frameRate = frameRate;
        }

        public String getCodec() {
            return codec;
        }

        public void setCodec(String codec) {
            this.codec = codec;
        }
    }

    /**
     * Every field is nullable, and null means absent. toJson writes only the fields that are set
     * and fromJson sets only the keys that are present, so the section can be sparse and may
     * serialize to an empty object.
     */
    public static class ManufacturerMetadata {
        private String googleXmp;
        /**
         * The two Long fields are boxed so that an unset value stays distinguishable from an
         * offset or size of 0.
         */
        private Long xiaomiMicrovideoOffset;
        private Long xiaomiMicrovideoSize;
        private String samsungSefh;
        private String huaweiTailMarker;
        private String oppoOpcamera;
        private String iosContentIdentifier;
        private String vivoPairFilename;

        /**
         * Returns an empty JSONObject when every field is null; LphMetadata.toJson checks for that
         * and drops the section.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            if (googleXmp != null) {
                json.put("googleXmp", googleXmp);
            }
            if (xiaomiMicrovideoOffset != null) {
                json.put("xiaomiMicrovideoOffset", xiaomiMicrovideoOffset);
            }
            if (xiaomiMicrovideoSize != null) {
                json.put("xiaomiMicrovideoSize", xiaomiMicrovideoSize);
            }
            if (samsungSefh != null) {
                json.put("samsungSefh", samsungSefh);
            }
            if (huaweiTailMarker != null) {
                json.put("huaweiTailMarker", huaweiTailMarker);
            }
            if (oppoOpcamera != null) {
                json.put("oppoOpcamera", oppoOpcamera);
            }
            if (iosContentIdentifier != null) {
                json.put("iosContentIdentifier", iosContentIdentifier);
            }
            if (vivoPairFilename != null) {
                json.put("vivoPairFilename", vivoPairFilename);
            }
            return json;
        }

        /**
         * String fields use optString with a null fallback, so each stays null unless its key is
         * present.
         */
        public static ManufacturerMetadata fromJson(JSONObject json) throws JSONException {
            ManufacturerMetadata info = new ManufacturerMetadata();
            info.googleXmp = json.optString("googleXmp", null);
            // Checked with has() before getLong so an absent key yields null instead of 0. A
            // present value that cannot be read as a number raises JSONException and aborts the
            // enclosing parse.
            info.xiaomiMicrovideoOffset = json.has("xiaomiMicrovideoOffset")
                    ? json.getLong("xiaomiMicrovideoOffset") : null;
            info.xiaomiMicrovideoSize = json.has("xiaomiMicrovideoSize")
                    ? json.getLong("xiaomiMicrovideoSize") : null;
            info.samsungSefh = json.optString("samsungSefh", null);
            info.huaweiTailMarker = json.optString("huaweiTailMarker", null);
            info.oppoOpcamera = json.optString("oppoOpcamera", null);
            info.iosContentIdentifier = json.optString("iosContentIdentifier", null);
            info.vivoPairFilename = json.optString("vivoPairFilename", null);
            return info;
        }

        public String getGoogleXmp() {
            return googleXmp;
        }

        public void setGoogleXmp(String googleXmp) {
            this.googleXmp = googleXmp;
        }

        public Long getXiaomiMicrovideoOffset() {
            return xiaomiMicrovideoOffset;
        }

        /**
         * Passing null removes the key from the next toJson output. If both Long fields and all
         * strings are null, the whole section disappears from LphMetadata.toJson.
         */
        public void setXiaomiMicrovideoOffset(Long xiaomiMicrovideoOffset) {
            this.xiaomiMicrovideoOffset = xiaomiMicrovideoOffset;
        }

        public Long getXiaomiMicrovideoSize() {
            return xiaomiMicrovideoSize;
        }

        public void setXiaomiMicrovideoSize(Long xiaomiMicrovideoSize) {
            this.xiaomiMicrovideoSize = xiaomiMicrovideoSize;
        }

        public String getSamsungSefh() {
            return samsungSefh;
        }

        public void setSamsungSefh(String samsungSefh) {
            this.samsungSefh = samsungSefh;
        }

        public String getHuaweiTailMarker() {
            return huaweiTailMarker;
        }

        public void setHuaweiTailMarker(String huaweiTailMarker) {
            this.huaweiTailMarker = huaweiTailMarker;
        }

        public String getOppoOpcamera() {
            return oppoOpcamera;
        }

        public void setOppoOpcamera(String oppoOpcamera) {
            this.oppoOpcamera = oppoOpcamera;
        }

        public String getIosContentIdentifier() {
            return iosContentIdentifier;
        }

        public void setIosContentIdentifier(String iosContentIdentifier) {
            this.iosContentIdentifier = iosContentIdentifier;
        }

        public String getVivoPairFilename() {
            return vivoPairFilename;
        }

        public void setVivoPairFilename(String vivoPairFilename) {
            this.vivoPairFilename = vivoPairFilename;
        }
    }
}
