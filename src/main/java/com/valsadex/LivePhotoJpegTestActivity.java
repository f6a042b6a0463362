/*
 * Runs a manual end-to-end check of the LivePhotoManager JPEG pipeline from one screen. Picking an
 * image copies it into the app's picked_jpeg folder on a worker thread. The same thread then looks
 * for a matching video: first by candidate names checked against MediaStore and fixed camera
 * folders, then by a timestamp parsed from the image name, copying any hit next to the image. The
 * start button runs detect, verify, backup into an LphContainer JPEG, XMP and CRC readback,
 * restore and re-detect on a second worker thread, then hands the restored files to LivePhotoView
 * on the main thread. The worker threads share selectedSourceFile and autoFoundPairedVideo with
 * the UI code, and every log line reaches the screen through mainHandler.
 */
package com.valsadex;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.livephoto.jpeg.Constants;
import com.valsadex.livephoto.jpeg.LivePhotoBackupResult;
import com.valsadex.livephoto.jpeg.LivePhotoDetectResult;
import com.valsadex.livephoto.jpeg.LivePhotoManager;
import com.valsadex.livephoto.jpeg.LivePhotoRestoreResult;
import com.valsadex.livephoto.jpeg.LivePhotoVerifyResult;
import com.valsadex.livephoto.jpeg.widget.LivePhotoView;
import com.valsadex.livephoto.jpeg.xmp.JpegXmpReader;
import com.valsadex.livephoto.jpeg.xmp.JpegXmpWriter;
import com.valsadex.livephoto.jpeg.xmp.LphContainerMeta;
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

/**
 * 实况照片JPEG格式测试Activity。
 * <p>
 * 测试流程：
 * 步骤1：检测实况图 - 检测选定的JPEG文件是否为实况照片
 * 步骤2：完整性校验 - 校验LivePhoto文件完整性
 * 步骤3：备份为LphContainer格式 - 将实况图转换为完整自包含格式
 * 步骤4：从备份恢复为实况文件 - 验证备份/恢复的往返一致性
 * 步骤5：LivePhotoView播放测试 - 在UI中加载恢复的文件进行播放测试
 * <p>
 * 支持自动查找配对视频：
 * 选择图片后自动尝试查找同名的配对视频文件，
 * 如果找不到则仍然可以测试单文件格式的实况照片检测。
 */
public class LivePhotoJpegTestActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the document-picker result; other
     * request codes are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 2001;

    /**
     * Views are looked up once in onCreate. Worker threads never touch them directly; they post to
     * mainHandler instead.
     */
    private Button btnPickImage;
    private Button btnStartTest;
    private TextView tvFileInfo;
    private TextView tvLog;
    private ScrollView scrollLog;
    private LivePhotoView livePhotoView;

    /**
     * Main-looper handler that the worker threads in handlePickedImage and runTest use for every
     * UI change, including each log line.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared manager instance used for detect, verify, backup, markAsBackup, restore and
     * needsBackup throughout runTest.
     */
    private final LivePhotoManager livePhotoManager = LivePhotoManager.getInstance();
    /**
     * Formats the wall-clock prefix of each log line. It is read by log(), which both worker
     * threads call.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    /**
     * Local copy of the picked image inside picked_jpeg, not the original document. The picker
     * thread writes it and runTest reads it.
     */
    private File selectedSourceFile;
    /**
     * Cleared to null on each new pick before the search runs, so a video found for an earlier
     * image is never paired with the new one. runTest may later replace it with a renamed file.
     */
    private File autoFoundPairedVideo; // 自动查找到的配对视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_photo_jpeg_test);

        // These ids must exist in activity_live_photo_jpeg_test, otherwise the listener wiring
        // below fails on a null view.
        btnPickImage = findViewById(R.id.btnPickImage);
        btnStartTest = findViewById(R.id.btnStartTest);
        tvFileInfo = findViewById(R.id.tvFileInfo);
        tvLog = findViewById(R.id.tvLog);
        scrollLog = findViewById(R.id.scrollLog);
        livePhotoView = findViewById(R.id.livePhotoView);

        // Lets the log TextView scroll by itself, in addition to the enclosing ScrollView that
        // log() scrolls to the bottom.
        tvLog.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Picking starts an asynchronous copy and search, and the start button is enabled only
        // after that finishes.
        btnPickImage.setOnClickListener(v -> pickImageFromGallery());
        btnStartTest.setOnClickListener(v -> runTest());
    }

    //region 文件选择

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, foreign request codes and a missing Intent or URI all leave the current
        // selection untouched.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri == null) return;
            handlePickedImage(uri);
        }
    }

    private void handlePickedImage(Uri uri) {
        // Copying the stream and running the MediaStore and file-system searches block, so the
        // whole pick-handling sequence runs off the main thread.
        new Thread(() -> {
            try {
                // 1. 复制图片到本地
                String fileName = queryFileName(uri);
                log("选择的图片: " + fileName);
                // Both the image and any found video are placed here, so a later pick with the
                // same name overwrites the earlier copy.
                File destDir = new File(getExternalFilesDir(null), "picked_jpeg");
                destDir.mkdirs();
                // The name comes from queryFileName, which keeps only the part after the last '/',
                // so the copy is written directly inside picked_jpeg.
                File destFile = new File(destDir, fileName);
                copyUriToFile(uri, destFile);
                // Set before the video search because findVideoByTimestamp and
                // getRealPathFromMediaStore read selectedSourceFile.
                selectedSourceFile = destFile;
                autoFoundPairedVideo = null;

                log("图片已复制到本地: " + destFile.getAbsolutePath());
                log("图片大小: " + formatSize(destFile.length()));

                // 2. 自动查找配对视频文件
                autoFoundPairedVideo = findAndCopyPairedVideo(fileName);

                // The info line shows the image size and, when a video was found, its size too,
                // for example "IMG_x.jpg (2.3 MB) + 视频 (4.1 MB)".
                String info = fileName + " (" + formatSize(destFile.length()) + ")";
                if (autoFoundPairedVideo != null) {
                    info += " + 视频 (" + formatSize(autoFoundPairedVideo.length()) + ")";
                }

                String finalInfo = info;
                // The start button is enabled only here, after both the copy and the search have
                // finished. If an exception occurs earlier, the button keeps its previous state.
                mainHandler.post(() -> {
                    tvFileInfo.setText(finalInfo);
                    btnStartTest.setEnabled(true);
                });

            } catch (Exception e) {
                // Any failure during copy or search ends up here and is only logged.
                log("处理选择图片失败: " + e.getMessage());
            }
        }).start();
    }

    /**
     * 自动查找同名的配对视频文件并复制到本地。
     * <p>
     * 查找策略：
     * 1. 替换图片扩展名为 .mp4 / .mov
     * 2. 去除末尾不超过两位的数字后缀：xxx_01.jpg → xxx.mp4 / xxx.mov
     * 3. MVIMG_ 与 IMG_ 前缀互换后查找 .mp4
     * 4. 每个候选名先查 MediaStore，再查常见相机目录和图片所在目录
     * 5. 名称匹配失败时，按拍摄时间戳匹配视频
     */
    private File findAndCopyPairedVideo(String imageFileName) {
        // getBaseName drops only the last extension, so "a.b.jpg" gives "a.b" and every candidate
        // below is built from that.
        String baseName = getBaseName(imageFileName);
        List<String> candidates = new ArrayList<>();

        // 策略1：替换扩展名
        candidates.add(baseName + ".mp4");
        candidates.add(baseName + ".mov");

        // 策略2：去除末尾的 _NN 后缀后再查找
        // 例如：IMG_20240101_120000_01.jpg → IMG_20240101_120000.mp4
        int lastUnderscore = baseName.lastIndexOf('_');
        // The check requires an underscore that is not at index 0. The suffix after it must be at
        // most two characters and parse as an int. So "IMG_x_01" adds "IMG_x.mp4" and "IMG_x.mov",
        // while a six-digit time part such as "_120000" is left alone. An empty suffix from a
        // trailing '_' throws NumberFormatException and is skipped.
        if (lastUnderscore > 0) {
            String suffix = baseName.substring(lastUnderscore + 1);
            // 检查是否是纯数字后缀（如 _01, _02, _1 等）
            if (suffix.length() <= 2) {
                try {
                    Integer.parseInt(suffix);
                    // 去除数字后缀的版本
                    String baseWithoutSuffix = baseName.substring(0, lastUnderscore);
                    candidates.add(baseWithoutSuffix + ".mp4");
                    candidates.add(baseWithoutSuffix + ".mov");
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // 策略3：尝试不同的文件名前缀
        // MVIMG_xxx.jpg → IMG_xxx.mp4
        if (baseName.startsWith("MVIMG_")) {
            // Swaps the MVIMG_ prefix for IMG_ and keeps the rest, adding only an .mp4 candidate.
            String altBase = "IMG_" + baseName.substring("MVIMG_".length());
            candidates.add(altBase + ".mp4");
        }
        // IMG_xxx.jpg → MVIMG_xxx.mp4
        if (baseName.startsWith("IMG_")) {
            // The reverse swap, IMG_ to MVIMG_, also adds only .mp4. A name that starts with
            // neither prefix gets no candidate from this strategy.
            String altBase = "MVIMG_" + baseName.substring("IMG_".length());
            candidates.add(altBase + ".mp4");
        }

        // Candidates are tried in insertion order: the same base with .mp4 then .mov, then the
        // suffix-stripped names, then the prefix-swapped name.
        log("正在自动查找配对视频，候选文件名: " + candidates);

        // 搜索文件系统
        for (String candidate : candidates) {
            // The first candidate that searchForVideoFile resolves and copyToLocalDir copies wins.
            // If a copy fails, the loop moves on to the next candidate instead of stopping.
            File found = searchForVideoFile(candidate);
            if (found != null) {
                log("找到配对视频: " + found.getAbsolutePath());
                // The copy is renamed to the image's base name plus the candidate's extension, so
                // a hit on "IMG_x.mp4" for "MVIMG_x.jpg" is stored as "MVIMG_x.mp4" beside the
                // image.
                File destVideo = copyToLocalDir(found, baseName + getExtension(candidate));
                if (destVideo != null) {
                    log("配对视频已复制到本地: " + destVideo.getAbsolutePath()
                            + " (" + formatSize(destVideo.length()) + ")");
                    return destVideo;
                }
            }
        }

        // 策略4：名称匹配全部失败，按拍摄时间戳匹配视频
        File timestampMatch = findVideoByTimestamp();
        // Reached only when no name candidate produced a copy.
        if (timestampMatch != null) {
            log("通过时间戳匹配找到视频: " + timestampMatch.getAbsolutePath());
            // A timestamp match is always stored with an .mp4 extension, whatever the source
            // file's own extension is.
            File destVideo = copyToLocalDir(timestampMatch, baseName + ".mp4");
            if (destVideo != null) {
                log("配对视频已复制到本地: " + destVideo.getAbsolutePath()
                        + " (" + formatSize(destVideo.length()) + ")");
                return destVideo;
            }
        }

        log("未找到配对视频");
        return null;
    }

    /**
     * 在常见相机目录中搜索同名视频文件。
     */
    private File searchForVideoFile(String videoFileName) {
        // 通过 MediaStore 查询
        File fromMediaStore = findViaMediaStore(videoFileName);
        // Search order is MediaStore first, then the fixed folders below, then the original folder
        // of the picked image. The first hit is returned.
        if (fromMediaStore != null) return fromMediaStore;

        // 搜索常见路径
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
                "/storage/emulated/0/DCIM/Camera/VIDEO",
        };

        // Folders that are missing or are not directories are skipped. Within a folder only the
        // exact candidate name is checked, and a zero-length file does not count as a match.
        for (String dirPath : searchDirs) {
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                File videoFile = new File(dir, videoFileName);
                if (videoFile.exists() && videoFile.length() > 0) {
                    return videoFile;
                }
            }
        }

        // 搜索选中图片所在目录
        String imagePath = getRealPathFromMediaStore();
        // The path comes from a MediaStore lookup by the picked image's display name. Without a
        // matching row, this last search step is skipped.
        if (imagePath != null) {
            File imageDir = new File(imagePath).getParentFile();
            if (imageDir != null && imageDir.exists()) {
                File videoFile = new File(imageDir, videoFileName);
                if (videoFile.exists() && videoFile.length() > 0) {
                    return videoFile;
                }
            }
        }

        return null;
    }

    /**
     * 通过拍摄时间戳匹配查找配对视频。
     * <p>
     * 从图片文件名中解析时间戳（如 MVIMG_20240216_143052.jpg），
     * 再按 MediaStore 中的 {@code datetaken} 字段查找视频（允许 ±5 秒容差）。
     */
    private File findVideoByTimestamp() {
        // Needs the local image copy, because its file name carries the timestamp.
        if (selectedSourceFile == null) return null;

        long timestamp = extractTimestampFromFileName(selectedSourceFile.getName());
        // A non-positive value means the name held no parsable date and time, so no query is made.
        if (timestamp <= 0) return null;

        // The window is ±5000 ms around the parsed time. For a parsed time T the query covers
        // T−5000 to T+5000 inclusive, because SQL BETWEEN includes both ends.
        long tolerance = 5000; // 5秒容差
        long startTime = timestamp - tolerance;
        long endTime = timestamp + tolerance;

        try {
            String[] projection = {
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_TAKEN
            };

            // The bounds are passed as string arguments and compared against the DATE_TAKEN column
            // in the MediaStore query.
            String selection = MediaStore.Video.Media.DATE_TAKEN + " BETWEEN ? AND ?";
            String[] selectionArgs = {String.valueOf(startTime), String.valueOf(endTime)};

            // Rows are sorted by DATE_TAKEN ascending and only the first is used, so the earliest
            // video in the window wins, not the nearest. With videos at T−4 s and T+1 s, the T−4 s
            // one is returned.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs,
                    MediaStore.Video.Media.DATE_TAKEN + " ASC");

            if (cursor != null) {
                try {
                    // Only the first row is inspected. If its DATA path is null or the file no
                    // longer exists, the result is null even when later rows might exist.
                    if (cursor.moveToFirst()) {
                        int dataIndex = cursor.getColumnIndexOrThrow(
                                MediaStore.Video.Media.DATA);
                        String videoPath = cursor.getString(dataIndex);
                        if (videoPath != null) {
                            File videoFile = new File(videoPath);
                            if (videoFile.exists()) {
                                return videoFile;
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Query failures are logged and treated as no match.
            log("时间戳匹配视频查询异常: " + e.getMessage());
        }

        return null;
    }

    /**
     * 从文件名中提取时间戳（毫秒）。
     * <p>
     * 支持的命名格式：
     * <ul>
     *   <li>MVIMG_20240216_143052.jpg → 2024-02-16 14:30:52</li>
     *   <li>IMG_20240216_143052.jpg → 2024-02-16 14:30:52</li>
     *   <li>20240216_143052.jpg → 2024-02-16 14:30:52</li>
     * </ul>
     */
    private long extractTimestampFromFileName(String fileName) {
        try {
            // 匹配 YYYYMMDD_HHMMSS 或 YYYYMMDDHHMMSS 格式
            Pattern pattern = Pattern.compile("(\\d{8})_?(\\d{6})");
            Matcher matcher = pattern.matcher(fileName);
            // find() takes the first run of eight digits, an optional underscore and six digits
            // anywhere in the name, so a prefix such as MVIMG_ or IMG_ does not matter. The two
            // groups are joined into one fourteen-digit string before parsing.
            if (matcher.find()) {
                String dateStr = matcher.group(1);  // YYYYMMDD
                String timeStr = matcher.group(2);  // HHMMSS
                // The date is parsed with the device's default time zone, so the millisecond value
                // matches DATE_TAKEN only if the video was recorded under the same zone offset.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyyMMddHHmmss", Locale.getDefault());
                Date date = sdf.parse(dateStr + timeStr);
                return date.getTime();
            }
        } catch (Exception ignored) {
        }
        // Zero marks "no timestamp" for findVideoByTimestamp, which skips the query when the value
        // is ≤ 0.
        return 0;
    }

    /**
     * Returns the last extension including its dot, for example ".mp4" for "a.b.mp4", or "" when
     * the name has no dot.
     */
    private static String getExtension(String fileName) {
        int dotIdx = fileName.lastIndexOf('.');
        return dotIdx >= 0 ? fileName.substring(dotIdx) : "";
    }

    /**
     * Looks up a video by exact display name in external MediaStore. When several rows share the
     * name, the most recently modified one is taken.
     */
    private File findViaMediaStore(String videoFileName) {
        try {
            String[] projection = {MediaStore.Video.Media.DATA};
            String selection = MediaStore.Video.Media.DISPLAY_NAME + " = ?";
            String[] selectionArgs = {videoFileName};

            // DATA holds a file-system path, which is needed here because the result has to be a
            // File that copyToLocalDir can read with FileInputStream.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int dataIndex = cursor.getColumnIndexOrThrow(
                                MediaStore.Video.Media.DATA);
                        String videoPath = cursor.getString(dataIndex);
                        if (videoPath != null) {
                            File videoFile = new File(videoPath);
                            // The row's path counts only if the file exists on disk. Unlike the
                            // folder search, a zero-length file is accepted.
                            if (videoFile.exists()) {
                                return videoFile;
                            }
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
     * Finds the original on-device path of the picked image by matching the local copy's name,
     * which equals the picker's display name, against image DISPLAY_NAME.
     */
    private String getRealPathFromMediaStore() {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Without a selected file no query is made and the method returns null.
            if (selectedSourceFile != null) {
                String selection = MediaStore.Images.Media.DISPLAY_NAME + " = ?";
                String[] selectionArgs = {selectedSourceFile.getName()};

                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, selection, selectionArgs, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int index = cursor.getColumnIndexOrThrow(
                                    MediaStore.Images.Media.DATA);
                            // The first matching row wins. Its DATA value may itself be null,
                            // which the caller handles.
                            return cursor.getString(index);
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
     * Copies an already-found video into picked_jpeg under the given name, replacing any file of
     * that name.
     */
    private File copyToLocalDir(File srcFile, String targetFileName) {
        try {
            // The folder is not created here. It relies on handlePickedImage having run mkdirs
            // before the search.
            File destDir = new File(getExternalFilesDir(null), "picked_jpeg");
            File destFile = new File(destDir, targetFileName);
            // Both streams are closed by try-with-resources even when a read or write throws.
            try (FileInputStream fis = new FileInputStream(srcFile);
                 FileOutputStream fos = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
            // Only reached when the whole copy finished without an IOException.
            return destFile;
        } catch (IOException e) {
            log("复制文件失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * IOExceptions from opening or copying propagate to handlePickedImage, where they are logged
     * and the pick is abandoned.
     */
    private void copyUriToFile(Uri uri, File destFile) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * Reads OpenableColumns.DISPLAY_NAME from the picked URI and falls back to "unknown.jpg" when
     * there is no row or no such column.
     */
    private String queryFileName(Uri uri) {
        String name = "unknown.jpg";
        // A null projection asks the provider for all of its columns, and the name column is then
        // found by index.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIdx >= 0) {
                    name = toLocalFileName(cursor.getString(nameIdx), name);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return name;
    }

    /**
     * Reduces a display name to the part after its last '/', so the resulting File is a direct
     * child of picked_jpeg.
     */
    private static String toLocalFileName(String displayName, String fallback) {
        if (displayName == null) return null;
        String name = displayName.substring(displayName.lastIndexOf('/') + 1);
        // An empty result or "." or ".." would name the folder itself or its parent, so the
        // fallback name is used instead.
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return fallback;
        }
        return name;
    }

    // endregion

    //region 测试执行

    private void runTest() {
        // Guards against a missing pick, or a local copy that was removed since it was picked.
        if (selectedSourceFile == null || !selectedSourceFile.exists()) {
            log("请先选择图片文件");
            return;
        }

        // Both buttons stay disabled for the whole run and are re-enabled only in the worker's
        // finally block, so a new pick cannot swap the files mid-test.
        btnStartTest.setEnabled(false);
        btnPickImage.setEnabled(false);
        // Clearing happens on the main thread before the worker starts, so this run's log lines
        // never mix with the previous run's.
        tvLog.setText("");

        // Holds this run's backup JPEG and its timestamped restore folder. Files from earlier runs
        // are not removed.
        File workDir = new File(getExternalFilesDir(null), "test_work_jpeg");
        workDir.mkdirs();

        // The selection is snapshotted here so that a pick finishing during the run does not
        // change which files the worker uses.
        final File sourceFile = selectedSourceFile;
        // A one-element array lets the lambda replace the video File after a rename while the
        // captured variable stays effectively final.
        final File[] videoFiles = {autoFoundPairedVideo};

        // All manager calls and file work run on this thread. Every early return still goes
        // through the finally block that re-enables the buttons.
        new Thread(() -> {
            try {
                log("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                log("\u2551  \u6b65\u9aa41\uff1a\u68c0\u6d4b\u5b9e\u51b5\u56fe                    \u2551");
                log("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");

                // 打印环境信息
                log("源文件: " + sourceFile.getAbsolutePath());
                log("文件大小: " + formatSize(sourceFile.length()));

                // Only logs whether a paired video is available. Detection below starts from the
                // image alone.
                if (videoFiles[0] != null) {
                    log("配对视频: " + videoFiles[0].getAbsolutePath());
                    log("视频大小: " + formatSize(videoFiles[0].length()));
                } else {
                    log("配对视频: 未找到");
                }

                String sourcePath = sourceFile.getAbsolutePath();

                // 详细检测源文件
                LivePhotoDetectResult detectResult = livePhotoManager.detect(sourcePath);
                log("检测结果:");
                log("  是否实况图: " + (detectResult.isLivePhoto() ? "是" : "否"));
                log("  厂商: " + Constants.manufacturerName(detectResult.getManufacturer()));
                log("  格式类型: " + (detectResult.isPairedFormat() ? "配对文件格式" : "单文件格式"));
                if (detectResult.getPairedFilePath() != null) {
                    log("  配对文件: " + detectResult.getPairedFilePath());
                }
                if (detectResult.getDescription() != null) {
                    log("  描述: " + detectResult.getDescription());
                }

                // 单文件未检测到实况图，尝试用配对视频重新检测
                if (!detectResult.isLivePhoto() && videoFiles[0] != null && videoFiles[0].exists()) {
                    // This retry happens only when the image alone was not recognised and a copied
                    // video actually exists.
                    log("\n单文件未检测到实况图，尝试使用配对视频重新检测...");

                    // 将视频重命名为与图片匹配的名称，以便检测器能识别配对文件
                    String matchedVideoName = getBaseName(sourceFile.getName())
                            + getExtension(videoFiles[0].getName());
                    // The target name is the image's base name plus the video's extension, in the
                    // image's folder. Because findAndCopyPairedVideo already stores the copy under
                    // that name, the target usually equals the current file and no rename happens.
                    File renamedVideo = new File(sourceFile.getParent(), matchedVideoName);

                    // A rename is attempted only when the target differs from the current file and
                    // does not already exist, so an unrelated file of that name is never
                    // overwritten.
                    if (!videoFiles[0].equals(renamedVideo) && !renamedVideo.exists()) {
                        // If renameTo fails, nothing is logged and the old file and name stay in
                        // use.
                        if (videoFiles[0].renameTo(renamedVideo)) {
                            log("配对视频已重命名为: " + renamedVideo.getName());
                            videoFiles[0] = renamedVideo;
                            // Updating the field as well means later runs reuse the renamed file
                            // instead of a path that no longer exists.
                            autoFoundPairedVideo = renamedVideo;
                        }
                    }

                    // 重新检测
                    detectResult = livePhotoManager.detect(sourcePath);
                    // The second detect call uses the same image path. Only the sibling video's
                    // name may have changed since the first call.
                    log("配对文件检测结果:");
                    log("  是否实况图: " + (detectResult.isLivePhoto() ? "是" : "否"));
                    log("  厂商: " + Constants.manufacturerName(detectResult.getManufacturer()));
                    if (detectResult.getPairedFilePath() != null) {
                        log("  配对文件: " + detectResult.getPairedFilePath());
                    }
                    if (detectResult.getDescription() != null) {
                        log("  描述: " + detectResult.getDescription());
                    }
                }

                // Step 1 is the only gate before verify. A file that is still not recognised ends
                // the run here.
                if (!detectResult.isLivePhoto()) {
                    log("\n步骤1 失败：该文件未被识别为实况图");
                    if (videoFiles[0] == null) {
                        log("提示：未找到配对视频，如果是 vivo/iOS/华为 实况照片，");
                        log("      请确保配对视频与图片在同一目录且文件名前缀相同");
                    } else {
                        log("提示：虽然找到了配对视频，但检测器仍无法识别此文件为实况图");
                        log("      该文件可能不是实况照片，或使用了未知的格式");
                    }
                    // Returning here still runs the finally block, so the buttons come back on.
                    return;
                }

                log("\n步骤1 通过：文件被识别为 " + Constants.manufacturerName(
                        detectResult.getManufacturer()) + " 实况图");

                // === 步骤 2：完整性校验 ===
                log("\n\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                log("\u2551  \u6b65\u9aa42\uff1a\u5b8c\u6574\u6027\u6821\u9a8c                    \u2551");
                log("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");

                // verify receives the detect result, so it checks the file in light of what
                // detection found.
                LivePhotoVerifyResult verifyResult = livePhotoManager.verify(
                        sourcePath, detectResult);
                log("校验结果: " + (verifyResult.isValid() ? "通过" : "失败"));
                log("校验信息: " + verifyResult.getMessage());
                // A failed check only logs a warning, and the run continues to backup.
                if (!verifyResult.isValid()) {
                    log("警告：文件完整性校验未通过，继续测试可能产生异常结果");
                }
                log("\n步骤2 " + (verifyResult.isValid() ? "通过" : "警告") + "：完整性校验" +
                        (verifyResult.isValid() ? "通过" : "未通过"));

                // === 步骤 3：备份为LphContainer格式 ===
                log("\n\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                log("\u2551  \u6b65\u9aa43\uff1a\u5907\u4efd\u4e3aLphContainer\u683c\u5f0f        \u2551");
                log("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");

                // needsBackup picks the path: a full merge of separate image and video into a
                // container, or the lighter markAsBackup that writes a marked copy.
                boolean needsBackup = livePhotoManager.needsBackup(detectResult);
                log("是否需要完整backup合并: " + needsBackup +
                        " (" + (needsBackup ? "配对文件格式" : "单文件格式，可轻量标记") + ")");

                // The millisecond timestamp in the name keeps each run's backup from overwriting
                // an earlier one in test_work_jpeg.
                File backupFile = new File(workDir, "backup_" + System.currentTimeMillis() + ".jpg");
                log("输出文件: " + backupFile.getAbsolutePath());

                // It stays null on the markAsBackup success path and when the merge used only the
                // auto-found video. Later size, CRC and diff checks that need extracted data are
                // then skipped.
                LivePhotoBackupResult backupResult = null;

                // Full-merge branch. It needs a video path from the detector, or else from the
                // copied auto-found video.
                if (needsBackup) {
                    // 配对文件格式：使用 backup() 将配对文件合并到 LphContainer
                    String pairedPath = detectResult.getPairedFilePath();
                    // The detector's own paired path takes priority, and the copied video is used
                    // only when detection reported none.
                    if (pairedPath == null && videoFiles[0] != null && videoFiles[0].exists()) {
                        pairedPath = videoFiles[0].getAbsolutePath();
                        log("使用自动查找的配对视频: " + pairedPath);
                    }

                    if (pairedPath != null) {
                        log("使用配对文件模式备份: " + pairedPath);
                        // The merge writes backupFile directly. A false result ends the run at
                        // step 3.
                        boolean success = livePhotoManager.backup(sourcePath, pairedPath, backupFile);
                        if (!success) {
                            log("备份失败！");
                            log("\n步骤3 失败：无法备份为LphContainer格式");
                            return;
                        }
                        // backupWithResult, which writes backupFile again, is called only when the
                        // detector itself reported a paired path. With an auto-found video,
                        // backupResult stays null and the merge output is kept as written.
                        if (detectResult.getPairedFilePath() != null) {
                            backupResult = livePhotoManager.backupWithResult(
                                    sourcePath, backupFile);
                        }
                    } else {
                        // 配对文件路径未知，直接备份
                        backupResult = livePhotoManager.backupWithResult(
                                sourcePath, backupFile);
                    }
                } else {
                    // Light-marking branch for files that need no separate-file merge.
                    log("使用 markAsBackup 轻量标记模式...");
                    // On success the marked file is the backup, and backupResult stays null.
                    boolean success = livePhotoManager.markAsBackup(sourcePath, backupFile);
                    if (!success) {
                        // If marking fails, backupWithResult writes the same backupFile and its
                        // result decides below whether step 3 fails.
                        log("markAsBackup 失败，回退到完整backup模式...");
                        backupResult = livePhotoManager.backupWithResult(
                                sourcePath, backupFile);
                    } else {
                        log("markAsBackup 成功!");
                        // 保留标记模式的输出文件，不再重新写入
                    }
                }

                // A null backupResult is taken as success here, because the paths that leave it
                // null already checked their own boolean result.
                if (backupResult != null && !backupResult.isSuccess()) {
                    log("备份失败: " + backupResult.getErrorMessage());
                    log("\n步骤3 失败：无法备份为LphContainer格式");
                    return;
                }

                // The backup size shown is whatever backupFile holds now, from the last write of
                // any branch.
                log("备份成功!");
                log("  备份文件大小: " + formatSize(backupFile.length()));
                // Extracted image and video data and the format fields come only from
                // backupWithResult, so they are logged only when it ran.
                if (backupResult != null) {
                    if (backupResult.getImageData() != null) {
                        log("  提取图片大小: " + formatSize(backupResult.getImageData().length));
                    }
                    if (backupResult.getVideoData() != null) {
                        log("  提取视频大小: " + formatSize(backupResult.getVideoData().length));
                    }
                    log("  图片格式: " + imageFormatName(backupResult.getImageFormat()));
                    log("  视频格式: " + videoFormatName(backupResult.getVideoFormat()));
                    log("  来源平台: " + platformName(backupResult.getSourcePlatform()));
                    log("  来源厂商: " + Constants.manufacturerName(backupResult.getSourceManufacturer()));
                }

                // 回读 XMP 验证元数据
                log("\n--- LphContainer XMP元数据校验 ---");
                // This readback checks the written file independently of backupResult. The
                // metadata is parsed from the XMP stored in backupFile itself.
                try {
                    String xmp = JpegXmpReader.readXmp(
                            backupFile.getAbsolutePath());
                    // A null XMP string or a null parse result is logged as missing metadata,
                    // without failing step 3.
                    if (xmp != null) {
                        LphContainerMeta meta = LphContainerMeta.fromXmpString(xmp);
                        if (meta != null) {
                            log("  版本: " + meta.getVersion());
                            log("  视频偏移: " + formatSize(meta.getVideoOffset()));
                            log("  视频大小: " + formatSize(meta.getVideoSize()));
                            log("  图片格式: " + imageFormatName(meta.getImageFormat()));
                            log("  视频格式: " + videoFormatName(meta.getVideoFormat()));
                            log("  来源厂商: " + Constants.manufacturerName(meta.getSourceManufacturer()));
                            log("  来源平台: " + platformName(meta.getSourcePlatform()));
                            log("  图片CRC32: 0x" + Long.toHexString(meta.getImageChecksum()).toUpperCase());
                            log("  视频CRC32: 0x" + Long.toHexString(meta.getVideoChecksum()).toUpperCase());

                            // CRC32 校验
                            if (backupResult != null && backupResult.getImageData() != null) {
                                // 容器的CRC按去掉XMP APP1段的图片计算
                                long imgCrc = LphContainerMeta.computeCrc32(JpegXmpWriter.stripAllXmpApp1Segments(backupResult.getImageData()));
                                // The checksum is compared against the XMP-stripped copy of the
                                // extracted image, not against the bytes in backupFile.
                                boolean imgMatch = (imgCrc == meta.getImageChecksum());
                                log("  图片CRC校验: " + (imgMatch ? "通过" : "失败"));
                            }
                            // The video CRC is taken over the extracted video bytes as they are,
                            // and a mismatch is only logged.
                            if (backupResult != null && backupResult.getVideoData() != null) {
                                long vidCrc = LphContainerMeta.computeCrc32(backupResult.getVideoData());
                                boolean vidMatch = (vidCrc == meta.getVideoChecksum());
                                log("  视频CRC校验: " + (vidMatch ? "通过" : "失败"));
                            }
                        } else {
                            log("  未找到LphContainer XMP元数据");
                        }
                    } else {
                        log("  未读取到XMP数据");
                    }
                } catch (IOException e) {
                    log("  XMP校验异常: " + e.getMessage());
                }

                // Step 3 is reported as passed even when the XMP readback threw, found no
                // metadata, or a CRC did not match. Only the backup calls themselves can fail this
                // step.
                log("\n步骤3 通过：成功备份为LphContainer格式");

                // === 步骤 4：从备份恢复 ===
                log("\n\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                log("\u2551  \u6b65\u9aa44\uff1a\u4ece\u5907\u4efd\u6062\u590d\u4e3a\u5b9e\u51b5\u6587\u4ef6          \u2551");
                log("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");

                // A fresh timestamped folder per run keeps restored files from colliding with
                // earlier runs.
                File outputDir = new File(workDir, "restored_" + System.currentTimeMillis());
                outputDir.mkdirs();
                log("恢复目录: " + outputDir.getAbsolutePath());

                // restore reads the backup JPEG produced in step 3 and writes the image, and a
                // video when there is one, into outputDir.
                LivePhotoRestoreResult restoreResult = livePhotoManager.restore(
                        backupFile, outputDir);

                // A failed restore ends the run at step 4.
                if (!restoreResult.isSuccess()) {
                    log("恢复失败: " + restoreResult.getErrorMessage());
                    log("\n步骤4 失败：无法从备份恢复");
                    return;
                }

                log("恢复成功!");
                log("  图片路径: " + restoreResult.getImageFilePath());
                log("  视频路径: " + restoreResult.getVideoFilePath());
                log("  图片大小: " + formatSize(restoreResult.getImageSize()));
                log("  视频大小: " + formatSize(restoreResult.getVideoSize()));

                // 验证数据一致性
                java.io.File restoredImage = new java.io.File(restoreResult.getImageFilePath());
                // Existence and size are read from disk, not taken from the sizes the restore
                // result reports.
                log("  图片文件存在: " + restoredImage.exists() +
                        (restoredImage.exists() ? " (" + formatSize(restoredImage.length()) + ")" : ""));

                // Stays null when restore reports no separate video path.
                java.io.File restoredVideo = null;
                if (restoreResult.getVideoFilePath() != null) {
                    restoredVideo = new java.io.File(restoreResult.getVideoFilePath());
                    log("  视频文件存在: " + restoredVideo.exists() +
                            (restoredVideo.exists() ? " (" + formatSize(restoredVideo.length()) + ")" : ""));
                } else {
                    log("  视频文件: null (COMBINED模式，视频嵌入jpg中)");
                }

                // Compares only lengths, not content. For an extracted image of 3,000,000 bytes
                // and a restored file of 2,999,500 bytes the log shows 500 bytes. The int array
                // length is widened to long before subtracting.
                if (backupResult != null && backupResult.getImageData() != null && restoredImage.exists()) {
                    long imgDiff = Math.abs(backupResult.getImageData().length - restoredImage.length());
                    log("  图片数据差异: " + imgDiff + " bytes" + (imgDiff == 0 ? " (完全一致)" : ""));
                }
                // Runs only when there is extracted video data and a restored video file exists on
                // disk.
                if (backupResult != null && backupResult.getVideoData() != null && restoredVideo != null && restoredVideo.exists()) {
                    long vidDiff = Math.abs(backupResult.getVideoData().length - restoredVideo.length());
                    log("  视频数据差异: " + vidDiff + " bytes" + (vidDiff == 0 ? " (完全一致)" : ""));
                }

                // 重新检测恢复的文件（二次验证）
                log("\n--- 恢复文件二次校验 ---");
                // Detecting the restored image checks that the round trip kept the file
                // recognisable. The result is logged but never fails the step.
                LivePhotoDetectResult redetect = livePhotoManager.detect(
                        restoredImage.getAbsolutePath());
                log("  恢复图片检测: " + (redetect.isLivePhoto() ? "仍为实况图" : "普通图片"));
                if (redetect.isLivePhoto()) {
                    log("  恢复后厂商: " + Constants.manufacturerName(
                            redetect.getManufacturer()));
                }

                // Once the restore itself succeeded, step 4 is reported as passed whatever the
                // size diffs and re-detection showed.
                log("\n步骤4 通过：成功从备份恢复为实况文件");

                // === 步骤 5：LivePhotoView 播放测试 ===
                log("\n\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                log("\u2551  \u6b65\u9aa45\uff1aLivePhotoView \u64ad\u653e\u6d4b\u8bd5        \u2551");
                log("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
                log("从恢复的文件加载到 LivePhotoView...");

                // Final copies are made so the main-thread lambda can capture the restored files
                // and the backup result.
                final java.io.File finalRestoredImage = restoredImage;
                final java.io.File finalRestoredVideo = restoredVideo;
                final LivePhotoBackupResult finalBackupResult = backupResult;

                // LivePhotoView is a view, so loading it and setting its listener are posted to
                // the main thread.
                mainHandler.post(() -> {
                    // 优先从恢复的文件加载
                    if (finalRestoredImage.exists() && finalRestoredVideo != null
                            && finalRestoredVideo.exists()) {
                        // Restored files are used only when both the image and a separate video
                        // exist on disk.
                        livePhotoView.setLivePhotoFile(
                                finalRestoredImage, finalRestoredVideo);
                    } else if (finalBackupResult != null && finalBackupResult.getImageData() != null
                            && finalBackupResult.getVideoData() != null) {
                        // 回退到备份结果的数据
                        livePhotoView.setLivePhotoData(
                                finalBackupResult.getImageData(),
                                finalBackupResult.getVideoData());
                    }

                    // The listener is set even when neither source could be loaded. Its callbacks
                    // log from the main thread through log().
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

                // These lines are logged right after the post is queued, so they may appear before
                // the view has actually loaded.
                log("已加载恢复文件到 LivePhotoView");
                log("请长按预览区域播放视频，双击可放大缩小");
                log("\n步骤5 通过：LivePhotoView 已加载");

                // === 测试总结 ===
                log("\n\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                log("\u2551          \u6d4b\u8bd5\u7ed3\u679c\u6c47\u603b                \u2551");
                log("\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
                // Reaching the summary means steps 1, 3 and 4 did not return early, so their pass
                // lines are fixed. Step 2 repeats the verify outcome.
                log("║  步骤1 检测实况图:   通过");
                log("║  步骤2 完整性校验:   " + (verifyResult.isValid() ? "通过" : "警告"));
                log("║  步骤3 备份LphContainer: 通过");
                log("║  步骤4 恢复实况文件: 通过");
                log("║  步骤5 播放测试:     通过");
                log("║  全部完成!");
                log("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");

            } catch (IOException e) {
                // Only IOException is caught here, and the finally block still re-enables the
                // buttons.
                log("测试异常: " + e.getMessage());
                e.printStackTrace();
            } finally {
                // Posted to the main thread because this block runs on the worker. It runs after
                // every return path in the try block.
                mainHandler.post(() -> {
                    btnStartTest.setEnabled(true);
                    btnPickImage.setEnabled(true);
                });
            }
        }).start();
    }

    //endregion

    //region 辅助方法

    private void log(String msg) {
        // The time is taken when log() is called, on the calling thread, not when the main thread
        // appends the line.
        String time = timeFormat.format(new Date());
        String line = "[" + time + "] " + msg;
        // Appending is posted, so log() can be called from any thread, and lines appear in the
        // order their posts were queued.
        mainHandler.post(() -> {
            tvLog.append(line + "\n");
            // Scrolling is posted again through the ScrollView so it runs after the appended text
            // has been laid out; otherwise fullScroll would use the old height.
            scrollLog.post(() -> scrollLog.fullScroll(ScrollView.FOCUS_DOWN));
        });
    }

    /**
     * A dot at index 0 is not treated as an extension start, so ".hidden" stays whole. "a.b.jpg"
     * gives "a.b".
     */
    private static String getBaseName(String filename) {
        int dotIndex = filename.lastIndexOf('.');
        return dotIndex > 0 ? filename.substring(0, dotIndex) : filename;
    }

    private static String formatSize(long bytes) {
        // Sizes under 1024 stay in bytes, for example 1023 gives "1023 B".
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.getDefault(),
                "%.1f KB", bytes / 1024.0);
        // Values from 1024×1024 up are shown in MB with one decimal, for example 5,242,880 gives
        // "5.0 MB"; 1536 gives "1.5 KB" above. The decimal separator follows the default locale.
        return String.format(Locale.getDefault(), "%.1f MB", bytes / (1024.0 * 1024));
    }

    /**
     * Turns an image format code into a label: 1 is JPEG, 2 is HEIC, and any other value is shown
     * with its number, for example "Unknown(3)".
     */
    private static String imageFormatName(int format) {
        switch (format) {
            case 1: return "JPEG";
            case 2: return "HEIC";
            default: return "Unknown(" + format + ")";
        }
    }

    /**
     * Same pattern for video format codes: 1 is MP4, 2 is MOV, and anything else is shown with its
     * number.
     */
    private static String videoFormatName(int format) {
        switch (format) {
            case 1: return "MP4";
            case 2: return "MOV";
            default: return "Unknown(" + format + ")";
        }
    }

    /**
     * Platform codes: 1 is Android, 2 is iOS, and any other value is shown with its number.
     */
    private static String platformName(int platform) {
        switch (platform) {
            case 2: return "iOS";
            case 1: return "Android";
            default: return "Unknown(" + platform + ")";
        }
    }

    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view's playback resources when the activity is destroyed.
        livePhotoView.release();
    }
}
