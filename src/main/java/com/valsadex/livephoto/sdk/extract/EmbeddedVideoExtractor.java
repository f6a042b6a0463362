/*
 * Splits one file into a leading image and a trailing MP4 at the first ftyp box header that is not
 * at offset 0 and whose big-endian size fits in the rest of the file. The whole file is read into
 * memory: bytes before that header become the image, and everything from it to the end becomes the
 * video. The split offset and video length are stored as JSON metadata. The two-path call ignores
 * its second argument.
 */
package com.valsadex.livephoto.sdk.extract;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内嵌视频 Extractor
 *
 * 适用于将视频内嵌到 JPEG 尾部的格式。
 *
 * 提取策略：通过 ftyp 标记查找内嵌 MP4 起点并分离。
 */
public class EmbeddedVideoExtractor implements ILivePhotoExtractor {

    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    @Override
    public LivePhotoExtractResult extract(String filePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            int fileSize = (int) raf.length();
            byte[] data = new byte[fileSize];
            raf.readFully(data);

            // 查找 ftyp 标记，其前 4 字节应为包含该标记的 box size
            int splitIndex = -1;
            // The bound keeps i + 7 inside the array, so files shorter than 8 bytes skip the loop
            // and fail below.
            for (int i = 0; i <= fileSize - 8; i++) {
                if (data[i + 4] == FTYP_MARKER[0]
                        && data[i + 5] == FTYP_MARKER[1]
                        && data[i + 6] == FTYP_MARKER[2]
                        && data[i + 7] == FTYP_MARKER[3]) {
                    // 验证前 4 字节为合法的 box size
                    int sizeCandidate = ((data[i] & 0xFF) << 24)
                            | ((data[i + 1] & 0xFF) << 16)
                            | ((data[i + 2] & 0xFF) << 8)
                            | (data[i + 3] & 0xFF);
                    // i > 0 rejects a file that itself begins with an ftyp box, which would leave
                    // an empty image, and a size with the top bit set reads as negative and is
                    // rejected. Example: size bytes 00 00 00 20 at i = 2,000,000 give 32, accepted
                    // only if the file is at least 2,000,032 bytes long.
                    if (sizeCandidate >= 8 && sizeCandidate <= fileSize - i && i > 0) {
                        splitIndex = i;
                        break;
                    }
                }
            }

            if (splitIndex < 0) {
                throw new IOException("Cannot find embedded video data in: " + filePath);
            }

            byte[] imageData = new byte[splitIndex];
            System.arraycopy(data, 0, imageData, 0, splitIndex);
            byte[] videoData = new byte[fileSize - splitIndex];
            System.arraycopy(data, splitIndex, videoData, 0, videoData.length);

            String metadataJson = "{}";
            // If a put throws, the metadata stays the empty JSON object "{}".
            try {
                JSONObject json = new JSONObject();
                json.put("embedded_video_offset", splitIndex);
                json.put("embedded_video_size", videoData.length);
                metadataJson = json.toString();
            } catch (JSONException ignored) {
            }

            return new LivePhotoExtractResult.Builder()
                    .imageData(imageData)
                    .videoData(videoData)
                    .imageFormat(1)
                    .videoFormat(1)
                    .sourcePlatform(1)
                    .sourceManufacturer(0)
                    .originalFilenameFromFile(filePath)
                    .manufacturerMetadataJson(metadataJson)
                    .build();
        }
    }

    @Override
    public LivePhotoExtractResult extract(String imagePath, String videoPath) throws IOException {
        return extract(imagePath);
    }

    @Override
    public int getSupportedManufacturer() {
        return 0;
    }
}
