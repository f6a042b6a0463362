package com.valsadex.livephoto.sdk.restore;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * MOV → MP4 容器转换器
 * <p>
 * 使用 Android MediaExtractor + MediaMuxer API 将 .mov 容器转换为 .mp4 容器，
 * 不重新编码，仅改变容器格式。用于 .lph 文件还原时的容器格式统一。
 * </p>
 */
public final class MovMp4Remuxer {

    /**
     * Each sample is read whole into one buffer of this size, so this caps the largest sample that
     * can be copied.
     */
    private static final int BUFFER_SIZE = 1024 * 1024; // 1 MB

    private MovMp4Remuxer() {
        // 防止实例化
    }

    /**
     * 将 MOV 文件转换为 MP4 文件
     *
     * @param movFile 输入的 .mov 文件
     * @param mp4File 输出的 .mp4 文件
     * @return 转换成功返回 true，失败返回 false
     * @throws IOException IO 异常
     */
    public static boolean remuxMovToMp4(File movFile, File mp4File) throws IOException {
        MediaExtractor extractor = null;
        MediaMuxer muxer = null;

        try {
            extractor = new MediaExtractor();
            // Every exception from here on, including IOException, is caught below and turned into
            // false. Callers learn of failure through the return value.
            extractor.setDataSource(movFile.getAbsolutePath());

            int trackCount = extractor.getTrackCount();
            // A source with no tracks yields no output file content and is reported as failure.
            if (trackCount <= 0) {
                return false;
            }

            int[] trackIndexMap = new int[trackCount];

            // 创建 MediaMuxer，使用 MP4 输出格式
            muxer = new MediaMuxer(mp4File.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // 遍历所有源轨道，复制到输出
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }

                int outputTrackIndex = muxer.addTrack(format);
                trackIndexMap[i] = outputTrackIndex;
            }

            // 开始混合
            muxer.start();

            // 逐帧复制数据
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            // Tracks are copied one after another, each read to its end before the next is
            // selected, rather than interleaved by time.
            for (int i = 0; i < trackCount; i++) {
                extractor.selectTrack(i);

                while (true) {
                    int sampleSize = extractor.readSampleData(buffer, 0);
                    if (sampleSize < 0) {
                        break;
                    }

                    bufferInfo.offset = 0;
                    bufferInfo.size = sampleSize;
                    bufferInfo.flags = extractor.getSampleFlags();
                    // Timestamps and flags such as sync frames are passed through unchanged,
                    // because samples are copied without re-encoding.
                    bufferInfo.presentationTimeUs = extractor.getSampleTime();

                    muxer.writeSampleData(trackIndexMap[i], buffer, bufferInfo);

                    extractor.advance();
                }

                extractor.unselectTrack(i);
            }

            // 停止混合
            muxer.stop();
            return true;

        } catch (Exception e) {
            return false;
        } finally {
            // Both objects are released on every path, and release errors are ignored so one
            // cannot mask the return value.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
            if (extractor != null) {
                try {
                    extractor.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 根据 videoFormat 判断是否需要 remux
     *
     * @param videoFormat 视频格式，2=mov
     * @return 需要 remux 返回 true，否则返回 false
     */
    public static boolean needsRemux(int videoFormat) {
        // Only format value 2 is remuxed. Every other value keeps the video bytes as read.
        return videoFormat == 2;
    }
}
