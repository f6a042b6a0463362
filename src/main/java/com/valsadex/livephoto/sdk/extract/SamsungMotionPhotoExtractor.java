/*
 * Splits a Samsung-style motion photo held in one file into image and video bytes, reading the
 * whole file into memory first. If a :SEFh marker exists, up to 256 bytes starting there are kept
 * as Base64 under samsung_sefh, and the video starts at the first ftyp box found after the marker.
 * When the marker or that box is missing, extractByFtypSearch cuts at the first ftyp anywhere and
 * stores an empty samsung_sefh. Every result carries manufacturer code 4, matching its key in
 * LivePhotoExtractor.
 */
package com.valsadex.livephoto.sdk.extract;

import android.util.Base64;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Samsung Motion Photo extractor.
 * Samsung stores SEFH (Samsung Extended Format Header) information before the embedded video.
 * For full fidelity, it extracts the SEFH header separately and saves it as JSON.
 */
public class SamsungMotionPhotoExtractor implements ILivePhotoExtractor {

    private static final byte[] SEFH_MARKER = ":SEFh".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    @Override
    public LivePhotoExtractResult extract(String inputPath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(inputPath, "r")) {
            int fileLen = (int) raf.length();
            byte[] data = new byte[fileLen];
            raf.readFully(data);

            // Find SEFh marker
            int sefhOffset = indexOf(data, SEFH_MARKER);
            if (sefhOffset < 0) {
                return extractByFtypSearch(data, inputPath);
            }

            // Extract SEFH header data (SEFH marker + up to 0x100 bytes)
            int sefhEnd = sefhOffset + Math.min(256, fileLen - sefhOffset);
            byte[] sefhData = new byte[sefhEnd - sefhOffset];
            System.arraycopy(data, sefhOffset, sefhData, 0, sefhData.length);

            // Find video start after SEFH
            int videoStart = findVideoStartAfterSefh(data, sefhOffset);
            if (videoStart < 0) {
                return extractByFtypSearch(data, inputPath);
            }

            // The image is everything before the box's size field; the SEFh bytes are copied into
            // the metadata but also stay inside whichever slice they fall in.
            byte[] imageData = new byte[videoStart];
            System.arraycopy(data, 0, imageData, 0, videoStart);

            byte[] videoData = new byte[fileLen - videoStart];
            System.arraycopy(data, videoStart, videoData, 0, videoData.length);

            // Encode SEFH as base64 for JSON metadata
            String sefhBase64 = Base64.encodeToString(sefhData, Base64.NO_WRAP);

            String metadata = "{}";
            try {
                JSONObject json = new JSONObject();
                json.put("samsung_sefh", sefhBase64);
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
                    .sourceManufacturer(4)
                    .originalFilenameFromFile(inputPath)
                    .manufacturerMetadataJson(metadata)
                    .build();
        }
    }

    @Override
    public LivePhotoExtractResult extract(String imagePath, String videoPath) throws IOException {
        // The video path is ignored; the split comes from the image file alone.
        return extract(imagePath);
    }

    /**
     * Returns the index of the 4-byte size field, not of ftyp itself: it tests data[i+4..i+7], and
     * the bound data.length-8 keeps those reads in range. The search starts just past the five
     * marker bytes.
     */
    private int findVideoStartAfterSefh(byte[] data, int sefhOffset) {
        // After SEFH marker, look for ftyp
        int searchStart = sefhOffset + SEFH_MARKER.length;
        for (int i = searchStart; i <= data.length - FTYP_MARKER.length - 4; i++) {
            if (data[i + 4] == FTYP_MARKER[0] && data[i + 5] == FTYP_MARKER[1]
                    && data[i + 6] == FTYP_MARKER[2] && data[i + 7] == FTYP_MARKER[3]) {
                return i;
            }
        }
        return -1;
    }

    private LivePhotoExtractResult extractByFtypSearch(byte[] data, String inputPath) throws IOException {
        // Scans from index 0, so it can match bytes that lie before any SEFh marker.
        int videoStart = indexOf(data, FTYP_MARKER);
        if (videoStart < 0) {
            throw new IOException("Cannot find video data in Samsung Motion Photo: " + inputPath);
        }
        // The box starts with a 4-byte size before "ftyp"
        videoStart = Math.max(0, videoStart - 4);

        // The same back-up of four bytes applies here, and the clamp keeps a match within the
        // first four bytes from going negative.
        byte[] imageData = new byte[videoStart];
        System.arraycopy(data, 0, imageData, 0, videoStart);

        byte[] videoData = new byte[data.length - videoStart];
        System.arraycopy(data, videoStart, videoData, 0, videoData.length);

        String metadata = "{}";
        try {
            JSONObject json = new JSONObject();
            // An empty value shows that no SEFh header was captured.
            json.put("samsung_sefh", "");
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
                .sourceManufacturer(4)
                .originalFilenameFromFile(inputPath)
                .manufacturerMetadataJson(metadata)
                .build();
    }

    /**
     * First-match byte search; returns -1 when the pattern is absent or longer than the data.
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
        return 4;
    }
}
