/*
 * Supplies the pages of a ViewPager photo preview. Each page holds a zoomable still image view, a
 * live photo player and a live photo badge, and all three start hidden. instantiateItem passes
 * each page to a task on a two-thread pool: LoadTask for files on the device, RemoteLoadTask for
 * files whose original is downloaded into an app cache. Each task decides whether the image is a
 * live photo and looks for a ready video: a paired sibling, a hidden MP4 or earlier restore
 * output. If none exists it runs a restore, then posts the final view state to the UI thread. For
 * an uncached remote file, the current page asks OriginalDownloadInstance for the original, and
 * reflashImageShow repeats detection on the downloaded copy, sharing detectCache with both tasks.
 */
package com.valsadex.uirelated.filenodeopen.photoplay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.livephoto.jpeg.LivePhotoDetectResult;
import com.valsadex.livephoto.jpeg.LivePhotoManager;
import com.valsadex.livephoto.jpeg.LivePhotoRestoreResult;
import com.valsadex.livephoto.jpeg.detect.LivePhotoDetector;
import com.valsadex.livephoto.jpeg.restore.LivePhotoRestorer;
import com.valsadex.livephoto.jpeg.widget.LivePhotoView;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.photoplay.originaldownload.IOriginalDownloadReflashDelegate;
import com.valsadex.uirelated.filenodeopen.photoplay.originaldownload.OriginalDownloadInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.view.TransformativeImageView;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implements IOriginalDownloadReflashDelegate so that RemoteLoadTask can hand this adapter to
 * OriginalDownloadInstance as the target of reflashImageShow.
 */
public class PhotoPreviewAdapter extends PagerAdapter implements IOriginalDownloadReflashDelegate {

    /**
     * Index of the page the host reports as visible. RemoteLoadTask compares it with a page's
     * position inside a UI runnable to decide whether that page queues its original download.
     */
    private int currentItem;
    /**
     * Used to inflate pages, to start Glide loads and, when it is an Activity, to post results to
     * the UI thread. With any other Context the posted results are dropped, so pages keep the
     * hidden state set in instantiateItem.
     */
    private Context mContext;
    /**
     * Read by getCount and instantiateItem, and scanned from pool threads by the reverse lookups
     * that map a cache path back to its node. setFileNodeArray replaces it as a whole.
     */
    List<FileNode> fileNodeArray;
    /** Cache live photo detection results keyed by local/stable file path. */
    private final ConcurrentHashMap<String, LivePhotoDetectResult> detectCache = new ConcurrentHashMap<>();
    /** Background thread pool for I/O tasks (detection, restore); its threads end when idle, so none outlive the screen. */
    private final ThreadPoolExecutor ioExecutor = new ThreadPoolExecutor(2, 2, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Keeps the caller's list itself rather than a copy. With core thread timeout enabled, both
     * pool threads stop after 5 idle seconds, and the pool starts new ones on the next execute.
     */
    public PhotoPreviewAdapter(Context context, List<FileNode> fileNodeArray) {
        this.mContext = context;
        this.fileNodeArray = fileNodeArray;
        ioExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the pager shows no pages instead of failing on size().
        if (fileNodeArray == null || fileNodeArray.size() == 0)
            return 0;

        return fileNodeArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page View itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {

        // Inflated without a parent; container.addView below attaches it once the task has been
        // queued.
        View view = View.inflate(mContext, R.layout.photo_preview_detail_item, null);
        final TransformativeImageView photoView = (TransformativeImageView) view.findViewById(R.id.photo_preview);
        final LivePhotoView livePhotoView = (LivePhotoView) view.findViewById(R.id.livePhotoView);
        final ImageView livePhotoIcon = (ImageView) view.findViewById(R.id.livephoto_icon);

        // The node is read once here and the task keeps its own reference, so later list changes
        // do not affect a page whose load is already queued.
        final FileNode fileNode = fileNodeArray.get(position);
        // All three views start hidden. Whichever task runs decides which one becomes visible, so
        // a page shows nothing until its first result is posted.
        livePhotoView.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        livePhotoIcon.setVisibility(View.GONE);

        // Local and remote nodes take separate tasks. Both are queued on the same two-thread pool,
        // so with many pages they wait in the unbounded queue in order.
        if (fileNode.isLocal()) {
            // Local file — single async task: detect + extract + load
            ioExecutor.execute(new LoadTask(position, fileNode, livePhotoView, photoView, livePhotoIcon));
        } else {
            // Remote files first check the original cache and otherwise show the thumbnail cache
            // while the original is fetched.
            ioExecutor.execute(new RemoteLoadTask(position, fileNode, livePhotoView, photoView, livePhotoIcon));
        }

        // Only taps on the still image report the page position; no click handler is set here on
        // the live photo view.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it may be set after pages exist,
                // but it must be set before the first tap.
                listener.onPhotoViewClick(position);
            }
        });

        container.addView(view);
        return view;
    }

    /** Loads a regular photo file into the PhotoView using Glide. */
    private void setThumb(int position, FileNode fileNode, ImageView imageView) {
        // Local files load straight from the device path. Remote files load only the thumbnail
        // cache file, named by the cache key of the device path, with the default drawable shown
        // while loading or on error. The position argument is not read.
        if (fileNode.isLocal()) {
            Glide.with(mContext).load(fileNode.getmFileDevPath())
                    .thumbnail(0.4f)
                    .into(imageView);
        }else {
            // Same key as RemoteLoadTask uses for its thumbnail and original, so this shows the
            // thumbnail even when the original has already been downloaded.
            String cachePathName = UtilTools.cachePathMD5ValueForKey(fileNode.getmFileDevPath());
            String cachePath = AppPathInfo.getThumbCachePath() + cachePathName;
            //setThumb中原始文件是否下载完成，使用后续的刷新控制

            Glide.with(mContext).load(cachePath)
                    .placeholder(R.drawable.ic_camera_photo_preview_default)
                    .error(R.drawable.ic_camera_photo_preview_default)
                    .dontAnimate()
                    .into(imageView);

        }
    }

    /** Post a Runnable on the UI thread if current Context is a live Activity. */
    private void postOnUiThread(final Runnable runnable) {
        // Results for a destroyed or finishing Activity are dropped before posting. A runnable
        // posted just before the Activity ends still runs, which is why the callers also look up
        // views defensively.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isDestroyed() || activity.isFinishing()) return;
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Safely load an image — checks Activity state so no load is started
     * for a destroyed or finishing activity.
     */
    private void glideSafeLoad(ImageView imageView, Object source) {
        // Glide rejects loads for a destroyed Activity, so this returns early in that case. With a
        // non-Activity Context the load is started regardless of state.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isDestroyed() || activity.isFinishing()) return;
        }
        // The error drawable covers a missing or undecodable file. thumbnail(0.4f) shows a request
        // at 40 percent size first.
        Glide.with(mContext).load(source)
                .apply(new RequestOptions().error(R.drawable.ic_camera_photo_preview_default))
                .thumbnail(0.4f)
                .into(imageView);
    }

    // 通知相册原始照片文件下载完成，刷新相册页面文件显示-- 实现接口
    @Override
    public void reflashImageShow(final ImageView imageView, final String cachePath){

        // Runs on the pool because detection and existence checks touch storage. cachePath is the
        // downloaded original in the original cache. devPath is recovered by scanning the node
        // list and is null when no node maps to that path.
        ioExecutor.execute(() -> {
            String devPath = findDevPathByLocalPath(cachePath);
            // Uses the same key as RemoteLoadTask, the original cache path, so a file detected by
            // either one is not detected again by the other.
            LivePhotoDetectResult result = detectCache.get(cachePath);
            if (result == null) {
                result = LivePhotoManager.getInstance().detect(cachePath, devPath);

                // Embedded format: if there's a local paired video, upgrade the result to a paired one.
                if (result.isLivePhoto() && !result.isPairedFormat()) {
                    File pairedVideo = findLocalPairedVideo(devPath);
                    if (pairedVideo != null) {
                        result = LivePhotoDetectResult.livePhotoWithPair(
                                cachePath, pairedVideo.getAbsolutePath(), result.getManufacturer());
                    }
                }

                // Stored after the upgrade, so the cache holds the final form. If two threads race
                // on one key, both compute and the later put wins.
                detectCache.put(cachePath, result);
            }

            if (result.isLivePhoto()) {
                if (result.isPairedFormat()) {
                    // Paired format — check if paired video is already cached
                    final String fDevPath = devPath;
                    // The sibling views are found on the UI thread under the image view's parent.
                    // If the page has been removed the parent can be null, and the still image is
                    // loaded instead.
                    postOnUiThread(() -> {
                        View parent = (View) imageView.getParent();
                        LivePhotoView lpv = parent != null ? (LivePhotoView) parent.findViewById(R.id.livePhotoView) : null;
                        ImageView icon = parent != null ? (ImageView) parent.findViewById(R.id.livephoto_icon) : null;
                        if (lpv == null) {
                            if (icon != null) icon.setVisibility(View.GONE);
                            glideSafeLoad(imageView, cachePath);
                            return;
                        }
                        // Opens the live view with the cached MP4 sibling, whose name is the cache
                        // key of the derived device path. In every other case the downloaded still
                        // is shown and the badge hidden.
                        if (fDevPath != null) {
                            String mp4CacheName = UtilTools.cachePathMD5ValueForKey(
                                    com.valsadex.livephoto.jpeg.detect.LivePhotoDetector.deriveMp4Path(fDevPath));
                            String mp4CachePath = AppPathInfo.getOriginalCachePath() + mp4CacheName;
                            File videoFile = new File(mp4CachePath);
                            if (videoFile.exists()) {
                                lpv.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);
                                if (icon != null) icon.setVisibility(View.VISIBLE);
                                lpv.setLivePhotoFile(new File(cachePath), videoFile);
                            } else {
                                if (icon != null) icon.setVisibility(View.GONE);
                                glideSafeLoad(imageView, cachePath);
                            }
                        } else {
                            if (icon != null) icon.setVisibility(View.GONE);
                            glideSafeLoad(imageView, cachePath);
                        }
                    });
                } else {
                    // Embedded format: look for an extracted video beside the downloaded file,
                    // first under the plain MP4 name, then under the hidden MP4 name, before
                    // falling back to a restore.
                    String mp4Path = LivePhotoDetector.deriveMp4Path(cachePath);
                    if (new File(mp4Path).exists()) {
                        // JPEG embedded + MP4 already exists — skip restore
                        postOnUiThread(() -> {
                            View parent = (View) imageView.getParent();
                            LivePhotoView lpv = parent != null ? (LivePhotoView) parent.findViewById(R.id.livePhotoView) : null;
                            ImageView icon = parent != null ? (ImageView) parent.findViewById(R.id.livephoto_icon) : null;
                            if (lpv != null) {
                                lpv.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);
                                if (icon != null) icon.setVisibility(View.VISIBLE);
                                lpv.setLivePhotoFile(new File(cachePath), new File(mp4Path));
                            } else {
                                if (icon != null) icon.setVisibility(View.GONE);
                                glideSafeLoad(imageView, cachePath);
                            }
                        });
                    } else {
                        String hiddenMp4FileName = LivePhotoDetector.deriveHiddenMp4Path(cachePath);
                        if (new File(hiddenMp4FileName).exists()) {
                            // The live photo's hidden MP4 already exists — simply render it
                            postOnUiThread(() -> {
                                View parent = (View) imageView.getParent();
                                LivePhotoView lpv = parent != null ? (LivePhotoView) parent.findViewById(R.id.livePhotoView) : null;
                                ImageView icon = parent != null ? (ImageView) parent.findViewById(R.id.livephoto_icon) : null;
                                if (lpv != null) {
                                    lpv.setVisibility(View.VISIBLE);
                                    imageView.setVisibility(View.GONE);
                                    if (icon != null) icon.setVisibility(View.VISIBLE);
                                    lpv.setLivePhotoFile(new File(cachePath), new File(hiddenMp4FileName));
                                } else {
                                    if (icon != null) icon.setVisibility(View.GONE);
                                    glideSafeLoad(imageView, cachePath);
                                }
                            });
                        } else {
                            // Need to restore
                            postOnUiThread(() -> {
                                View parent = (View) imageView.getParent();
                                LivePhotoView lpv = parent != null ? (LivePhotoView) parent.findViewById(R.id.livePhotoView) : null;
                                ImageView icon = parent != null ? (ImageView) parent.findViewById(R.id.livephoto_icon) : null;
                                if (lpv == null) {
                                    if (icon != null) icon.setVisibility(View.GONE);
                                    glideSafeLoad(imageView, cachePath);
                                    return;
                                }

                                // Restore output goes into a folder named by the cache key of
                                // cachePath. handleEmbeddedLivePhoto uses the same key and file
                                // naming, so a restore done by either path is reused by the other.
                                String keyMd5 = UtilTools.cachePathMD5ValueForKey(cachePath);
                                File livePhotoCacheDir = new File(AppPathInfo.getLivePhotoCachePath());
                                if (!livePhotoCacheDir.exists()) livePhotoCacheDir.mkdirs();
                                File caheLivePhotoFilePath = new File(livePhotoCacheDir.getAbsolutePath(), keyMd5);
                                // Strips only the last extension. IMG_1.JPG gives IMG_1, so the
                                // expected pair is IMG_1.jpg and IMG_1.mp4. A name with no dot, or
                                // only a leading dot, is kept whole.
                                String devName = new File(cachePath).getName();
                                int dot = devName.lastIndexOf('.');
                                if (dot > 0) devName = devName.substring(0, dot);
                                File restoredJpg = new File(caheLivePhotoFilePath.getAbsolutePath(), devName + ".jpg");
                                File restoredMp4 = new File(caheLivePhotoFilePath.getAbsolutePath(), devName + ".mp4");

                                // Both files must exist. If only one was written, the restore runs
                                // again.
                                if (restoredJpg.exists() && restoredMp4.exists()) {
                                    lpv.setVisibility(View.VISIBLE);
                                    imageView.setVisibility(View.GONE);
                                    if (icon != null) icon.setVisibility(View.VISIBLE);
                                    lpv.setLivePhotoFile(restoredJpg, restoredMp4);
                                    return;
                                }

                                if (!caheLivePhotoFilePath.exists()) caheLivePhotoFilePath.mkdirs();
                                // Copied into a local that is never reassigned, so the nested
                                // lambdas can capture it.
                                LivePhotoView finalLpv = lpv;
                                // The restore goes back to a pool thread so the UI thread is not
                                // blocked. While it runs it occupies one of the two workers.
                                ioExecutor.execute(() -> {
                                    LivePhotoRestoreResult restoreResult = LivePhotoManager.getInstance().restore(
                                            cachePath, caheLivePhotoFilePath.getAbsolutePath(),
                                            LivePhotoRestorer.RestoreMode.SEPARATE);
                                    postOnUiThread(() -> {
                                        // The page may have been destroyed during the restore, and
                                        // a detached view is left untouched.
                                        if (!finalLpv.isAttachedToWindow()) return;
                                        if (restoreResult.isSuccess()) {
                                            finalLpv.setVisibility(View.VISIBLE);
                                            imageView.setVisibility(View.GONE);
                                            if (icon != null) icon.setVisibility(View.VISIBLE);
                                            finalLpv.setLivePhotoFile(
                                                    new File(restoreResult.getImageFilePath()),
                                                    new File(restoreResult.getVideoFilePath()));
                                        } else {
                                            if (icon != null) icon.setVisibility(View.GONE);
                                            glideSafeLoad(imageView, cachePath);
                                        }
                                    });
                                });
                            });
                        }
                    }
                }
            } else {
                // Not a live photo
                String fileName = findFileNameByLocalPath(cachePath);
                // Even when detection says the image is not live, a cached MP4 sibling for the
                // same device path turns the page into a live view.
                String fDevPath = devPath;

                // A cached paired MP4 may still exist for this file
                if (fDevPath != null) {
                    String mp4CacheName = UtilTools.cachePathMD5ValueForKey(
                            com.valsadex.livephoto.jpeg.detect.LivePhotoDetector.deriveMp4Path(fDevPath));
                    String mp4CachePath = AppPathInfo.getOriginalCachePath() + mp4CacheName;
                    File videoFile = new File(mp4CachePath);
                    if (videoFile.exists()) {
                        // The view lookup and null fallback are the same as in the live branches,
                        // since the page may have gone by the time this runs.
                        postOnUiThread(() -> {
                            View parent = (View) imageView.getParent();
                            LivePhotoView lpv = parent != null ? (LivePhotoView) parent.findViewById(R.id.livePhotoView) : null;
                            ImageView icon = parent != null ? (ImageView) parent.findViewById(R.id.livephoto_icon) : null;
                            if (lpv != null) {
                                lpv.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);
                                if (icon != null) icon.setVisibility(View.VISIBLE);
                                lpv.setLivePhotoFile(new File(cachePath), videoFile);
                            } else {
                                if (icon != null) icon.setVisibility(View.GONE);
                                glideSafeLoad(imageView, cachePath);
                            }
                        });
                    } else {
                        // Paired video not cached yet
                        postOnUiThread(() -> glideSafeLoad(imageView, cachePath));
                    }
                } else {
                    // No matching node in the list
                    postOnUiThread(() -> glideSafeLoad(imageView, cachePath));
                }
            }
        });
    }

    /**
     * Check if a paired video file (MP4/MOV) exists in local cache for the given devPath.
     * Used to upgrade an embedded format JPEG detection to PAIRED_FORMAT when a local paired video exists.
     */
    private File findLocalPairedVideo(String devPath) {
        // Without a device path no sibling name can be derived.
        if (devPath == null) return null;

        // Check MP4 sibling
        String mp4CacheName = UtilTools.cachePathMD5ValueForKey(
                com.valsadex.livephoto.jpeg.detect.LivePhotoDetector.deriveMp4Path(devPath));
        // Sibling videos sit in the original cache under the cache key of their derived device
        // path, the same naming used for the original itself.
        File mp4File = new File(AppPathInfo.getOriginalCachePath() + mp4CacheName);
        if (mp4File.exists()) return mp4File;

        // Check MOV sibling
        String movCacheName = UtilTools.cachePathMD5ValueForKey(
                com.valsadex.livephoto.jpeg.detect.LivePhotoDetector.deriveMovPath(devPath));
        // MP4 is tried before MOV, so when both are cached the MP4 is returned.
        File movFile = new File(AppPathInfo.getOriginalCachePath() + movCacheName);
        if (movFile.exists()) return movFile;

        return null;
    }

    /**
     * Find the original devPath from FileNode list that matches the given local cache path.
     */
    private String findDevPathByLocalPath(String localPath) {
        // Recomputes each node's cache file path and compares it with localPath. This is a linear
        // scan on every call, and the first matching node wins.
        if (fileNodeArray == null) return null;
        for (FileNode node : fileNodeArray) {
            String md5 = UtilTools.cachePathMD5ValueForKey(node.getmFileDevPath());
            // Uses exact string equality, so a path built from a different cache root never
            // matches. localPath must not be null here.
            if (localPath.equals(AppPathInfo.getOriginalCachePath() + md5)) {
                return node.getmFileDevPath();
            }
        }
        return null;
    }

    /**
     * Find the original file name from FileNode list that matches the given local cache path.
     */
    private String findFileNameByLocalPath(String localPath) {
        // Same scan as findDevPathByLocalPath, but returns the node's file name.
        if (fileNodeArray == null) return null;
        for (FileNode node : fileNodeArray) {
            String md5 = UtilTools.cachePathMD5ValueForKey(node.getmFileDevPath());
            if (localPath.equals(AppPathInfo.getOriginalCachePath() + md5)) {
                return node.getmFileName();
            }
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. Late task results for this page are skipped by the
        // isAttachedToWindow checks made in most task updates.
        container.removeView((View) object);
    }


    /**
     * Only stored. RemoteLoadTask reads it when its UI runnable runs, so changing it later does
     * not queue a download for pages already built.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Called from each still image's click handler without a null check.
     */
    private PhotoPreviewAdapter.onPhotoViewClickListener listener;


    /**
     * Takes effect for pages already built as well, because onClick reads the field when the tap
     * happens.
     */
    public void setOnPhotoViewClickListener(PhotoPreviewAdapter.onPhotoViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position of the page whose still image was tapped.
     */
    public interface onPhotoViewClickListener {
        public void onPhotoViewClick(int position);
    }

    public List<FileNode> getFileNodeArray() {
        // Returns the adapter's own list, so changes made through it affect the pages directly.
        return fileNodeArray;
    }

    public void setFileNodeArray(List<FileNode> fileNodeArray) {
        // Replaces the list without calling notifyDataSetChanged. The new list must be non-null
        // because its size is logged.
        this.fileNodeArray = fileNodeArray;
        LogWD.writeMsg(this, 2, "fileNodeArray.size: " + fileNodeArray.size());
    }

    // ---- Async task: set thumbnail + reload cache +刷新ui + open live photo if present ----
    private class LoadTask implements Runnable {
        /**
         * Page state captured when the page is built. The view fields are that page's children and
         * are touched only inside UI runnables.
         */
        private final int position;
        private final FileNode fileNode;
        private final LivePhotoView livePhotoView;
        private final TransformativeImageView photoView;
        private final ImageView livePhotoIcon;

        LoadTask(int position, FileNode fileNode, LivePhotoView livePhotoView,
                 TransformativeImageView photoView, ImageView livePhotoIcon) {
            this.position = position;
            this.fileNode = fileNode;
            this.livePhotoView = livePhotoView;
            this.photoView = photoView;
            this.livePhotoIcon = livePhotoIcon;
        }

        @Override
        public void run() {
            // Detect: check cache first, then call SDK
            String devPath = fileNode.getmFileDevPath();
            // Local entries are keyed by the device path and remote entries by the original cache
            // path, so the two key kinds stay apart in the shared map.
            LivePhotoDetectResult result = detectCache.get(devPath);
            if (result == null) {
                // Detects with the device path alone. No paired-video upgrade is tried for local
                // files.
                result = LivePhotoManager.getInstance().detect(devPath);
                detectCache.put(devPath, result);
            }

            // Non-live files show the still image through setThumb, which loads the device file
            // for a local node.
            if (!result.isLivePhoto()) {
                postOnUiThread(() -> {
                    if (!livePhotoView.isAttachedToWindow()) return;
                    livePhotoView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    livePhotoIcon.setVisibility(View.GONE);
                    setThumb(position, fileNode, photoView);
                });
                return;
            }

            // 显示livephoto图标
            postOnUiThread(() -> livePhotoIcon.setVisibility(View.VISIBLE));

            // Try instant open for paired formats
            if (result.isPairedFormat()) {
                // Paired format prefers a hidden MP4. Otherwise the derived MP4 path is given to
                // LivePhotoView without an existence check.
                String mp4Path = LivePhotoDetector.deriveHiddenMp4Path(devPath);
                if (!new File(mp4Path).exists()) {
                    mp4Path = LivePhotoDetector.deriveMp4Path(devPath);
                }
                // Copy for lambda capture, since mp4Path may be reassigned above.
                String fp = mp4Path;
                postOnUiThread(() -> {
                    if (!livePhotoView.isAttachedToWindow()) return;
                    livePhotoView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    livePhotoIcon.setVisibility(View.VISIBLE);
                    livePhotoView.setLivePhotoFile(new File(devPath), new File(fp));
                });
                return;
            }

            // JPEG embedded format — check hidden MP4 first
            String hiddenMp4Path = LivePhotoDetector.deriveHiddenMp4Path(devPath);
            // An embedded JPEG whose hidden MP4 has already been extracted opens without a
            // restore.
            if (new File(hiddenMp4Path).exists()) {
                postOnUiThread(() -> {
                    if (!livePhotoView.isAttachedToWindow()) return;
                    livePhotoView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    livePhotoIcon.setVisibility(View.VISIBLE);
                    livePhotoView.setLivePhotoFile(new File(devPath),
                            new File(hiddenMp4Path));
                });
                return;
            }

            // Need restore — check existing restore cache
            File livePhotoCacheDir = new File(AppPathInfo.getLivePhotoCachePath());
            if (!livePhotoCacheDir.exists()) livePhotoCacheDir.mkdirs();
            // Like the remote paths, the restore directory here is named by an MD5, taken of the
            // device path, so local files with the same name in different folders stay apart.
            File cachePath = new File(livePhotoCacheDir.getAbsolutePath(), UtilTools.cachePathMD5ValueForKey(devPath));
            // Unlike the remote paths, the cached names here keep the node's own file name, and
            // the MP4 name is derived from it. This restore layout therefore differs from the one
            // for downloaded originals.
            File cacheJpg = new File(cachePath.getAbsolutePath(), fileNode.getmFileName());
            File cacheMp4 = new File(cachePath.getAbsolutePath(), LivePhotoDetector.deriveMp4Path(fileNode.getmFileName()));

            // Both files present means an earlier restore finished. If either is missing, the
            // restore runs again.
            if (cacheJpg.exists() && cacheMp4.exists()) {
                postOnUiThread(() -> {
                    if (!livePhotoView.isAttachedToWindow()) return;
                    livePhotoView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    livePhotoIcon.setVisibility(View.VISIBLE);
                    livePhotoView.setLivePhotoFile(cacheJpg, cacheMp4);
                });
                return;
            }

            // Creates the per-file folder, then the restore runs synchronously on this pool
            // thread, so one of the two workers stays busy until it finishes.
            if (!cachePath.exists()) cachePath.mkdirs();

            // Restore on background thread
            LivePhotoRestoreResult restoreResult = LivePhotoManager.getInstance().restore(
                    devPath, cachePath.getAbsolutePath(), LivePhotoRestorer.RestoreMode.SEPARATE);

            // A failed restore falls back to the still image, the same as for a non-live file.
            postOnUiThread(() -> {
                if (!livePhotoView.isAttachedToWindow()) return;
                if (restoreResult.isSuccess()) {
                    livePhotoView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    livePhotoIcon.setVisibility(View.VISIBLE);
                    livePhotoView.setLivePhotoFile(
                            new File(restoreResult.getImageFilePath()),
                            new File(restoreResult.getVideoFilePath()));
                } else {
                    livePhotoView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    livePhotoIcon.setVisibility(View.GONE);
                    setThumb(position, fileNode, photoView);
                }
            });
        }

        /**
         * Shadows the adapter's postOnUiThread and posts whenever the Context is an Activity,
         * without the destroyed or finishing check. The attach checks inside the runnables decide
         * whether a stale page is updated.
         */
        private void postOnUiThread(final Runnable runnable) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(runnable);
            }
        }
    }

    // ---- Async task for remote files: thumbnail display + original download ----

    /**
     * Loads a remote file:
     * 1. If the original file is cached, detects a live photo and opens it.
     * 2. Otherwise loads the thumbnail from local cache and, if position == currentItem,
     *    calls OriginalDownloadInstance.originalDownloadReflash() to queue the download.
     * 3. When download completes, reflashImageShow() is called.
     */
    private class RemoteLoadTask implements Runnable {
        /**
         * Page state captured when the page is built, the same as in LoadTask.
         */
        private final int position;
        private final FileNode fileNode;
        private final LivePhotoView livePhotoView;
        private final TransformativeImageView photoView;
        private final ImageView livePhotoIcon;

        RemoteLoadTask(int position, FileNode fileNode, LivePhotoView livePhotoView,
                       TransformativeImageView photoView, ImageView livePhotoIcon) {
            this.position = position;
            this.fileNode = fileNode;
            this.livePhotoView = livePhotoView;
            this.photoView = photoView;
            this.livePhotoIcon = livePhotoIcon;
        }

        @Override
        public void run() {
            String devPath = fileNode.getmFileDevPath();
            // The cache key of the device path names both the downloaded original and its
            // thumbnail, as getOriginalCachePath() plus key and getThumbCachePath() plus key.
            String cacheName = UtilTools.cachePathMD5ValueForKey(devPath);
            String localOriginalPath = AppPathInfo.getOriginalCachePath() + cacheName;
            File localFile = new File(localOriginalPath);

            // An original already in the cache is handled like a fresh download: detect first,
            // then pick a video source.
            if (localFile.exists()) {
                // Original file already cached — detect live photo and open
                LivePhotoDetectResult result = detectCache.get(localOriginalPath);
                if (result == null) {
                    // detect receives the device path as a second argument alongside the cached
                    // file.
                    result = LivePhotoManager.getInstance().detect(localOriginalPath, devPath);

                    // Embedded format: if there's a local paired video, upgrade to PAIRED_FORMAT
                    if (result.isLivePhoto() && !result.isPairedFormat()) {
                        File pairedVideo = findLocalPairedVideo(devPath);
                        if (pairedVideo != null) {
                            result = LivePhotoDetectResult.livePhotoWithPair(
                                    localOriginalPath, pairedVideo.getAbsolutePath(),
                                    result.getManufacturer());
                        }
                    }

                    // Stored after the upgrade, so reflashImageShow reads the same final result
                    // for this path.
                    detectCache.put(localOriginalPath, result);
                }

                // Embedded live photos show the badge at once, then continue on this same worker
                // thread to find or build the video.
                if (result.isLivePhoto() && !result.isPairedFormat()) {
                    postOnUiThread(() -> {
                        livePhotoIcon.setVisibility(View.VISIBLE);
                    });
                    handleEmbeddedLivePhoto(localOriginalPath, devPath);
                } else {
                    // Paired format or non-live photo with paired file — open immediately
                    String mp4CacheName = UtilTools.cachePathMD5ValueForKey(
                            com.valsadex.livephoto.jpeg.detect.LivePhotoDetector.deriveMp4Path(devPath));
                    // Paired and non-live results both check the cached MP4 sibling, so a non-live
                    // still that has such a sibling also plays as a live photo.
                    String mp4CachePath = AppPathInfo.getOriginalCachePath() + mp4CacheName;
                    File mp4File = new File(mp4CachePath);

                    if (mp4File.exists()) {
                        postOnUiThread(() -> {
                            if (!livePhotoView.isAttachedToWindow()) return;
                            livePhotoView.setVisibility(View.VISIBLE);
                            photoView.setVisibility(View.GONE);
                            livePhotoIcon.setVisibility(View.VISIBLE);
                            livePhotoView.setLivePhotoFile(localFile, mp4File);
                        });
                    } else {
                        // With no MP4 sibling, the cached original is shown as a still, with the
                        // default drawable during loading or on error.
                        postOnUiThread(() -> {
                            if (!livePhotoView.isAttachedToWindow()) return;
                            livePhotoView.setVisibility(View.GONE);
                            photoView.setVisibility(View.VISIBLE);
                            livePhotoIcon.setVisibility(View.GONE);
                            Glide.with(mContext).load(localOriginalPath)
                                    .placeholder(R.drawable.ic_camera_photo_preview_default)
                                    .error(R.drawable.ic_camera_photo_preview_default)
                                    .dontAnimate()
                                    .into(photoView);
                        });
                    }
                }
            } else {
                // Original file not cached — show the cached thumbnail; for the current item,
                // OriginalDownloadInstance.originalDownloadReflash() queues the download
                // and calls back reflashImageShow() when done
                String thumbPath = AppPathInfo.getThumbCachePath() + cacheName;
                // The thumbnail file may not exist yet; the error drawable covers that case.
                postOnUiThread(() -> {
                    if (!livePhotoView.isAttachedToWindow()) return;
                    livePhotoView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    livePhotoIcon.setVisibility(View.GONE);
                    // Show thumbnail immediately
                    Glide.with(mContext).load(thumbPath)
                            .placeholder(R.drawable.ic_camera_photo_preview_default)
                            .error(R.drawable.ic_camera_photo_preview_default)
                            .dontAnimate()
                            .into(photoView);
                    // Queue original file download if this is the currently visible item.
                    // The download callback (reflashImageShow) will also handle live photo detection.
                    if (currentItem == position) {
                        OriginalDownloadInstance.getInstance()
                                .originalDownloadReflash(position, photoView, PhotoPreviewAdapter.this);
                    }
                });
            }
        }

        /**
         * Handles embedded-format live photos.
         * Uses local paired video → hidden MP4 → restore cache → full restore.
         */
        private void handleEmbeddedLivePhoto(String originalPath, String devPath) {
            // Prefer paired video from the original MP4/MOV sibling
            if (devPath != null) {
                // A detection result cached before the sibling video arrived stays embedded, so
                // the paired lookup is repeated here and still finds that video.
                File localPairedVideo = findLocalPairedVideo(devPath);
                if (localPairedVideo != null) {
                    File imgFile = new File(originalPath);
                    postOnUiThread(() -> {
                        if (!livePhotoView.isAttachedToWindow()) return;
                        livePhotoView.setVisibility(View.VISIBLE);
                        photoView.setVisibility(View.GONE);
                        livePhotoIcon.setVisibility(View.VISIBLE);
                        livePhotoView.setLivePhotoFile(imgFile, localPairedVideo);
                    });
                    return;
                }
            }

            // Check hidden MP4
            String hiddenMp4Path = LivePhotoDetector.deriveHiddenMp4Path(originalPath);
            File hiddenMp4File = new File(hiddenMp4Path);
            if (hiddenMp4File.exists()) {
                File imgFile = new File(originalPath);
                postOnUiThread(() -> {
                    if (!livePhotoView.isAttachedToWindow()) return;
                    livePhotoView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    livePhotoIcon.setVisibility(View.VISIBLE);
                    livePhotoView.setLivePhotoFile(imgFile, hiddenMp4File);
                });
                return;
            }

            // Check restore cache
            File livePhotoCacheDir = new File(AppPathInfo.getLivePhotoCachePath());
            if (!livePhotoCacheDir.exists()) livePhotoCacheDir.mkdirs();
            // Keyed by the cache key of originalPath and named from its extension-stripped file
            // name. reflashImageShow builds the same paths, so either one reuses the other's
            // output.
            String keyMd5 = UtilTools.cachePathMD5ValueForKey(originalPath);
            File cachePath = new File(livePhotoCacheDir.getAbsolutePath(), keyMd5);
            String devName = new File(originalPath).getName();
            int dot = devName.lastIndexOf('.');
            if (dot > 0) devName = devName.substring(0, dot);
            File cacheJpg = new File(cachePath.getAbsolutePath(), devName + ".jpg");
            File cacheMp4 = new File(cachePath.getAbsolutePath(), devName + ".mp4");

            // Both files must exist for the cached restore to be used; otherwise the full restore
            // below runs.
            if (cacheJpg.exists() && cacheMp4.exists()) {
                postOnUiThread(() -> {
                    if (!livePhotoView.isAttachedToWindow()) return;
                    livePhotoView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    livePhotoIcon.setVisibility(View.VISIBLE);
                    livePhotoView.setLivePhotoFile(cacheJpg, cacheMp4);
                });
                return;
            }

            // Full restore
            if (!cachePath.exists()) cachePath.mkdirs();
            // Restores synchronously on this worker in SEPARATE mode into cachePath. The files
            // shown come from the restore result's paths, not from the precomputed names above.
            LivePhotoRestoreResult restoreResult = LivePhotoManager.getInstance().restore(
                    originalPath, cachePath.getAbsolutePath(), LivePhotoRestorer.RestoreMode.SEPARATE);

            // On failure the cached original is shown as a still, with the default drawable on
            // error.
            postOnUiThread(() -> {
                if (!livePhotoView.isAttachedToWindow()) return;
                if (restoreResult.isSuccess()) {
                    livePhotoView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    livePhotoIcon.setVisibility(View.VISIBLE);
                    livePhotoView.setLivePhotoFile(
                            new File(restoreResult.getImageFilePath()),
                            new File(restoreResult.getVideoFilePath()));
                } else {
                    livePhotoView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    livePhotoIcon.setVisibility(View.GONE);
                    Glide.with(mContext).load(originalPath)
                            .placeholder(R.drawable.ic_camera_photo_preview_default)
                            .error(R.drawable.ic_camera_photo_preview_default)
                            .dontAnimate()
                            .into(photoView);
                }
            });
        }

        /**
         * Posts without checking the Activity's state, the same as LoadTask's helper, so each
         * runnable's attach check decides whether the update applies.
         */
        private void postOnUiThread(final Runnable runnable) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(runnable);
            }
        }
    }

}
