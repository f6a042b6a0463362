package com.valsadex.livephoto.jpeg;

import com.valsadex.livephoto.jpeg.detect.LivePhotoDetector;
import com.valsadex.livephoto.jpeg.extract.LivePhotoExtractor;
import com.valsadex.livephoto.jpeg.merge.LivePhotoMerger;
import com.valsadex.livephoto.jpeg.restore.LivePhotoRestorer;
import com.valsadex.livephoto.jpeg.xmp.JpegXmpReader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Main facade for live photo operations.
 * Singleton pattern with lazy initialization.
 *
 * Supports two live photo formats:
 *   1. Single-file format
 *   2. Paired-file format: image file plus a companion video file
 */
public class LivePhotoManager {

    /**
     * Global switch checked by the detection methods. It defaults to false, so until it is set,
     * isLivePhoto returns false and detect returns non-live results. Backup, markAsBackup, restore
     * and verify do not read it.
     */
    public static boolean ENABLED;

    /**
     * volatile makes the double-checked creation below hand other threads a fully constructed
     * instance.
     */
    private static volatile LivePhotoManager instance;

    private final LivePhotoDetector detector;
    private final LivePhotoExtractor extractor;
    private final LivePhotoRestorer restorer;

    private LivePhotoManager() {
        this.detector = new LivePhotoDetector();
        this.extractor = new LivePhotoExtractor();
        this.restorer = new LivePhotoRestorer();
    }

    /**
     * Get singleton instance.
     */
    public static LivePhotoManager getInstance() {
        // The lock is taken only while instance is null. The inner check stops a thread that
        // passed the outer check from creating a second instance.
        if (instance == null) {
            synchronized (LivePhotoManager.class) {
                if (instance == null) {
                    instance = new LivePhotoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Check if file is a live photo.
     * Always returns false when ENABLED is false.
     *
     * @param filePath file path
     * @return true if live photo
     */
    public boolean isLivePhoto(String filePath) {
        if (!ENABLED) {
            return false;
        }
        return detector.detect(filePath).isLivePhoto();
    }

    /**
     * Check if file is in LPH container format (backup file).
     * Checks if the XMP contains the LPH Container namespace.
     *
     * @param filePath file path
     * @return true if in LPH container format
     */
    public boolean isLphContainerFormat(String filePath) {
        if (!ENABLED) {
            return false;
        }
        try {
            // A null XMP gives false. Any exception while reading is swallowed and also gives
            // false, so an unreadable file looks the same as an ordinary image.
            String xmp = JpegXmpReader.readXmp(filePath);
            return xmp != null && xmp.contains(Constants.LPH_CONTAINER_NS);
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Check if this live photo needs backup.
     * Only paired-format live photos need backup.
     *
     * @param detectResult detection result
     * @return true if backup is needed
     */
    public boolean needsBackup(LivePhotoDetectResult detectResult) {
        // Ignores ENABLED. A null detectResult throws NullPointerException.
        return detectResult.isPairedFormat();
    }

    /**
     * Verify backup file against source.
     *
     * @param backupFilePath backup file path
     * @param sourceDetectResult detection result of source file
     * @return verification result
     */
    public LivePhotoVerifyResult verify(String backupFilePath, LivePhotoDetectResult sourceDetectResult) {
        // Delegates directly and does not check ENABLED.
        return LivePhotoVerifier.verify(backupFilePath, sourceDetectResult);
    }

    /**
     * Check if byte array is a live photo.
     * Always returns false when ENABLED is false.
     *
     * @param jpegData JPEG data
     * @return true if live photo
     */
    public boolean isLivePhoto(byte[] jpegData) {
        if (!ENABLED) {
            return false;
        }
        return detector.detectFromData(jpegData).isLivePhoto();
    }

    /**
     * Check if byte array header indicates a live photo.
     * Always returns false when ENABLED is false.
     *
     * @param data header bytes
     * @return true if detected as live photo
     */
    public boolean isLivePhotoFromHeader(byte[] data) {
        if (!ENABLED) {
            return false;
        }
        return detector.detectFromHeader(data).isLivePhoto();
    }

    /**
     * Detect and return full result from header bytes.
     * Always returns notLivePhotoFromData when ENABLED is false.
     *
     * @param data header bytes
     * @return detection result
     */
    public LivePhotoDetectResult detectFromHeader(byte[] data) {
        if (!ENABLED) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }
        return detector.detectFromHeader(data);
    }

    /**
     * Detect and return full result.
     * Always returns notLivePhoto when ENABLED is false.
     *
     * @param filePath file path
     * @return detection result with manufacturer info
     */
    public LivePhotoDetectResult detect(String filePath) {
        if (!ENABLED) {
            return LivePhotoDetectResult.notLivePhoto(filePath);
        }
        return detector.detect(filePath);
    }

    /**
     * Detect paired-file format from two specific file paths.
     * Always returns notLivePhoto when ENABLED is false.
     *
     * @param jpegFilePath path to the image file
     * @param videoFilePath path to the companion video file
     * @return detection result
     */
    public LivePhotoDetectResult detect(String jpegFilePath, String videoFilePath) {
        if (!ENABLED) {
            return LivePhotoDetectResult.notLivePhoto(jpegFilePath);
        }
        return detector.detect(jpegFilePath, videoFilePath);
    }

    /**
     * Detect and return full result from a byte array.
     * Always returns notLivePhotoFromData when ENABLED is false.
     *
     * @param jpegData JPEG data
     * @return detection result with manufacturer info
     */
    public LivePhotoDetectResult detect(byte[] jpegData) {
        if (!ENABLED) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }
        return detector.detectFromData(jpegData);
    }

    // --- Backup methods ---

    /**
     * Backup live photo to a single merged file.
     *
     * @param livePhotoPath original live photo file path
     * @param outputFile output file
     * @return true if backup succeeded
     * @throws IOException if backup fails
     */
    public boolean backup(String livePhotoPath, File outputFile) throws IOException {
        // Passes null so that the paired path comes from detection.
        return backup(livePhotoPath, null, outputFile);
    }

    /**
     * Backup live photo to a single merged file.
     *
     * @param livePhotoPath original live photo file path
     * @param pairedPath paired video path, null or empty to use the detected one
     * @param outputFile output file
     * @return true if backup succeeded
     * @throws IOException if backup fails
     */
    public boolean backup(String livePhotoPath, String pairedPath, File outputFile) throws IOException {
        // Calls the detector directly, so backup works even while ENABLED is false.
        LivePhotoDetectResult detectResult = detector.detect(livePhotoPath);
        if (!detectResult.isLivePhoto()) {
            throw new IOException("Not a live photo: " + livePhotoPath);
        }

        // An explicit pairedPath wins. Null or "" falls back to the detected path, which is null
        // for single-file results.
        LivePhotoExtractResult result =
            extractor.extract(livePhotoPath,
                pairedPath == null || pairedPath.isEmpty() ? detectResult.getPairedFilePath() : pairedPath,
                detectResult.getManufacturer());

        // mergeToFile takes manufacturer, platform, video format, then image format. Keep this
        // order when editing, since all four are ints and a swap still compiles.
        return LivePhotoMerger.mergeToFile(
            result.getImageData(),
            result.getVideoData(),
            result.getSourceManufacturer(),
            result.getSourcePlatform(),
            result.getVideoFormat(),
            result.getImageFormat(),
            result.getManufacturerMetadataJson(),
            outputFile);
    }

    /**
     * Backup live photo and return detailed result.
     *
     * @param livePhotoPath original live photo file path
     * @param outputFile output file
     * @return backup result
     * @throws IOException if backup fails
     */
    public LivePhotoBackupResult backupWithResult(String livePhotoPath, File outputFile) throws IOException {
        // Unlike backup, a non-live source returns a failure result instead of throwing.
        // IOException from extraction or merging still propagates.
        LivePhotoDetectResult detectResult = detector.detect(livePhotoPath);
        if (!detectResult.isLivePhoto()) {
            return LivePhotoBackupResult.failure("Not a live photo: " + livePhotoPath);
        }

        // Always uses the detected paired path, with no override.
        LivePhotoExtractResult result =
            extractor.extract(livePhotoPath, detectResult.getPairedFilePath(), detectResult.getManufacturer());

        boolean success = LivePhotoMerger.mergeToFile(
            result.getImageData(),
            result.getVideoData(),
            result.getSourceManufacturer(),
            result.getSourcePlatform(),
            result.getVideoFormat(),
            result.getImageFormat(),
            result.getManufacturerMetadataJson(),
            outputFile);

        if (!success) {
            return LivePhotoBackupResult.failure("Failed to write backup file");
        }

        // success takes image format, video format, platform, then manufacturer, which differs
        // from the merge order above.
        return LivePhotoBackupResult.success(
            result.getImageData(),
            result.getVideoData(),
            result.getImageFormat(),
            result.getVideoFormat(),
            result.getSourcePlatform(),
            result.getSourceManufacturer());
    }

    /**
     * Mark a live photo as backed up: writes the original file bytes plus backup
     * metadata to the output file.
     *
     * @param livePhotoPath original live photo file path
     * @param outputFile output file
     * @return true if marking succeeded
     * @throws IOException if marking fails
     */
    public boolean markAsBackup(String livePhotoPath, File outputFile) throws IOException {
        LivePhotoDetectResult detectResult = detector.detect(livePhotoPath);
        if (!detectResult.isLivePhoto()) {
            throw new IOException("Not a live photo: " + livePhotoPath);
        }

        LivePhotoExtractResult result =
            extractor.extract(livePhotoPath, detectResult.getPairedFilePath(), detectResult.getManufacturer());

        // The output keeps the original file's bytes, and only the lengths of the extracted image
        // and video are passed. Both arrays must be non-null here or .length throws.
        byte[] originalJpeg = readFileBytes(livePhotoPath);
        return LivePhotoMerger.markAsBackupToFile(
            originalJpeg,
            result.getImageData().length,
            result.getVideoData().length,
            result.getSourceManufacturer(),
            result.getSourcePlatform(),
            result.getVideoFormat(),
            result.getImageFormat(),
            result.getManufacturerMetadataJson(),
            outputFile);
    }

    // --- Restore methods ---

    /**
     * Restore media from backup file.
     *
     * @param backupFile backup file
     * @param outputDir output directory
     * @return restore result
     * @throws IOException if restore fails
     */
    public LivePhotoRestoreResult restore(File backupFile, File outputDir) throws IOException {
        // The restore methods ignore ENABLED and delegate to LivePhotoRestorer.
        return restorer.restore(backupFile, outputDir);
    }

    /**
     * Restore media from backup file.
     *
     * @param backupFile backup file
     * @param outputDir output directory
     * @param mode restore mode
     * @return restore result
     * @throws IOException if restore fails
     */
    public LivePhotoRestoreResult restore(File backupFile, File outputDir, LivePhotoRestorer.RestoreMode mode)
            throws IOException {
        return restorer.restore(backupFile, outputDir, mode);
    }

    /**
     * Restore from path (convenience method).
     *
     * @param backupFilePath backup file path
     * @param outputDirPath output directory path
     * @return restore result
     */
    public LivePhotoRestoreResult restore(String backupFilePath, String outputDirPath) {
        // The path overloads declare no IOException, unlike the File overloads.
        return restorer.restore(backupFilePath, outputDirPath);
    }

    /**
     * Restore from path with mode (convenience method).
     *
     * @param backupFilePath backup file path
     * @param outputDirPath output directory path
     * @param mode restore mode
     * @return restore result
     */
    public LivePhotoRestoreResult restore(String backupFilePath, String outputDirPath,
                                          LivePhotoRestorer.RestoreMode mode) {
        return restorer.restore(backupFilePath, outputDirPath, mode);
    }

    /**
     * Reads the whole file into memory. The length is cast to int, so files must be smaller than
     * Integer.MAX_VALUE bytes. Close errors are ignored so they do not replace the read result or
     * an earlier exception.
     */
    private byte[] readFileBytes(String filePath) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(filePath, "r");
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
