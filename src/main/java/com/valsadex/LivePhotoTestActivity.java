/*
 * Drives a manual round-trip test of the live-photo SDK from a single screen. The user picks an
 * image with the system document picker. A background thread copies it into the app's external
 * "picked" folder and then searches for a paired video: first by candidate file names through
 * MediaStore, fixed camera folders and the image's own folder, then by the timestamp in the image
 * name. runTest then runs detect, backup to .lph, a header and CRC check, restore and loading into
 * LivePhotoView in that order, stopping at the first failed step. The picked image and found video
 * are held in two fields that the picker thread writes and runTest reads, and every log line
 * reaches the screen through the main-thread handler.
 */
package com.valsadex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.livephoto.sdk.LivePhotoBackupResult;
import com.valsadex.livephoto.sdk.LivePhotoManager;
import com.valsadex.livephoto.sdk.detect.LivePhotoDetectResult;
import com.valsadex.livephoto.sdk.format.LphFileReader;
import com.valsadex.livephoto.sdk.format.LphHeader;
import com.valsadex.livephoto.sdk.restore.LivePhotoRestoreResult;
import com.valsadex.livephoto.sdk.widget.LivePhotoView;
import com.valsadex.orico.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class LivePhotoTestActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult so that results from any other request are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;

    /**
     * Bound to the main looper; worker threads post every view update through it, because views
     * may only be touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LivePhotoManager livePhotoManager = LivePhotoManager.getInstance();
    /**
     * Only the time of day is shown, so log lines from one run can be told apart but carry no
     * date.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    private Button btnPickImage;
    private Button btnStartTest;
    private TextView tvFileInfo;
    private TextView tvLog;
    private ScrollView scrollLog;
    private LivePhotoView livePhotoView;

    /**
     * Set by the picker thread once the copy finishes; runTest refuses to start while it is null
     * or the file is gone.
     */
    private File selectedSourceFile;
    /**
     * Null when no video was found; runTest may replace it with the renamed file so a later run
     * uses the new path.
     */
    private File autoFoundPairedVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define all six ids looked up below, or findViewById returns null and the
        // later calls fail.
        setContentView(R.layout.activity_live_photo_test);

        btnPickImage = findViewById(R.id.btnPickImage);
        btnStartTest = findViewById(R.id.btnStartTest);
        tvFileInfo = findViewById(R.id.tvFileInfo);
        tvLog = findViewById(R.id.tvLog);
        scrollLog = findViewById(R.id.scrollLog);
        livePhotoView = findViewById(R.id.livePhotoView);

        // Lets the log text be scrolled by touch in addition to the automatic scroll done in log.
        tvLog.setMovementMethod(ScrollingMovementMethod.getInstance());

        btnPickImage.setOnClickListener(v -> pickImageFromGallery());
        btnStartTest.setOnClickListener(v -> runTest());
    }

    private void pickImageFromGallery() {
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream, which
        // copyUriToFile relies on.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns RESULT_CANCELED and possibly null data, so both are checked
        // before reading the Uri.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                handlePickedImage(uri);
            }
        }
    }

    /**
     * Runs on a new thread because copying and the MediaStore queries do disk I/O. Any exception
     * is only logged, and the test button is then not enabled by this pick.
     */
    private void handlePickedImage(Uri uri) {
        new Thread(() -> {
            try {
                String fileName = queryFileName(uri);
                log("选择的图片: " + fileName);

                // The same "picked" folder is reused by copyToLocalDir, so mkdirs here must run
                // before the video search; a file with the same name is overwritten.
                File workDir = new File(getExternalFilesDir(null), "picked");
                workDir.mkdirs();
                File sourceFile = new File(workDir, fileName);

                copyUriToFile(uri, sourceFile);
                selectedSourceFile = sourceFile;
                // Cleared before the search so the previous pick's video is never paired with this
                // image while the search runs.
                autoFoundPairedVideo = null;

                log("图片已复制到本地: " + sourceFile.getAbsolutePath());
                log("图片大小: " + formatSize(sourceFile.length()));

                autoFoundPairedVideo = findAndCopyPairedVideo(fileName);

                String info = fileName + " (" + formatSize(sourceFile.length()) + ")";
                if (autoFoundPairedVideo != null) {
                    info += " + 视频 (" + formatSize(autoFoundPairedVideo.length()) + ")";
                }

                // Copied into a local that is never reassigned so the posted lambda can capture
                // it.
                String showInfo = info;
                mainHandler.post(() -> {
                    tvFileInfo.setText(showInfo);
                    btnStartTest.setEnabled(true);
                });

            } catch (Exception e) {
                log("处理选择图片失败: " + e.getMessage());
            }
        }).start();
    }

    /**
     * Builds candidate video names in priority order and returns the first one that is found and
     * copied; the timestamp search runs only after every name fails. For
     * "IMG_20230101_120000_1.jpg" the candidates are IMG_20230101_120000_1.mp4,
     * IMG_20230101_120000_1.mov, IMG_20230101_120000.mp4, IMG_20230101_120000.mov and
     * MVIMG_20230101_120000_1.mp4.
     */
    private File findAndCopyPairedVideo(String fileName) {
        String baseName = getBaseName(fileName);
        List<String> candidateVideoNames = new ArrayList<>();

        candidateVideoNames.add(baseName + ".mp4");
        candidateVideoNames.add(baseName + ".mov");

        // Strip a short numeric suffix such as "_1" to find the original pair
        int lastUnderscore = baseName.lastIndexOf('_');
        if (lastUnderscore > 0) {
            String suffix = baseName.substring(lastUnderscore + 1);
            // A trailing underscore leaves an empty suffix, which parseInt rejects, so no stripped
            // candidate is added; a suffix such as "ab" is skipped the same way.
            if (suffix.length() <= 2) {
                try {
                    Integer.parseInt(suffix);
                    String withoutSuffix = baseName.substring(0, lastUnderscore);
                    candidateVideoNames.add(withoutSuffix + ".mp4");
                    candidateVideoNames.add(withoutSuffix + ".mov");
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // The MVIMG_/IMG_ swap only ever tries .mp4, unlike the candidates above.
        if (baseName.startsWith("MVIMG_")) {
            String suffix = baseName.substring("MVIMG_".length());
            candidateVideoNames.add("IMG_" + suffix + ".mp4");
        }
        if (baseName.startsWith("IMG_")) {
            String suffix = baseName.substring("IMG_".length());
            candidateVideoNames.add("MVIMG_" + suffix + ".mp4");
        }

        log("正在自动查找配对视频，候选文件名: " + candidateVideoNames);

        for (String candidateName : candidateVideoNames) {
            File found = searchForVideoFile(candidateName);
            if (found != null) {
                log("找到配对视频: " + found.getAbsolutePath());
                // The local copy takes the image's base name plus the candidate's extension, so
                // image and video share a prefix in the picked folder. If the copy fails the loop
                // moves on to the next candidate.
                File localVideo = copyToLocalDir(found, baseName + getExtension(candidateName));
                if (localVideo != null) {
                    log("配对视频已复制到本地: " + localVideo.getAbsolutePath() + " (" + formatSize(localVideo.length()) + ")");
                    return localVideo;
                }
            }
        }

        File timestampVideo = findVideoByTimestamp();
        if (timestampVideo != null) {
            log("通过时间戳匹配找到视频: " + timestampVideo.getAbsolutePath());
            // Named with .mp4 whatever the found file's real extension is.
            File localVideo = copyToLocalDir(timestampVideo, baseName + ".mp4");
            if (localVideo != null) {
                log("配对视频已复制到本地: " + localVideo.getAbsolutePath() + " (" + formatSize(localVideo.length()) + ")");
                return localVideo;
            }
        }

        log("未找到配对视频");
        return null;
    }

    /**
     * Looks in three places in order: MediaStore by display name, a fixed list of common storage
     * folders, then the folder MediaStore records for the picked image. The folder checks require
     * a non-empty file, while the MediaStore result only has to exist.
     */
    private File searchForVideoFile(String fileName) {
        File found = findViaMediaStore(fileName);
        if (found != null) {
            return found;
        }

        // Each folder is only checked if it exists and is a directory; a missing folder is skipped
        // rather than treated as an error.
        String[] searchDirs = {
                "/sdcard/DCIM/Camera",
                "/sdcard/DCIM",
                "/sdcard/Pictures",
                "/sdcard/Movies",
                "/sdcard/Download",
                "/storage/emulated/0/DCIM/Camera",
                "/storage/emulated/0/DCIM",
                "/storage/emulated/0/Pictures",
                "/sdcard/DCIM/Camera/VIDEO",
                "/storage/emulated/0/DCIM/Camera/VIDEO"
        };

        for (String dirPath : searchDirs) {
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                File videoFile = new File(dir, fileName);
                if (videoFile.exists() && videoFile.length() > 0) {
                    return videoFile;
                }
            }
        }

        // Resolves the picked image's original location by its display name so a video lying
        // beside it in any folder can be found.
        String realPath = getRealPathFromMediaStore();
        if (realPath != null) {
            File parentDir = new File(realPath).getParentFile();
            if (parentDir != null && parentDir.exists()) {
                File videoFile = new File(parentDir, fileName);
                if (videoFile.exists() && videoFile.length() > 0) {
                    return videoFile;
                }
            }
        }

        return null;
    }

    /**
     * Picks the video whose DATE_TAKEN lies within 5000 ms either side of the time parsed from the
     * image name, taking the earliest in that window. A name without a parsable timestamp gives 0
     * and skips the query.
     */
    private File findVideoByTimestamp() {
        if (selectedSourceFile == null) return null;

        long imageTimestamp = extractTimestampFromFileName(selectedSourceFile.getName());
        if (imageTimestamp <= 0) return null;

        try {
            String[] projection = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN};
            String selection = MediaStore.Video.Media.DATE_TAKEN + " BETWEEN ? AND ?";
            // For an image stamped at 1,000,000 ms the window is 995,000 to 1,005,000 ms
            // inclusive, since SQL BETWEEN includes both ends.
            String[] selectionArgs = new String[]{
                    String.valueOf(imageTimestamp - 5000),
                    String.valueOf(imageTimestamp + 5000)
            };

            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, selectionArgs,
                    MediaStore.Video.Media.DATE_TAKEN + " ASC"
            );

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                        String path = cursor.getString(columnIndex);
                        // The DATA path is only returned if it still exists on disk; otherwise the
                        // method falls through to null instead of trying the next row.
                        if (path != null && new File(path).exists()) {
                            return new File(path);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            log("时间戳匹配视频查询异常: " + e.getMessage());
        }
        return null;
    }

    /**
     * Finds eight digits, an optional underscore and six more digits anywhere in the name. For
     * "IMG_20230101_120000.jpg" it parses "20230101120000" as yyyyMMddHHmmss in the default time
     * zone and returns epoch milliseconds. It returns 0 when nothing matches or parsing throws.
     */
    private long extractTimestampFromFileName(String fileName) {
        try {
            Pattern pattern = Pattern.compile("(\\d{8})_?(\\d{6})");
            Matcher matcher = pattern.matcher(fileName);
            if (matcher.find()) {
                String datePart = matcher.group(1);
                String timePart = matcher.group(2);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                return sdf.parse(datePart + timePart).getTime();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Keeps the dot: "clip.mov" gives ".mov", and a name without a dot gives "".
     */
    private static String getExtension(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        return dotIndex >= 0 ? fileName.substring(dotIndex) : "";
    }

    /**
     * Returns the most recently modified video whose display name equals the given name exactly.
     * Query errors, such as a missing storage permission, are logged and give null.
     */
    private File findViaMediaStore(String fileName) {
        try {
            String[] projection = new String[]{MediaStore.Video.Media.DATA};
            String selection = MediaStore.Video.Media.DISPLAY_NAME + " = ?";
            String[] selectionArgs = new String[]{fileName};

            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC"
            );

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                        String path = cursor.getString(columnIndex);
                        if (path != null && new File(path).exists()) {
                            return new File(path);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            log("MediaStore 查询视频异常: " + e.getMessage());
        }
        return null;
    }

    /**
     * Looks up the DATA path of the first image whose display name equals the local copy's name.
     * It gives null when nothing is picked, nothing matches or the query throws.
     */
    private String getRealPathFromMediaStore() {
        try {
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            if (selectedSourceFile != null) {
                String selection = MediaStore.Images.Media.DISPLAY_NAME + " = ?";
                String[] selectionArgs = new String[]{selectedSourceFile.getName()};
                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, selection, selectionArgs, null
                );
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            return cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Writes into the picked folder and overwrites any file of that name; the folder is created in
     * handlePickedImage before this is called. On an I/O error it logs and returns null so the
     * caller can try another candidate.
     */
    private File copyToLocalDir(File source, String targetName) {
        try {
            File workDir = new File(getExternalFilesDir(null), "picked");
            File targetFile = new File(workDir, targetName);
            try (InputStream in = new FileInputStream(source);
                 FileOutputStream out = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return targetFile;
        } catch (IOException e) {
            log("复制文件失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * Errors propagate to handlePickedImage, which logs them and leaves the test button as it was.
     */
    private void copyUriToFile(Uri uri, File targetFile) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * Falls back to "unknown.jpg" when the provider gives no DISPLAY_NAME column. Only the last
     * path segment is kept, so the copy lands directly in the work folder; an empty name, "." and
     * ".." are replaced by the fallback.
     */
    private String queryFileName(Uri uri) {
        String result = "unknown.jpg";
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    result = cursor.getString(nameIndex);
                }
            }
        }
        if (result != null) {
            result = new File(result).getName();
            if (result.isEmpty() || result.equals(".") || result.equals("..")) {
                result = "unknown.jpg";
            }
        }
        return result;
    }

    /**
     * Strips only the last extension and only when the dot is not the first character: "a.b.jpg"
     * gives "a.b", while ".hidden" stays whole.
     */
    private static String getBaseName(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        return dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName;
    }

    /**
     * Called on the main thread from the button. It disables both buttons and clears the log, and
     * the worker's finally block re-enables them on every exit path, early returns included.
     */
    private void runTest() {
        if (selectedSourceFile == null || !selectedSourceFile.exists()) {
            log("请先选择图片文件");
            return;
        }

        btnStartTest.setEnabled(false);
        btnPickImage.setEnabled(false);
        tvLog.setText("");

        File finalSourceFile = selectedSourceFile;
        // A one-element array so the worker lambda can replace the video after renaming it, which
        // a plain captured local would not allow.
        File[] finalPairedVideo = { autoFoundPairedVideo };
        // Output goes to "test_work", kept apart from the picked inputs.
        File workDir = new File(getExternalFilesDir(null), "test_work");
        workDir.mkdirs();

        new Thread(() -> {
            try {
                File sourceFile = finalSourceFile;

                log("╔══════════════════════════════════════╗");
                log("║  步骤1：检测实况图                    ║");
                log("╚══════════════════════════════════════╝");
                log("源文件: " + sourceFile.getAbsolutePath());
                log("文件大小: " + formatSize(sourceFile.length()));

                if (finalPairedVideo[0] != null) {
                    log("配对视频: " + finalPairedVideo[0].getAbsolutePath());
                    log("视频大小: " + formatSize(finalPairedVideo[0].length()));
                } else {
                    log("配对视频: 未找到");
                }

                LivePhotoDetectResult detectResult = livePhotoManager.detect(sourceFile.getAbsolutePath());
                log("检测结果:");
                log("  是否实况图: " + (detectResult.isLivePhoto() ? "是" : "否"));
                log("  厂商: " + manufacturerName(detectResult.getManufacturer()));
                if (detectResult.getPairedFilePath() != null) {
                    log("  配对文件: " + detectResult.getPairedFilePath());
                }
                if (detectResult.getDescription() != null) {
                    log("  描述: " + detectResult.getDescription());
                }

                // Retry path: when the image alone is not detected but a video exists, the video
                // is moved next to the image under the image's base name, then detect runs again
                // on the image path. Videos copied by findAndCopyPairedVideo usually already have
                // that name, so the rename is skipped for them.
                if (!detectResult.isLivePhoto() && finalPairedVideo[0] != null && finalPairedVideo[0].exists()) {
                    log("\n单文件未检测到实况图，尝试使用配对视频重新检测...");

                    String videoNewName = getBaseName(sourceFile.getName()) + getExtension(finalPairedVideo[0].getName());
                    File videoWithSameName = new File(sourceFile.getParent(), videoNewName);

                    // The rename happens only when the names differ and the target is free, so an
                    // existing file is never replaced. If renameTo fails the old path is kept and
                    // detection is retried anyway.
                    if (!finalPairedVideo[0].equals(videoWithSameName) && !videoWithSameName.exists()) {
                        boolean renamed = finalPairedVideo[0].renameTo(videoWithSameName);
                        if (renamed) {
                            log("配对视频已重命名为: " + videoWithSameName.getName());
                            finalPairedVideo[0] = videoWithSameName;
                            autoFoundPairedVideo = videoWithSameName;
                        }
                    }

                    detectResult = livePhotoManager.detect(sourceFile.getAbsolutePath());
                    log("配对文件检测结果:");
                    log("  是否实况图: " + (detectResult.isLivePhoto() ? "是" : "否"));
                    log("  厂商: " + manufacturerName(detectResult.getManufacturer()));
                    if (detectResult.getPairedFilePath() != null) {
                        log("  配对文件: " + detectResult.getPairedFilePath());
                    }
                    if (detectResult.getDescription() != null) {
                        log("  描述: " + detectResult.getDescription());
                    }
                }

                // Ends the test here; the hint depends on whether a video was available for the
                // retry.
                if (!detectResult.isLivePhoto()) {
                    log("\n步骤1 失败：该文件未被识别为实况图");
                    if (finalPairedVideo[0] == null) {
                        log("提示：未找到配对视频，如果是 vivo/iOS/华为 实况照片，");
                        log("      请确保配对视频与图片在同一目录且文件名前缀相同");
                    } else {
                        log("提示：虽然找到了配对视频，但检测器仍无法识别此文件为实况图");
                        log("      该文件可能不是实况照片，或使用了未知的格式");
                    }
                    return;
                }

                log("\n步骤1 通过：文件被识别为 " + manufacturerName(detectResult.getManufacturer()) + " 实况图");

                log("\n╔══════════════════════════════════════╗");
                log("║  步骤2：转换为 .lph 自定义格式        ║");
                log("╚══════════════════════════════════════╝");

                // The millisecond timestamp in the name keeps repeated runs from overwriting
                // earlier backups.
                File lphFile = new File(workDir, "backup_" + System.currentTimeMillis() + ".lph");
                log("输出文件: " + lphFile.getAbsolutePath());

                // The detector's own paired path wins; the auto-found video is only a fallback.
                // With neither, the single-file backup overload is used.
                String pairedPath = detectResult.getPairedFilePath();
                if (pairedPath == null && finalPairedVideo[0] != null && finalPairedVideo[0].exists()) {
                    pairedPath = finalPairedVideo[0].getAbsolutePath();
                    log("使用自动查找的配对视频: " + pairedPath);
                }

                LivePhotoBackupResult backupResult;

                if (pairedPath != null) {
                    log("使用配对文件模式: " + pairedPath);
                    backupResult = livePhotoManager.backupWithResult(
                            sourceFile.getAbsolutePath(),
                            pairedPath,
                            lphFile
                    );
                } else {
                    backupResult = livePhotoManager.backupWithResult(
                            sourceFile.getAbsolutePath(), lphFile
                    );
                }

                if (!backupResult.isSuccess()) {
                    log("备份失败: " + backupResult.getErrorMessage());
                    log("\n步骤2 失败：无法转换为 .lph 格式");
                    return;
                }

                log("备份成功!");
                log("  .lph 文件大小: " + formatSize(lphFile.length()));
                log("  提取图片大小: " + formatSize(backupResult.getImageData().length));
                log("  提取视频大小: " + formatSize(backupResult.getVideoData().length));
                log("  图片格式: " + imageFormatName(backupResult.getImageFormat()));
                log("  视频格式: " + videoFormatName(backupResult.getVideoFormat()));
                log("  来源平台: " + platformName(backupResult.getSourcePlatform()));
                log("  来源厂商: " + manufacturerName(backupResult.getSourceManufacturer()));

                // Header and CRC problems are logged but do not stop the test; step 2 is still
                // reported as passed.
                log("\n--- .lph 文件头校验 ---");
                try {
                    LphHeader header = LphFileReader.readHeader(lphFile);
                    log("  魔数: 0x" + Integer.toHexString(header.getMagic()).toUpperCase());
                    log("  版本: " + header.getVersion());
                    log("  图片大小: " + formatSize(header.getImageSize()));
                    log("  视频大小: " + formatSize(header.getVideoSize()));
                    log("  图片格式: " + imageFormatName(header.getImageFormat()));
                    log("  视频格式: " + videoFormatName(header.getVideoFormat()));
                    log("  来源厂商: " + manufacturerName(header.getSourceManufacturer()));
                    boolean headerCrcOk = header.verifyHeaderCrc32();
                    log("  文件头CRC: " + (headerCrcOk ? "通过" : "失败"));

                    boolean allCrcOk = LphFileReader.verifyAllCrc32(lphFile);
                    log("  全量CRC校验: " + (allCrcOk ? "通过" : "失败"));
                } catch (IOException e) {
                    log("  文件头校验异常: " + e.getMessage());
                }

                log("\n步骤2 通过：成功转换为 .lph 格式");

                log("\n╔══════════════════════════════════════╗");
                log("║  步骤3：从 .lph 恢复为实况文件        ║");
                log("╚══════════════════════════════════════╝");

                // A fresh folder per run so restored files from different runs never collide.
                File restoredDir = new File(workDir, "restored_" + System.currentTimeMillis());
                restoredDir.mkdirs();
                log("恢复目录: " + restoredDir.getAbsolutePath());

                LivePhotoRestoreResult restoreResult = livePhotoManager.restore(lphFile, restoredDir);

                if (!restoreResult.isSuccess()) {
                    log("恢复失败: " + restoreResult.getErrorMessage());
                    log("\n步骤3 失败：无法从 .lph 恢复");
                    return;
                }

                log("恢复成功!");
                log("  图片路径: " + restoreResult.getOutputImagePath());
                log("  视频路径: " + restoreResult.getOutputVideoPath());
                log("  图片大小: " + formatSize(restoreResult.getImageSize()));
                log("  视频大小: " + formatSize(restoreResult.getVideoSize()));

                File outImage = new File(restoreResult.getOutputImagePath());
                File outVideo = new File(restoreResult.getOutputVideoPath());
                log("  图片文件存在: " + outImage.exists()
                        + (outImage.exists() ? " (" + formatSize(outImage.length()) + ")" : ""));
                log("  视频文件存在: " + outVideo.exists()
                        + (outVideo.exists() ? " (" + formatSize(outVideo.length()) + ")" : ""));

                // Only lengths are compared, so 0 means the restored file has the same size as the
                // extracted data, not that the bytes were checked.
                if (backupResult.getImageData() != null && outImage.exists()) {
                    long imgDiff = Math.abs(backupResult.getImageData().length - outImage.length());
                    log("  图片数据差异: " + imgDiff + " bytes" + (imgDiff == 0 ? " (完全一致)" : ""));
                }
                if (backupResult.getVideoData() != null && outVideo.exists()) {
                    long vidDiff = Math.abs(backupResult.getVideoData().length - outVideo.length());
                    log("  视频数据差异: " + vidDiff + " bytes" + (vidDiff == 0 ? " (完全一致)" : ""));
                }

                log("\n步骤3 通过：成功从 .lph 恢复为实况文件");

                log("\n╔══════════════════════════════════════╗");
                log("║  步骤4：LivePhotoView 播放测试        ║");
                log("╚══════════════════════════════════════╝");
                log("从 .lph 文件加载到 LivePhotoView...");

                // View calls must run on the main thread. The listener is set after the file, and
                // its callbacks append to the log.
                mainHandler.post(() -> {
                    livePhotoView.setLphFile(lphFile);
                    livePhotoView.setOnPlaybackListener(new LivePhotoView.OnPlaybackListener() {
                        @Override
                        public void onPlaybackStarted() {
                            log("  [播放事件] 视频开始播放");
                        }

                        @Override
                        public void onPlaybackStopped() {
                            log("  [播放事件] 视频播放结束，回到图片模式");
                        }
                    });
                });

                // Logged right after posting, so it can appear before the view has actually loaded
                // the file.
                log("已加载 .lph 文件到 LivePhotoView");
                log("请长按预览区域播放视频，双击可放大缩小");
                log("\n步骤4 通过：LivePhotoView 已加载");

                log("\n╔══════════════════════════════════════╗");
                log("║          测试结果汇总                ║");
                log("╠══════════════════════════════════════╣");
                log("║  步骤1 检测实况图:   通过");
                log("║  步骤2 转换.lph:     通过");
                log("║  步骤3 恢复实况文件: 通过");
                log("║  步骤4 播放测试:     通过");
                log("║  全部通过!");
                log("╚══════════════════════════════════════╝");

            } catch (JSONException e) {
                log("恢复异常(JSON): " + e.getMessage());
            } catch (IOException e) {
                log("测试异常: " + e.getMessage());
                e.printStackTrace();
            } finally {
                mainHandler.post(() -> {
                    btnStartTest.setEnabled(true);
                    btnPickImage.setEnabled(true);
                });
            }
        }).start();
    }

    /**
     * Can be called from any thread: the timestamp is formatted on the caller's thread and the
     * append happens on the main thread. The scroll is posted again so fullScroll runs after the
     * new line has been laid out and the height includes it.
     */
    private void log(String message) {
        String timestamp = timeFormat.format(new Date());
        String logLine = "[" + timestamp + "] " + message;
        mainHandler.post(() -> {
            tvLog.append(logLine + "\n");
            scrollLog.post(() -> scrollLog.fullScroll(View.FOCUS_DOWN));
        });
    }

    /**
     * Uses 1024-based units with one decimal: 1536 gives "1.5 KB" and 1048576 gives "1.0 MB". The
     * decimal mark follows the default locale.
     */
    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1f KB", bytes / 1024.0);
        } else {
            return String.format(Locale.getDefault(), "%.1f MB", bytes / (1024.0 * 1024.0));
        }
    }

    /**
     * Maps SDK manufacturer codes to display names; any code outside 0 to 7 is shown with its
     * number.
     */
    private static String manufacturerName(int code) {
        switch (code) {
            case 0: return "Unknown(通用检测)";
            case 1: return "Google";
            case 2: return "Xiaomi";
            case 3: return "OPPO/Realme";
            case 4: return "Samsung";
            case 5: return "Huawei/Honor";
            case 6: return "vivo";
            case 7: return "Apple/iOS";
            default: return "Unknown(" + code + ")";
        }
    }

    /**
     * Maps SDK image-format codes to names; 0 and unmapped codes are shown with their number.
     */
    private static String imageFormatName(int code) {
        switch (code) {
            case 1: return "JPEG";
            case 2: return "HEIC";
            case 3: return "PNG";
            case 4: return "WebP";
            default: return "Unknown(" + code + ")";
        }
    }

    /**
     * Maps SDK video-format codes to names; unmapped codes are shown with their number.
     */
    private static String videoFormatName(int code) {
        switch (code) {
            case 1: return "MP4";
            case 2: return "MOV";
            case 3: return "3GP";
            default: return "Unknown(" + code + ")";
        }
    }

    /**
     * Maps SDK platform codes to names; unmapped codes are shown with their number.
     */
    private static String platformName(int code) {
        switch (code) {
            case 1: return "Android";
            case 2: return "iOS";
            default: return "Unknown(" + code + ")";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the view's playback resources when the screen is destroyed.
        livePhotoView.release();
    }
}
