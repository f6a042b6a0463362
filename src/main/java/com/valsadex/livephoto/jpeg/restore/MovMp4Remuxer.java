package com.valsadex.livephoto.jpeg.restore;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * MOV → MP4 容器重封装（使用 Android 原生 MediaMuxer API）
 * <p>
 * 核心原则：仅重封装容器格式，不进行转码（编解码）。
 * 使用 MediaExtractor 读取 MOV 的轨道数据，再通过 MediaMuxer 写入 MP4。
 */
public final class MovMp4Remuxer {

    /** 读取缓冲区大小（1MB） */
    private static final int BUFFER_SIZE = 1024 * 1024;

    private MovMp4Remuxer() {
        // 工具类，禁止实例化
    }

    /**
     * 将 MOV 视频文件重封装为 MP4 格式
     * <p>
     * 实现原理：
     * <ol>
     *   <li>使用 MediaExtractor 打开 MOV 文件，读取所有轨道</li>
     *   <li>使用 MediaMuxer 创建 MP4 文件，添加视频和音频轨道</li>
     *   <li>逐样例（sample）读取并写入，不进行解码</li>
     *   <li>写入方向（rotation）从 MOV 的 metadata 中继承</li>
     * </ol>
     * <p>
     * 此方法不涉及视频/音频的编解码，仅做容器格式转换。
     *
     * @param sourceMov MOV 源文件
     * @param targetMp4 MP4 目标文件（由 MediaMuxer 创建）
     * @return true 转换成功, false 转换失败
     * @throws IOException 文件操作失败时抛出
     */
    public static boolean remuxMovToMp4(File sourceMov, File targetMp4) throws IOException {
        MediaExtractor extractor = null;
        MediaMuxer muxer = null;

        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(sourceMov.getAbsolutePath());

            // 获取 MOV 文件中所有轨道的数量
            int trackCount = extractor.getTrackCount();
            // Returns before the muxer is created, so nothing is written to targetMp4.
            if (trackCount <= 0) {
                return false;
            }

            // 创建轨道映射（源轨道索引 → 目标轨道索引）
            int[] srcTrackToDstTrack = new int[trackCount];
            boolean[] trackSelected = new boolean[trackCount];

            // 创建 MediaMuxer 用于写入 MP4
            muxer = new MediaMuxer(
                    targetMp4.getAbsolutePath(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // 从源文件读取视频旋转信息并设置到 MP4
            int rotation = readVideoRotation(sourceMov);
            if (rotation != 0) {
                // MediaMuxer accepts the orientation hint only before start(), so it is set here.
                muxer.setOrientationHint(rotation);
            }

            // 添加所有视频和音频轨道到 MP4 输出
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);

                // Only video and audio tracks are muxed. A track that addTrack rejects is dropped
                // instead of failing the whole remux. Its -1 mapping is never used because
                // trackSelected guards every write.
                if (mime != null && (mime.startsWith("video/")
                        || mime.startsWith("audio/"))) {
                    try {
                        int dstIndex = muxer.addTrack(format);
                        srcTrackToDstTrack[i] = dstIndex;
                        trackSelected[i] = true;
                    } catch (Exception e) {
                        // MP4 不支持的轨道格式，跳过
                        trackSelected[i] = false;
                        srcTrackToDstTrack[i] = -1;
                    }
                } else {
                    // 跳过不支持的轨道类型
                    trackSelected[i] = false;
                    srcTrackToDstTrack[i] = -1;
                }
            }

            // 启动 muxer 开始写入
            muxer.start();

            // 逐轨道读取并写入样例数据
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            // One 1 MB buffer is reused for every sample, so each sample must fit in it.
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            // Tracks are copied one at a time. Each is selected alone and read to its end before
            // the next track starts.
            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                if (!trackSelected[trackIndex]) continue;

                extractor.selectTrack(trackIndex);

                while (true) {
                    int sampleSize = extractor.readSampleData(buffer, 0);
                    // A negative size marks the end of the selected track. Unselecting it keeps
                    // the next pass limited to the next track.
                    if (sampleSize < 0) {
                        extractor.unselectTrack(trackIndex);
                        break;
                    }

                    bufferInfo.offset = 0;
                    bufferInfo.size = sampleSize;
                    bufferInfo.flags = extractor.getSampleFlags();
                    bufferInfo.presentationTimeUs = extractor.getSampleTime();

                    // readSampleData fills the buffer from offset 0, matching bufferInfo.offset.
                    muxer.writeSampleData(srcTrackToDstTrack[trackIndex], buffer, bufferInfo);
                    extractor.advance();
                }
            }

            muxer.stop();
            return true;

        } catch (Exception e) {
            // Any exception, including a failed setDataSource or stop(), yields false. targetMp4
            // may then hold partial data.
            return false;
        } finally {
            if (muxer != null) {
                try { muxer.release(); } catch (Exception ignored) {}
            }
            if (extractor != null) {
                try { extractor.release(); } catch (Exception ignored) {}
            }
        }
    }

    /**
     * 从 MOV 文件读取视频旋转角度
     *
     * @param videoFile 视频文件
     * @return 旋转角度，无法获取返回 0
     */
    private static int readVideoRotation(File videoFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            String rotation = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation != null) {
                // A non-numeric value throws NumberFormatException. That falls into the catch and
                // yields 0.
                return Integer.parseInt(rotation);
            }
        } catch (Exception e) {
            // 忽略，返回默认值 0
        } finally {
            try { retriever.release(); } catch (Exception ignored) {}
        }
        return 0;
    }

    /**
     * 判断视频格式是否需要进行 MOV → MP4 转换
     *
     * @param videoFormat 视频容器格式（2=MOV）
     * @return true 需要转换（MOV 格式），false 不需要
     */
    public static boolean needsRemux(int videoFormat) {
        // Only format 2 (MOV) is remuxed. Every other value is passed through unchanged.
        return videoFormat == 2;
    }
}
