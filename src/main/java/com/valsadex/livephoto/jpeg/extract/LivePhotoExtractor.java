/*
 * Splits a live or motion photo into separate image and video byte arrays and wraps them in a
 * LivePhotoExtractResult with numeric format, platform and manufacturer codes. The public extract
 * reads the file's XMP once. A packet in the container's own namespace is split by offsets from
 * LphContainerMeta; otherwise the manufacturer code picks one routine. Embedded routines load the
 * whole file, find a video start from XMP offsets, text markers or the first ftyp box whose size
 * fits, and cut there, while paired routines read a second file whole. When no video can be
 * located the routines end in an IOException; missing XMP only narrows the search.
 */
package com.valsadex.livephoto.jpeg.extract;

import com.valsadex.livephoto.jpeg.LivePhotoExtractResult;
import com.valsadex.livephoto.jpeg.detect.LivePhotoDetector;
import com.valsadex.livephoto.jpeg.xmp.JpegXmpReader;
import com.valsadex.livephoto.jpeg.xmp.LphContainerMeta;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据检测结果提取 Live Photo 中的图片和视频数据。
 */
public class LivePhotoExtractor {

    /**
     * The four ASCII bytes of a box type, compared at offset+4 so that the four bytes before them
     * can be read as the box's big-endian size.
     */
    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);
    /**
     * When this text appears anywhere in the file, the ftyp search starts just past it, so an
     * ftyp-like sequence earlier in the image is skipped.
     */
    private static final byte[] SEFH_MARKER = ":SEFh".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SEFE_MARKER = ":SEFe".getBytes(StandardCharsets.US_ASCII);
    /**
     * Text markers searched across the whole file; the earliest one found sets where an ftyp scan
     * begins.
     */
    private static final byte[] HW_MOTION_MARKER = "HwMotion".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HW_MOTION_PHOTO_MARKER = "MotionPhoto".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HUAWEI_CAMERA_MARKER = "HuaweiCamera".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HW_MOTION_LOWER = "hw_motion".getBytes(StandardCharsets.US_ASCII);
    /**
     * Brands accepted when one appears near the start of the file, checked by containsAt with
     * start index 4 and end index 12.
     */
    private static final byte[] HEIC_FTYP = "heic".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HEIF_FTYP = "heif".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MIF1_FTYP = "mif1".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MOOV_MARKER = "moov".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MDAT_MARKER = "mdat".getBytes(StandardCharsets.US_ASCII);

    /**
     * Only whitespace, ':', '=' and '>' may sit between the name and its digits, so
     * "MicroVideoOffset=123" and an element body "MicroVideoOffset>123" both match; the first
     * occurrence wins.
     */
    private static final Pattern MICRO_VIDEO_OFFSET_PATTERN =
            Pattern.compile("MicroVideoOffset[\\s:=>]+(\\d+)");
    private static final Pattern MICRO_VIDEO_SIZE_PATTERN =
            Pattern.compile("MicroVideoSize[\\s:=>]+(\\d+)");
    private static final Pattern GCONTAINER_ITEM_PATTERN =
            Pattern.compile("<GContainer:Item[^>]*Item:Mime=\"video/mp4\"[^>]*/>", Pattern.DOTALL);
    /**
     * Captures the decimal digits of an Item:Length attribute inside one matched container item
     * tag.
     */
    private static final Pattern ITEM_OFFSET_PATTERN =
            Pattern.compile("Item:Length=\"(\\d+)\"");
    /**
     * Uses the same separator rules as the micro-video patterns, but the captured value is used as
     * an absolute offset from the start of the file.
     */
    private static final Pattern OPPO_OFFSET_PATTERN =
            Pattern.compile("MotionPhotoOffset[\\s:=>]+(\\d+)");
    private static final Pattern OPPO_SIZE_PATTERN =
            Pattern.compile("MotionPhotoSize[\\s:=>]+(\\d+)");
    /**
     * Accepts the name joined or split by one space, underscore or hyphen, then separators and an
     * optional quote; group 1 is the hyphenated 8-4-4-4-12 hex identifier alone.
     */
    private static final Pattern CONTENT_ID_PATTERN =
            Pattern.compile("Content[\\s_-]?Identifier[\\s:=]+[\"']?([0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12})");

    /**
     * 提取
     *
     * @param filePath     文件路径
     * @param manufacturer 厂商
     * @return 提取结果
     * @throws IOException 提取异常
     */
    public LivePhotoExtractResult extract(String filePath, int manufacturer) throws IOException {
        // Passes no paired path, so the routines that accept one fall back to derived sidecar
        // names or to embedded data.
        return extract(filePath, null, manufacturer);
    }

    /**
     * 提取
     *
     * @param filePath     文件路径
     * @param pairedPath   配对文件路径
     * @param manufacturer 厂商
     * @return 提取结果
     * @throws IOException 提取异常
     */
    public LivePhotoExtractResult extract(String filePath, String pairedPath, int manufacturer) throws IOException {
        // 检测 LPH 容器格式（自有 XMP 命名空间优先判定）
        String xmpForLph = JpegXmpReader.readXmp(filePath);
        // The container namespace is tested before the manufacturer code, so a file that carries
        // it is split by its own metadata whatever code the caller passes.
        if (xmpForLph != null && xmpForLph.contains("http://ns.valsadex.com/lph/1.0/")) {
            return extractLphContainer(filePath, xmpForLph);
        }
        // Codes 1 to 7 each pick a dedicated routine; any other value, including 0, goes to the
        // general embedded search, which reads the XMP again itself.
        switch (manufacturer) {
            case 1:
                return extractGoogle(filePath, xmpForLph);
            case 2:
                return extractXiaomi(filePath, xmpForLph);
            case 3:
                return extractOppo(filePath, xmpForLph);
            case 4:
                return extractSamsung(filePath);
            case 5:
                return extractHuawei(filePath, pairedPath);
            case 6:
                return extractVivo(filePath, pairedPath);
            case 7:
                return extractIos(filePath, pairedPath);
            default:
                return extractEmbedded(filePath);
        }
    }

    /**
     * 从 LPH 容器中提取，videoOffset + videoLength 由 XMP 元数据给出。
     * 本方法将容器拆分为独立的图片与视频字节数组返回。
     */
    private LivePhotoExtractResult extractLphContainer(String filePath, String xmp) throws IOException {
        LphContainerMeta meta = LphContainerMeta.fromXmpString(xmp);
        // A null from fromXmpString means the packet named the namespace but gave no usable
        // fields, which is reported as an IOException naming the file.
        if (meta == null) {
            throw new IOException("Invalid LphContainer metadata in: " + filePath);
        }
        byte[] fileBytes = readFileBytes(filePath);
        long videoOffset = meta.getVideoOffset();
        long videoLength = meta.getVideoSize();
        // The offset must leave at least one image byte before it and start inside the file; a
        // 1000-byte file accepts offsets 1 through 999.
        if (videoOffset <= 0 || videoOffset >= fileBytes.length) {
            throw new IOException("Invalid video offset in LphContainer metadata");
        }
        // Written as a subtraction so that offset plus length is never formed; with 1000 bytes and
        // offset 600, any length above 400 fails. A length of 0 or less passes here and later
        // means "to end of file".
        if (videoLength > fileBytes.length - videoOffset) {
            throw new IOException("Invalid video size in LphContainer metadata");
        }

        // hasOriginalImage=true: 容器内含独立 Original JPEG，需要拆分。
        if (meta.isHasOriginalImage()) {
            return extractLphContainerWithOriginalImage(filePath, meta, fileBytes, videoOffset, videoLength);
        }

        // Without an original image the layout is simply [image][video], so every byte before the
        // video offset is the image.
        int imageLen = (int) videoOffset;
        byte[] imageData = new byte[imageLen];
        System.arraycopy(fileBytes, 0, imageData, 0, imageLen);
        // A positive declared length is used as given, leaving any bytes after the video out of
        // both arrays; otherwise the video runs to end of file.
        int videoSize = (int) (videoLength > 0 ? videoLength : (fileBytes.length - videoOffset));
        byte[] videoData = new byte[videoSize];
        System.arraycopy(fileBytes, (int) videoOffset, videoData, 0, videoSize);

        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(meta.getImageFormat())
                .videoFormat(meta.getVideoFormat())
                .sourcePlatform(meta.getSourcePlatform())
                .sourceManufacturer(meta.getSourceManufacturer())
                .originalFilenameFromFile(filePath)
                .manufacturerMetadataJson(meta.getManufacturerMeta())
                .build();
    }

    /**
     * 处理 hasOriginalImage=true 的容器布局:
     * {@code [ProcessedJPEG][OriginalJPEG][VideoData]}。
     *
     * <p>输出 imageData = ProcessedJPEG（{@code originalImageOffset} 之前的全部字节）。
     * 当前 {@link LivePhotoExtractResult} 仅暴露单一的 {@code imageData}，因此
     * OriginalJPEG 仅用于校验范围，不在此结果中透出。
     */
    private LivePhotoExtractResult extractLphContainerWithOriginalImage(
            String filePath,
            LphContainerMeta meta,
            byte[] fileBytes,
            long videoOffset,
            long videoLength
    ) throws IOException {
        long origOffset = meta.getOriginalImageOffset();
        long origSize = meta.getOriginalImageSize();
        // Both values must be positive; a zero offset would leave an empty processed image.
        if (origOffset <= 0 || origSize <= 0) {
            throw new IOException("container with hasOriginalImage=true missing originalImage offset/size: offset="
                    + origOffset + ", size=" + origSize);
        }
        long origEnd = origOffset + origSize;
        // The end is exclusive: offset 100 and size 50 cover bytes 100 to 149, so an end equal to
        // the file length is allowed.
        if (origEnd > fileBytes.length) {
            throw new IOException("originalImage range exceeds file size: offset=" + origOffset
                    + ", size=" + origSize + ", fileLen=" + fileBytes.length);
        }
        // The original image must end at or before the video start, so the segments run processed,
        // original, video; an end equal to videoOffset and a gap before the video are both
        // accepted.
        if (origEnd > videoOffset) {
            throw new IOException("originalImage range overlaps with video: origEnd=" + origEnd
                    + ", videoOffset=" + videoOffset);
        }

        // 输出 processedImage（[0, originalImageOffset)）。
        int procLen = (int) origOffset;
        byte[] imageData = new byte[procLen];
        System.arraycopy(fileBytes, 0, imageData, 0, procLen);

        // 复制 originalImage 段（不透出）。
        int origImageLen = (int) origSize;
        byte[] originalImageData = new byte[origImageLen];
        System.arraycopy(fileBytes, (int) origOffset, originalImageData, 0, origImageLen);

        // Same length rule as the plain layout: a positive declared length, otherwise every byte
        // from the offset to end of file.
        int videoSize = (int) (videoLength > 0 ? videoLength : (fileBytes.length - videoOffset));
        byte[] videoData = new byte[videoSize];
        System.arraycopy(fileBytes, (int) videoOffset, videoData, 0, videoSize);

        // Unlike the plain layout, the image format is fixed at 1 rather than read from the
        // metadata.
        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(1)
                .videoFormat(meta.getVideoFormat())
                .sourcePlatform(meta.getSourcePlatform())
                .sourceManufacturer(meta.getSourceManufacturer())
                .originalFilenameFromFile(filePath)
                .manufacturerMetadataJson(meta.getManufacturerMeta())
                .build();
    }

    /**
     * Splits a single-file motion photo at an XMP container offset or, failing that, at the first
     * valid ftyp box from the start of the file, tagging the result with manufacturer 1.
     */
    private LivePhotoExtractResult extractGoogle(String filePath, String xmp) throws IOException {
        byte[] fileBytes = readFileBytes(filePath);
        int videoOffset = -1;

        // Only packets naming a container directory are searched; otherwise the offset stays -1
        // and the ftyp scan decides.
        if (xmp != null && (xmp.contains("GContainer") || xmp.contains("Container:Directory"))) {
            // 定位 XMP 中 mime 为 video/mp4 的容器项，并解析其 Item:Length（结果未使用）。
            Pattern rdfPattern = Pattern.compile(
                    "<(?:GContainer|Container):Item[^>]*Item:Mime=\"video/mp4\"[^>]*/>",
                    Pattern.DOTALL);
            Matcher m = rdfPattern.matcher(xmp);
            if (m.find()) {
                String itemTag = m.group();
                Matcher lenMatcher = ITEM_OFFSET_PATTERN.matcher(itemTag);
                if (lenMatcher.find()) {
                    parseIntOrDefault(lenMatcher.group(1));
                }
            }

            // 取 XMP 中第一个 Item:Offset 作为视频起点。
            Matcher offsetMatcher = Pattern.compile("Item:Offset=\"(\\d+)\"").matcher(xmp);
            // The first Item:Offset anywhere in the packet is taken, not necessarily the one
            // inside the matched video item tag; a number too large for an int becomes -1.
            if (offsetMatcher.find()) {
                videoOffset = parseIntOrDefault(offsetMatcher.group(1));
            }
        }

        // An offset at or past end of file would give an empty or out-of-range video, so it is
        // discarded in favour of the scan.
        if (videoOffset >= fileBytes.length) {
            videoOffset = -1;
        }

        // Zero also counts as absent, since a cut at 0 would leave no image bytes.
        if (videoOffset <= 0) {
            videoOffset = findFirstValidFtyp(fileBytes);
        }

        // buildResult cuts at this offset and gives the video every remaining byte.
        if (videoOffset > 0) {
            return buildResult(fileBytes, videoOffset, 1, filePath);
        }

        throw new IOException("Cannot find video data in Google Motion Photo: " + filePath);
    }

    /**
     * Reads offset and size from the XMP, or from raw text near the start of the file when the XMP
     * yields no usable offset; this offset counts back from the end of file.
     */
    private LivePhotoExtractResult extractXiaomi(String filePath, String xmp) throws IOException {
        byte[] fileBytes = readFileBytes(filePath);
        int videoOffset = -1;
        int videoSize = -1;

        if (xmp != null) {
            Matcher m1 = MICRO_VIDEO_OFFSET_PATTERN.matcher(xmp);
            if (m1.find()) videoOffset = parseIntOrDefault(m1.group(1));
            Matcher m2 = MICRO_VIDEO_SIZE_PATTERN.matcher(xmp);
            if (m2.find()) videoSize = parseIntOrDefault(m2.group(1));
        }

        // The 65536-byte window is decoded as UTF-8 only for regex matching; a failed read returns
        // null and leaves both values as they were.
        if (videoOffset <= 0) {
            byte[] buf = readBuffer(filePath, 65536);
            if (buf != null) {
                String text = new String(buf, StandardCharsets.UTF_8);
                Matcher m1 = MICRO_VIDEO_OFFSET_PATTERN.matcher(text);
                if (m1.find()) videoOffset = parseIntOrDefault(m1.group(1));
                Matcher m2 = MICRO_VIDEO_SIZE_PATTERN.matcher(text);
                if (m2.find()) videoSize = parseIntOrDefault(m2.group(1));
            }
        }

        // The stored value is a distance from the end, so it becomes a start offset: a
        // 1,000,000-byte file and 300,000 give a start at 700,000. A value larger than the file
        // gives a negative start, which goes to the ftyp scan.
        if (videoOffset > 0) {
            videoOffset = fileBytes.length - videoOffset;
        }

        if (videoOffset >= fileBytes.length) {
            videoOffset = -1;
        }

        // A value equal to the file length yields 0 after the conversion and is also handed to the
        // scan.
        if (videoOffset <= 0) {
            videoOffset = findFirstValidFtyp(fileBytes);
        }

        if (videoOffset <= 0) {
            throw new IOException("Cannot find video data in XiaomiMicroVideo: " + filePath);
        }

        // A declared size longer than the bytes after the start is rejected rather than clipped; a
        // size of -1 or 0 passes and means the rest of the file.
        if (videoSize > fileBytes.length - videoOffset) {
            throw new IOException("Invalid video size in XiaomiMicroVideo: " + filePath);
        }

        byte[] imageData = new byte[videoOffset];
        System.arraycopy(fileBytes, 0, imageData, 0, videoOffset);
        // With a positive declared size, any bytes after the video are dropped from both arrays.
        int vs = videoSize > 0 ? videoSize : (fileBytes.length - videoOffset);
        byte[] videoData = new byte[vs];
        System.arraycopy(fileBytes, videoOffset, videoData, 0, vs);

        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(1)
                .videoFormat(1)
                .sourcePlatform(1)
                .sourceManufacturer(2)
                .originalFilenameFromFile(filePath)
                .build();
    }

    /**
     * Takes the motion-photo offset as an absolute start from the beginning of file; the video
     * always runs to end of file through buildResult.
     */
    private LivePhotoExtractResult extractOppo(String filePath, String xmp) throws IOException {
        byte[] fileBytes = readFileBytes(filePath);
        int videoOffset = -1;

        if (xmp != null) {
            Matcher m1 = OPPO_OFFSET_PATTERN.matcher(xmp);
            if (m1.find()) videoOffset = parseIntOrDefault(m1.group(1));
            Matcher m2 = OPPO_SIZE_PATTERN.matcher(xmp);
            if (m2.find()) parseIntOrDefault(m2.group(1));
        }

        // Out-of-range offsets fall back to the ftyp scan, as in the other XMP-driven routines.
        if (videoOffset >= fileBytes.length) {
            videoOffset = -1;
        }

        if (videoOffset <= 0) {
            videoOffset = findFirstValidFtyp(fileBytes);
        }

        if (videoOffset > 0) {
            return buildResult(fileBytes, videoOffset, 3, filePath);
        }

        throw new IOException("Cannot find video data in OPPO Motion Photo: " + filePath);
    }

    /**
     * Finds the first ":SEFh" text and scans for a valid ftyp only after its last byte; when the
     * marker is absent or no box follows it, the scan restarts from offset 0.
     */
    private LivePhotoExtractResult extractSamsung(String filePath) throws IOException {
        byte[] fileBytes = readFileBytes(filePath);
        int videoOffset = -1;

        // indexOf returns the first occurrence, so a later repeat of the marker is never
        // consulted.
        int sefPos = indexOf(fileBytes, SEFH_MARKER);
        if (sefPos >= 0) {
            videoOffset = findFirstValidFtypFrom(fileBytes, sefPos + SEFH_MARKER.length);
        }

        if (videoOffset <= 0) {
            videoOffset = findFirstValidFtyp(fileBytes);
        }

        if (videoOffset > 0) {
            return buildResult(fileBytes, videoOffset, 4, filePath);
        }

        throw new IOException("Cannot find video data in Samsung Motion Photo: " + filePath);
    }

    /**
     * An existing paired file wins outright; only then is embedded video searched, with a derived
     * .mp4 sidecar as the last source.
     */
    private LivePhotoExtractResult extractHuawei(String filePath, String pairedPath) throws IOException {
        if (pairedPath != null && new File(pairedPath).exists()) {
            return extractFromPairedFile(filePath, pairedPath, 5);
        }

        byte[] fileBytes = readFileBytes(filePath);
        int pos = -1;

        int p1 = indexOf(fileBytes, HW_MOTION_MARKER);
        int p2 = indexOf(fileBytes, HW_MOTION_PHOTO_MARKER);
        int p3 = indexOf(fileBytes, HUAWEI_CAMERA_MARKER);
        int p4 = indexOf(fileBytes, HW_MOTION_LOWER);

        // Keeps the smallest non-negative position among the four hits; hits at 5000 and 1200 give
        // a scan start of 1200.
        for (int p : new int[]{p1, p2, p3, p4}) {
            if (p >= 0 && (pos < 0 || p < pos)) pos = p;
        }

        int videoOffset = -1;
        if (pos >= 0) {
            // An ftyp before the marker is never chosen here; if none follows it, the whole-file
            // scan below may still find an earlier one.
            videoOffset = findFirstValidFtypFrom(fileBytes, pos);
        }
        if (videoOffset <= 0) {
            videoOffset = findFirstValidFtyp(fileBytes);
        }

        if (videoOffset > 0) {
            return buildResult(fileBytes, videoOffset, 5, filePath);
        }

        // Reached only when no ftyp box of valid size exists anywhere in the file.
        String sidecarPath = LivePhotoDetector.deriveMp4Path(filePath);
        if (new File(sidecarPath).exists()) {
            return extractFromPairedFile(filePath, sidecarPath, 5);
        }

        throw new IOException("Cannot find video data in Huawei Motion Photo: " + filePath);
    }

    /**
     * Prefers a given paired file, then the .mp4 path derived from the image name; if neither
     * exists the file is treated as generic embedded data with manufacturer code 0.
     */
    private LivePhotoExtractResult extractVivo(String filePath, String pairedPath) throws IOException {
        if (pairedPath == null || !new File(pairedPath).exists()) {
            pairedPath = LivePhotoDetector.deriveMp4Path(filePath);
        }

        if (pairedPath != null && new File(pairedPath).exists()) {
            return extractFromPairedFile(filePath, pairedPath, 6);
        }

        return extractEmbedded(filePath);
    }

    /**
     * Sends names ending in .heic, in any letter case, to the HEIC routine; other images are
     * paired with a movie file whole, with no splitting.
     */
    private LivePhotoExtractResult extractIos(String filePath, String pairedPath) throws IOException {
        String ext = filePath.toLowerCase(Locale.ROOT);

        if (ext.endsWith(".heic")) {
            return extractIosHeic(filePath, pairedPath);
        }

        String movPath;
        if (pairedPath != null && new File(pairedPath).exists()) {
            movPath = pairedPath;
        } else {
            movPath = LivePhotoDetector.deriveMovPath(filePath);
        }

        if (movPath != null && new File(movPath).exists()) {
            byte[] imageData = readFileBytes(filePath);
            byte[] videoData = readFileBytes(movPath);
            // The identifier is stored as the result's manufacturer metadata string exactly as
            // matched, or null when none is found.
            String contentId = extractContentIdentifier(filePath);

            return new LivePhotoExtractResult.Builder()
                    .imageData(imageData)
                    .videoData(videoData)
                    .imageFormat(1)
                    .videoFormat(2)
                    .sourcePlatform(2)
                    .sourceManufacturer(7)
                    .originalFilenameFromFile(filePath)
                    .manufacturerMetadataJson(contentId)
                    .build();
        }

        // With no movie file the image goes to the HEIC routine, which throws an IOException
        // unless a HEIC brand appears in its leading bytes.
        return extractIosHeic(filePath, pairedPath);
    }

    /**
     * With an existing paired file both files are returned whole; otherwise the HEIC is checked
     * and cut at an appended video's ftyp box, or paired with a derived .mov file.
     */
    private LivePhotoExtractResult extractIosHeic(String filePath, String pairedPath) throws IOException {
        if (pairedPath != null && new File(pairedPath).exists()) {
            byte[] imageData = readFileBytes(filePath);
            byte[] videoData = readFileBytes(pairedPath);

            return new LivePhotoExtractResult.Builder()
                    .imageData(imageData)
                    .videoData(videoData)
                    .imageFormat(2)
                    .videoFormat(2)
                    .sourcePlatform(2)
                    .sourceManufacturer(7)
                    .originalFilenameFromFile(filePath)
                    .build();
        }

        byte[] fileBytes = readFileBytes(filePath);
        // Fewer than 12 bytes cannot hold a box header plus a brand, so such files are rejected
        // before the brand check.
        if (fileBytes.length < 12) {
            throw new IOException("HEIC file too small: " + filePath);
        }

        // Each brand is tried at start indexes 4 through 12, clamped so all four bytes fit; in a
        // 14-byte file only indexes 4 through 10 are tried.
        if (!containsAt(fileBytes, HEIC_FTYP, 4, 12)
                && !containsAt(fileBytes, HEIF_FTYP, 4, 12)
                && !containsAt(fileBytes, MIF1_FTYP, 4, 12)) {
            throw new IOException("Not a valid HEIC file: " + filePath);
        }

        // Every HEIC keeps its own pixels in an mdat box, so its boxes mark no video. An embedded
        // video is a whole MP4/MOV appended after the image, starting with its own ftyp box. If
        // there is none, the derived .mov sidecar is the only remaining source.
        int videoOffset = findFirstValidFtypFrom(fileBytes, 8);

        if (videoOffset <= 0) {
            String movPath = LivePhotoDetector.deriveMovPath(filePath);
            // Here the whole HEIC becomes the image, since nothing was found to cut off.
            if (new File(movPath).exists()) {
                byte[] videoData = readFileBytes(movPath);
                return new LivePhotoExtractResult.Builder()
                        .imageData(fileBytes)
                        .videoData(videoData)
                        .imageFormat(2)
                        .videoFormat(2)
                        .sourcePlatform(2)
                        .sourceManufacturer(7)
                        .originalFilenameFromFile(filePath)
                        .build();
            }
            throw new IOException("Cannot find video in HEIC file: " + filePath);
        }

        // The split goes at the video's ftyp box: the image keeps all of its own boxes.
        int splitOffset = videoOffset;

        byte[] imageData = new byte[splitOffset];
        System.arraycopy(fileBytes, 0, imageData, 0, splitOffset);
        // The video runs to end of file; no size field is consulted.
        int videoLen = fileBytes.length - splitOffset;
        byte[] videoData = new byte[videoLen];
        System.arraycopy(fileBytes, splitOffset, videoData, 0, videoLen);

        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(2)
                .videoFormat(2)
                .sourcePlatform(2)
                .sourceManufacturer(7)
                .originalFilenameFromFile(filePath)
                .build();
    }

    /**
     * Tries a fixed cascade, each step only while the offset is still not positive: container
     * offset, micro-video offset from the end, motion-photo absolute offset, the bytes after
     * ":SEFh", the earliest of three markers, then a whole-file ftyp scan. The result carries
     * manufacturer code 0.
     */
    private LivePhotoExtractResult extractEmbedded(String filePath) throws IOException {
        byte[] fileBytes = readFileBytes(filePath);
        String xmp = JpegXmpReader.readXmp(filePath);

        int videoOffset = -1;

        if (xmp != null && (xmp.contains("GContainer") || xmp.contains("Container:Directory"))) {
            Pattern rdfPattern = Pattern.compile(
                    "<(?:GContainer|Container):Item[^>]*Item:Mime=\"video/mp4\"[^>]*/>",
                    Pattern.DOTALL);
            Matcher m = rdfPattern.matcher(xmp);
            // The video item tag must exist, but the offset taken is the first Item:Offset
            // anywhere in the packet.
            if (m.find()) {
                Matcher om = Pattern.compile("Item:Offset=\"(\\d+)\"").matcher(xmp);
                if (om.find()) videoOffset = parseIntOrDefault(om.group(1));
            }
        }
        if (videoOffset >= fileBytes.length) {
            videoOffset = -1;
        }

        if (videoOffset <= 0 && xmp != null) {
            Matcher m1 = MICRO_VIDEO_OFFSET_PATTERN.matcher(xmp);
            // The value counts back from the end; the -1 that parseIntOrDefault gives for an
            // oversized number yields length + 1, which the next test discards.
            if (m1.find()) videoOffset = fileBytes.length - parseIntOrDefault(m1.group(1));
            if (videoOffset >= fileBytes.length) videoOffset = -1;
        }
        if (videoOffset <= 0 && xmp != null) {
            Matcher m1 = OPPO_OFFSET_PATTERN.matcher(xmp);
            // Unlike the micro-video value, this is an absolute offset from the start of file.
            if (m1.find()) videoOffset = parseIntOrDefault(m1.group(1));
            if (videoOffset >= fileBytes.length) videoOffset = -1;
        }
        if (videoOffset <= 0) {
            int sefPos = indexOf(fileBytes, SEFH_MARKER);
            if (sefPos >= 0) videoOffset = findFirstValidFtypFrom(fileBytes, sefPos + SEFH_MARKER.length);
        }
        if (videoOffset <= 0) {
            // Three markers are searched here; "MotionPhoto" is not among them, so text holding
            // only that marker does not move the scan start.
            int p1 = indexOf(fileBytes, HW_MOTION_MARKER);
            int p2 = indexOf(fileBytes, HUAWEI_CAMERA_MARKER);
            int p3 = indexOf(fileBytes, HW_MOTION_LOWER);
            int pos = -1;
            for (int p : new int[]{p1, p2, p3}) {
                if (p >= 0 && (pos < 0 || p < pos)) pos = p;
            }
            if (pos >= 0) videoOffset = findFirstValidFtypFrom(fileBytes, pos);
        }
        if (videoOffset <= 0) {
            videoOffset = findFirstValidFtyp(fileBytes);
        }

        // Each fallback leaves -1 on failure, and a box found at offset 0 would leave an empty
        // image, so only a positive offset counts as success.
        if (videoOffset > 0) {
            return buildResult(fileBytes, videoOffset, 0, filePath);
        }

        throw new IOException("Cannot find embedded video data in: " + filePath);
    }

    // --- Helpers ---

    private LivePhotoExtractResult extractFromPairedFile(
            String jpegPath, String videoPath, int sourceManufacturer) throws IOException {
        // Both files are read whole and returned unchanged; the image is tagged format 1 and
        // platform 1 whatever its extension.
        byte[] imageData = readFileBytes(jpegPath);
        byte[] videoData = readFileBytes(videoPath);
        // Only a .mov ending, in any letter case, selects video format 2; .mp4 and every other
        // name give 1.
        int videoFormat = videoPath.toLowerCase(Locale.ROOT).endsWith(".mov") ? 2 : 1;

        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(1)
                .videoFormat(videoFormat)
                .sourcePlatform(1)
                .sourceManufacturer(sourceManufacturer)
                .originalFilenameFromFile(jpegPath)
                .build();
    }

    /**
     * Bytes [0, offset) become the image and [offset, end) the video, so offset 700 in a 1000-byte
     * file gives 700 and 300 bytes. The routines that call this only pass offsets with 0 < offset
     * < length, so neither array is empty.
     */
    private LivePhotoExtractResult buildResult(
            byte[] fileBytes, int videoOffset, int sourceManufacturer, String filePath) {
        byte[] imageData = new byte[videoOffset];
        System.arraycopy(fileBytes, 0, imageData, 0, videoOffset);
        byte[] videoData = new byte[fileBytes.length - videoOffset];
        System.arraycopy(fileBytes, videoOffset, videoData, 0, videoData.length);

        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(1)
                .videoFormat(1)
                .sourcePlatform(1)
                .sourceManufacturer(sourceManufacturer)
                .originalFilenameFromFile(filePath)
                .build();
    }

    /**
     * Looks in the XMP first, then in the first 4096 bytes read as ASCII; an IOException from
     * either read yields null rather than failing the extraction.
     */
    private String extractContentIdentifier(String filePath) {
        try {
            String xmp = JpegXmpReader.readXmp(filePath);
            if (xmp != null) {
                Matcher m = CONTENT_ID_PATTERN.matcher(xmp);
                if (m.find()) return m.group(1);
            }
            byte[] buf = readBuffer(filePath, 4096);
            if (buf != null) {
                // Bytes above 0x7F decode to replacement characters under US-ASCII, which the
                // pattern cannot match, so binary image data does not disturb the search.
                String text = new String(buf, StandardCharsets.US_ASCII);
                Matcher m = CONTENT_ID_PATTERN.matcher(text);
                if (m.find()) return m.group(1);
            }
        } catch (IOException ignored) {}
        return null;
    }

    /**
     * 从数据开头查找第一个大小合法的 ftyp box，返回其起始偏移，未找到返回 -1。
     */
    static int findFirstValidFtyp(byte[] data) {
        return findFirstValidFtypFrom(data, 0);
    }

    /**
     * Tests each position from startOffset in turn and returns the first whose bytes 4 to 7 read
     * "ftyp" and whose big-endian size field fits.
     */
    static int findFirstValidFtypFrom(byte[] data, int startOffset) {
        if (data == null) return -1;
        // Stopping at length - 8 keeps offset + 7 inside the array; arrays shorter than 8 bytes,
        // or a start past that limit, return -1 at once.
        for (int offset = startOffset; offset <= data.length - 8; offset++) {
            if (data[offset + 4] != FTYP_MARKER[0]
                    || data[offset + 5] != FTYP_MARKER[1]
                    || data[offset + 6] != FTYP_MARKER[2]
                    || data[offset + 7] != FTYP_MARKER[3]) {
                continue;
            }
            // Bytes 00 00 00 18 before the type give size 24; a set top bit makes the int
            // negative, which the size >= 8 test rejects.
            int size = ((data[offset] & 0xFF) << 24)
                    | ((data[offset + 1] & 0xFF) << 16)
                    | ((data[offset + 2] & 0xFF) << 8)
                    | (data[offset + 3] & 0xFF);
            // A box must cover at least its own 8-byte header and fit in the bytes from offset to
            // end; a 24-byte box at offset 990 of a 1000-byte file is rejected and the scan moves
            // on.
            if (size >= 8 && size <= data.length - offset) {
                return offset;
            }
        }
        return -1;
    }

    /**
     * Returns -1 for text that is not a valid int; the patterns in this class capture only digits,
     * so this happens for values above 2,147,483,647.
     */
    private static int parseIntOrDefault(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Treats typePos as the index of a four-byte box type and returns typePos - 4 when the
     * preceding size is at least 8 and fits from there to end of data, else -1; positions below 4
     * leave no room for a size field.
     */
    private static int findBoxStart(byte[] data, int typePos) {
        if (typePos < 4) return -1;
        int size = ((data[typePos - 4] & 0xFF) << 24)
                | ((data[typePos - 3] & 0xFF) << 16)
                | ((data[typePos - 2] & 0xFF) << 8)
                | (data[typePos - 1] & 0xFF);
        if (size >= 8 && size <= data.length - (typePos - 4)) {
            return typePos - 4;
        }
        return -1;
    }

    /**
     * Byte-by-byte search returning the first match index; an empty pattern matches at 0 and a
     * pattern longer than the data gives -1.
     */
    private static int indexOf(byte[] data, byte[] pattern) {
        if (data == null || pattern == null) return -1;
        for (int i = 0; i <= data.length - pattern.length; i++) {
            boolean match = true;
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) { match = false; break; }
            }
            if (match) return i;
        }
        return -1;
    }

    /**
     * start and end are inclusive start indexes, and end is lowered to the data length minus the
     * pattern length so every compared byte stays in the array.
     */
    private static boolean containsAt(byte[] data, byte[] pattern, int start, int end) {
        if (data == null) return false;
        end = Math.min(end, data.length - pattern.length);
        for (int i = start; i <= end; i++) {
            boolean match = true;
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) { match = false; break; }
            }
            if (match) return true;
        }
        return false;
    }

    /**
     * Reads the whole file into one array sized from its current length; readFully throws if fewer
     * bytes can be read.
     */
    private static byte[] readFileBytes(String filePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        }
    }

    /**
     * Reads at most maxSize bytes from the start, a shorter file in full, and returns null on any
     * IOException instead of propagating it.
     */
    private static byte[] readBuffer(String filePath, int maxSize) {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            byte[] buf = new byte[(int) Math.min(raf.length(), maxSize)];
            raf.readFully(buf);
            return buf;
        } catch (IOException e) {
            return null;
        }
    }
}
