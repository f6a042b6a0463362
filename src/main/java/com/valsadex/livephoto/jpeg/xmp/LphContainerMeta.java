/*
 * Holds the metadata of an LPH container and converts it to and from a single XMP packet. The
 * fields describe the video, the cover image and an optional original image, each with its offset
 * or size, an integer format code and a checksum. The fields also carry source codes and optional
 * free text. toXmpString writes every field as an attribute of one rdf:Description element.
 * fromXmpString reads each attribute back by plain text search rather than an XML parser. When an
 * attribute is missing or malformed, it falls back to a per-field default. computeCrc32 is the
 * helper that produces the checksum values.
 */
package com.valsadex.livephoto.jpeg.xmp;

import java.util.zip.CRC32;

/**
 * LPH 容器层 XMP 元数据
 */
public class LphContainerMeta {

    // 版本信息
    private int version = 1;

    // 视频文件偏移和大小
    private long videoOffset;
    /**
     * The offset and size are stored and serialized exactly as set, with no range check. A packet
     * that lacks either attribute parses back as 0.
     */
    private long videoSize;

    // 来源信息
    private int sourceManufacturer;
    /**
     * These are opaque integer codes in this class. They are written in decimal and read back with
     * parseInt, and fall back to 0 when missing or unparsable.
     */
    private int sourcePlatform;

    // 格式信息
    private int videoFormat;
    private int imageFormat;

    // 校验和
    private long imageChecksum;
    /**
     * Checksums are longs so that an unsigned CRC32 value from 0 to 4294967295 fits without
     * turning negative, which an int could not hold.
     */
    private long videoChecksum;

    // 厂商元数据（可选）
    private String manufacturerMeta;

    // 封面图数据
    private int coverImageFormat = 1;
    /**
     * Unlike the other format fields, the cover format defaults to 1 both in its initializer and
     * in fromXmpString. A packet without CoverImageFormat therefore reads back the same as a
     * freshly built object.
     */
    private long coverImageChecksum;
    private long coverImageSize;

    // 原图数据
    private boolean hasOriginalImage;
    /**
     * toXmpString writes the four original-image attributes whatever this flag holds. When the
     * flag is false they still carry whatever was set, which is 0 unless a setter was called.
     */
    private int originalImageFormat;
    private long originalImageOffset;
    private long originalImageSize;
    private long originalImageChecksum;

    // Getters and Setters

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getVideoOffset() {
        return videoOffset;
    }

    public void setVideoOffset(long videoOffset) {
        this.videoOffset = videoOffset;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public int getSourceManufacturer() {
        return sourceManufacturer;
    }

    public void setSourceManufacturer(int sourceManufacturer) {
        this.sourceManufacturer = sourceManufacturer;
    }

    public int getSourcePlatform() {
        return sourcePlatform;
    }

    public void setSourcePlatform(int sourcePlatform) {
        this.sourcePlatform = sourcePlatform;
    }

    public int getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(int videoFormat) {
        this.videoFormat = videoFormat;
    }

    public int getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
    }

    public long getImageChecksum() {
        return imageChecksum;
    }

    public void setImageChecksum(long imageChecksum) {
        this.imageChecksum = imageChecksum;
    }

    public long getVideoChecksum() {
        return videoChecksum;
    }

    public void setVideoChecksum(long videoChecksum) {
        this.videoChecksum = videoChecksum;
    }

    public String getManufacturerMeta() {
        return manufacturerMeta;
    }

    public void setManufacturerMeta(String manufacturerMeta) {
        this.manufacturerMeta = manufacturerMeta;
    }

    public int getCoverImageFormat() {
        return coverImageFormat;
    }

    public void setCoverImageFormat(int coverImageFormat) {
        this.coverImageFormat = coverImageFormat;
    }

    public long getCoverImageChecksum() {
        return coverImageChecksum;
    }

    public void setCoverImageChecksum(long coverImageChecksum) {
        this.coverImageChecksum = coverImageChecksum;
    }

    public long getCoverImageSize() {
        return coverImageSize;
    }

    public void setCoverImageSize(long coverImageSize) {
        this.coverImageSize = coverImageSize;
    }

    public boolean isHasOriginalImage() {
        return hasOriginalImage;
    }

    public void setHasOriginalImage(boolean hasOriginalImage) {
        this.hasOriginalImage = hasOriginalImage;
    }

    public int getOriginalImageFormat() {
        return originalImageFormat;
    }

    public void setOriginalImageFormat(int originalImageFormat) {
        this.originalImageFormat = originalImageFormat;
    }

    public long getOriginalImageOffset() {
        return originalImageOffset;
    }

    public void setOriginalImageOffset(long originalImageOffset) {
        this.originalImageOffset = originalImageOffset;
    }

    public long getOriginalImageSize() {
        return originalImageSize;
    }

    public void setOriginalImageSize(long originalImageSize) {
        this.originalImageSize = originalImageSize;
    }

    public long getOriginalImageChecksum() {
        return originalImageChecksum;
    }

    public void setOriginalImageChecksum(long originalImageChecksum) {
        this.originalImageChecksum = originalImageChecksum;
    }

    /**
     * 计算 CRC32 校验和
     */
    public static long computeCrc32(byte[] data) {
        // A null array returns 0, which is also the CRC32 of an empty array, so the checksum
        // cannot tell null input from empty input.
        if (data == null) return 0;
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // getValue gives the 32-bit CRC as a non-negative long, matching the long checksum fields.
        return crc32.getValue();
    }

    /**
     * 序列化为 XMP 字符串
     */
    public String toXmpString() {
        // The packet is built by direct string concatenation into one self-closing
        // rdf:Description, with every value carried as an attribute.
        StringBuilder sb = new StringBuilder();
        // The xpacket wrapper, including its BOM character in begin and its id value, follows the
        // XMP packet layout and is written as fixed literals.
        sb.append("<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>");
        sb.append("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">");
        sb.append("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">");
        sb.append("<rdf:Description rdf:about=\"\" xmlns:LphContainer=\"http://ns.valsadex.com/lph/1.0/\"");
        // Numeric values are appended in decimal without escaping, because digits and a minus sign
        // cannot contain a quote or markup.
        sb.append(" LphContainer:Version=\"").append(version).append("\"");
        sb.append(" LphContainer:VideoOffset=\"").append(videoOffset).append("\"");
        sb.append(" LphContainer:VideoSize=\"").append(videoSize).append("\"");
        sb.append(" LphContainer:SourceManufacturer=\"").append(sourceManufacturer).append("\"");
        sb.append(" LphContainer:SourcePlatform=\"").append(sourcePlatform).append("\"");
        sb.append(" LphContainer:VideoFormat=\"").append(videoFormat).append("\"");
        sb.append(" LphContainer:ImageFormat=\"").append(imageFormat).append("\"");
        sb.append(" LphContainer:ImageChecksum=\"").append(imageChecksum).append("\"");
        sb.append(" LphContainer:VideoChecksum=\"").append(videoChecksum).append("\"");

        // 封面图信息
        sb.append(" LphContainer:CoverImageFormat=\"").append(coverImageFormat).append("\"");
        sb.append(" LphContainer:CoverImageChecksum=\"").append(coverImageChecksum).append("\"");
        sb.append(" LphContainer:CoverImageSize=\"").append(coverImageSize).append("\"");

        // 原图信息
        sb.append(" LphContainer:HasOriginalImage=\"").append(hasOriginalImage ? "true" : "false").append("\"");
        sb.append(" LphContainer:OriginalImageFormat=\"").append(originalImageFormat).append("\"");
        sb.append(" LphContainer:OriginalImageOffset=\"").append(originalImageOffset).append("\"");
        sb.append(" LphContainer:OriginalImageSize=\"").append(originalImageSize).append("\"");
        sb.append(" LphContainer:OriginalImageChecksum=\"").append(originalImageChecksum).append("\"");

        // Null or empty text is left out entirely, so an empty string set here comes back as null
        // after a round trip through fromXmpString.
        if (manufacturerMeta != null && !manufacturerMeta.isEmpty()) {
            // Escaping removes every raw double quote from the value, which is what lets
            // parseString treat the next quote as the end of the attribute.
            sb.append(" LphContainer:ManufacturerMeta=\"").append(escapeXml(manufacturerMeta)).append("\"");
        }

        sb.append("/>");
        sb.append("</rdf:RDF>");
        sb.append("</x:xmpmeta>");
        sb.append("<?xpacket end=\"w\"?>");
        return sb.toString();
    }

    /**
     * 从 XMP 字符串解析
     */
    public static LphContainerMeta fromXmpString(String xmp) {
        // The check only looks for the namespace URI anywhere in the text. Any string that lacks
        // it yields null rather than an object full of defaults.
        if (xmp == null || !xmp.contains("http://ns.valsadex.com/lph/1.0/")) {
            return null;
        }

        // The new object starts from the field initializers, and each setter below overwrites one
        // field with either the parsed value or the stated default.
        LphContainerMeta meta = new LphContainerMeta();

        // 简单解析属性
        meta.setVersion(parseInt(xmp, "LphContainer:Version=\"", 1));
        // Each search key ends with the opening quote, so the index just past the key lands on the
        // first character of the value.
        meta.setVideoOffset(parseLong(xmp, "LphContainer:VideoOffset=\"", 0));
        meta.setVideoSize(parseLong(xmp, "LphContainer:VideoSize=\"", 0));
        meta.setSourceManufacturer(parseInt(xmp, "LphContainer:SourceManufacturer=\"", 0));
        meta.setSourcePlatform(parseInt(xmp, "LphContainer:SourcePlatform=\"", 0));
        meta.setVideoFormat(parseInt(xmp, "LphContainer:VideoFormat=\"", 0));
        meta.setImageFormat(parseInt(xmp, "LphContainer:ImageFormat=\"", 0));
        meta.setImageChecksum(parseLong(xmp, "LphContainer:ImageChecksum=\"", 0));
        meta.setVideoChecksum(parseLong(xmp, "LphContainer:VideoChecksum=\"", 0));

        // 封面图信息
        meta.setCoverImageFormat(parseInt(xmp, "LphContainer:CoverImageFormat=\"", 1));
        meta.setCoverImageChecksum(parseLong(xmp, "LphContainer:CoverImageChecksum=\"", 0));
        meta.setCoverImageSize(parseLong(xmp, "LphContainer:CoverImageSize=\"", 0));

        // 原图信息
        meta.setHasOriginalImage(parseBoolean(xmp, "LphContainer:HasOriginalImage=\"", false));
        meta.setOriginalImageFormat(parseInt(xmp, "LphContainer:OriginalImageFormat=\"", 0));
        meta.setOriginalImageOffset(parseLong(xmp, "LphContainer:OriginalImageOffset=\"", 0));
        meta.setOriginalImageSize(parseLong(xmp, "LphContainer:OriginalImageSize=\"", 0));
        meta.setOriginalImageChecksum(parseLong(xmp, "LphContainer:OriginalImageChecksum=\"", 0));

        // parseString returns null when the attribute is absent, which matches toXmpString leaving
        // out null or empty text.
        meta.setManufacturerMeta(parseString(xmp, "LphContainer:ManufacturerMeta=\""));

        return meta;
    }

    /**
     * The method takes the text between the first occurrence of key and the next double quote. For
     * example, with LphContainer:Version="3" the value is "3", which gives 3. Non-numeric text, or
     * a value outside int range such as "3000000000", returns defaultValue.
     */
    private static int parseInt(String xmp, String key, int defaultValue) {
        int start = xmp.indexOf(key);
        if (start < 0) return defaultValue;
        start += key.length();
        int end = xmp.indexOf('"', start);
        if (end < 0) return defaultValue;
        try {
            return Integer.parseInt(xmp.substring(start, end));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * This works like parseInt but with a long range, so a CRC such as "4294967295" parses here,
     * whereas parseInt would reject it and return the default.
     */
    private static long parseLong(String xmp, String key, long defaultValue) {
        int start = xmp.indexOf(key);
        if (start < 0) return defaultValue;
        start += key.length();
        int end = xmp.indexOf('"', start);
        if (end < 0) return defaultValue;
        try {
            return Long.parseLong(xmp.substring(start, end));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The method returns null when the key or its closing quote is missing. Otherwise it returns
     * the unescaped text between them.
     */
    private static String parseString(String xmp, String key) {
        int start = xmp.indexOf(key);
        if (start < 0) return null;
        start += key.length();
        int end = xmp.indexOf('"', start);
        if (end < 0) return null;
        return unescapeXml(xmp.substring(start, end));
    }

    /**
     * The value is lowercased before comparing, so "TRUE" gives true and "0" gives false. Any
     * other text, such as "yes" or an empty value, returns defaultValue.
     */
    private static boolean parseBoolean(String xmp, String key, boolean defaultValue) {
        int start = xmp.indexOf(key);
        if (start < 0) return defaultValue;
        start += key.length();
        int end = xmp.indexOf('"', start);
        if (end < 0) return defaultValue;
        String value = xmp.substring(start, end).toLowerCase();
        if ("true".equals(value) || "1".equals(value)) return true;
        if ("false".equals(value) || "0".equals(value)) return false;
        return defaultValue;
    }

    /**
     * The method escapes the five XML special characters so that the text is safe inside a
     * double-quoted attribute. Null yields an empty string.
     */
    private static String escapeXml(String s) {
        if (s == null) return "";
        // & must be replaced first. Otherwise the & inside each entity added later would be
        // escaped again, so < would end up as &amp;lt;.
        return s.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * This is the inverse of escapeXml. For example, "a &amp;lt; b" becomes "a &lt; b", and null
     * stays null.
     */
    private static String unescapeXml(String s) {
        if (s == null) return null;
        // &amp; must be replaced last. Otherwise text that was literally &lt; (stored as &amp;lt;)
        // would come back as <.
        return s.replace("&apos;", "'")
                .replace("&quot;", "\"")
                .replace("&gt;", ">")
                .replace("&lt;", "<")
                .replace("&amp;", "&");
    }
}
