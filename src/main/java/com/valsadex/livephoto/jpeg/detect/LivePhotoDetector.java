/*
 * Decides whether an image file, or a caller-supplied byte buffer, is a motion/live photo and
 * assigns it an integer manufacturer code. It draws on XMP text from JpegXmpReader, fixed ASCII
 * byte markers, the EXIF Make tag and sibling .mp4/.mov files. The path entry detect(String,
 * String) tries the LPH container check first, then sniffs the first bytes and hands JPEG files to
 * detectJpeg and ftyp-branded files to detectHeic. Each detector runs an ordered chain of checks
 * and returns at the first hit, so the order of checks decides the code when several signals are
 * present. detectFromHeader and detectFromData apply a similar chain to bytes alone without
 * file-system access, and the only shared state is the immutable static markers and patterns.
 */
package com.valsadex.livephoto.jpeg.detect;

import com.valsadex.livephoto.jpeg.LivePhotoDetectResult;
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
 * Detects Live Photo files and identifies their manufacturer.
 *
 * <p>Uses direct XMP and binary analysis. Detection can run on a file path,
 * on header bytes only ({@link #detectFromHeader(byte[])}) or on full file data
 * ({@link #detectFromData(byte[])}).
 *
 * <p>Manufacturer codes: 0 unknown, 1 Google, 2 Xiaomi, 3 OPPO, 4 Samsung,
 * 5 Huawei, 6 vivo, 7 Apple (as mapped by {@code guessManufacturerFromMake}).
 */
public class LivePhotoDetector {

    // --- Binary markers (for embedded MP4 and HEIC detection) ---
    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);
    /**
     * Markers are compared byte for byte by containsMarker, containsAt and indexOf, so they match
     * only the exact case shown; US-ASCII keeps one byte per character.
     */
    private static final byte[] MOOV_MARKER = "moov".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MDAT_MARKER = "mdat".getBytes(StandardCharsets.US_ASCII);
    /**
     * The SEFH marker is searched in the first 256 KiB of a JPEG and, inside the MotionPhoto
     * block, in the last 256 KiB; finding it yields code 4.
     */
    private static final byte[] SEFH_MARKER = ":SEFh".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HW_MOTION_MARKER = "HwMotion".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HW_MOTION_PHOTO_MARKER = "MotionPhoto".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HUAWEI_CAMERA_MARKER = "HuaweiCamera".getBytes(StandardCharsets.US_ASCII);
    /**
     * The lower-case variant is matched as raw bytes in a 64 KiB tail by the last fallback of
     * detectJpeg, giving code 5.
     */
    private static final byte[] HW_MOTION_LOWER = "hw_motion".getBytes(StandardCharsets.US_ASCII);
    /**
     * MicroVideo and GCamera byte runs map to code 2 in each of detectFromHeader, detectFromData
     * and detectJpeg.
     */
    private static final byte[] MICRO_VIDEO_MARKER = "MicroVideo".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] GCAMERA_MARKER = "GCamera".getBytes(StandardCharsets.US_ASCII);

    /**
     * Brand strings accepted for the HEIC path; they are searched by containsAt from offset 4
     * onward rather than at one fixed slot.
     */
    private static final byte[] HEIC_FTYP = "heic".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HEIF_FTYP = "heif".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MIF1_FTYP = "mif1".getBytes(StandardCharsets.US_ASCII);

    // --- iOS Content Identifier pattern ---
    // Matches a Content Identifier key followed by a UUID, e.g. Content-Identifier="UUID"
    private static final Pattern CONTENT_ID_PATTERN = Pattern.compile(
            "Content[\\s_-]?Identifier[\\s:=]+[\"']?([0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12})"
    );

    // --- Xiaomi MicroVideoOffset/MicroVideoSize pattern ---
    private static final Pattern MICRO_VIDEO_OFFSET_PATTERN = Pattern.compile("MicroVideoOffset[\\s:=>]+(\\d+)");
    private static final Pattern MICRO_VIDEO_SIZE_PATTERN = Pattern.compile("MicroVideoSize[\\s:=>]+(\\d+)");

    /**
     * Detects whether a file is a Live Photo and identifies its manufacturer.
     *
     * @param path absolute path to the file to detect
     * @return Live Photo detection result
     */
    public LivePhotoDetectResult detect(String path) {
        // Delegates with no group path, so paired-file lookups and file-name hints use only path
        // itself.
        return detect(path, null);
    }

    /**
     * Detects whether a file is a Live Photo and identifies its manufacturer.
     *
     * @param path      absolute path to the file to detect
     * @param groupPath optional path of grouped file to derive file name and paired video hints from
     * @return Live Photo detection result
     */
    public LivePhotoDetectResult detect(String path, String groupPath) {
        // A null path short-circuits before any I/O, and the result carries the null path.
        if (path == null) {
            return LivePhotoDetectResult.notLivePhoto(path);
        }

        // An IOException from detectLphContainer, detectJpeg or detectHeic is logged and turns
        // into the not-live result at the end; readBuffer swallows its own errors and returns null
        // instead.
        try {
            // Check for LivePhotoKit container format first
            LivePhotoDetectResult lphResult = detectLphContainer(path);
            // A valid LPH container returns here, before format sniffing, so vendor markers in the
            // same file are never consulted.
            if (lphResult.isLivePhoto()) {
                return lphResult;
            }

            // Read the first few bytes to determine format
            byte[] header = readBuffer(path, 12);
            // Null means the file could not be read, and fewer than two bytes cannot hold the JPEG
            // start marker; a non-JPEG file of 2 to 11 bytes skips the ftyp branch below and ends
            // as not live.
            if (header == null || header.length < 2) {
                return LivePhotoDetectResult.notLivePhoto(path);
            }

            // Check JPEG SOI marker (0xFF 0xD8)
            boolean isJpeg = ((header[0] & 0xFF) == 0xFF) && ((header[1] & 0xFF) == 0xD8);

            // A JPEG that detectJpeg does not recognise falls through to the final not-live result
            // and is never tried as HEIC.
            if (isJpeg) {
                LivePhotoDetectResult jpegResult = detectJpeg(path, groupPath);
                if (jpegResult.isLivePhoto()) {
                    return jpegResult;
                }
            } else if (header.length >= 12) {
                // Check HEIC/HEIF/MIF1 ftyp box
                int boxType = ((header[4] & 0xFF) << 24) | ((header[5] & 0xFF) << 16) |
                        ((header[6] & 0xFF) << 8) | (header[7] & 0xFF);
                // Bytes 4 to 7, read as a big-endian int, must equal the box-type constant, and a
                // brand must start at offset 4 to 8 of the 12-byte header; containsAt stops at
                // min(12, 12 - 4) = 8, so a brand in the slot after the size and type fields is
                // still found.
                if (boxType == 0x66747970 && (containsAt(header, HEIC_FTYP, 4, 12) ||
                        containsAt(header, HEIF_FTYP, 4, 12) ||
                        containsAt(header, MIF1_FTYP, 4, 12))) {
                    LivePhotoDetectResult heicResult = detectHeic(path, groupPath);
                    if (heicResult.isLivePhoto()) {
                        return heicResult;
                    }
                }
            }
        } catch (IOException e) {
            // Only the message is logged; callers get a normal not-live result rather than the
            // exception.
            System.err.println("LivePhotoDetector: detect failed for " + path + ": " + e.getMessage());
        }

        return LivePhotoDetectResult.notLivePhoto(path);
    }

    /**
     * Detects from a File object.
     */
    public LivePhotoDetectResult detect(File file) throws IOException {
        // getAbsolutePath resolves a relative file against the working directory before
        // delegating; detect(String) catches IOException itself, so none reaches this caller from
        // there.
        return detect(file.getAbsolutePath());
    }

    /**
     * Fast detection from header bytes only (no full file read).
     *
     * @param headerBytes leading bytes of the file
     * @return detection result, or notLivePhoto if inconclusive
     */
    public LivePhotoDetectResult detectFromHeader(byte[] headerBytes) {
        // At least four bytes are required; a null or shorter array is reported as not live
        // without inspecting content.
        if (headerBytes == null || headerBytes.length < 4) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }

        // Check JPEG SOI
        boolean isJpeg = ((headerBytes[0] & 0xFF) == 0xFF) && ((headerBytes[1] & 0xFF) == 0xD8);
        // Only JPEG headers are examined here; a header starting with an ftyp box returns not live
        // even though detectFromData can accept it.
        if (!isJpeg) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }

        // Check XMP header
        String xmpStr = JpegXmpReader.readXmp(headerBytes);
        // The substring checks run in a fixed order and the first hit decides the code: LPH
        // namespace 0, GContainer 1, MicroVideo 2, OpCamera 3, the two vendor helpers 4 and 5,
        // then vivo 6. An XMP packet containing both GContainer and MotionPhoto therefore gets
        // code 1.
        if (xmpStr != null) {
            // LivePhotoKit LPH container namespace
            if (xmpStr.contains("http://ns.valsadex.com/lph/1.0/")) {
                return LivePhotoDetectResult.livePhotoFromData(0);
            }
            // Google
            if (xmpStr.contains("GContainer")) {
                return LivePhotoDetectResult.livePhotoFromData(1);
            }
            // Xiaomi
            if (xmpStr.contains("MicroVideo")) {
                return LivePhotoDetectResult.livePhotoFromData(2);
            }
            // OPPO
            if (xmpStr.contains("OpCamera")) {
                return LivePhotoDetectResult.livePhotoFromData(3);
            }
            // Samsung
            if (isSamsungXmp(xmpStr)) {
                return LivePhotoDetectResult.livePhotoFromData(4);
            }
            // Huawei
            if (isHuaweiXmp(xmpStr)) {
                return LivePhotoDetectResult.livePhotoFromData(5);
            }
            // Vivo
            if (xmpStr.contains("vivo")) {
                return LivePhotoDetectResult.livePhotoFromData(6);
            }
            // Container:Directory fallback
            if (xmpStr.contains("Container:Directory")) {
                // For generic container XMP the EXIF Make decides the code when it maps to a known
                // vendor; otherwise the default is 1, unlike the MotionPhoto branch below, whose
                // default is 0.
                String manufacturerName = readExifMake(headerBytes);
                int manufacturer = guessManufacturerFromMake(manufacturerName);
                if (manufacturer != 0) {
                    return LivePhotoDetectResult.livePhotoFromData(manufacturer);
                }
                return LivePhotoDetectResult.livePhotoFromData(1);
            }
            // MotionPhoto fallback
            if (xmpStr.contains("MotionPhoto")) {
                // Same Make lookup as above; readExifMake stops at the end of the supplied bytes,
                // so a Make tag beyond the header slice yields null and code 0.
                String manufacturerName = readExifMake(headerBytes);
                int manufacturer = guessManufacturerFromMake(manufacturerName);
                if (manufacturer != 0) {
                    return LivePhotoDetectResult.livePhotoFromData(manufacturer);
                }
                return LivePhotoDetectResult.livePhotoFromData(0);
            }
        }

        // Check binary markers in header
        if (containsMarker(headerBytes, MICRO_VIDEO_MARKER) || containsMarker(headerBytes, GCAMERA_MARKER)) {
            // Reached when no XMP was found or none of its strings matched; a raw MicroVideo or
            // GCamera byte run anywhere in the header still counts as code 2.
            return LivePhotoDetectResult.livePhotoFromData(2);
        }

        return LivePhotoDetectResult.notLivePhotoFromData();
    }

    /**
     * Detection from full file data, using XMP patterns and binary markers.
     */
    public LivePhotoDetectResult detectFromData(byte[] data) {
        // Same four-byte minimum as detectFromHeader; the JPEG test reads only bytes 0 and 1, and
        // the box-type read below has its own length guard.
        if (data == null || data.length < 4) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }

        boolean isJpeg = ((data[0] & 0xFF) == 0xFF) && ((data[1] & 0xFF) == 0xD8);
        boolean isMp4 = false;
        // isMp4 needs more than 8 bytes, a box-type match in bytes 4 to 7 and the FTYP marker
        // starting within offsets 4 to 12; it is used only by the moov check after the JPEG
        // branch.
        if (data.length > 8) {
            int boxType = ((data[4] & 0xFF) << 24) | ((data[5] & 0xFF) << 16) |
                    ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
            if (boxType == 0x66747970) {
                if (containsAt(data, FTYP_MARKER, 4, 12)) {
                    isMp4 = true;
                }
            }
        }

        // For JPEG, check XMP patterns and binary markers
        if (isJpeg) {
            // Unlike detectFromHeader, each XMP check is null-guarded on its own, so the
            // binary-marker checks that follow still run when no XMP is found.
            String xmpStr = JpegXmpReader.readXmp(data);
            if (xmpStr != null && xmpStr.contains("http://ns.valsadex.com/lph/1.0/")) {
                return LivePhotoDetectResult.livePhotoFromData(0);
            }
            if (xmpStr != null && xmpStr.contains("GContainer")) {
                return LivePhotoDetectResult.livePhotoFromData(1);
            }
            if (xmpStr != null && xmpStr.contains("MicroVideo")) {
                return LivePhotoDetectResult.livePhotoFromData(2);
            }
            if (xmpStr != null && xmpStr.contains("OpCamera")) {
                return LivePhotoDetectResult.livePhotoFromData(3);
            }
            if (isSamsungXmp(xmpStr) || containsMarker(data, SEFH_MARKER)) {
                // The vendor XMP helper or the SEFH bytes anywhere in the full buffer give code 4;
                // the next check does the same for code 5 with HwMotion and HuaweiCamera bytes.
                return LivePhotoDetectResult.livePhotoFromData(4);
            }
            if (isHuaweiXmp(xmpStr) || containsMarker(data, HW_MOTION_MARKER) || containsMarker(data, HUAWEI_CAMERA_MARKER)) {
                return LivePhotoDetectResult.livePhotoFromData(5);
            }
            if (xmpStr != null && xmpStr.contains("vivo")) {
                return LivePhotoDetectResult.livePhotoFromData(6);
            }
            if (xmpStr != null && xmpStr.contains("MotionPhoto")) {
                // A MotionPhoto packet with no earlier vendor hit falls back to the EXIF Make and
                // defaults to 0; there is no Container:Directory branch here, so such XMP goes on
                // to the binary checks below.
                String manufacturerName = readExifMake(data);
                int manufacturer = guessManufacturerFromMake(manufacturerName);
                if (manufacturer != 0) {
                    return LivePhotoDetectResult.livePhotoFromData(manufacturer);
                }
                return LivePhotoDetectResult.livePhotoFromData(0);
            }
            if (containsMarker(data, MICRO_VIDEO_MARKER) || containsMarker(data, GCAMERA_MARKER)) {
                return LivePhotoDetectResult.livePhotoFromData(2);
            }
            // Embedded MP4 after the JPEG image
            if (findValidFtyp(data) > 0) {
                // A plausible ftyp box counts as embedded video of unknown origin; the > 0 test
                // rejects a box found at offset 0.
                return LivePhotoDetectResult.livePhotoFromData(0);
            }
        }

        // For MP4: ftyp + moov → Live Photo
        if (isMp4 && indexOf(data, MOOV_MARKER) >= 0) {
            // Reached for non-JPEG data, or for JPEG data with no hit above; an ftyp box at the
            // start plus a moov byte run anywhere gives code 7.
            return LivePhotoDetectResult.livePhotoFromData(7);
        }

        return LivePhotoDetectResult.notLivePhotoFromData();
    }

    // --- Internal detection methods ---

    private LivePhotoDetectResult detectLphContainer(String path) throws IOException {
        // Check if this JPEG has an LPH XMP namespace
        String xmpStr = JpegXmpReader.readXmp(path);
        // Without the LPH namespace string in the XMP, this check yields not live and detect goes
        // on to format sniffing.
        if (xmpStr == null || !xmpStr.contains("http://ns.valsadex.com/lph/1.0/")) {
            return LivePhotoDetectResult.notLivePhoto(path);
        }

        // Try to extract LPH metadata for validation
        LphContainerMeta meta = LphContainerMeta.fromXmpString(xmpStr);
        // A null meta means the XMP did not yield container metadata; the namespace alone is not
        // enough.
        if (meta == null) {
            return LivePhotoDetectResult.notLivePhoto(path);
        }

        // Validate that VideoOffset/VideoSize are within file bounds
        long fileSize = new File(path).length();
        // The video must start strictly inside the file: an offset of 0 or below, or at or past
        // the end, fails. File.length returns 0 for a missing file, so every offset fails then.
        if (meta.getVideoOffset() <= 0 || meta.getVideoOffset() >= fileSize) {
            return LivePhotoDetectResult.notLivePhoto(path);
        }
        long videoEnd = meta.getVideoOffset() + meta.getVideoSize();
        // A size of 0 or below skips the end check, leaving only the offset validated. Example: a
        // 1000-byte file with offset 800 and size 300 gives end 1100 > 1000 and not live, while
        // size 200 gives end 1000 and passes.
        if (meta.getVideoSize() > 0 && videoEnd > fileSize) {
            return LivePhotoDetectResult.notLivePhoto(path);
        }

        int manufacturer = meta.getSourceManufacturer();
        // Negative source codes are clamped to 0, the unknown code.
        if (manufacturer <= 0) manufacturer = 0;
        return LivePhotoDetectResult.livePhoto(path, manufacturer);
    }

    /**
     * Runs the JPEG chain in priority order and returns at the first match: XMP vendor strings,
     * byte markers in the first 256 KiB, the MotionPhoto resolution block, the Content Identifier
     * check, the vivo pairing checks, a tail marker, and finally a whole-file scan for an embedded
     * ftyp box. The first 256 KiB are read once into data and reused for marker and EXIF Make
     * checks; a null data from a failed read makes those checks false rather than throwing.
     */
    private LivePhotoDetectResult detectJpeg(String path, String groupPath) throws IOException {
        byte[] data = readBuffer(path, 256 * 1024);
        String xmpStr = JpegXmpReader.readXmp(path);
        // When groupPath is given it replaces path for the file-name prefix hints, but every
        // result is reported against path.
        String hintPath = (groupPath != null) ? groupPath : path;

        // These three XMP strings return before the byte-marker checks, so they outrank any SEFH
        // or HwMotion bytes in the same file.
        if (xmpStr != null) {
            // Google: GContainer
            if (xmpStr.contains("GContainer")) {
                return LivePhotoDetectResult.livePhoto(path, 1);
            }
            // Xiaomi: MicroVideo
            if (xmpStr.contains("MicroVideo")) {
                return LivePhotoDetectResult.livePhoto(path, 2);
            }
            // OpCamera (OPPO)
            if (xmpStr.contains("OpCamera")) {
                return LivePhotoDetectResult.livePhoto(path, 3);
            }
        }

        // Samsung: XMP or SEFH marker
        if (isSamsungXmp(xmpStr) || containsMarker(data, SEFH_MARKER)) {
            // Both vendor helpers accept a null xmpStr, so this check still works from the byte
            // marker alone when the file has no XMP.
            return LivePhotoDetectResult.livePhoto(path, 4);
        }

        // Huawei: HwMotion in XMP or binary
        if (isHuaweiXmp(xmpStr) || containsMarker(data, HW_MOTION_MARKER)
                || containsMarker(data, HUAWEI_CAMERA_MARKER)) {
            return LivePhotoDetectResult.livePhoto(path, 5);
        }

        // Vivo: check for vivo XMP metadata
        if (xmpStr != null && xmpStr.contains("vivo")) {
            // A vivo mention in XMP yields code 6 here, paired or not; the sibling .mp4 is looked
            // up beside groupPath first, then beside path, and the first existing one is attached.
            String mp4Path = null;
            if (groupPath != null) {
                mp4Path = deriveMp4Path(groupPath);
                if (!new File(mp4Path).exists()) mp4Path = null;
            }
            if (mp4Path == null) {
                mp4Path = deriveMp4Path(path);
                if (!new File(mp4Path).exists()) mp4Path = null;
            }
            if (mp4Path != null) {
                return LivePhotoDetectResult.livePhotoWithPair(path, mp4Path, 6);
            }
            return LivePhotoDetectResult.livePhoto(path, 6);
        }

        // MotionPhoto: resolve manufacturer from file name, paired file, tail markers and EXIF make
        if (xmpStr != null && xmpStr.contains("MotionPhoto")) {
            // File naming takes priority for Xiaomi
            if (isXiaomiFile(hintPath)) {
                // File-name prefixes are checked before any file-system lookup, so an MVIMG_ name
                // gives code 2 even when a sibling .mp4 exists.
                return LivePhotoDetectResult.livePhoto(path, 2);
            }

            // Samsung: check filename
            if (isSamsungFile(hintPath)) {
                return LivePhotoDetectResult.livePhoto(path, 4);
            }

            // Check for paired MP4 file
            String mp4Path = null;
            if (groupPath != null) {
                mp4Path = deriveMp4Path(groupPath);
                if (!new File(mp4Path).exists()) mp4Path = null;
            }
            if (mp4Path == null) {
                mp4Path = deriveMp4Path(path);
                if (!new File(mp4Path).exists()) mp4Path = null;
            }
            if (mp4Path != null) {
                // Any MotionPhoto JPEG with a sibling .mp4 and no earlier hit is paired and given
                // code 5.
                return LivePhotoDetectResult.livePhotoWithPair(path, mp4Path, 5);
            }

            // Check file tail for Samsung SEFH or Huawei hw_motion markers
            byte[] tail = readTailBuffer(path, 256 * 1024);
            // For files up to 256 KiB the tail is the whole file; it is decoded as UTF-8 only for
            // the hw_motion text test, and malformed bytes become replacement characters, which
            // cannot disturb an ASCII substring match.
            if (tail != null) {
                if (containsMarker(tail, SEFH_MARKER)) {
                    return LivePhotoDetectResult.livePhoto(path, 4);
                }
                if (new String(tail, StandardCharsets.UTF_8).contains("hw_motion")) {
                    return LivePhotoDetectResult.livePhoto(path, 5);
                }
            }

            // OPPO: check filename
            if (isOppoFile(hintPath)) {
                return LivePhotoDetectResult.livePhoto(path, 3);
            }

            // Check EXIF make to determine manufacturer
            int manufacturer = guessManufacturerFromMake(readExifMake(data));
            // The EXIF Make is the last clue and comes from the same 256 KiB head buffer; an
            // unmapped or missing Make leaves code 0.
            if (manufacturer != 0) {
                return LivePhotoDetectResult.livePhoto(path, manufacturer);
            }
            // No paired MP4 and no manufacturer clues: unknown manufacturer.
            return LivePhotoDetectResult.livePhoto(path, 0);
        }

        // Xiaomi: MicroVideo metadata or marker
        if (containsMarker(data, MICRO_VIDEO_MARKER) || containsMarker(data, GCAMERA_MARKER)) {
            // Raw MicroVideo or GCamera bytes in the head buffer give code 2 for files whose XMP
            // matched nothing above.
            return LivePhotoDetectResult.livePhoto(path, 2);
        }

        // iOS: Content Identifier in XMP or in the file header
        LivePhotoDetectResult iosResult = detectIosJpeg(path, xmpStr, groupPath);
        // Each later detector returns a not-live result when it finds nothing, so isLivePhoto
        // decides whether to stop here or continue down the chain.
        if (iosResult.isLivePhoto()) {
            return iosResult;
        }

        // Vivo: check again with groupPath and tail/filename
        LivePhotoDetectResult vivoResult = detectVivo(path, xmpStr, groupPath);
        if (vivoResult.isLivePhoto()) {
            return vivoResult;
        }

        // Fallback: check tail for hw_motion marker
        byte[] tail = readTailBuffer(path, 64 * 1024);
        // This fallback uses a 64 KiB tail and a byte-level match of the lower-case marker, unlike
        // the 256 KiB UTF-8 text test in the MotionPhoto block.
        if (tail != null && containsMarker(tail, HW_MOTION_LOWER)) {
            return LivePhotoDetectResult.livePhoto(path, 5);
        }

        // The whole file is loaded to look for an ftyp box anywhere; a null from a failed read is
        // treated by findValidFtyp as not found.
        byte[] fileData = readFileBytes(path);
        if (findValidFtyp(fileData) > 0) {
            return LivePhotoDetectResult.livePhoto(path, 0);
        }

        return LivePhotoDetectResult.notLivePhoto(path);
    }

    /**
     * Looks for a Content Identifier key followed by an 8-4-4-4-12 hex UUID, first in the full XMP
     * string and then in the first 4096 bytes of the file, and on a match returns code 7. The
     * pattern allows one optional space, underscore or hyphen inside the key, then spaces, colons
     * or equals signs and an optional quote, so both Content-Identifier="…" and ContentIdentifier:
     * … match. Both scans share one pairing rule: a .mov beside groupPath is preferred, and if it
     * does not exist the .mov beside path is tried.
     */
    private LivePhotoDetectResult detectIosJpeg(String path, String xmpStr, String groupPath) {
        // Scan full XMP string for Content Identifier
        if (xmpStr != null) {
            Matcher m = CONTENT_ID_PATTERN.matcher(xmpStr);
            if (m.find()) {
                String mp4Path = null;
                if (groupPath != null) {
                    mp4Path = deriveMovPath(groupPath);
                    if (!new File(mp4Path).exists()) mp4Path = null;
                }
                if (mp4Path == null) {
                    mp4Path = deriveMovPath(path);
                    if (!new File(mp4Path).exists()) mp4Path = null;
                }
                if (mp4Path != null) {
                    return LivePhotoDetectResult.livePhotoWithPair(path, mp4Path, 7);
                }
                return LivePhotoDetectResult.livePhoto(path, 7);
            }
        }

        // Scan first 4KB of raw data for text-based Content Identifier
        byte[] header = readBuffer(path, 4096);
        // The raw scan runs even when xmpStr was null; US-ASCII decoding turns bytes above 127
        // into replacement characters, which can never be part of a match.
        if (header != null) {
            String headerStr = new String(header, StandardCharsets.US_ASCII);
            Matcher m = CONTENT_ID_PATTERN.matcher(headerStr);
            if (m.find()) {
                String mp4Path = null;
                if (groupPath != null) {
                    mp4Path = deriveMovPath(groupPath);
                    if (!new File(mp4Path).exists()) mp4Path = null;
                }
                if (mp4Path == null) {
                    mp4Path = deriveMovPath(path);
                    if (!new File(mp4Path).exists()) mp4Path = null;
                }
                if (mp4Path != null) {
                    return LivePhotoDetectResult.livePhotoWithPair(path, mp4Path, 7);
                }
                return LivePhotoDetectResult.livePhoto(path, 7);
            }
        }

        return LivePhotoDetectResult.notLivePhoto(path);
    }

    /**
     * Tries four signals in turn: XMP text, the last 1 KiB decoded as UTF-8, the hint path, and
     * the EXIF Make from the first 256 KiB. Each yields code 6 only when findPairedMp4 finds a
     * sibling .mp4; a signal without a paired file falls through to the next, and no pair at all
     * gives not live.
     */
    private LivePhotoDetectResult detectVivo(String path, String xmpStr, String groupPath) {
        String hintPath = (groupPath != null) ? groupPath : path;

        // Check XMP for vivo mentions
        if (xmpStr != null && xmpStr.contains("vivo")) {
            String mp4Path = findPairedMp4(path, groupPath);
            if (mp4Path != null) {
                return LivePhotoDetectResult.livePhotoWithPair(path, mp4Path, 6);
            }
        }

        // Check file tail for vivo references
        byte[] tail = readTailBuffer(path, 1024);
        if (tail != null && new String(tail, StandardCharsets.UTF_8).contains("vivo")) {
            String mp4Path = findPairedMp4(path, groupPath);
            if (mp4Path != null) {
                return LivePhotoDetectResult.livePhotoWithPair(path, mp4Path, 6);
            }
        }

        // Check filename hint
        if (hintPath.toLowerCase(Locale.ROOT).contains("vivo")) {
            String mp4Path = findPairedMp4(path, groupPath);
            if (mp4Path != null) {
                return LivePhotoDetectResult.livePhotoWithPair(path, mp4Path, 6);
            }
        }

        // Check EXIF make
        byte[] header = readBuffer(path, 256 * 1024);
        // readExifMake accepts a null header from a failed read and returns null, which skips this
        // check.
        String make = readExifMake(header);
        if (make != null && make.toUpperCase(Locale.ROOT).contains("VIVO")) {
            String mp4Path = findPairedMp4(path, groupPath);
            if (mp4Path != null) {
                return LivePhotoDetectResult.livePhotoWithPair(path, mp4Path, 6);
            }
        }

        return LivePhotoDetectResult.notLivePhoto(path);
    }

    /**
     * Returns the first existing sibling .mp4, trying the one derived from groupPath before the
     * one derived from path, or null when neither exists; only existence is tested, not content.
     */
    private String findPairedMp4(String path, String groupPath) {
        if (groupPath != null) {
            String p = deriveMp4Path(groupPath);
            if (new File(p).exists()) return p;
        }
        String p = deriveMp4Path(path);
        if (new File(p).exists()) return p;
        return null;
    }

    /**
     * Re-reads up to 64 KiB to confirm the brand, then loads the whole file and takes any moov
     * byte run as an embedded motion track with code 7. Without one, a sibling .mov beside
     * groupPath or path gives a paired code 7; otherwise the file is not live.
     */
    private LivePhotoDetectResult detectHeic(String path, String groupPath) throws IOException {
        byte[] header = readBuffer(path, 64 * 1024);
        // Files shorter than 12 bytes cannot hold the size, type and brand fields that the brand
        // check reads.
        if (header == null || header.length < 12) {
            return LivePhotoDetectResult.notLivePhoto(path);
        }

        // Check ftyp brands
        if (!containsAt(header, HEIC_FTYP, 4, 12) &&
            !containsAt(header, HEIF_FTYP, 4, 12) &&
            !containsAt(header, MIF1_FTYP, 4, 12)) {
            // With a header longer than 15 bytes, containsAt can find a brand starting anywhere
            // from offset 4 to 12, a wider window than the 12-byte check in detect.
            return LivePhotoDetectResult.notLivePhoto(path);
        }

        // scan full file for moov
        byte[] fullData = readFileBytes(path);
        // indexOf scans byte by byte, so the four moov bytes anywhere in the file count; a null
        // from a failed full read is treated as not found.
        if (indexOf(fullData, MOOV_MARKER) >= 0) {
            return LivePhotoDetectResult.livePhoto(path, 7);
        }

        // Check paired MOV file
        String mp4Path = null;
        if (groupPath != null) {
            mp4Path = deriveMovPath(groupPath);
            if (!new File(mp4Path).exists()) mp4Path = null;
        }
        if (mp4Path == null) {
            mp4Path = deriveMovPath(path);
            if (!new File(mp4Path).exists()) mp4Path = null;
        }
        if (mp4Path != null) {
            return LivePhotoDetectResult.livePhotoWithPair(path, mp4Path, 7);
        }

        return LivePhotoDetectResult.notLivePhoto(path);
    }

    // --- Helper methods ---

    /**
     * Find the offset of the first ftyp box whose declared size fits in the data.
     */
    static int findValidFtyp(byte[] data) {
        // Null input returns -1, and callers treat any result not above 0 as no box.
        if (data == null) return -1;
        // The loop bound keeps i + 3 in range; matches before offset 4 are skipped because their
        // size field would start before the array.
        for (int i = 0; i <= data.length - 8; i++) {
            if (data[i] == FTYP_MARKER[0] && data[i + 1] == FTYP_MARKER[1] &&
                data[i + 2] == FTYP_MARKER[2] && data[i + 3] == FTYP_MARKER[3]) {
                if (i < 4) continue;
                int boxOffset = i - 4;
                // Example: bytes 00 00 00 18 right before a marker at offset 104 give boxOffset
                // 100 and boxSize 24, accepted when the array holds at least 124 bytes. A size
                // with its top bit set reads as negative and fails, and the scan continues past
                // any rejected match.
                int boxSize = ((data[boxOffset] & 0xFF) << 24) | ((data[boxOffset + 1] & 0xFF) << 16) |
                        ((data[boxOffset + 2] & 0xFF) << 8) | (data[boxOffset + 3] & 0xFF);
                if (boxSize >= 8 && boxSize <= data.length - boxOffset) {
                    return boxOffset;
                }
            }
        }
        return -1;
    }

    /**
     * Derive MP4 path from IMG path. Simply replaces extension with .mp4.
     */
    public static String deriveMp4Path(String imgPath) {
        // Only the text after the last dot is replaced: IMG_1.jpg becomes IMG_1.mp4, while a dot
        // at index 0, as in .hidden, is kept and .mp4 appended to give .hidden.mp4. Existence is
        // not checked.
        int extIndex = imgPath.lastIndexOf('.');
        if (extIndex > 0) {
            return imgPath.substring(0, extIndex) + ".mp4";
        }
        return imgPath + ".mp4";
    }

    /**
     * Derive the hidden MP4 file path for a photo.
     * This is a pure function that only computes the path without checking existence.
     *
     * @return path in format: {photoDir}/.livephoto/{nameWithoutExt}.mp4
     */
    public static String deriveHiddenMp4Path(String photoPath) {
        // Example: /p/IMG_1.jpg gives /p/.livephoto/IMG_1.mp4. A bare file name has a null parent,
        // and File(null, child) acts like the child alone, so getAbsolutePath places .livephoto
        // under the working directory.
        File photoFile = new File(photoPath);
        File dir = photoFile.getParentFile();
        String name = photoFile.getName();
        int dotIdx = name.lastIndexOf('.');
        // The dot must be above index 0, so a name like .x keeps its whole name before .mp4 is
        // added.
        String nameWithoutExt = dotIdx > 0 ? name.substring(0, dotIdx) : name;
        return new File(dir, ".livephoto" + File.separator + nameWithoutExt + ".mp4").getAbsolutePath();
    }

    /**
     * Derive MOV path from IMG path (for iOS paired MOV).
     */
    public static String deriveMovPath(String imgPath) {
        // Same extension rule as deriveMp4Path but with a lower-case .mov suffix: IMG_1.HEIC
        // becomes IMG_1.mov.
        int extIndex = imgPath.lastIndexOf('.');
        if (extIndex > 0) {
            return imgPath.substring(0, extIndex) + ".mov";
        }
        return imgPath + ".mov";
    }

    /**
     * Tests only the name part, upper-cased, so mvimg_1.jpg also qualifies; a null path returns
     * false.
     */
    private static boolean isXiaomiFile(String path) {
        if (path == null) return false;
        String name = new File(path).getName().toUpperCase(Locale.ROOT);
        return name.startsWith("MVIMG_");
    }

    /**
     * Plain substring tests on the two spellings given; a null XMP string, as passed when a file
     * has none, returns false.
     */
    private static boolean isSamsungXmp(String xmpStr) {
        if (xmpStr == null) return false;
        return xmpStr.contains("SamsungCamera") || xmpStr.contains("samsungcamera");
    }

    /**
     * Any one of four case-sensitive substrings qualifies; null returns false, so callers can pass
     * a missing XMP string directly.
     */
    private static boolean isHuaweiXmp(String xmpStr) {
        if (xmpStr == null) return false;
        return xmpStr.contains("HwMotion") || xmpStr.contains("huawei") || xmpStr.contains("HwCamera") || xmpStr.contains("HUAWEI");
    }

    /**
     * Case-insensitive prefix test on the name part of the path; used only inside the MotionPhoto
     * block of detectJpeg, after the MVIMG_ check.
     */
    private static boolean isSamsungFile(String path) {
        if (path == null) return false;
        String name = new File(path).getName().toUpperCase(Locale.ROOT);
        return name.startsWith("SG_") || name.startsWith("SPH_") || name.startsWith("SCH_") ||
               name.startsWith("SM-") || name.startsWith("SS_") || name.startsWith("GPS_");
    }

    /**
     * Same name-only, upper-cased prefix test; it runs after the paired-file and tail checks in
     * detectJpeg, so those signals outrank these prefixes.
     */
    private static boolean isOppoFile(String path) {
        if (path == null) return false;
        String name = new File(path).getName().toUpperCase(Locale.ROOT);
        return name.startsWith("MPH_") || name.startsWith("OPH_") || name.startsWith("OPPO_") || name.startsWith("PCLM");
    }

    /**
     * Extract the EXIF Make tag string from the APP1 segments of JPEG data.
     */
    private static String readExifMake(byte[] data) {
        // Walks JPEG marker segments from just after the start marker and returns the first
        // non-empty ASCII Make value found in IFD0 of an Exif APP1 segment, or null.
        if (data == null || data.length < 4) return null;
        if (!((data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8)) return null;

        int pos = 2;
        // The walk stops at start-of-scan or end-of-image, at any byte that is not a marker
        // prefix, or when too few bytes remain, so a Make stored after the image data is never
        // reached.
        while (pos < data.length - 4) {
            if ((data[pos] & 0xFF) != 0xFF) break;
            int marker = (data[pos + 1] & 0xFF);
            if (marker == 0xDA || marker == 0xD9) break;
            // Fill bytes and standalone markers (RST0 to RST7 and TEM) carry no length field, so
            // only their two marker bytes are skipped.
            if ((data[pos + 1] & 0xFF) == 0xFF || (marker >= 0xD0 && marker <= 0xD7) || marker == 0x01) {
                pos += 2;
                continue;
            }
            if (pos + 4 > data.length) break;

            // The length is big-endian and counts its own two bytes, so the next marker sits at
            // pos + 2 + segLen; a value below 2 cannot advance the walk and ends it.
            int segLen = ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
            if (segLen < 2) break;

            // The size test reduces to segLen > 8; other APP1 payloads, such as XMP, fail the
            // six-byte Exif signature check below and are skipped.
            if (marker == 0xE1 && pos + 4 + segLen - 2 > pos + 10) {
                int exifStart = pos + 4;
                int tiff = exifStart + 6;
                if (exifStart + 6 <= data.length &&
                    data[exifStart] == 'E' && data[exifStart + 1] == 'x' &&
                    data[exifStart + 2] == 'i' && data[exifStart + 3] == 'f' &&
                    data[exifStart + 4] == 0 && data[exifStart + 5] == 0 &&
                    tiff + 8 <= data.length) {

                    // II selects little-endian and anything else big-endian; the TIFF magic must
                    // then read 42, for example bytes 2A 00 under II.
                    boolean isLittle = (data[tiff] == 'I' && data[tiff + 1] == 'I');
                    int magic = readUInt16(data, tiff + 2, isLittle);
                    if (magic == 42) {
                        int ifd0Offset = readUInt32(data, tiff + 4, isLittle);
                        // The IFD0 offset is relative to the TIFF header start; the >= tiff test
                        // rejects offsets that read as negative.
                        int ifd0 = tiff + ifd0Offset;
                        if (ifd0 >= tiff && ifd0 + 2 <= data.length) {
                            int entryCount = readUInt16(data, ifd0, isLittle);
                            for (int i = 0; i < entryCount; i++) {
                                // Each IFD entry is 12 bytes: tag, type, count, and a four-byte
                                // value or offset; an entry running past the buffer ends the scan.
                                int entry = ifd0 + 2 + i * 12;
                                if (entry + 12 > data.length) break;
                                int tag = readUInt16(data, entry, isLittle);
                                // 0x010F is the EXIF Make tag; every other entry is skipped.
                                if (tag != 0x010F) continue;

                                int type = readUInt16(data, entry + 2, isLittle);
                                int count = readUInt32(data, entry + 4, isLittle);
                                int offset = readUInt32(data, entry + 8, isLittle);
                                if (type == 2) {
                                    // ASCII values longer than 4 bytes are stored at an offset from the TIFF header
                                    int valueStart = entry + 8;
                                    // Example: count 6 with offset 32 reads from tiff + 32; a
                                    // count of 4 or less reads the inline value field at entry +
                                    // 8.
                                    if (count > 4) valueStart = tiff + offset;
                                    if (valueStart >= 0 && valueStart + count <= data.length) {
                                        int end = valueStart;
                                        while (end < valueStart + count && data[end] != 0) end++;
                                        // The value is cut at the first NUL; an empty value is
                                        // ignored, and the search continues with later entries and
                                        // segments.
                                        if (end > valueStart) {
                                            return new String(data, valueStart, end - valueStart, StandardCharsets.UTF_8);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            pos += 2 + segLen;
        }
        return null;
    }

    /**
     * Returns an unsigned value in 0 to 65535; the caller must ensure offset + 1 is inside the
     * array.
     */
    private static int readUInt16(byte[] data, int offset, boolean littleEndian) {
        if (littleEndian) {
            return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
        }
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    /**
     * Values of 2^31 and above come out negative in the int; callers bound-check the results
     * before indexing.
     */
    private static int readUInt32(byte[] data, int offset, boolean littleEndian) {
        if (littleEndian) {
            return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
                    | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
        }
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    /**
     * Upper-cases the Make and tests substrings in a fixed order, where the first match wins: a
     * Make containing both SAMSUNG and APPLE gives 4. Null or an unmatched Make gives 0, which
     * callers treat as no answer.
     */
    private static int guessManufacturerFromMake(String make) {
        if (make == null) return 0;
        String upper = make.toUpperCase(Locale.ROOT);
        if (upper.contains("GOOGLE")) return 1;
        if (upper.contains("SAMSUNG")) return 4;
        if (upper.contains("OPPO") || upper.contains("REALME") || upper.contains("ONEPLUS"))
            return 3;
        if (upper.contains("XIAOMI") || upper.contains("REDMI") || upper.contains("POCO"))
            return 2;
        if (upper.contains("HUAWEI") || upper.contains("HONOR"))
            return 5;
        if (upper.contains("VIVO")) return 6;
        if (upper.contains("APPLE")) return 7;
        return 0;
    }

    /**
     * Check if data contains a specific byte pattern.
     */
    private static boolean containsMarker(byte[] data, byte[] marker) {
        // Linear scan of every start offset; a marker longer than the data never matches, and an
        // empty marker matches at offset 0.
        if (data == null || marker == null) return false;
        for (int i = 0; i <= data.length - marker.length; i++) {
            boolean found = true;
            for (int j = 0; j < marker.length; j++) {
                if (data[i + j] != marker[j]) {
                    found = false;
                    break;
                }
            }
            if (found) return true;
        }
        return false;
    }

    /**
     * Check if the marker starts anywhere between searchStart and searchEnd (inclusive).
     */
    private static boolean containsAt(byte[] data, byte[] marker, int searchStart, int searchEnd) {
        // Tests start positions from searchStart through min(searchEnd, data.length -
        // marker.length), both inclusive; a 12-byte header with a 4-byte marker and range 4 to 12
        // checks offsets 4 to 8 only.
        if (data == null) return false;
        int end = Math.min(searchEnd, data.length - marker.length);
        for (int i = searchStart; i <= end; i++) {
            boolean found = true;
            for (int j = 0; j < marker.length; j++) {
                if (data[i + j] != marker[j]) {
                    found = false;
                    break;
                }
            }
            if (found) return true;
        }
        return false;
    }

    /**
     * Find the offset of a byte pattern in data.
     */
    private static int indexOf(byte[] data, byte[] marker) {
        // Returns the first start offset of marker, or -1 for null input or no match, using the
        // same scan as containsMarker.
        if (data == null || marker == null) return -1;
        for (int i = 0; i <= data.length - marker.length; i++) {
            boolean found = true;
            for (int j = 0; j < marker.length; j++) {
                if (data[i + j] != marker[j]) {
                    found = false;
                    break;
                }
            }
            if (found) return i;
        }
        return -1;
    }

    /**
     * Read up to maxSize bytes from the beginning of a file.
     */
    private static byte[] readBuffer(String path, int maxSize) {
        // Returns fewer than maxSize bytes for shorter files, an empty array for an empty file,
        // and null on any open or read error instead of throwing.
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            int size = (int) Math.min(raf.length(), maxSize);
            byte[] buf = new byte[size];
            raf.readFully(buf);
            return buf;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Read up to maxSize bytes from the end of a file.
     */
    private static byte[] readTailBuffer(String path, int maxSize) {
        // Seeks to fileSize - size so the buffer holds the last size bytes, which is the whole
        // file when it is shorter than maxSize; errors return null.
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            long fileSize = raf.length();
            int size = (int) Math.min(fileSize, maxSize);
            raf.seek(fileSize - size);
            byte[] buf = new byte[size];
            raf.readFully(buf);
            return buf;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Loads the entire file into memory; open or read errors return null, which findValidFtyp and
     * indexOf both treat as no match.
     */
    private static byte[] readFileBytes(String path) {
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            byte[] buf = new byte[(int) raf.length()];
            raf.readFully(buf);
            return buf;
        } catch (IOException e) {
            return null;
        }
    }
}
