/*
 * Splits an OPPO-style JPEG with a trailing video into image and video bytes. extract reads the
 * XMP; when it mentions OpCamera, extractFromXmp takes the video start from an offset attribute,
 * and otherwise, or when no usable offset exists, extractByFtypSearch cuts at the first ftyp
 * marker in the file. Both paths build the result with manufacturer code 3, the key under which
 * LivePhotoExtractor registers this class, and record the raw XMP, or an empty string, under
 * oppo_opcamera.
 */
package com.valsadex.livephoto.sdk.extract;

import com.valsadex.livephoto.sdk.detect.JpegXmpReader;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OPPO Motion Photo extractor.
 * Reads the video start from the OpCamera offset attribute in the XMP metadata,
 * falling back to a search for the ftyp box.
 */
public class OppoMotionPhotoExtractor implements ILivePhotoExtractor {

    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    // Pattern to extract the OpCamera offset from XMP
    // Matches: OpCamera:offset="12345"
    private static final Pattern OP_CAMERA_OFFSET_PATTERN =
            Pattern.compile("OpCamera:offset\\s*=\\s*\"(\\d+)\"");
    /**
     * Looser fallback that accepts any offset attribute; it is only run over the text from the
     * first OpCamera onward, so offset attributes earlier in the XMP are skipped.
     */
    private static final Pattern OP_CAMERA_OFFSET_ALT_PATTERN =
            Pattern.compile("offset\\s*=\\s*\"(\\d+)\"");

    @Override
    public LivePhotoExtractResult extract(String inputPath) throws IOException {
        String xmp = JpegXmpReader.readXmp(inputPath);
        // A null XMP, or one that never mentions OpCamera, skips the regex parsing and goes
        // straight to the byte scan.
        if (xmp != null && xmp.contains("OpCamera")) {
            return extractFromXmp(inputPath, xmp);
        }
        return extractByFtypSearch(inputPath);
    }

    @Override
    public LivePhotoExtractResult extract(String imagePath, String videoPath) throws IOException {
        // The video path is ignored; both parts are cut from the image file.
        return extract(imagePath);
    }

    private LivePhotoExtractResult extractFromXmp(String inputPath, String xmp) throws IOException {
        // Try to find OpCamera offset
        long offset = -1;

        // Try OP_CAMERA_OFFSET_PATTERN first
        Matcher matcher = OP_CAMERA_OFFSET_PATTERN.matcher(xmp);
        if (matcher.find()) {
            offset = Long.parseLong(matcher.group(1));
        }

        // If not found, try broader OpCamera block search
        if (offset < 0) {
            int opCamIdx = xmp.indexOf("OpCamera");
            if (opCamIdx >= 0) {
                // E.g. for <OpCamera:Info offset="2048"/> the strict pattern fails but the
                // alternative finds 2048.
                String opCamBlock = xmp.substring(opCamIdx);
                matcher = OP_CAMERA_OFFSET_ALT_PATTERN.matcher(opCamBlock);
                if (matcher.find()) {
                    offset = Long.parseLong(matcher.group(1));
                }
            }
        }

        if (offset < 0) {
            // No offset found, fall back to ftypSearch
            return extractByFtypSearch(inputPath);
        }

        try (RandomAccessFile raf = new RandomAccessFile(inputPath, "r")) {
            long fileLen = raf.length();
            // An offset at or past the end would leave no video bytes, so the ftyp scan is used
            // instead.
            if (offset >= fileLen) {
                return extractByFtypSearch(inputPath);
            }

            // The offset is the image length, and the first read starts at position 0: with a
            // 3,000,000-byte file and offset 2,400,000, the image is 2,400,000 bytes and the video
            // 600,000.
            byte[] imageData = new byte[(int) offset];
            raf.readFully(imageData);

            // The seek makes the video read start exactly at the offset, independent of where the
            // file pointer was left.
            raf.seek(offset);
            byte[] videoData = new byte[(int) (fileLen - offset)];
            raf.readFully(videoData);

            // Stays "{}" if building the JSON throws; the whole XMP string is stored, not just the
            // offset.
            String metadata = "{}";
            try {
                JSONObject json = new JSONObject();
                json.put("oppo_opcamera", xmp);
                metadata = json.toString();
            } catch (JSONException e) {
                // ignore
            }

            return new LivePhotoExtractResult.Builder()
                    .imageData(imageData)
                    .videoData(videoData)
                    .imageFormat(1)
                    .videoFormat(1)
                    .sourcePlatform(1)
                    .sourceManufacturer(3)
                    .originalFilenameFromFile(inputPath)
                    .manufacturerMetadataJson(metadata)
                    .build();
        }
    }

    private LivePhotoExtractResult extractByFtypSearch(String inputPath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(inputPath, "r")) {
            // The whole file is loaded into memory for the byte scan.
            int fileLen = (int) raf.length();
            byte[] data = new byte[fileLen];
            raf.readFully(data);

            // Takes the first occurrence anywhere in the file, without checking the box size.
            int videoStart = indexOf(data, FTYP_MARKER);
            if (videoStart < 0) {
                throw new IOException("Cannot find video data in OPPO Motion Photo: " + inputPath);
            }

            // The box starts with a 4-byte size before "ftyp"
            videoStart = Math.max(0, videoStart - 4);

            // E.g. ftyp found at index 1004 gives videoStart 1000, so the image is bytes 0..999; a
            // match within the first four bytes is clamped to 0, giving an empty image.
            byte[] imageData = new byte[videoStart];
            System.arraycopy(data, 0, imageData, 0, videoStart);

            byte[] videoData = new byte[fileLen - videoStart];
            System.arraycopy(data, videoStart, videoData, 0, videoData.length);

            String metadata = "{}";
            try {
                JSONObject json = new JSONObject();
                // An empty oppo_opcamera value shows that the split came from the scan rather than
                // from XMP.
                json.put("oppo_opcamera", "");
                metadata = json.toString();
            } catch (JSONException e) {
                // ignore
            }

            return new LivePhotoExtractResult.Builder()
                    .imageData(imageData)
                    .videoData(videoData)
                    .imageFormat(1)
                    .videoFormat(1)
                    .sourcePlatform(1)
                    .sourceManufacturer(3)
                    .originalFilenameFromFile(inputPath)
                    .manufacturerMetadataJson(metadata)
                    .build();
        }
    }

    /**
     * Plain byte search that returns the first match index or -1; the loop bound keeps i+j inside
     * the array, and data shorter than the pattern returns -1 at once.
     */
    private static int indexOf(byte[] data, byte[] pattern) {
        for (int i = 0; i <= data.length - pattern.length; i++) {
            boolean found = true;
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    found = false;
                    break;
                }
            }
            if (found) return i;
        }
        return -1;
    }

    @Override
    public int getSupportedManufacturer() {
        return 3;
    }
}
