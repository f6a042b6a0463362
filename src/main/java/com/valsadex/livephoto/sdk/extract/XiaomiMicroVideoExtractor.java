/*
 * Splits a Xiaomi-style JPEG with an appended video into image and video bytes. extract tries
 * three sources in order: offset and size parsed from the XMP, the same two fields scraped from
 * the first 64 KB of raw bytes, and finally a scan for a well-formed ftyp box. The first two go
 * through extractAtOffset, which itself falls back to the scan when the offset is out of range.
 * All routes tag manufacturer code 2 and store the offset and size actually used as JSON.
 */
package com.valsadex.livephoto.sdk.extract;

import com.valsadex.livephoto.sdk.detect.JpegXmpReader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Xiaomi MicroVideo extractor.
 * Xiaomi stores MicroVideo offset and size in XMP or EXIF metadata.
 * Typical XMP fields: MicroVideoOffset, MicroVideoSize
 */
public class XiaomiMicroVideoExtractor implements ILivePhotoExtractor {

    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    /**
     * Matches the field name followed by any run of spaces, colons, equals signs or '>' and then
     * digits, e.g. "MicroVideoOffset>4096" or "MicroVideoOffset: 4096".
     */
    private static final Pattern MICRO_VIDEO_OFFSET_PATTERN =
            Pattern.compile("MicroVideoOffset[\\s:=>]+(\\d+)");
    private static final Pattern MICRO_VIDEO_SIZE_PATTERN =
            Pattern.compile("MicroVideoSize[\\s:=>]+(\\d+)");

    @Override
    public LivePhotoExtractResult extract(String inputPath) throws IOException {
        // Try to find MicroVideoOffset in XMP
        String xmp = JpegXmpReader.readXmp(inputPath);
        if (xmp != null) {
            Matcher offMatcher = MICRO_VIDEO_OFFSET_PATTERN.matcher(xmp);
            Matcher sizeMatcher = MICRO_VIDEO_SIZE_PATTERN.matcher(xmp);
            // Both fields must match; with only one present, the XMP route is skipped. The two
            // matchers search independently, so the order of the fields in the text does not
            // matter.
            if (offMatcher.find() && sizeMatcher.find()) {
                // The stored value counts back from the end of the file: a 5,000,000-byte file
                // with MicroVideoOffset 1,200,000 gives a video start of 3,800,000.
                long offset = new File(inputPath).length() - Long.parseLong(offMatcher.group(1));
                long size = Long.parseLong(sizeMatcher.group(1));
                return extractAtOffset(inputPath, offset, size);
            }
        }

        // Fall back to EXIF scanning
        long[] offsetMeta = scanExifForMicroVideo(inputPath);
        if (offsetMeta != null) {
            return extractAtOffset(inputPath, offsetMeta[0], offsetMeta[1]);
        }

        // Fall back to ftypSearch
        return extractByFtypSearch(inputPath);
    }

    @Override
    public LivePhotoExtractResult extract(String imagePath, String videoPath) throws IOException {
        // The video path is ignored; everything is cut from the image file.
        return extract(imagePath);
    }

    private LivePhotoExtractResult extractAtOffset(String inputPath, long offset, long size) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(inputPath, "r")) {
            long fileLen = raf.length();
            // An offset of 0 would leave no image, and one at or past the end no video, so both go
            // to the ftyp scan. A MicroVideoOffset larger than the file yields a negative start
            // and also lands here.
            if (offset <= 0 || offset >= fileLen) {
                return extractByFtypSearch(inputPath);
            }

            // A missing or oversized size is replaced by the rest of the file; a valid smaller
            // size leaves any trailing bytes out of both slices.
            if (size <= 0 || offset + size > fileLen) {
                size = fileLen - offset;
            }

            // The image is bytes 0..offset-1, read from the start of the file before the seek.
            byte[] imageData = new byte[(int) offset];
            raf.readFully(imageData);

            raf.seek(offset);
            byte[] videoData = new byte[(int) size];
            raf.readFully(videoData);

            // Store offset/size in JSON metadata
            String metadata = "{}";
            try {
                JSONObject json = new JSONObject();
                json.put("xiaomi_microvideo_offset", offset);
                json.put("xiaomi_microvideo_size", size);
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
                    .sourceManufacturer(2)
                    .originalFilenameFromFile(inputPath)
                    .manufacturerMetadataJson(metadata)
                    .build();
        }
    }

    private long[] scanExifForMicroVideo(String inputPath) throws IOException {
        // Scan the first 64 KB of the file for MicroVideoOffset/MicroVideoSize
        try (RandomAccessFile raf = new RandomAccessFile(inputPath, "r")) {
            byte[] buf = new byte[(int) Math.min(raf.length(), 65536)];
            raf.readFully(buf);
            // US-ASCII decoding maps each byte to one char, so the patterns can run over binary
            // JPEG data.
            String text = new String(buf, StandardCharsets.US_ASCII);
            Matcher offMatcher = MICRO_VIDEO_OFFSET_PATTERN.matcher(text);
            Matcher sizeMatcher = MICRO_VIDEO_SIZE_PATTERN.matcher(text);
            if (offMatcher.find() && sizeMatcher.find()) {
                // Uses the same end-relative offset as the XMP route.
                return new long[]{
                        raf.length() - Long.parseLong(offMatcher.group(1)),
                        Long.parseLong(sizeMatcher.group(1))
                };
            }
        }
        // Null tells extract to fall through to the ftyp scan.
        return null;
    }

    private LivePhotoExtractResult extractByFtypSearch(String inputPath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(inputPath, "r")) {
            int fileLen = (int) raf.length();
            byte[] data = new byte[fileLen];
            raf.readFully(data);

            // Find the first ftyp box with a plausible size that does not start at offset 0
            int videoStart = -1;
            // Tests each position as the start of a box: bytes i..i+3 are read as a big-endian
            // size, and bytes i+4..i+7 must spell ftyp; the bound fileLen-8 keeps both in range.
            for (int i = 0; i <= fileLen - 8; i++) {
                if (data[i + 4] == FTYP_MARKER[0] && data[i + 5] == FTYP_MARKER[1]
                        && data[i + 6] == FTYP_MARKER[2] && data[i + 7] == FTYP_MARKER[3]) {
                    // E.g. the bytes 00 00 00 20 give boxSize 32.
                    int boxSize = ((data[i] & 0xFF) << 24)
                            | ((data[i + 1] & 0xFF) << 16)
                            | ((data[i + 2] & 0xFF) << 8)
                            | (data[i + 3] & 0xFF);
                    // Accepted only if the size is at least the 8-byte header and fits in the
                    // remaining file, and the box is not at index 0, so a file that itself begins
                    // with an ftyp box is not split there.
                    if (boxSize >= 8 && boxSize <= fileLen - i && i > 0) {
                        videoStart = i;
                        break;
                    }
                }
            }

            if (videoStart < 0) {
                throw new IOException("Cannot find video data in XiaomiMicroVideo: " + inputPath);
            }

            byte[] imageData = new byte[videoStart];
            System.arraycopy(data, 0, imageData, 0, videoStart);

            byte[] videoData = new byte[fileLen - videoStart];
            System.arraycopy(data, videoStart, videoData, 0, videoData.length);

            String metadata = "{}";
            try {
                JSONObject json = new JSONObject();
                // Records the scanned start and the full remaining length as the offset and size.
                json.put("xiaomi_microvideo_offset", videoStart);
                json.put("xiaomi_microvideo_size", videoData.length);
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
                    .sourceManufacturer(2)
                    .originalFilenameFromFile(inputPath)
                    .manufacturerMetadataJson(metadata)
                    .build();
        }
    }

    @Override
    public int getSupportedManufacturer() {
        return 2;
    }
}
