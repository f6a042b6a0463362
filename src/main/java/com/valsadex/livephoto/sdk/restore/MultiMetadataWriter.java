package com.valsadex.livephoto.sdk.restore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 多品牌 Motion Photo 元数据写入器
 * <p>
 * 在单个 JPEG 中嵌入 Google、Samsung、Huawei、小米和 OPPO 五品牌兼容的 Motion Photo 元数据，
 * 使得 JPEG+MP4 可被各品牌的 Motion Photo 解析器识别。
 * </p>
 *
 * <p>嵌入方式：</p>
 * <ul>
 *   <li>Google: APP1 XMP（GContainer namespace）</li>
 *   <li>小米: APP1 XMP（MicroVideo namespace）</li>
 *   <li>OPPO: APP1 XMP（OpCamera namespace）</li>
 *   <li>以上三者合并为单个 XMP 块</li>
 *   <li>内嵌视频：JPEG 末尾追加 + Samsung SEFH trailer + Huawei Tail (HwMotionPhoto) trailer</li>
 * </ul>
 */
public final class MultiMetadataWriter {

    private static final int MARKER_SOI = 0xFFD8;
    private static final int MARKER_APP1 = 0xFFE1;
    /**
     * The namespace includes the trailing NUL, 29 bytes in all. It prefixes the new APP1 payload
     * and is also what identifies an existing XMP segment to replace.
     */
    private static final byte[] XMP_NAMESPACE = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.UTF_8);

    /** Samsung SEFH trailer 固定大小: 5+4+4+4+4+5 = 26 bytes */
    private static final int SEFH_SIZE = 26;

    /** Huawei Tail 标记大小: 13+4+4 = 21 bytes ("HwMotionPhoto" + videoOffset + videoSize) */
    private static final int HUAWEI_MARKER_SIZE = 21;

    private MultiMetadataWriter() {
        // 防止实例化
    }

    /**
     * 为 JPEG 插入 Google、小米、OPPO、Samsung 和 Huawei 五品牌 Motion Photo 兼容元数据。
     *
     * <p>处理流程：</p>
     * <ol>
     *   <li>验证输入 JPEG</li>
     *   <li>计算初始 videoOffset (= jpegSize + 47)</li>
     *   <li>插入合并 XMP（Google + 小米 + OPPO 三品牌）到 APP1 段</li>
     *   <li>更新 videoOffset（因为 XMP 插入改变了图片大小）</li>
     *   <li>构建 Samsung SEFH trailer（包含 videoOffset 和 videoSize）</li>
     *   <li>构建 Huawei Tail 标记（包含 videoOffset 和 videoSize）</li>
     *   <li>拼接所有部分</li>
     * </ol>
     *
     * @param jpegData  原始 JPEG 图片数据
     * @param videoData 原始 MP4 视频数据
     * @return 带全部元数据的完整文件数据
     */
    public static byte[] writeAllMetadata(byte[] jpegData, byte[] videoData) throws IOException {
        // 1. 验证输入 JPEG
        if (jpegData == null || jpegData.length < 4) {
            throw new IOException("Invalid JPEG data");
        }
        // The first two bytes, read big-endian, must be FF D8.
        int soi = ((jpegData[0] & 0xFF) << 8) | (jpegData[1] & 0xFF);
        if (soi != MARKER_SOI) {
            throw new IOException("Data does not start with JPEG SOI marker");
        }

        // 迭代计算 XMP 插入后的最终 videoOffset
        long estimatedImageSize = jpegData.length;
        // The output is JPEG, then SEFH (26 bytes), then Huawei marker (21 bytes), then video. So
        // the video starts at JPEG length + 26 + 21. A 10000-byte JPEG gives offset 10047.
        long videoOffset = estimatedImageSize + 47;

        byte[] newJpegData = jpegData;
        // The XMP contains the image size and offset as decimal text, so its own length depends on
        // them. A value gaining a digit (9999 → 10000) grows the JPEG and shifts the offset.
        // Rebuilding until the sizes stop changing settles this, with at most five passes.
        for (int iteration = 0; iteration < 5; iteration++) {
            String xmpContent = combineXmp(
                    buildGoogleXmp(estimatedImageSize, videoData.length, videoOffset),
                    buildXiaomiXmp(videoOffset, videoData.length),
                    buildOppoXmp(videoOffset, videoData.length));

            // Always inserts into the original jpegData, so repeated passes replace rather than
            // stack XMP segments.
            newJpegData = insertXmpIntoJpeg(jpegData, xmpContent);

            // 验证实际图片大小是否与估算一致
            long actualImageSize = newJpegData.length;
            long actualVideoOffset = actualImageSize + 47;
            // If five passes do not settle, the trailers use the last measured offset.
            if (actualImageSize == estimatedImageSize && actualVideoOffset == videoOffset) {
                break;
            }
            estimatedImageSize = actualImageSize;
            videoOffset = actualVideoOffset;
        }

        // 5. 构建 Samsung SEFH trailer（包含 videoOffset 和 videoSize）
        byte[] sefhTrailer = buildSamsungSefh(videoOffset, videoData.length);

        // 6. 构建 Huawei Tail 标记（包含 videoOffset 和 videoSize）
        byte[] huaweiMarker = buildHuaweiTailMarker(videoOffset, videoData.length);

        // 7. 拼接所有部分
        int resultSize = newJpegData.length
                + sefhTrailer.length
                + huaweiMarker.length
                + videoData.length;
        // Write order must match the layout assumed for videoOffset: JPEG, SEFH, Huawei marker,
        // then video.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(resultSize);
        baos.write(newJpegData);
        baos.write(sefhTrailer);
        baos.write(huaweiMarker);
        baos.write(videoData);

        return baos.toByteArray();
    }

    // ==================== Google Motion Photo XMP ====================

    /**
     * 构建 Google Motion Photo XMP 文本。
     *
     * <p>格式：Adobe XMP，包含 GContainer 命名空间，声明 Primary（JPEG）和 MotionPhoto（MP4）两个资源项。</p>
     */
    static byte[] buildGoogleXmp(long imageSize, long videoSize, long videoOffset) {
        // Item:Length of the primary item is the JPEG size after XMP insertion, excluding trailers
        // and video.
        String xmp = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>"
                + "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description rdf:about=\"\" xmlns:GContainer=\"http://ns.google.com/photos/1.0/container/\" "
                + "xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\">"
                + "<GContainer:Container>"
                + "<GContainer:Item Item:Mime=\"image/jpeg\" Item:Semantic=\"Primary\" Item:Length=\""
                + imageSize + "\" Item:Padding=\"0\"/>"
                + "<GContainer:Item Item:Mime=\"video/mp4\" Item:Semantic=\"MotionPhoto\" Item:Length=\""
                + videoSize + "\" Item:Padding=\"0\"/>"
                + "</GContainer:Container>"
                + "</rdf:Description></rdf:RDF></x:xmpmeta>"
                + "<?xpacket end=\"w\"?>";
        return xmp.getBytes(StandardCharsets.UTF_8);
    }

    // ==================== 小米 MicroVideo XMP ====================

    /**
     * 构建小米 MicroVideo XMP 文本。
     *
     * <p>格式：Adobe XMP，MicroVideo 命名空间，包含 MicroVideoOffset（视频起始偏移）、
     * MicroVideoSize（视频大小）和 MicroVideoVersion（固定值 1）。</p>
     */
    static byte[] buildXiaomiXmp(long videoOffset, long videoSize) {
        String xmp = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>"
                + "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description rdf:about=\"\" xmlns:MicroVideo=\"http://ns.xiaomi.com/photos/1.0/microvideo/\">"
                + "<MicroVideo:MicroVideoOffset>" + videoOffset + "</MicroVideo:MicroVideoOffset>"
                + "<MicroVideo:MicroVideoSize>" + videoSize + "</MicroVideo:MicroVideoSize>"
                + "<MicroVideo:MicroVideoVersion>1</MicroVideo:MicroVideoVersion>"
                + "</rdf:Description></rdf:RDF></x:xmpmeta>"
                + "<?xpacket end=\"w\"?>";
        return xmp.getBytes(StandardCharsets.UTF_8);
    }

    // ==================== OPPO OpCamera MotionPhoto XMP ====================

    /**
     * 构建 OPPO OpCamera MotionPhoto XMP 文本。
     *
     * <p>格式：Adobe XMP，OpCamera 命名空间，包含 MotionPhotoOffset（视频起始偏移）、
     * MotionPhotoSize（视频大小）和 MotionPhotoVersion（固定值 1）。</p>
     */
    static byte[] buildOppoXmp(long videoOffset, long videoSize) {
        String xmp = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>"
                + "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description rdf:about=\"\" xmlns:OpCamera=\"http://ns.oppo.com/photos/1.0/camera/\">"
                + "<OpCamera:MotionPhotoOffset>" + videoOffset + "</OpCamera:MotionPhotoOffset>"
                + "<OpCamera:MotionPhotoSize>" + videoSize + "</OpCamera:MotionPhotoSize>"
                + "<OpCamera:MotionPhotoVersion>1</OpCamera:MotionPhotoVersion>"
                + "</rdf:Description></rdf:RDF></x:xmpmeta>"
                + "<?xpacket end=\"w\"?>";
        return xmp.getBytes(StandardCharsets.UTF_8);
    }

    // ==================== Samsung SEFH Trailer ====================

    /**
     * 构建 Samsung SEFH trailer（videoSize 为 0）。
     */
    static byte[] buildSamsungSefh(long videoOffset) {
        return buildSamsungSefh(videoOffset, 0L);
    }

    /**
     * 构建 Samsung SEFH trailer。
     *
     * <p>固定大小：26 字节。</p>
     * <pre>
     * [5B ":SEFh"]              — SEFH 起始标记
     * [4B version: 1]           — 版本号
     * [4B itemCount: 1]         — 项目数量
     * [4B videoOffset]          — 视频数据在文件中的偏移量（大端序）
     * [4B videoSize]            — 视频数据大小（大端序）
     * [5B ":SEFe"]              — SEFH 结束标记
     * </pre>
     */
    static byte[] buildSamsungSefh(long videoOffset, long videoSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(SEFH_SIZE);
        try {
            baos.write(":SEFh".getBytes(StandardCharsets.UTF_8));                       // 5 bytes
            baos.write(intToBigEndian(1));                                              // 4 bytes: version = 1
            baos.write(intToBigEndian(1));                                              // 4 bytes: itemCount = 1
            // Offset and size are written as 32-bit big-endian. The cast keeps only the low 32
            // bits of the long. Offset 10047 becomes 00 00 27 3F.
            baos.write(intToBigEndian((int) videoOffset));                              // 4 bytes: videoOffset
            baos.write(intToBigEndian((int) videoSize));                                // 4 bytes: videoSize
            baos.write(":SEFe".getBytes(StandardCharsets.UTF_8));                       // 5 bytes
        } catch (IOException e) {
            throw new RuntimeException(e); // ByteArrayOutputStream 不会抛 IOException
        }
        return baos.toByteArray();
    }

    // ==================== Huawei Tail Marker ====================

    /**
     * 构建 Huawei Tail 标记（偏移和大小均为 0）。
     */
    static byte[] buildHuaweiTailMarker() {
        return buildHuaweiTailMarker(0L, 0L);
    }

    /**
     * 构建 Huawei Tail 标记。
     *
     * <p>固定大小：21 字节。</p>
     * <pre>
     * [13B "HwMotionPhoto"]           — Huawei Motion Photo 标记
     * [4B videoOffset]                — 视频数据偏移量（大端序）
     * [4B videoSize]                  — 视频数据大小（大端序）
     * </pre>
     */
    static byte[] buildHuaweiTailMarker(long videoOffset, long videoSize) {
        // Always 21 bytes: 13 ASCII marker bytes plus two 4-byte big-endian values, narrowed from
        // long the same way as in SEFH.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(HUAWEI_MARKER_SIZE);
        try {
            baos.write("HwMotionPhoto".getBytes(StandardCharsets.UTF_8));              // 13 bytes
            baos.write(intToBigEndian((int) videoOffset));                              // 4 bytes
            baos.write(intToBigEndian((int) videoSize));                                // 4 bytes
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return baos.toByteArray();
    }

    // ==================== 内部方法 ====================

    /**
     * 合并三个品牌的 XMP 为一个 XMP 文档。
     */
    private static String combineXmp(byte[] googleXmp, byte[] xiaomiXmp, byte[] oppoXmp) {
        String gContent = new String(googleXmp, StandardCharsets.UTF_8);
        String mvContent = new String(xiaomiXmp, StandardCharsets.UTF_8);
        String opContent = new String(oppoXmp, StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        sb.append("<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>");
        sb.append("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">");
        sb.append("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">");

        // Google Description — 保留 GContainer 命名空间
        sb.append("<rdf:Description rdf:about=\"\" xmlns:GContainer=\"http://ns.google.com/photos/1.0/container/\" xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\">");
        // Only the inner elements are copied; the source attributes are dropped. Each Description
        // therefore redeclares its own namespaces so the prefixes stay bound in the merged
        // document.
        sb.append(extractRdfDescription(gContent));
        sb.append("</rdf:Description>");

        // MicroVideo Description — 保留 MicroVideo 命名空间
        sb.append("<rdf:Description rdf:about=\"\" xmlns:MicroVideo=\"http://ns.xiaomi.com/photos/1.0/microvideo/\">");
        sb.append(extractRdfDescription(mvContent));
        sb.append("</rdf:Description>");

        // OpCamera Description — 保留 OpCamera 命名空间
        sb.append("<rdf:Description rdf:about=\"\" xmlns:OpCamera=\"http://ns.oppo.com/photos/1.0/camera/\">");
        sb.append(extractRdfDescription(opContent));
        sb.append("</rdf:Description>");

        sb.append("</rdf:RDF></x:xmpmeta>");
        sb.append("<?xpacket end=\"w\"?>");

        return sb.toString();
    }

    /**
     * 从完整 XMP 文档中提取 <rdf:Description ...>...</rdf:Description> 的内部内容（不含属性）。
     */
    private static String extractRdfDescription(String xmp) {
        // Takes the first Description only. Returns "" if the opening or closing tag is missing,
        // leaving that Description empty.
        int start = xmp.indexOf("<rdf:Description");
        if (start < 0) {
            return "";
        }
        // 找到 > 后的内容开始
        int contentStart = xmp.indexOf('>', start) + 1;
        int end = xmp.indexOf("</rdf:Description>", contentStart);
        if (end < 0) {
            return "";
        }
        return xmp.substring(contentStart, end);
    }

    /**
     * 将 Adobe XMP APP1 段插入到 JPEG 数据的 SOI 标记之后。
     */
    private static byte[] insertXmpIntoJpeg(byte[] jpegData, String xmpContent) {
        byte[] xmpBytes = xmpContent.getBytes(StandardCharsets.UTF_8);

        // The JPEG length field counts its own two bytes plus the namespace and XMP, but not the
        // FF E1 marker.
        int segmentPayloadLength = XMP_NAMESPACE.length + 2 + xmpBytes.length;
        int segmentTotalLength = 2 + segmentPayloadLength;

        byte[] xmpSegment = new byte[segmentTotalLength];
        xmpSegment[0] = (byte) 0xFF;
        xmpSegment[1] = (byte) 0xE1;
        // The segment length is stored big-endian in two bytes.
        xmpSegment[2] = (byte) ((segmentPayloadLength >> 8) & 0xFF);
        xmpSegment[3] = (byte) (segmentPayloadLength & 0xFF);
        System.arraycopy(XMP_NAMESPACE, 0, xmpSegment, 4, XMP_NAMESPACE.length);
        System.arraycopy(xmpBytes, 0, xmpSegment, 4 + XMP_NAMESPACE.length, xmpBytes.length);

        // With no existing XMP, both stay 2 and the new segment goes straight after SOI ahead of
        // all original data.
        int insertPos = 2; // SOI 之后
        int xmpStart = 2; // 已存在 XMP 段的起始位置

        // 遍历查找已存在的 XMP APP1 段
        int pos = 2; // SOI 之后
        // Scanning stops at the first byte that is not FF, at SOS, or when a length field would
        // run past the end. XMP after that point is not looked for.
        while (pos < jpegData.length - 1) {
            if ((jpegData[pos] & 0xFF) != 0xFF) {
                break;
            }
            int marker = jpegData[pos + 1] & 0xFF;

            // SOS — 图片数据开始
            if (marker == 0xDA) {
                break;
            }

            // 已存在的 XMP APP1 段 → 替换（跳过，后续插入新的）
            if (marker == 0xE1
                    && isXmpApp1(jpegData, pos + 4, ((jpegData[pos + 2] & 0xFF) << 8 | (jpegData[pos + 3] & 0xFF)) - 2)) {
                // The stored length excludes the two marker bytes, hence the + 2. If several XMP
                // segments precede SOS, only the last one found is dropped.
                int existingXmpLength = ((jpegData[pos + 2] & 0xFF) << 8 | (jpegData[pos + 3] & 0xFF)) + 2;
                xmpStart = pos;
                pos += existingXmpLength;
                insertPos = pos;
                continue;
            }

            // 独立标记 (RST, SOI, EOI) 无长度字段，跳过
            if (marker >= 0xD0 && marker <= 0xD9) {
                pos += 2;
                continue;
            }

            // 常规段：读取长度，跳过
            if (pos + 3 >= jpegData.length) {
                break;
            }
            int segLen = ((jpegData[pos + 2] & 0xFF) << 8) | (jpegData[pos + 3] & 0xFF);
            pos += 2 + segLen;
        }

        // 组装输出：SOI + XMP APP1 + 旧 XMP 之前的段 + 剩余数据
        ByteArrayOutputStream out = new ByteArrayOutputStream(jpegData.length + xmpSegment.length);
        out.write(jpegData, 0, 2); // SOI
        out.write(xmpSegment, 0, xmpSegment.length); // XMP APP1
        // Copies the segments between SOI and the replaced XMP, then resumes after it. The old XMP
        // bytes are the only ones omitted.
        out.write(jpegData, 2, xmpStart - 2); // 旧 XMP 之前的段
        out.write(jpegData, insertPos, jpegData.length - insertPos); // 剩余数据

        return out.toByteArray();
    }

    /**
     * 检查给定的 APP1 段数据是否是 Adobe XMP
     */
    private static boolean isXmpApp1(byte[] data, int offset, int segmentLength) {
        // segmentLength is the payload size, excluding the length field. Payloads shorter than the
        // namespace cannot match.
        if (segmentLength < XMP_NAMESPACE.length) {
            return false;
        }
        for (int i = 0; i < XMP_NAMESPACE.length; i++) {
            if (data[offset + i] != XMP_NAMESPACE[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将 int 转换为 4 字节大端序 byte 数组
     */
    private static byte[] intToBigEndian(int value) {
        // Most significant byte first: 1 becomes 00 00 00 01.
        return new byte[]{
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)
        };
    }
}
