/*
 * Wraps CameraX to show a preview in a PreviewView and to either take photos or record video,
 * reporting results through CameraEventListener. startCamera obtains the ProcessCameraProvider
 * asynchronously and then binds the use cases. switchCamera and switchMode flip lensFacing or
 * isPhotoMode and rebind, and each bind first unbinds everything. Only the preview plus the use
 * case for the current mode is attached to the lifecycle. Photo save callbacks run on a single
 * background executor and video events run on the main executor. shutdown stops that executor and
 * any active recording.
 */
package com.valsadex.uirelated.functionview.filemanager.addupload;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 简化版CameraX管理器 - 只包含核心功能
 */
public class CameraXManager {

    private static final String TAG = "SimpleCameraXManager";

    private Context context;
    private LifecycleOwner lifecycleOwner;
    private PreviewView previewView;
    /**
     * Single worker thread for photo save callbacks; it is created in the constructor and stopped
     * in shutdown.
     */
    private ExecutorService cameraExecutor;

    // CameraX 相关
    private Preview preview;
    /**
     * Rebuilt on every bind, even in video mode, where only videoCapture is attached.
     */
    private ImageCapture imageCapture;
    private VideoCapture<Recorder> videoCapture;
    /**
     * Handle for the active recording; startRecording sets it and stopRecording clears it.
     */
    private Recording recording;
    private ProcessCameraProvider cameraProvider;
    private Camera camera;

    // 相机状态
    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    /**
     * Becomes true once recording starts and false only when the Finalize event arrives, not when
     * stop is called.
     */
    private boolean isRecording = false;
    private boolean isPhotoMode = true;

    // 文件相关
    private File currentPhotoFile;
    private File currentVideoFile;

    // 事件监听器
    private CameraEventListener eventListener;

    /**
     * 简化的回调接口
     */
    public interface CameraEventListener {
        void onPhotoSaved(File photoFile);
        void onVideoSaved(File videoFile);
        void onError(String error);
    }

    public CameraXManager(Context context, LifecycleOwner lifecycleOwner, PreviewView previewView) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
        this.cameraExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 启动相机
     */
    public void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(context);

        cameraProviderFuture.addListener(() -> {
            try {
                // get() does not block here, because the listener runs only after the future has
                // completed.
                cameraProvider = cameraProviderFuture.get();
                bindCameraUseCases();
            } catch (ExecutionException | InterruptedException e) {
                if (eventListener != null) {
                    eventListener.onError("相机初始化失败");
                }
            }
        }, ContextCompat.getMainExecutor(context));
    }

    /**
     * 绑定相机用例
     */
    private void bindCameraUseCases() {
        // If this is called before the provider has arrived (for example switchCamera right after
        // startCamera), only the state changes; the later bind from startCamera uses it.
        if (cameraProvider == null) return;

        // 解绑所有用例
        cameraProvider.unbindAll();

        // 创建预览用例
        preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());


        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                .build();


        QualitySelector qualitySelector = QualitySelector.from(Quality.HD);
        Recorder recorder = new Recorder.Builder()
                .setQualitySelector(qualitySelector)
                .build();
        videoCapture = VideoCapture.withOutput(recorder);

        // 选择相机
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build();

        // A failed bind, such as a lens facing that the device lacks, is reported through onError,
        // and camera keeps its earlier value.
        try {
            // 根据当前模式绑定不同的用例组合
            if (isPhotoMode) {
                // 拍照模式：预览 + 拍照
                camera = cameraProvider.bindToLifecycle(
                        lifecycleOwner, cameraSelector, preview, imageCapture);
            } else {
                // 录制模式：预览 + 录制
                camera = cameraProvider.bindToLifecycle(
                        lifecycleOwner, cameraSelector, preview, videoCapture);
            }
        } catch (Exception e) {
            if (eventListener != null) {
                eventListener.onError("绑定相机失败");
            }
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        if (imageCapture == null) {
            if (eventListener != null) {
                eventListener.onError("拍照未就绪");
            }
            return;
        }

        // 创建照片文件
        currentPhotoFile = createPhotoFile();
        if (currentPhotoFile == null) {
            if (eventListener != null) {
                eventListener.onError("无法创建照片文件");
            }
            return;
        }

        // 构建输出选项
        ImageCapture.OutputFileOptions outputFileOptions =
                new ImageCapture.OutputFileOptions.Builder(currentPhotoFile)
                        .build();

        // 拍照
        final File photoFile = currentPhotoFile;
        // Callbacks run on cameraExecutor, not on the main thread, so a listener that updates
        // views must post to the main thread itself.
        imageCapture.takePicture(
                outputFileOptions,
                cameraExecutor,
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        if (eventListener != null) {
                            eventListener.onPhotoSaved(photoFile);
                        }
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        if (eventListener != null) {
                            eventListener.onError("拍照失败: " + exception.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * 开始录制
     */
    public void startRecording() {
        // Returns silently when video capture is not set up or a recording is already running.
        if (videoCapture == null || isRecording) {
            return;
        }

        // 创建视频文件
        currentVideoFile = createVideoFile();
        if (currentVideoFile == null) {
            if (eventListener != null) {
                eventListener.onError("无法创建视频文件");
            }
            return;
        }

        // 构建输出选项
        FileOutputOptions outputOptions = new FileOutputOptions.Builder(currentVideoFile)
                .build();

        // 开始录制
        recording = videoCapture.getOutput()
                .prepareRecording(context, outputOptions)
                .withAudioEnabled()
                .start(ContextCompat.getMainExecutor(context), videoRecordEvent -> {
                    // Only the Finalize event is handled; start and status events are ignored.
                    if (videoRecordEvent instanceof VideoRecordEvent.Finalize) {
                        VideoRecordEvent.Finalize finalizeEvent =
                                (VideoRecordEvent.Finalize) videoRecordEvent;
                        isRecording = false;

                        if (finalizeEvent.hasError()) {
                            if (eventListener != null) {
                                eventListener.onError("录制失败: " + finalizeEvent.getError());
                            }
                        } else {
                            if (eventListener != null) {
                                // currentVideoFile still points at this recording, because
                                // isRecording blocks a new start until this event has arrived.
                                eventListener.onVideoSaved(currentVideoFile);
                            }
                        }
                    }
                });

        // Set after start returns; Finalize arrives later on the main executor and clears the
        // flag.
        isRecording = true;
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        if (recording != null) {
            // Stopping triggers the Finalize event, which then delivers onVideoSaved or onError.
            recording.stop();
            recording = null;
        }
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        // Toggles between the back and front lens, then rebinds with the new selector.
        lensFacing = (lensFacing == CameraSelector.LENS_FACING_BACK)
                ? CameraSelector.LENS_FACING_FRONT
                : CameraSelector.LENS_FACING_BACK;

        bindCameraUseCases();
    }

    /**
     * 切换拍照/录制模式
     */
    public void switchMode() {
        isPhotoMode = !isPhotoMode;

        // 重新绑定用例
        bindCameraUseCases();
    }

    /**
     * 创建照片文件
     */
    private File createPhotoFile() {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS",
                    Locale.getDefault()).format(new Date());
            String fileName = "IMG_" + timeStamp + ".jpg";
            return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 创建视频文件
     */
    private File createVideoFile() {
        try {
            // The timestamp has only second resolution, so two recordings started in the same
            // second would share a name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());
            String fileName = "VIDEO_" + timeStamp + ".mp4";
            return new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), fileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取文件的Uri
     */
    public Uri getFileUri(File file) {
        // The authority is the package name plus ".fileprovider"; FileProvider throws if no
        // provider with that authority and a matching path is declared.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider",
                file);
    }

    /**
     * 设置事件监听器
     */
    public void setEventListener(CameraEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * 释放资源
     */
    public void shutdown() {
        // The use cases are not unbound here; they stay tied to lifecycleOwner.
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
        if (recording != null) {
            recording.stop();
        }
    }

    /**
     * 获取当前是否为拍照模式
     */
    public boolean isPhotoMode() {
        return isPhotoMode;
    }

    /**
     * 获取当前是否正在录制
     */
    public boolean isRecording() {
        return isRecording;
    }
}
