package com.wd.jni;

import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.StandIn;
import com.jni.StorageDeviceCommand;
import com.jni.UStorageDeviceModule;
import com.jni.logmanage.LogWD;
import com.jnibean.VSFileInfoBean;
import com.jnibean.VSFileInfoObject;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stands in for the vendor's device SDK (native code behind JNI): the task channel to a registered device.
 * Only the simulated storage device can register (loopback address, a card mounted). Commands run on two
 * worker threads against the device's storage calls; each reply is queued and handed to the sender's
 * RecallHandleTaskReceiveInfo(TaskSend, TaskReceive) by whichever thread calls RecallCommandHandle().
 * Shared by all instances, as the native library was.
 */
public class DeviceCommunicateInter {

    private static final Map<String, String> registered = new ConcurrentHashMap<>();     // ID -> ip
    private static final LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
    private static final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();
    // copies inside the device, "path\nsavePath" -> {percent, status: 2 running, 1 finished, 0 stopped}
    private static final Map<String, int[]> copies = new ConcurrentHashMap<>();
    private static final ExecutorService workers = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "sim-task");
        t.setDaemon(true);
        return t;
    });

    private boolean log;
    private String logPath;

    public void InitCommunicateDll(boolean log, String logPath) {
        this.log = log;
        this.logPath = logPath;
    }

    public void ExitCommunicateDll() {
        registered.clear();
    }

    /** Synchronous: out is filled on return (recall type 1 registered, 3 with an error code). */
    public int DoRegisterDevice(RegisterInfo info, TaskReceive out) {
        String ip = (String) StandIn.get(info, "ip");
        AOADevicePartInfo part = new AOADevicePartInfo();
        if ("127.0.0.1".equals(ip) && command().vsGetPartInfo("/card0", part) == 0) {
            registered.put(info.getID(), ip);
            fill(out, 1, null, 0);
        } else {
            fill(out, 3, null, -4);
        }
        return 0;
    }

    public int UnRegisterDevice(RegisterInfo info) {
        return registered.remove(info.getID()) != null ? 0 : -1;
    }

    /** Never blocks; the reply comes through RecallCommandHandle(). */
    public void SendCommandToDevice(TaskSend send) {
        workers.execute(() -> {
            try {
                run(send);
            } catch (RuntimeException e) {
                reply(send, 4, null, -5);
            }
        });
    }

    /** Blocks until a reply is ready and delivers it. */
    public void RecallCommandHandle() {
        Object[] r;
        try {
            r = replies.take();
        } catch (InterruptedException e) {
            return;
        }
        Object handle = StandIn.get(r[0], "taskRecallHandle");
        try {
            handle.getClass().getMethod("RecallHandleTaskReceiveInfo", TaskSend.class, TaskReceive.class).invoke(handle, r[0], r[1]);
        } catch (Exception e) {
            LogWD.writeMsg(this, 4, "reply handler failed: " + e);
        }
    }

    /** Only network devices go offline through here; the storage device's unplug comes as mount events. */
    public void RecallOfflineHandle(RegisterDeviceStatus status) {
        try {
            Thread.sleep(60_000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------- the commands ----------

    private void run(TaskSend send) {
        Object info = send.getTaskSendInfo();
        int type = send.getTaskSendInfo().getTaskTypeID();
        Object data = StandIn.get(info, "taskData");
        if (type == 60) {   // cancel the task named by the inner TaskSend
            cancelled.add(((TaskSend) data).getTaskSendInfo().getTaskTypeID());
            reply(send, 1, null, 0);
            return;
        }
        if (!registered.containsKey(String.valueOf(StandIn.get(send, "ID")))) {
            reply(send, 3, null, -4);
            return;
        }
        StorageDeviceCommand cmd = command();
        switch (type) {
            case 410: {     // user dirs: the mounted cards
                AclDirList list = new AclDirList();
                for (int i = 0; i < 2; i++) {
                    ArrayList<AOADevicePartInfo> parts = new ArrayList<>();
                    if (cmd.vsAcceptPartInfoList(i, parts, 0) == 0) {
                        AclPathInfo p = new AclPathInfo();
                        StandIn.set(p, "path", parts.get(0).mountDir);
                        StandIn.set(p, "name", "USB" + i);
                        StandIn.set(p, "devName", "USB");
                        StandIn.set(p, "limit", parts.get(0).readonly == 1 ? "r" : "rw");
                        StandIn.set(p, "fileSystem", fileSystem(i));
                        list.getListAclInfo().add(p);
                    }
                }
                reply(send, 1, list, 0);
                break;
            }
            case 620: {     // disk listener
                ListenDiskInfoList list = new ListenDiskInfoList();
                for (int i = 0; i < 2; i++) {
                    if (cmd.vsAcceptPartInfoList(i, new ArrayList<>(), 0) == 0) {
                        ListenDiskInfo d = new ListenDiskInfo();
                        StandIn.set(d, "mDiskType", i == 0 ? "USB" : "SD");
                        list.getListListenDiskInfo().add(d);
                    }
                }
                reply(send, 1, list, 0);
                break;
            }
            case 624: {     // free bytes of the card holding the path
                AOADevicePartInfo part = new AOADevicePartInfo();
                int r = cmd.vsGetPartInfo(decode(data, "path"), part);
                DirFreeSize size = new DirFreeSize();
                StandIn.set(size, "size", String.valueOf(part.mAvailSize));
                reply(send, r == 0 ? 1 : 3, r == 0 ? size : null, r);
                break;
            }
            case 144: {
                DevInfo dev = new DevInfo();
                StandIn.set(dev, "SN", StandIn.SN);
                StandIn.set(dev, "vendor", StandIn.VENDOR);
                StandIn.set(dev, "XLSN", StandIn.SN);
                reply(send, 1, dev, 0);
                break;
            }
            case 2101:
                propFind(send, cmd, data);
                break;
            case 2111:
                download(send, cmd, decode(data, "path"), decode(data, "savePath"));
                break;
            case 2114: {
                String path = decode(data, "path");
                VSFileInfoBean b = new VSFileInfoBean();
                int r = cmd.vsAcceptFileInfo(path, b);
                if (r == 0) {
                    r = b.ismIsFile() ? cmd.vsDeleteFile(path) : cmd.vsDeleteDir(path);
                }
                reply(send, r == 0 ? 1 : 3, null, r);
                break;
            }
            case 2115: {
                int r = cmd.vsMkdir(decode(data, "path"), null);
                reply(send, r == 0 ? 1 : 3, null, r);
                break;
            }
            case 2116: {
                int r = cmd.vsRenameFile(decode(data, "path"), decode(data, "savePath"));
                reply(send, r == 0 ? 1 : 3, null, r);
                break;
            }
            case 2117:
                copy(send, cmd, decode(data, "path"), decode(data, "savePath"));
                break;
            case 2121: {    // an unknown copy counts as stopped; a finished or stopped one is reported once
                String key = decode(data, "path") + "\n" + decode(data, "savePath");
                int[] c = copies.getOrDefault(key, new int[]{0, 0});
                ReceiveCopyFileSpeed speed = new ReceiveCopyFileSpeed();
                synchronized (c) {
                    StandIn.set(speed, "process", c[0]);
                    StandIn.set(speed, "status", c[1]);
                    if (c[1] != 2) {
                        copies.remove(key, c);
                    }
                }
                reply(send, 1, speed, 0);
                break;
            }
            case 2123: {    // stops a running copy
                int[] c = copies.get(decode(data, "path") + "\n" + decode(data, "savePath"));
                boolean running = false;
                if (c != null) {
                    synchronized (c) {
                        running = c[1] == 2;
                        c[1] = running ? 0 : c[1];
                    }
                }
                reply(send, running ? 1 : 3, null, running ? 0 : -2);
                break;
            }
            default:
                LogWD.writeMsg(this, 4, "task type not supported: " + type);
                reply(send, 3, null, -1);
        }
    }

    /** cmd 11: the path itself (depth 0); cmd 1: a page of the folder's children. */
    private void propFind(TaskSend send, StorageDeviceCommand cmd, Object data) {
        String path = decode(data, "path");
        ArrayList<VSFileInfoBean> entries = new ArrayList<>();
        int r;
        if (data.getClass().getSimpleName().equals("PropFindFile")) {
            VSFileInfoBean b = new VSFileInfoBean();
            r = cmd.vsAcceptFileInfo(path, b);
            entries.add(b);
        } else {
            int field = (Integer) StandIn.get(data, "sortField");
            boolean desc = (Integer) StandIn.get(data, "sortDesc") == 1;
            int sort = (desc ? new int[]{4, 5, 8, 6} : new int[]{1, 2, 7, 3})[field >= 0 && field < 4 ? field : 0];
            int start = (Integer) StandIn.get(data, "start");
            r = cmd.vsSortFileList(path, Math.max(0, start - 1), (Integer) StandIn.get(data, "count"), sort, entries);
        }
        if (r != 0) {
            reply(send, 3, null, r);
            return;
        }
        ReceiveWebdavProfindFileList list = new ReceiveWebdavProfindFileList();
        SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        for (VSFileInfoBean b : entries) {
            ReceiveWebdavProfindFileInfo f = new ReceiveWebdavProfindFileInfo();
            StandIn.set(f, "fileName", b.getmFileName());
            StandIn.set(f, "filePath", b.getmFilePath());
            StandIn.set(f, "fileSize", String.valueOf(b.getmFileSize()));
            StandIn.set(f, "fileTime", gmt.format(new Date(b.getmFileTime().getmModifyTime() * 1000)));
            StandIn.set(f, "fileUserPerm", (b.getmFileAttr() & 0x01) != 0 ? "r" : "rw");
            (b.ismIsFile() ? list.getListAppInfo() : list.getListFolderInfo()).add(f);
        }
        reply(send, 1, list, 0);
    }

    /** Copies a device file to a local path, with progress replies every 10 %. */
    private void download(TaskSend send, StorageDeviceCommand cmd, String path, String savePath) {
        cancelled.remove(2111);
        VSFileInfoBean b = new VSFileInfoBean();
        VSFileInfoObject h = new VSFileInfoObject();
        if (cmd.vsAcceptFileInfo(path, b) != 0 || cmd.vsOpenFile(path, 1, h) != 0) {
            reply(send, 3, null, -9);
            return;
        }
        long done = 0;
        int step = 0;
        try (OutputStream out = new FileOutputStream(savePath)) {
            byte[] buf = new byte[262144];
            int n;
            while ((n = cmd.vsReadFile(h, buf, buf.length)) > 0) {
                if (cancelled.remove(2111)) {
                    reply(send, 3, null, -1);
                    return;
                }
                out.write(buf, 0, n);
                done += n;
                int percent = (int) (done * 100 / Math.max(1, b.getmFileSize()));
                if (percent / 10 > step && percent < 100) {
                    step = percent / 10;
                    RecallProgressInfo p = new RecallProgressInfo();
                    StandIn.set(p, "porgress", percent);
                    reply(send, 2, p, 0);
                }
            }
        } catch (IOException e) {
            reply(send, 3, null, -5);
            return;
        } finally {
            cmd.vsCloseFile(h);
        }
        RecallProgressInfo p = new RecallProgressInfo();
        StandIn.set(p, "porgress", 100);
        reply(send, 1, p, 0);
    }

    /**
     * Copies a device file or folder (with its content) to savePath on its own thread; the reply comes
     * when it starts, progress through 2121. A stopped or failed copy removes what it made.
     */
    private void copy(TaskSend send, StorageDeviceCommand cmd, String path, String savePath) {
        VSFileInfoBean src = new VSFileInfoBean();
        int r = cmd.vsAcceptFileInfo(path, src);
        if (r != 0) {
            reply(send, 3, null, r);
            return;
        }
        ArrayList<VSFileInfoBean> entries = new ArrayList<>();
        entries.add(src);
        long total = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).ismIsFile()) {
                total += entries.get(i).getmFileSize();
            } else {
                cmd.vsAcceptFileList(entries.get(i).getmFilePath(), entries);
            }
        }
        VSFileInfoBean dest = new VSFileInfoBean();
        boolean merge = cmd.vsAcceptFileInfo(savePath, dest) == 0 && !dest.ismIsFile();
        int[] state = {0, 2};
        copies.put(path + "\n" + savePath, state);
        reply(send, 1, null, 0);
        long size = total;
        Thread t = new Thread(() -> {
            long done = 0;
            boolean ok = true;
            for (VSFileInfoBean e : entries) {
                String to = savePath + e.getmFilePath().substring(src.getmFilePath().length());
                if (!e.ismIsFile()) {
                    int m = cmd.vsMkdir(to, null);
                    ok = m == 0 || m == -3;
                } else {
                    if (cmd.vsAcceptFileInfo(to, new VSFileInfoBean()) == 0) {
                        cmd.vsDeleteFile(to);
                    }
                    VSFileInfoObject in = new VSFileInfoObject();
                    VSFileInfoObject out = new VSFileInfoObject();
                    ok = cmd.vsCreateFile(to, null) == 0 && cmd.vsOpenFile(e.getmFilePath(), 1, in) == 0;
                    ok = ok && cmd.vsOpenFile(to, 2, out) == 0;
                    byte[] buf = new byte[262144];
                    int n;
                    while (ok && (n = cmd.vsReadFile(in, buf, buf.length)) != 0) {
                        ok = n > 0 && cmd.vsWriteFile(out, buf, n) == n;
                        done += n;
                        synchronized (state) {
                            ok = ok && state[1] == 2;
                            state[0] = (int) Math.min(99, done * 100 / Math.max(1, size));
                        }
                    }
                    cmd.vsCloseFile(in);
                    cmd.vsCloseFile(out);
                }
                synchronized (state) {
                    ok = ok && state[1] == 2;
                }
                if (!ok) {
                    break;
                }
            }
            VSFileInfoBean made = new VSFileInfoBean();
            if (!ok && !merge && cmd.vsAcceptFileInfo(savePath, made) == 0) {
                if (made.ismIsFile()) {
                    cmd.vsDeleteFile(savePath);
                } else {
                    cmd.vsDeleteDir(savePath);
                }
            }
            synchronized (state) {
                state[0] = ok ? 100 : state[0];
                state[1] = ok ? 1 : 0;
            }
        }, "sim-copy");
        t.setDaemon(true);
        t.start();
    }

    private static String fileSystem(int card) {
        try {
            return Files.getFileStore(Paths.get(StandIn.card(card).getPath())).type();
        } catch (IOException e) {
            return "";
        }
    }

    /** A %-encoded path field of a request struct. */
    private static String decode(Object data, String field) {
        String s = (String) StandIn.get(data, field);
        return s == null ? null : URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static StorageDeviceCommand command() {
        return UStorageDeviceModule.getInstance().gStorageCommandHandle;
    }

    private static void reply(TaskSend send, int recallType, Object data, long errCode) {
        TaskReceive r = new TaskReceive();
        fill(r, recallType, data, errCode);
        replies.add(new Object[]{send, r});
    }

    private static void fill(TaskReceive r, int recallType, Object data, long errCode) {
        StandIn.set(r, "recallType", recallType);
        StandIn.set(r, "receiveData", data);
        StandIn.set(r.getErrorinfo(), "errCode", errCode);
    }
}
