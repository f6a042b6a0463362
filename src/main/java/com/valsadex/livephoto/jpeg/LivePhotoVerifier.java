/*
 * Checks that a file already detected as a Live Photo still holds complete, consistent image and
 * video data, and reports problems as a LivePhotoVerifyResult instead of throwing. verify picks
 * one of three checks. If the JPEG's XMP contains the LphContainer namespace, verifyLphContainer
 * compares the declared offsets and sizes with the real file length and then compares CRC32
 * values. Otherwise the detection result chooses between verifyPairedFormat, which inspects a
 * separate video file, and verifyEmbeddedFormat, which runs LivePhotoExtractor and checks what it
 * returns. The two private readers load either the whole file or a short header.
 */
package com.valsadex.livephoto.jpeg;

import com.valsadex.livephoto.jpeg.extract.LivePhotoExtractor;
import com.valsadex.livephoto.jpeg.xmp.JpegXmpReader;
import com.valsadex.livephoto.jpeg.xmp.JpegXmpWriter;
import com.valsadex.livephoto.jpeg.xmp.LphContainerMeta;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Live Photo 正确性校验。
 * <p>校验提取出的 Live Photo 数据是否完整正确，
 * 支持 CRC32 校验和 offset 越界检测（检测裁剪/损坏）。</p>
 */
public class LivePhotoVerifier {

    /**
     * The box type that MP4-family containers carry in bytes 4 to 7, right after the 32-bit box
     * size. verifyPairedFormat compares it byte by byte.
     */
    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    /**
     * 校验 Live Photo 文件的完整性。
     *
     * @param filePath JPG 文件路径
     * @param result   已完成的检测结果
     * @return 校验结果，包含是否通过及详细信息
     */
    public static LivePhotoVerifyResult verify(String filePath, LivePhotoDetectResult result) {
        // A null path, or a result that is not a Live Photo, fails before any disk access.
        if (filePath == null || !result.isLivePhoto()) {
            return LivePhotoVerifyResult.fail("Not a live photo");
        }

        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return LivePhotoVerifyResult.fail("File does not exist: " + filePath);
        }

        try {
            // LphContainer metadata in the XMP takes precedence over the detection result, so such
            // a file is never checked as paired or embedded.
            String xmpInfo = JpegXmpReader.readXmp(filePath);
            if (xmpInfo != null && xmpInfo.contains("http://ns.valsadex.com/lph/1.0/")) {
                return verifyLphContainer(filePath, xmpInfo);
            }

            if (result.isPairedFormat()) {
                return verifyPairedFormat(filePath, result);
            } else {
                return verifyEmbeddedFormat(filePath, result);
            }
        } catch (IOException e) {
            // I/O failures from any check, including an oversized file in readFileBytes, become a
            // failed result instead of propagating.
            return LivePhotoVerifyResult.fail("I/O error: " + e.getMessage());
        }
    }

    private static LivePhotoVerifyResult verifyLphContainer(String filePath, String xmpInfo) throws IOException {
        LphContainerMeta meta = LphContainerMeta.fromXmpString(xmpInfo);
        if (meta == null) {
            return LivePhotoVerifyResult.fail("Invalid LphContainer metadata");
        }

        long videoOffset = meta.getVideoOffset();
        long videoSize = meta.getVideoSize();
        long fileSize = new File(filePath).length();

        // Offsets and sizes are checked against the on-disk length before the whole file is read.
        // A stripped or truncated file is therefore reported without being loaded.
        if (videoOffset <= 0) {
            return LivePhotoVerifyResult.fail("Invalid video offset: " + videoOffset);
        }
        if (videoOffset >= fileSize) {
            return LivePhotoVerifyResult.fail(
                    "Video offset (" + videoOffset + ") exceeds file size (" + fileSize + "), video data may have been stripped");
        }

        // Example: fileSize 5000 and videoOffset 3000 leave 2000 available bytes. A declared
        // videoSize of 2500 fails, while a videoSize of 0 means no declared size and skips this
        // check.
        long actualVideoSize = fileSize - videoOffset;

        if (videoSize > 0 && videoSize > actualVideoSize) {
            return LivePhotoVerifyResult.fail(
                    "Video size mismatch: declared " + videoSize + " but only " + actualVideoSize + " bytes available after offset");
        }

        byte[] allData = readFileBytes(filePath);
        // The image region ends where the original image starts, when one is present with a
        // positive offset; otherwise it ends at the video offset. For example, originalImageOffset
        // 1800 with videoOffset 3000 gives imageEnd 1800.
        long imageEnd = meta.isHasOriginalImage() && meta.getOriginalImageOffset() > 0
                ? meta.getOriginalImageOffset() : videoOffset;
        if (imageEnd > fileSize) {
            return LivePhotoVerifyResult.fail(
                    "Invalid originalImage offset: " + imageEnd + ", fileSize=" + fileSize);
        }

        // A stored checksum of 0 disables that CRC32 comparison, here and in the checks below.
        if (meta.getImageChecksum() != 0) {
            long actualImgCrc;
            // When an original image is described, the image CRC covers exactly its declared byte
            // range. Otherwise it covers bytes 0 to imageEnd after stripAllXmpApp1Segments has
            // been applied to them.
            if (meta.isHasOriginalImage() && meta.getOriginalImageOffset() > 0 && meta.getOriginalImageSize() > 0) {
                // The imageEnd check above already keeps this offset within the file, so only the
                // size needs comparing with the remaining bytes before the copy.
                if (meta.getOriginalImageSize() > fileSize - meta.getOriginalImageOffset()) {
                    return LivePhotoVerifyResult.fail(
                            "Invalid originalImage range: offset=" + meta.getOriginalImageOffset()
                            + ", size=" + meta.getOriginalImageSize() + ", fileSize=" + fileSize);
                }
                byte[] imgData = new byte[(int) meta.getOriginalImageSize()];
                System.arraycopy(allData, (int) meta.getOriginalImageOffset(), imgData, 0, (int) meta.getOriginalImageSize());
                actualImgCrc = LphContainerMeta.computeCrc32(imgData);
            } else {
                byte[] jpegNoXmp = new byte[(int) imageEnd];
                System.arraycopy(allData, 0, jpegNoXmp, 0, (int) imageEnd);
                byte[] stripped = JpegXmpWriter.stripAllXmpApp1Segments(jpegNoXmp);
                actualImgCrc = LphContainerMeta.computeCrc32(stripped);
            }
            if (actualImgCrc != meta.getImageChecksum()) {
                return LivePhotoVerifyResult.fail(
                        "Image CRC32 mismatch: expected " + meta.getImageChecksum() + ", actual " + actualImgCrc
                        + ", image data may have been modified");
            }
        }

        if (meta.isHasOriginalImage() && meta.getOriginalImageChecksum() != 0) {
            // The original image must lie wholly inside the file and wholly before the video.
            // Writing the test as size > limit - offset compares the range without adding offset
            // and size together.
            long oiOffset = meta.getOriginalImageOffset();
            long oiSize = meta.getOriginalImageSize();
            if (oiOffset <= 0 || oiSize <= 0 || oiOffset > fileSize || oiSize > fileSize - oiOffset
                    || oiOffset > videoOffset || oiSize > videoOffset - oiOffset) {
                return LivePhotoVerifyResult.fail(
                        "Invalid originalImage range: offset=" + oiOffset + ", size=" + oiSize
                        + ", videoOffset=" + videoOffset + ", fileSize=" + fileSize);
            }
            byte[] oiData = new byte[(int) oiSize];
            System.arraycopy(allData, (int) oiOffset, oiData, 0, (int) oiSize);
            long actualOiCrc = LphContainerMeta.computeCrc32(oiData);
            if (actualOiCrc != meta.getOriginalImageChecksum()) {
                return LivePhotoVerifyResult.fail(
                        "OriginalImage CRC32 mismatch: expected " + meta.getOriginalImageChecksum()
                        + ", actual " + actualOiCrc);
            }
        }

        // With no declared size, the video is taken to run to end of file, for example 5000 - 3000
        // = 2000 bytes. A declared size has already passed the availability check, so the copy
        // stays in bounds.
        long effectiveVideoSize = videoSize > 0 ? videoSize : (fileSize - videoOffset);
        if (meta.getVideoChecksum() != 0) {
            byte[] videoData = new byte[(int) effectiveVideoSize];
            System.arraycopy(allData, (int) videoOffset, videoData, 0, (int) effectiveVideoSize);
            long actualVideoCrc = LphContainerMeta.computeCrc32(videoData);
            if (actualVideoCrc != meta.getVideoChecksum()) {
                return LivePhotoVerifyResult.fail(
                        "Video CRC32 mismatch: expected " + meta.getVideoChecksum() + ", actual " + actualVideoCrc
                        + ", video data may be corrupted");
            }
        }

        return LivePhotoVerifyResult.success(
                "LphContainer format verified: image=" + imageEnd + "B"
                + (meta.isHasOriginalImage() ? ", originalImage=" + meta.getOriginalImageSize() + "B" : "")
                + ", video=" + effectiveVideoSize + "B, CRC32 checks passed");
    }

    private static LivePhotoVerifyResult verifyPairedFormat(String filePath, LivePhotoDetectResult result)
            throws IOException {
        String pairedPath = result.getPairedFilePath();
        if (pairedPath == null) {
            return LivePhotoVerifyResult.fail("Paired file path is null");
        }

        File videoFile = new File(pairedPath);
        if (!videoFile.exists() || !videoFile.isFile()) {
            return LivePhotoVerifyResult.fail("Paired file does not exist: " + pairedPath);
        }

        if (videoFile.length() == 0) {
            return LivePhotoVerifyResult.fail("Paired file is empty: " + pairedPath);
        }

        // Only the first 12 bytes are read. A matching ftyp signature passes; failing that, a
        // .mov, .mp4 or .3gp name, matched case-insensitively, passes; anything else fails.
        byte[] header = readBuffer(pairedPath, 12);
        if (header != null && header.length >= 8) {
            if (header[4] == FTYP_MARKER[0] && header[5] == FTYP_MARKER[1]
                    && header[6] == FTYP_MARKER[2] && header[7] == FTYP_MARKER[3]) {
                return LivePhotoVerifyResult.success(
                        "Paired format verified: image=" + new File(filePath).length() + "B, video=" + videoFile.length() + "B");
            }
            String lowerPath = pairedPath.toLowerCase();
            if (lowerPath.endsWith(".mov") || lowerPath.endsWith(".mp4") || lowerPath.endsWith(".3gp")) {
                return LivePhotoVerifyResult.success(
                        "Paired format verified (video container): image=" + new File(filePath).length() + "B, video=" + videoFile.length() + "B");
            }
            return LivePhotoVerifyResult.fail("Paired file does not appear to be a valid video: " + pairedPath);
        }

        // This is reached when the header could not be read or the file is shorter than 8 bytes.
        // The file then passes on existence and non-emptiness alone.
        return LivePhotoVerifyResult.success("Paired format basic check passed");
    }

    /**
     * Runs a full extraction using the detected paired path and manufacturer. It then requires
     * non-empty image data that starts with the JPEG SOI marker 0xFF 0xD8, and non-empty video
     * data; the video bytes are not inspected further.
     */
    private static LivePhotoVerifyResult verifyEmbeddedFormat(String filePath, LivePhotoDetectResult result)
            throws IOException {
        try {
            LivePhotoExtractor extractor = new LivePhotoExtractor();
            LivePhotoExtractResult extractResult = extractor.extract(filePath,
                    result.getPairedFilePath(), result.getManufacturer());

            byte[] imgData = extractResult.getImageData();
            byte[] vidData = extractResult.getVideoData();

            if (imgData == null || imgData.length == 0) {
                return LivePhotoVerifyResult.fail("Extracted image data is empty");
            }
            // Masking with 0xFF turns the signed bytes into values from 0 to 255 so they compare
            // correctly with the marker values.
            if ((imgData[0] & 0xFF) != 0xFF || (imgData[1] & 0xFF) != 0xD8) {
                return LivePhotoVerifyResult.fail("Extracted image data is not valid JPEG");
            }

            if (vidData == null || vidData.length == 0) {
                return LivePhotoVerifyResult.fail("Extracted video data is empty");
            }

            return LivePhotoVerifyResult.success(
                    Constants.manufacturerName(result.getManufacturer()) + " embedded format verified: image="
                    + imgData.length + "B, video=" + vidData.length + "B");
        } catch (IOException e) {
            return LivePhotoVerifyResult.fail("Extraction failed: " + e.getMessage());
        }
    }

    /**
     * Loads the entire file into one array, which the container checks slice by offset. A file
     * longer than Integer.MAX_VALUE bytes cannot fit in an array and raises IOException instead.
     */
    private static byte[] readFileBytes(String filePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            long length = raf.length();
            if (length > Integer.MAX_VALUE) {
                throw new IOException("File too large: " + length);
            }
            byte[] data = new byte[(int) length];
            raf.readFully(data);
            return data;
        }
    }

    private static byte[] readBuffer(String filePath, int maxSize) {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            // Reads min(length, maxSize) bytes, so a 5-byte file yields a 5-byte array. Any
            // IOException, including a missing file, yields null.
            byte[] data = new byte[(int) Math.min(raf.length(), maxSize)];
            raf.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
