package com.valsadex.livephoto.sdk.format;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

/**
 * Writes LPH format files to disk.
 * Handles the assembly of all sections (header, metadata, image, video),
 * CRC32 computation for each section, and proper offset calculations.
 */
public final class LphFileWriter {

    private LphFileWriter() {}

    /**
     * Writes a complete LPH file from the provided data sections.
     * Computes CRC32 for each section independently and writes the full file.
     *
     * @param outputFile       the file to write to
     * @param imageBytes       the raw image data
     * @param videoBytes       the raw video data
     * @param metadata         the LPH metadata
     * @param imageFormat      the image format constant from LphConstants
     * @param videoFormat      the video format constant from LphConstants
     * @param sourcePlatform   the source platform constant from LphConstants
     * @param sourceManufacturer the source manufacturer constant from LphConstants
     * @param captureTimestamp  the capture timestamp
     * @throws IOException if the file cannot be created or written
     */
    public static void write(File outputFile,
                              byte[] imageBytes,
                              byte[] videoBytes,
                              LphMetadata metadata,
                              int imageFormat,
                              int videoFormat,
                              int sourcePlatform,
                              int sourceManufacturer,
                              int captureTimestamp) throws IOException {
        byte[] metadataBytes = metadata.toUtf8Bytes();

        // Calculate section offsets
        long metadataOffset = LphConstants.HEADER_SIZE;
        // Sections are laid out back to back after the 128-byte header: with 200 bytes of metadata
        // and a 50,000-byte image, the image starts at 328 and the video at 50,328.
        long imageOffset = metadataOffset + metadataBytes.length;
        long videoOffset = imageOffset + imageBytes.length;

        // Build the header
        LphHeader header = new LphHeader();
        header.setMagic(LphConstants.MAGIC);
        header.setVersion((short) LphConstants.FORMAT_VERSION);
        header.setFlags((short) 0);
        header.setHeaderSize(LphConstants.HEADER_SIZE);
        header.setMetadataOffset((int) metadataOffset);
        header.setMetadataSize(metadataBytes.length);
        header.setImageOffset(imageOffset);
        header.setImageSize(imageBytes.length);
        header.setVideoOffset(videoOffset);
        header.setVideoSize(videoBytes.length);
        header.setImageFormat(imageFormat);
        header.setVideoFormat(videoFormat);
        header.setSourcePlatform(sourcePlatform);
        header.setSourceManufacturer(sourceManufacturer);
        header.setCaptureTimestamp(captureTimestamp);

        // Compute header CRC32 (covers only the fields before the CRC fields)
        header.setCrc32Header((int) header.computeHeaderCrc32());

        // Compute CRC32 for each data section
        CRC32 metadataCrc = new CRC32();
        // An empty section still gets a CRC here (0 for no data); verifyAllCrc32 skips empty
        // sections.
        metadataCrc.update(metadataBytes);
        header.setCrc32Metadata((int) metadataCrc.getValue());

        CRC32 imageCrc = new CRC32();
        imageCrc.update(imageBytes);
        header.setCrc32Image((int) imageCrc.getValue());

        CRC32 videoCrc = new CRC32();
        videoCrc.update(videoBytes);
        header.setCrc32Video((int) videoCrc.getValue());

        // Write the complete file
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(outputFile, "rw");
            // Truncates an existing longer file so no old bytes remain after the video section.
            raf.setLength(0);
            // Write header
            header.writeTo(raf);
            // Write metadata
            raf.write(metadataBytes);
            // Write image
            raf.write(imageBytes);
            // Write video
            raf.write(videoBytes);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
