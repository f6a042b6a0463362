/*
 * Builds a result from two separate files, a JPEG and an MP4, reading each whole into memory
 * without parsing either. The single-path extract derives the MP4 path from the JPEG name and
 * delegates to the pair overload. That overload records the video's bare file name as
 * vivo_pair_filename and tags manufacturer code 6.
 */
package com.valsadex.livephoto.sdk.extract;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vivo uses separate JPEG and MP4 files (paired by filename).
 * The SDK API accepts the JPEG path; MP4 path is derived from it.
 */
public class VivoMotionPhotoExtractor implements ILivePhotoExtractor {

    @Override
    public LivePhotoExtractResult extract(String inputPath) throws IOException {
        // Vivo: inputPath is the JPEG, MP4 has same name but .mp4 extension
        String videoPath = deriveMp4Path(inputPath);
        // A missing companion MP4 surfaces as the IOException thrown when the file is opened.
        return extract(inputPath, videoPath);
    }

    @Override
    public LivePhotoExtractResult extract(String imagePath, String videoPath) throws IOException {
        byte[] imageData = readFileBytes(imagePath);
        byte[] videoData = readFileBytes(videoPath);

        String metadata = "{}";
        try {
            JSONObject json = new JSONObject();
            json.put("vivo_pair_filename", new File(videoPath).getName());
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
                .sourceManufacturer(6)
                .originalFilenameFromFile(imagePath)
                .manufacturerMetadataJson(metadata)
                .build();
    }

    private static String deriveMp4Path(String jpegPath) {
        // Lower-cased only for the extension test; the returned path keeps the original case, e.g.
        // "IMG_1.JPG" gives "IMG_1.mp4" and "shot.heic" gives "shot.heic.mp4".
        String lower = jpegPath.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg")) {
            return jpegPath.substring(0, jpegPath.length() - 4) + ".mp4";
        } else if (lower.endsWith(".jpeg")) {
            return jpegPath.substring(0, jpegPath.length() - 5) + ".mp4";
        }
        return jpegPath + ".mp4";
    }

    private static byte[] readFileBytes(String path) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            // Reads the whole file; an empty file gives an empty array.
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        }
    }

    @Override
    public int getSupportedManufacturer() {
        return 6;
    }
}
