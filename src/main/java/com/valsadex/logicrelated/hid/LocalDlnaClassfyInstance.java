/*
 * Scans the mounted HID device's file tree on a pool thread and sorts each visible file into
 * photo, video, audio or document lists. Each growing list is pushed to a single registered
 * listener, and scanEnd is called when the walk finishes. The scan waits for the device root to
 * appear and stops if the device goes offline. addData and the removeData overloads keep the lists
 * in step after later changes, matching entries by device path. All state lives in one lazily
 * created shared instance, so every caller sees and changes the same lists.
 */
package com.valsadex.logicrelated.hid;

import android.os.SystemClock;

import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 从HID设备中直接分类获取对应的文档
 */
public class LocalDlnaClassfyInstance {
    /**
     * Each category keeps a FileNode list and a parallel path list. addData checks the path list
     * to skip duplicates, so the two are meant to change together. The scan thread appends while
     * the UI and other threads copy, iterate and remove, so the lists are copy-on-write.
     */
    private LocalDlnaDataCallBack localDlnaDataCallBack;
    private List<FileNode> photoList = new CopyOnWriteArrayList<>();
    private List<FileNode> videoList = new CopyOnWriteArrayList<>();
    private List<FileNode> audioList = new CopyOnWriteArrayList<>();
    private List<FileNode> docList = new CopyOnWriteArrayList<>();

    private List<String> photoPathList = new CopyOnWriteArrayList<>();
    private List<String> videoPathList = new CopyOnWriteArrayList<>();
    private List<String> audioPathList = new CopyOnWriteArrayList<>();
    private List<String> docPathList = new CopyOnWriteArrayList<>();


    private LocalDlnaClassfyInstance() {
    }

    /**
     * Holder idiom: the nested class is initialized, and the instance built, on the first
     * getInstance call, and JVM class initialization makes that creation happen once even when
     * several threads make that first call together.
     */
    private static class ClassLoader {
        public static LocalDlnaClassfyInstance instance = new LocalDlnaClassfyInstance();
    }

    public static LocalDlnaClassfyInstance getInstance() {
        return ClassLoader.instance;
    }

    /**
     * Returns at once; the work runs on the shared thread pool. Nothing stops a second call while
     * a scan is running, and in that case both walks clear and then append to the same lists.
     */
    public void walkFileTree() {

        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {

                // Lists are cleared before waiting for the root, so old results are gone even when
                // the device never appears and the task returns early.
                photoList.clear();
                videoList.clear();
                audioList.clear();
                docList.clear();

                photoPathList.clear();
                videoPathList.clear();
                audioPathList.clear();
                docPathList.clear();

                String rootDirectory = HidOtgDeviceInstance.getInstance().getRootDirectory();
                // Polls once a second until the root directory is known. If the device goes
                // offline while waiting, the task returns without calling scanEnd, so listeners
                // cannot rely on that callback for every scan.
                while (TextUtils.isEmpty(rootDirectory)) {
                    LogWD.writeMsg(this, 8, "hid 根目录为空  阻塞等待");
                    if (!SearchAndRegistHandlerInstance.getInstance().ismIsOnline()) {
                        LogWD.writeMsg(this, 8, "掉线 停止任务");
                        return;
                    }

                    SystemClock.sleep(1000);
                    rootDirectory = HidOtgDeviceInstance.getInstance().getRootDirectory();
                }

                Path path = Paths.get(rootDirectory);

                try {
                    // walkFileTree with this overload does not follow symbolic links, and every
                    // visitor method except visitFile just continues, so an unreadable entry
                    // reported through visitFileFailed is skipped rather than aborting the walk.
                    Files.walkFileTree(path, new FileVisitor<Path>() {
                        @Override
                        public FileVisitResult preVisitDirectory(Path path, BasicFileAttributes basicFileAttributes) throws IOException {
                            return FileVisitResult.CONTINUE;
                        }

                        @Override
                        public FileVisitResult visitFile(Path path, BasicFileAttributes basicFileAttributes) throws IOException {
                            // Online state is checked once per file. TERMINATE makes walkFileTree
                            // return normally, so scanEnd below still fires after an offline stop.
                            if (!SearchAndRegistHandlerInstance.getInstance().ismIsOnline()) {
                                LogWD.writeMsg(this, 8, "掉线 停止任务");
                                return FileVisitResult.TERMINATE;
                            }

                            // skip hidden files
                            if (!path.getFileName().toString().startsWith(".")) {

                                // file2FileNode fills the node, including the type mark that picks
                                // its category. For example, a mark of 7 gives category 1 and the
                                // file goes into the audio lists, while an unmapped mark gives -1
                                // and the file is not stored.
                                File file = new File(path.toString());
                                FileNode fileNode = new FileNode();
                                LocalConversionUtil.file2FileNode(file, fileNode);
                                int type = getType(fileNode.getmFileTypeMarked());
                                if (type == 3) {
                                    photoList.add(fileNode);
                                    // The walk appends without consulting the path list, so
                                    // addData's duplicate check does not apply here. The key
                                    // stored is path.toString(), while addData and the removeData
                                    // overloads key on getmFileDevPath().
                                    photoPathList.add(path.toString());
                                    // The listener receives the live list after every added file,
                                    // on this pool thread, so it is called once per matching file;
                                    // receivers that touch views have to post to the main thread.
                                    if (localDlnaDataCallBack != null)
                                        localDlnaDataCallBack.photoListCallback(photoList);
                                } else if (type == 2) {
                                    videoList.add(fileNode);
                                    videoPathList.add(path.toString());
                                    if (localDlnaDataCallBack != null)
                                        localDlnaDataCallBack.videoListCallback(videoList);
                                } else if (type == 1) {
                                    audioList.add(fileNode);
                                    audioPathList.add(path.toString());
                                    if (localDlnaDataCallBack != null)
                                        localDlnaDataCallBack.audioListCallback(audioList);
                                } else if (type == 4) {
                                    docList.add(fileNode);
                                    docPathList.add(path.toString());
                                    if (localDlnaDataCallBack != null)
                                        localDlnaDataCallBack.docListCallback(docList);
                                }
                            }

                            return FileVisitResult.CONTINUE;
                        }

                        @Override
                        public FileVisitResult visitFileFailed(Path path, IOException e) throws IOException {
                            return FileVisitResult.CONTINUE;
                        }

                        @Override
                        public FileVisitResult postVisitDirectory(Path path, IOException e) throws IOException {
                            return FileVisitResult.CONTINUE;
                        }
                    });
                    // Reached after a complete walk or an offline TERMINATE. An IOException from
                    // the walk skips this call and is rethrown unchecked on the pool thread.
                    if (localDlnaDataCallBack != null)
                        localDlnaDataCallBack.scanEnd();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Removes nodes equal to the given ones from the category's FileNode list. Their device paths
     * are removed from the matching path list as well.
     */
    public void removeData(int type, List<FileNode> fileNodeList) {
        // type is a category code as returned by getType (3, 2, 1, 4), not a raw type mark; any
        // other value removes nothing. The node list is matched with FileNode.equals and the path
        // list by getmFileDevPath(), two separate criteria.
        if (type == 3) {
            photoList.removeAll(fileNodeList);
            removePaths(photoPathList, fileNodeList);
        } else if (type == 2) {
            videoList.removeAll(fileNodeList);
            removePaths(videoPathList, fileNodeList);
        } else if (type == 1) {
            audioList.removeAll(fileNodeList);
            removePaths(audioPathList, fileNodeList);
        } else if (type == 4) {
            docList.removeAll(fileNodeList);
            removePaths(docPathList, fileNodeList);
        }
    }

    /**
     * Removes one occurrence of each node's device path; a path that is not in the list is
     * ignored.
     */
    private void removePaths(List<String> pathList, List<FileNode> fileNodeList) {
        for (FileNode node : fileNodeList) {
            pathList.remove(node.getmFileDevPath());
        }
    }

    /**
     * 从本地移除对应节点数据 自查
     *
     * @param fileNode 对应节点
     */
    public void removeData(FileNode fileNode) {
        // Matches by device path and removes only the first hit.
        int type = getType(fileNode.getmFileTypeMarked());
        // The category is recomputed from the passed node's own mark, and only that one list is
        // searched.
        if (type == 3) {
            for (FileNode fileNode1 : photoList) {
                if (fileNode.getmFileDevPath().equals(fileNode1.getmFileDevPath())) {
                    // Removing inside the for-each is allowed because the copy-on-write iterator
                    // walks a snapshot; the return stops after the first match.
                    photoList.remove(fileNode1);
                    photoPathList.remove(fileNode1.getmFileDevPath());
                    return;
                }
            }
        } else if (type == 2) {
            for (FileNode fileNode1 : videoList) {
                if (fileNode.getmFileDevPath().equals(fileNode1.getmFileDevPath())) {
                    videoList.remove(fileNode1);
                    videoPathList.remove(fileNode1.getmFileDevPath());
                    return;
                }
            }
        } else if (type == 1) {
            for (FileNode fileNode1 : audioList) {
                if (fileNode.getmFileDevPath().equals(fileNode1.getmFileDevPath())) {
                    audioList.remove(fileNode1);
                    audioPathList.remove(fileNode1.getmFileDevPath());
                    return;
                }
            }
        } else if (type == 4) {
            for (FileNode fileNode1 : docList) {
                if (fileNode.getmFileDevPath().equals(fileNode1.getmFileDevPath())) {
                    docList.remove(fileNode1);
                    docPathList.remove(fileNode1.getmFileDevPath());
                    return;
                }
            }
        }
    }


    public void removeData(String filePath) {
        // The category comes from the path string through UtilTools and AdapterType rather than
        // from a stored mark. Then the first entry in that list with an equal device path is
        // removed.
        int type = getType(filePath);
        if (type == 3) {
            for (FileNode fileNode1 : photoList) {
                if (filePath.equals(fileNode1.getmFileDevPath())) {
                    photoList.remove(fileNode1);
                    photoPathList.remove(fileNode1.getmFileDevPath());
                    return;
                }
            }
        } else if (type == 2) {
            for (FileNode fileNode1 : videoList) {
                if (filePath.equals(fileNode1.getmFileDevPath())) {
                    videoList.remove(fileNode1);
                    videoPathList.remove(fileNode1.getmFileDevPath());
                    return;
                }
            }
        } else if (type == 1) {
            for (FileNode fileNode1 : audioList) {
                if (filePath.equals(fileNode1.getmFileDevPath())) {
                    audioList.remove(fileNode1);
                    audioPathList.remove(fileNode1.getmFileDevPath());
                    return;
                }
            }
        } else if (type == 4) {
            for (FileNode fileNode1 : docList) {
                if (filePath.equals(fileNode1.getmFileDevPath())) {
                    docList.remove(fileNode1);
                    docPathList.remove(fileNode1.getmFileDevPath());
                    return;
                }
            }
        }
    }

    /**
     * Skips a node whose device path is already in its category's path list, so repeated calls
     * with one path keep one entry; category -1 is ignored. No listener callback is made here, so
     * a listener sees the change only through the live list or a later callback.
     */
    public void addData(FileNode fileNode) {
        int type = getType(fileNode.getmFileTypeMarked());
        if (type == 3) {
            if (!photoPathList.contains(fileNode.getmFileDevPath())) {
                photoList.add(fileNode);
                photoPathList.add(fileNode.getmFileDevPath());
            }
        } else if (type == 2) {
            if (!videoPathList.contains(fileNode.getmFileDevPath())) {
                videoList.add(fileNode);
                videoPathList.add(fileNode.getmFileDevPath());
            }
        } else if (type == 1) {
            if (!audioPathList.contains(fileNode.getmFileDevPath())) {
                audioList.add(fileNode);
                audioPathList.add(fileNode.getmFileDevPath());
            }

        } else if (type == 4) {
            if (!docPathList.contains(fileNode.getmFileDevPath())) {
                docList.add(fileNode);
                docPathList.add(fileNode.getmFileDevPath());
            }
        }
    }

    private int getType(String path) {
        // Chains the path-based mark lookup into the int overload; for example, a path whose
        // lookup yields mark 1 ends up as category 3, photo.
        return getType(AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(path)));
    }

    public void setLocalDlnaDataCallBack(LocalDlnaDataCallBack localDlnaDataCallBack) {
        // Stores the listener, then replays each non-empty list so a listener attached during or
        // after a scan catches up; empty categories get no call. The replay calls the argument
        // directly, so null is accepted only while all four lists are empty.
        this.localDlnaDataCallBack = localDlnaDataCallBack;
        if (!photoList.isEmpty()) {
            localDlnaDataCallBack.photoListCallback(photoList);
        }
        if (!videoList.isEmpty()) {
            localDlnaDataCallBack.videoListCallback(videoList);
        }
        if (!audioList.isEmpty()) {
            localDlnaDataCallBack.audioListCallback(audioList);
        }
        if (!docList.isEmpty()) {
            localDlnaDataCallBack.docListCallback(docList);
        }
    }

    public List<FileNode> getPhotoList() {
        // Returns the live list, not a copy; changes made through it bypass the photo path list.
        return photoList;
    }

    // maps a file type mark to a category: 3 photo, 2 video, 1 audio, 4 document, -1 other
    public int getType(int fileTypeMarked) {
        if (fileTypeMarked == 1) {
            return 3;
        } else if (fileTypeMarked == 2) {
            return 2;
        } else if (fileTypeMarked == 3 || fileTypeMarked == 7) {
            return 1;
        } else if (fileTypeMarked == 4 || fileTypeMarked == 8
                || fileTypeMarked == 9 || fileTypeMarked == 10
                || fileTypeMarked == 11 || fileTypeMarked == 12
                || fileTypeMarked == 13 || fileTypeMarked == 14
                || fileTypeMarked == 22) {
            return 4;
        }
        return -1;
    }


    /**
     * Callbacks run on whichever thread adds data: the scan's pool thread during walkFileTree, or
     * the caller's thread inside setLocalDlnaDataCallBack. Each list callback receives the
     * instance's live list.
     */
    public interface LocalDlnaDataCallBack {
        void photoListCallback(List<FileNode> fileNodeList);

        void videoListCallback(List<FileNode> fileNodeList);

        void audioListCallback(List<FileNode> fileNodeList);

        void docListCallback(List<FileNode> fileNodeList);

        public void scanEnd();
    }
}
