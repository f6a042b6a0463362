/*
 * Answers storage, security and fingerprint calls from in-memory flags and the files under each
 * card folder. A device path resolves to a local file only while vsInitFileSystem has marked its
 * card mounted and vsStopFileSystem has not cleared it, and only if the normalized result stays
 * inside that card; writing calls also need the card's read-only flag clear. Passwords, remarks,
 * unlock flags and fingerprint digests live only in fields, so they last as long as this object,
 * and a matched fingerprint unlocks disk 0 as a verified password does. Firmware bytes are
 * gathered between aoaUpdateStart and aoaUpdateEnd, and a version found in them is what
 * aoaGetFirmInfo reports next. Listings put folders first, then sort by the code and slice by
 * start and count.
 */
package com.jni;

import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;
import com.jni.finger.EnrollNewUser;
import com.jni.finger.fingerFp;
import com.jni.logmanage.LogWD;
import com.jnibean.DevTypeInfo;
import com.jnibean.FTATimeInfoBean;
import com.jnibean.ScsiVendorInfo;
import com.jnibean.VSDiskInfoBean;
import com.jnibean.VSFileInfoBean;
import com.jnibean.VSFileInfoObject;
import com.jnibean.fpOldpasswd;
import com.jnibean.fpstatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stands in for the vendor's device SDK (native code behind JNI): the storage command handle.
 * Card N of the simulated device is the folder StandIn.card(N); paths look like /card0/DCIM/a.jpg.
 * Codes: 0 ok, -1 bad path/argument, -2 not found, -3 exists, -4 card not mounted, -5 I/O, -13 read-only.
 */
public class StorageDeviceCommand {

    static final int MAX_CARD = 2;
    private static final int SLOTS = 6;
    private static final int ENROLL_MORE = -189270060, ENROLL_SAME = -189270090, ENROLL_RETRY = -189270010;

    final boolean[] mounted = new boolean[MAX_CARD];
    private final boolean[] readOnly = new boolean[MAX_CARD];
    private final int[] fsType = {-1, -1};
    private final String[] label = new String[MAX_CARD];
    private final List<VSFileInfoBean> lastSearch = new ArrayList<>();

    // security state, memory only (disk 0 also serves the AOA calls)
    private final String[] password = {StandIn.password(), null};   // card 0 may start with one (locked)
    private final String[] remark = new String[MAX_CARD];
    private final boolean[] verified = new boolean[MAX_CARD];
    private final String[] fpName = new String[SLOTS];
    private final int[] fpType = new int[SLOTS];
    private final byte[][] fpMd5 = new byte[SLOTS][];
    private int fpSwitch;
    private int enrollPresses;
    private String enrollFinger;

    // firmware session; the version is the one last received
    private ByteArrayOutputStream firmware;
    private String fwVersion = StandIn.FW_VERSION;

    // ---------- A. start-up / control ----------

    public int caAppBackup(int background) { return record("caAppBackup", background); }
    public void changeToPower() { record("changeToPower"); }
    public void changeToPowerSleepTime() { record("changeToPowerSleepTime"); }
    public int setGlobalInfoElement(int slot, ScsiVendorInfo info) { return record("setGlobalInfoElement", slot, info); }
    public int setOtgDefaultType(int type) { return record("setOtgDefaultType", type); }
    public int vsCloseSearch() { return record("vsCloseSearch"); }
    public int vsInitSleep(int ms, int n) { return record("vsInitSleep", ms, n); }
    public int vsOpenSearch() { return record("vsOpenSearch"); }

    /** Licence parameter: never consulted. */
    public int vsCheckLicSetParam(int a, int b, int c) { return 0; }

    private int record(Object... args) {
        LogWD.writeMsg(this, 4, Arrays.asList(args).toString());
        return 0;
    }

    // ---------- B. identity / firmware / camera ----------

    /** devtype passwd reports the pair the app's accessory path takes as an encryption disk. */
    public int aoaGetFirmInfo(AOADeviceFirmInfo out) {
        boolean passwd = "passwd".equals(StandIn.devType());
        out.Setsn(StandIn.SN);
        out.SetfwVersion(fwVersion);
        out.SethwVersion(StandIn.HW_VERSION);
        out.SetmanuFacture(passwd ? StandIn.ENCRYPT_MANUFACTURE : StandIn.MANUFACTURE);
        out.SetmodelName(passwd ? StandIn.ENCRYPT_MODEL_NAME : StandIn.MODEL_NAME);
        out.Setlicense("");
        return 0;
    }

    /** No licence is ever accepted. */
    public int aoaSetLic(String source, byte[] lic, int size) {
        LogWD.writeMsg(this, 4, "aoaSetLic refused, " + size + " bytes from " + source);
        return -1;
    }

    public synchronized int aoaUpdateStart() {
        firmware = new ByteArrayOutputStream();
        return 0;
    }

    public synchronized int aoaUpdateData(byte[] data, int len) {
        if (firmware == null || data == null || len < 0 || len > data.length) {
            return -1;
        }
        firmware.write(data, 0, len);
        return len;
    }

    public synchronized int aoaUpdateEnd() {
        if (firmware == null || firmware.size() == 0) {
            return -1;
        }
        // the image names its version (..-4.000.050.rom); the device reports it from now on
        Matcher m = Pattern.compile("-(\\d+(\\.\\d+)+)\\.rom").matcher(firmware.toString(StandardCharsets.ISO_8859_1));
        if (m.find()) {
            fwVersion = m.group(1);
        }
        System.out.println("[sdk] firmware update received " + firmware.size() + " bytes, version " + fwVersion);
        firmware = null;
        return 0;
    }

    public int cameraGet(AOADeviceCameraData out) { return -1; }
    public int cameraWifiGet(AOADeviceCameraData out) { return -1; }

    public int vsGetDevTypeInfo(DevTypeInfo out) {
        String t = StandIn.devType();
        out.supportpasswd = !"plain".equals(t);
        out.havefinger = "finger".equals(t);
        out.ftype = 0;
        out.maxlun = StandIn.card(1).isDirectory() ? 2 : 1;
        return 0;
    }

    // ---------- C. disks, partitions, format, read-only ----------

    public int createHiddenPartition(int sectors) {
        return StandIn.card(1).mkdirs() || StandIn.card(1).isDirectory() ? 0 : -5;
    }

    public int getReadOnlyFlag(int disk) { return disk >= 0 && disk < MAX_CARD && readOnly[disk] ? 1 : 0; }

    public int setReadOnlyFlag(int flag, int disk) {
        if (disk < 0 || disk >= MAX_CARD) {
            return -1;
        }
        readOnly[disk] = flag == 1;
        return 0;
    }

    /** Size of a disk in 512-byte sectors: its content plus the free space of the folder's file system. */
    public long scsiLunSize(int lun) {
        File card = StandIn.card(lun);
        return card.isDirectory() ? (used(card.toPath()) + card.getUsableSpace()) / 512 : 0;
    }

    public int vsAcceptPartInfoList(int diskId, ArrayList<AOADevicePartInfo> out, int max) {
        if (diskId < 0 || diskId >= MAX_CARD || !mounted[diskId]) {
            return -4;
        }
        AOADevicePartInfo info = new AOADevicePartInfo();
        fillPart(diskId, info);
        out.add(info);
        return 0;
    }

    public int vsGetPartInfo(String path, AOADevicePartInfo out) {
        int card = cardOf(path);
        if (card < 0 || !mounted[card]) {
            return -4;
        }
        fillPart(card, out);
        return 0;
    }

    private void fillPart(int card, AOADevicePartInfo info) {
        info.mountDir = "/card" + card;
        info.mAvailSize = StandIn.card(card).getUsableSpace();
        info.readonly = readOnly[card] ? 1 : 0;
    }

    public int vsDiskInfo(int diskId, VSDiskInfoBean out) {
        if (diskId < 0 || diskId >= MAX_CARD || !mounted[diskId]) {
            return -4;
        }
        File card = StandIn.card(diskId);
        long used = used(card.toPath());
        long avail = card.getUsableSpace();
        StandIn.set(out, "mUsedSize", used);
        StandIn.set(out, "mAvailSize", avail);
        StandIn.set(out, "mTotalSize", used + avail);
        StandIn.set(out, "mPartNumb", 1);
        return 0;
    }

    /** Formatting empties the card's folder and keeps the file system code and label. */
    public int vsFormatDisk(int diskId, int fs, String diskLabel) {
        if (diskId < 0 || diskId >= MAX_CARD) {
            return -1;
        }
        Path card = StandIn.card(diskId).toPath();
        try {
            if (Files.isDirectory(card)) {
                try (Stream<Path> s = Files.list(card)) {
                    for (Path p : (Iterable<Path>) s::iterator) {
                        deleteTree(p);
                    }
                }
            } else {
                Files.createDirectories(card);
            }
        } catch (IOException e) {
            return -5;
        }
        fsType[diskId] = fs;
        label[diskId] = diskLabel;
        return 0;
    }

    public int vsGetDiskFormat(int diskId) {
        if (diskId < 0 || diskId >= MAX_CARD) {
            return -1;
        }
        return fsType[diskId] >= 0 ? fsType[diskId] : UStorageDeviceModule.fstype_switch;
    }

    public int vsInitFileSystem(int diskId) {
        if (diskId < 0 || diskId >= MAX_CARD || !StandIn.card(diskId).isDirectory()) {
            return -4;
        }
        mounted[diskId] = true;
        return 0;
    }

    public int vsStopFileSystem(int diskId) {
        if (diskId < 0 || diskId >= MAX_CARD) {
            return -1;
        }
        mounted[diskId] = false;
        return 0;
    }

    public int vsisNeedPartition(int disk) { return StandIn.card(1).isDirectory() ? 0 : 1; }

    // ---------- D. files ----------

    public int vsAcceptFileInfo(String path, VSFileInfoBean out) {
        Path p = local(path);
        if (p == null) {
            return -4;
        }
        if (!Files.exists(p)) {
            return -2;
        }
        fillEntry(devPath(p), p, out);
        return 0;
    }

    public int vsAcceptFileList(String dir, ArrayList<VSFileInfoBean> out) {
        List<VSFileInfoBean> list = list(dir);
        if (list == null) {
            return -2;
        }
        out.addAll(list);
        return 0;
    }

    /** count -1 = all from start; an exhausted listing gives an empty batch. */
    public int vsSortFileList(String dir, int start, int count, int sort, ArrayList<VSFileInfoBean> out) {
        List<VSFileInfoBean> list = list(dir);
        if (list == null) {
            return -2;
        }
        out.addAll(page(sort(list, sort), start, count));
        return 0;
    }

    /** Whole-disk lists: type 1 picture, 2 video, 3 music, 4 document, 5 the last search. */
    public int vsTypeFileList(int type, int start, int count, int sort, ArrayList<VSFileInfoBean> out) {
        List<VSFileInfoBean> list = new ArrayList<>();
        if (type == 5) {
            synchronized (lastSearch) {
                list.addAll(lastSearch);
            }
        } else if (type >= 1 && type <= 4) {
            for (int i = 0; i < MAX_CARD; i++) {
                if (mounted[i]) {
                    walk("/card" + i, "", type, list);
                }
            }
        } else {
            return -1;
        }
        out.addAll(page(sort(list, sort), start, count));
        return 0;
    }

    /** Search by name under dir; type 1 photo, 2 video, 3 audio, 4 document, 5 everything including folders. */
    public int vsSearch(String key, int type, String dir, UstorageSearchInfo out) {
        if (local(dir) == null || !Files.isDirectory(local(dir))) {
            return -2;
        }
        List<VSFileInfoBean> list = new ArrayList<>();
        walk(dir, key == null ? "" : key.toLowerCase(Locale.ROOT), type, list);
        synchronized (lastSearch) {
            lastSearch.clear();
            lastSearch.addAll(list);
        }
        return 0;
    }

    public int vsCreateFile(String path, FTATimeInfoBean times) {
        Path p = writable(path);
        if (p == null) {
            return -13;
        }
        try {
            Files.createFile(p);
            setTime(p, times);
            return 0;
        } catch (java.nio.file.FileAlreadyExistsException e) {
            return -3;
        } catch (IOException e) {
            return -5;
        }
    }

    public int vsMkdir(String path, FTATimeInfoBean times) {
        Path p = writable(path);
        if (p == null) {
            return -13;
        }
        try {
            Files.createDirectory(p);
            setTime(p, times);
            return 0;
        } catch (java.nio.file.FileAlreadyExistsException e) {
            return -3;
        } catch (IOException e) {
            return -5;
        }
    }

    public int vsDeleteDir(String path) {
        Path p = writable(path);
        if (p == null || isCardRoot(p)) {
            return p == null ? -13 : -1;
        }
        if (!Files.isDirectory(p)) {
            return -2;
        }
        return deleteTree(p) ? 0 : -5;
    }

    public int vsDeleteFile(String path) {
        Path p = writable(path);
        if (p == null) {
            return -13;
        }
        if (!Files.isRegularFile(p)) {
            return -2;
        }
        return deleteTree(p) ? 0 : -5;
    }

    public int vsRenameFile(String from, String to) {
        return move(writable(from), writable(to));
    }

    /** Moves into the folder toFolder, keeping the name. */
    public int vsMoveFile(String from, String toFolder) {
        Path src = writable(from);
        Path dir = writable(toFolder);
        return move(src, dir == null || src == null ? null : dir.resolve(src.getFileName().toString()));
    }

    private int move(Path from, Path to) {
        if (from == null || to == null || isCardRoot(from)) {
            return -13;
        }
        if (!Files.exists(from)) {
            return -2;
        }
        if (Files.exists(to) && !from.equals(to)) {
            return -3;
        }
        try {
            Files.move(from, to, StandardCopyOption.ATOMIC_MOVE);
            return 0;
        } catch (IOException e) {
            try {
                Files.move(from, to);
                return 0;
            } catch (IOException e2) {
                return -5;
            }
        }
    }

    /** mode 1 or 3 read, 2 write. */
    public int vsOpenFile(String path, int mode, VSFileInfoObject handle) {
        Path p = mode == 2 ? writable(path) : local(path);
        if (p == null) {
            return -9;
        }
        if (!Files.isRegularFile(p)) {
            return -2;
        }
        try {
            StandIn.set(handle, "mFileObjectArr", new RandomAccessFile(p.toFile(), mode == 2 ? "rw" : "r"));
            return 0;
        } catch (IOException e) {
            return -9;
        }
    }

    public int vsCloseFile(VSFileInfoObject handle) {
        RandomAccessFile f = open(handle);
        if (f == null) {
            return -1;
        }
        StandIn.set(handle, "mFileObjectArr", null);
        try {
            f.close();
            return 0;
        } catch (IOException e) {
            return -5;
        }
    }

    /** Bytes read, 0 at the end, <0 error. */
    public int vsReadFile(VSFileInfoObject handle, byte[] buf, int len) {
        RandomAccessFile f = open(handle);
        if (f == null) {
            return -1;
        }
        try {
            int n = f.read(buf, 0, Math.min(len, buf.length));
            return n < 0 ? 0 : n;
        } catch (IOException e) {
            return -5;
        }
    }

    public int vsWriteFile(VSFileInfoObject handle, byte[] buf, int len) {
        RandomAccessFile f = open(handle);
        if (f == null) {
            return -1;
        }
        try {
            f.write(buf, 0, Math.min(len, buf.length));
            return Math.min(len, buf.length);
        } catch (IOException e) {
            return -5;
        }
    }

    public long vsSeekFile(VSFileInfoObject handle, long pos) {
        RandomAccessFile f = open(handle);
        if (f == null || pos < 0) {
            return -1;
        }
        try {
            f.seek(pos);
            return pos;
        } catch (IOException e) {
            return -5;
        }
    }

    private RandomAccessFile open(VSFileInfoObject handle) {
        return handle == null ? null : (RandomAccessFile) handle.getmFileObjectArr();
    }

    // ---------- E. password / encryption ----------

    /** 0 none, 1 set and locked, 2 set and unlocked. */
    public int aoaencryptStatusGet() { return password[0] == null ? 0 : verified[0] ? 2 : 1; }

    /** Sets the password when there is none or the disk is unlocked. */
    public synchronized int aoapwdSet(String pwd) {
        if (pwd == null || pwd.isEmpty() || password[0] != null && !verified[0]) {
            return -1;
        }
        password[0] = pwd;
        verified[0] = true;
        return 0;
    }

    public int aoapwdVerify(String pwd) { return vsVerifyPassword(pwd, 0); }

    public int aoasafeClearPwd() { return vsClosePasswd(0); }

    public int fpOldpasswdGet(fpOldpasswd out, int disk) {
        if (!disk(disk) || password[disk] == null) {
            return -1;
        }
        out.oldpassword = password[disk];
        out.oldremark = remark[disk];
        return 0;
    }

    /** New password and remark, taken while the disk is unlocked. */
    public synchronized int vsChangePassword(String newPwd, String newRemark, int disk) {
        if (!disk(disk) || password[disk] == null || !verified[disk] || newPwd == null || newPwd.isEmpty()) {
            return -1;
        }
        password[disk] = newPwd;
        remark[disk] = newRemark;
        return 0;
    }

    /** An empty old password is taken while the disk is unlocked. */
    public synchronized int vsChangePassword2(String oldPwd, String newPwd, String newRemark, int disk) {
        if (!disk(disk) || password[disk] == null || newPwd == null || newPwd.isEmpty()) {
            return -1;
        }
        if (!password[disk].equals(oldPwd) && !("".equals(oldPwd) && verified[disk])) {
            return -1;
        }
        password[disk] = newPwd;
        remark[disk] = newRemark;
        return 0;
    }

    public synchronized int vsClosePasswd(int disk) {
        if (!disk(disk) || password[disk] == null || !verified[disk]) {
            return -1;
        }
        password[disk] = null;
        remark[disk] = null;
        return 0;
    }

    public synchronized int vsCreatePassword(String pwd, String newRemark, int disk) {
        if (!disk(disk) || password[disk] != null || pwd == null || pwd.isEmpty()) {
            return -1;
        }
        password[disk] = pwd;
        remark[disk] = newRemark;
        verified[disk] = true;
        return 0;
    }

    public int vsHasPassword(int disk) { return !disk(disk) ? -1 : password[disk] != null ? 1 : 0; }

    public int vsIsVerifyPassword(int disk) { return disk(disk) && verified[disk] ? 1 : 0; }

    public synchronized int vsVerifyPassword(String pwd, int disk) {
        if (!disk(disk) || password[disk] == null || !password[disk].equals(pwd)) {
            return -1;
        }
        verified[disk] = true;
        return 0;
    }

    /** A new plug-in starts locked. */
    void lockAll() {
        Arrays.fill(verified, false);
    }

    private boolean disk(int disk) { return disk >= 0 && disk < MAX_CARD; }

    // ---------- F. fingerprint (the finger on the sensor is StandIn.finger()) ----------

    public int fpStatusGet(fpstatus out) {
        String f = StandIn.finger();
        out.fpswitch = fpSwitch;
        out.ispress = f.isEmpty() ? 0 : 1;
        out.check = f.isEmpty() ? 0 : vsMachUserFP() == 0 ? 1 : -1;
        return 0;
    }

    public int fpSwitchSet(int on) {
        fpSwitch = on == 1 ? 1 : 0;
        return 0;
    }

    public int uvsIsEnabelFPFunc() { return fpSwitch; }
    public int uvsEnabelFPFunc() { return fpSwitchSet(1); }
    public int uvsDisableFPFunc() { return fpSwitchSet(0); }

    public synchronized int vsEnterFPMode() {
        enrollPresses = 0;
        enrollFinger = null;
        return 0;
    }

    public int uvsEnterFPMode(int finger) { return vsEnterFPMode(); }
    public int vsExitFPMoode() { return vsEnterFPMode(); }
    public int uvsExitFPMoode() { return vsEnterFPMode(); }
    public int vsIsFingerOnSensor() { return StandIn.finger().isEmpty() ? 0 : 1; }
    public int uvsIsFingerOnSensor() { return vsIsFingerOnSensor(); }

    /** One press per call: more presses needed, then done with a free slot id and the template digest. */
    public synchronized int vsEnrollNewUser(int presses, int similarity, EnrollNewUser out) {
        String f = StandIn.finger();
        if (f.isEmpty()) {
            return ENROLL_RETRY;
        }
        byte[] md5 = digest(f);
        for (byte[] m : fpMd5) {
            if (Arrays.equals(m, md5)) {
                return ENROLL_SAME;
            }
        }
        if (!f.equals(enrollFinger)) {
            enrollFinger = f;
            enrollPresses = 0;
        }
        enrollPresses++;
        if (enrollPresses < presses) {
            StandIn.set(out, "index", enrollPresses);
            return ENROLL_MORE;
        }
        int id = 0;
        while (id < SLOTS && fpMd5[id] != null) {
            id++;
        }
        if (id == SLOTS) {
            return -1;
        }
        enrollPresses = 0;
        enrollFinger = null;
        StandIn.set(out, "index", presses);
        StandIn.set(out, "id", id);
        StandIn.set(out, "md5", md5);
        return 0;
    }

    public int uvsEnrollNewUser(int presses, int similarity, EnrollNewUser out) { return vsEnrollNewUser(presses, similarity, out); }

    public synchronized int vsAddNewUser(int id, int finger, String name, byte[] md5) {
        if (id < 0 || id >= SLOTS || md5 == null) {
            return -1;
        }
        fpMd5[id] = md5.clone();
        fpType[id] = finger;
        fpName[id] = name;
        return 0;
    }

    public int uvsAddNewUser(int id, int finger, String name, byte[] md5) { return vsAddNewUser(id, finger, name, md5); }

    public synchronized int vsDeleteAllUser() {
        Arrays.fill(fpMd5, null);
        Arrays.fill(fpName, null);
        return 0;
    }

    public int uvsDeleteAllUser() { return vsDeleteAllUser(); }

    public synchronized int vsDeleteOneUser(int id) {
        if (id < 0 || id >= SLOTS || fpMd5[id] == null) {
            return -1;
        }
        fpMd5[id] = null;
        fpName[id] = null;
        return 0;
    }

    public int uvsDeleteOneUser(int id) { return vsDeleteOneUser(id); }
    public int vsEraseOneUserFP(int id) { return vsDeleteOneUser(id); }
    public int uvsEraseOneUserFP(int id) { return vsDeleteOneUser(id); }

    public synchronized int vsEditOneUser(int id, int fingerType, String name) {
        if (id < 0 || id >= SLOTS || fpMd5[id] == null) {
            return -1;
        }
        fpType[id] = fingerType;
        fpName[id] = name;
        return 0;
    }

    public int uvsEditOneUser(int id, int fingerType, String name) { return vsEditOneUser(id, fingerType, name); }

    /** Slots 0..5; a free slot has an empty name. */
    public synchronized int vsListUsers(int slot, fingerFp out) {
        if (slot < 0 || slot >= SLOTS) {
            return -1;
        }
        StandIn.set(out, "id", slot);
        StandIn.set(out, "type", fpType[slot]);
        StandIn.set(out, "name", fpMd5[slot] == null ? "" : fpName[slot]);
        return 0;
    }

    public int uvsListUsers(int slot, fingerFp out) { return vsListUsers(slot, out); }

    /** 0 when the finger on the sensor is enrolled; unlocks disk 0. */
    public synchronized int vsMachUserFP() {
        String f = StandIn.finger();
        if (!f.isEmpty()) {
            byte[] md5 = digest(f);
            for (byte[] m : fpMd5) {
                if (Arrays.equals(m, md5)) {
                    verified[0] = true;
                    return 0;
                }
            }
        }
        return -1;
    }

    public int uvsMachUserFP() { return vsMachUserFP(); }

    private static byte[] digest(String finger) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(finger.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- the disk: device paths on the card folders ----------

    /** Card number of a device path, or -1. */
    static int cardOf(String path) {
        if (path == null || !path.startsWith("/card") || path.length() < 6) {
            return -1;
        }
        int c = path.charAt(5) - '0';
        return c >= 0 && c < MAX_CARD && (path.length() == 6 || path.charAt(6) == '/') ? c : -1;
    }

    /** Local path of a device path on a mounted card, or null (outside a card, or not mounted). */
    Path local(String path) {
        int c = cardOf(path);
        if (c < 0 || !mounted[c]) {
            return null;
        }
        Path card = StandIn.card(c).toPath().toAbsolutePath().normalize();
        Path p = card.resolve(path.substring(6).replaceFirst("^/+", "")).normalize();
        return p.startsWith(card) ? p : null;
    }

    private Path writable(String path) {
        int c = cardOf(path);
        return c < 0 || readOnly[c] ? null : local(path);
    }

    static String devPath(Path p) {
        Path root = StandIn.root().toPath().toAbsolutePath().normalize();
        return "/" + root.relativize(p).toString().replace(File.separatorChar, '/');
    }

    private static boolean isCardRoot(Path p) {
        return p.getParent() != null && p.getParent().equals(StandIn.root().toPath().toAbsolutePath().normalize());
    }

    private List<VSFileInfoBean> list(String dir) {
        Path d = local(dir);
        if (d == null || !Files.isDirectory(d)) {
            return null;
        }
        List<VSFileInfoBean> out = new ArrayList<>();
        try (Stream<Path> s = Files.list(d)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                VSFileInfoBean b = new VSFileInfoBean();
                fillEntry(devPath(p), p, b);
                out.add(b);
            }
        } catch (IOException e) {
            return null;
        }
        return out;
    }

    private void walk(String dir, String key, int type, List<VSFileInfoBean> out) {
        Path d = local(dir);
        if (d == null) {
            return;
        }
        try (Stream<Path> s = Files.walk(d)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (p.equals(d)) {
                    continue;
                }
                String name = p.getFileName().toString().toLowerCase(Locale.ROOT);
                boolean isDir = Files.isDirectory(p);
                boolean match = type == 5 || !isDir && typeOf(name) == type;
                if (match && name.contains(key)) {
                    VSFileInfoBean b = new VSFileInfoBean();
                    fillEntry(devPath(p), p, b);
                    out.add(b);
                }
            }
        } catch (IOException e) {
            LogWD.writeMsg(this, 4, "walk " + dir + ": " + e);
        }
    }

    /** 1 picture, 2 video, 3 music, 4 document, 0 other. */
    static int typeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String[][] types = {
                {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"},
                {"mp4", "mkv", "avi", "mov", "3gp", "wmv", "flv", "rmvb", "ts", "m4v"},
                {"mp3", "wav", "flac", "aac", "m4a", "ogg", "wma", "ape"},
                {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx"}};
        for (int i = 0; i < types.length; i++) {
            if (Arrays.asList(types[i]).contains(ext)) {
                return i + 1;
            }
        }
        return 0;
    }

    private static void fillEntry(String devPath, Path p, VSFileInfoBean out) {
        try {
            BasicFileAttributes a = Files.readAttributes(p, BasicFileAttributes.class);
            String name = devPath.substring(devPath.lastIndexOf('/') + 1);
            FTATimeInfoBean t = new FTATimeInfoBean();
            t.setmCreateTime(a.creationTime().toMillis() / 1000);
            t.setmModifyTime(a.lastModifiedTime().toMillis() / 1000);
            StandIn.set(out, "mFileName", name);
            StandIn.set(out, "mFilePath", devPath);
            StandIn.set(out, "mFileSize", a.isDirectory() ? 0L : a.size());
            StandIn.set(out, "mIsFile", !a.isDirectory());
            StandIn.set(out, "mFileAttr", (a.isDirectory() ? 0x10 : 0) | (Files.isWritable(p) ? 0 : 0x01)
                    | (name.startsWith(".") ? 0x02 : 0));
            StandIn.set(out, "mFileThumb", 0);
            StandIn.set(out, "mFileTime", t);
        } catch (IOException e) {
            LogWD.writeMsg(null, 4, "stat " + devPath + ": " + e);
        }
    }

    /** Sort codes: 1 name, 2 time, 3 size, 7 type ascending; 4, 5, 6, 8 the same descending. Folders first. */
    static List<VSFileInfoBean> sort(List<VSFileInfoBean> list, int sort) {
        Comparator<VSFileInfoBean> c;
        switch (sort) {
            case 2: case 5: c = Comparator.comparingLong(b -> b.getmFileTime().getmModifyTime()); break;
            case 3: case 6: c = Comparator.comparingLong(VSFileInfoBean::getmFileSize); break;
            case 7: case 8: c = Comparator.comparing(b -> ext(b.getmFileName())); break;
            default: c = Comparator.comparing(b -> b.getmFileName().toLowerCase(Locale.ROOT));
        }
        if (sort == 4 || sort == 5 || sort == 6 || sort == 8) {
            c = c.reversed();
        }
        list.sort(Comparator.comparing(VSFileInfoBean::ismIsFile).thenComparing(c));
        return list;
    }

    private static String ext(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1).toLowerCase(Locale.ROOT);
    }

    static List<VSFileInfoBean> page(List<VSFileInfoBean> list, int start, int count) {
        int from = Math.max(0, Math.min(start, list.size()));
        int to = count < 0 ? list.size() : (int) Math.min(list.size(), (long) from + count);
        return list.subList(from, to);
    }

    private static void setTime(Path p, FTATimeInfoBean times) throws IOException {
        if (times != null && times.getmModifyTime() > 0) {
            Files.setLastModifiedTime(p, FileTime.fromMillis(times.getmModifyTime() * 1000));
        }
    }

    static long used(Path dir) {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        } catch (IOException e) {
            return 0;
        }
    }

    static boolean deleteTree(Path p) {
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(q);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
