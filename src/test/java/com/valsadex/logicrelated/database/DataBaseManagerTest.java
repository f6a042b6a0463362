/*
 * Exercises the app database through DataBaseManager's singleton and its per-feature managers,
 * calling them in the order the screens and jobs do. It covers registration records, transfer
 * tasks and history paths, music groups and songs, phone backup records, video play positions,
 * search keys, quick links and recent entries. Most tests save records, read them back filtered by
 * device serial and type, then delete them and check that the reads come back empty. Return values
 * are asserted as well, because counts and booleans tell new, duplicate and missing rows apart.
 */
package com.valsadex.logicrelated.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valsadex.logicrelated.database.backup.BackupDataBaseManager;
import com.valsadex.logicrelated.database.transfer.TransferTaskInfoDataOpt;
import com.valsadex.logicrelated.database.videoplay.VideoPlayRecordingDataOpt;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.UserInfo;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.logicrelated.system.transfer.transferinfobean.TransferHistoryInfoBean;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.SongsInfo;
import com.valsadex.uirelated.filenodeopen.videoplay.bean.VideoPlayRecording;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.bean.PhoneBackupInfo;
import com.valsadex.uirelated.functionview.filemanager.searchfile.bean.SearchKeyInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app database through DataBaseManager's managers, as the screens and jobs call them. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {
    /**
     * One shared DataBaseManager; each test reads only the records it wrote itself under serial
     * SN1.
     */
    private final DataBaseManager db = DataBaseManager.getInstance();

    @Test
    public void registrationIsSavedUpdatedAndReadBackAsLastLogin() {
        RegistUserDataBaseManager m = db.getmRegistUserDataBaseManager();
        // Nothing is registered yet, so the last-login lookup gives null.
        assertNull(m.acceptRegisterInfo2LastTime());
        DeviceInfoBean dev = new DeviceInfoBean();
        dev.setmDeviceSN("SN1");
        UserInfo user = new UserInfo();
        user.setDeviceSn("SN1");
        user.setUserName("admin");
        user.setUserPwd("pw");
        // as RegistDeviceHandler.registSuccfulHandler
        m.saveDeviceInfo2DataBase(dev);
        m.saveUserInfo2DataBase(user);
        RegistUserDeviceInfo reg = new RegistUserDeviceInfo();
        // The link uses the IDs the two saves gave the beans; dev gets a positive ID, as checked
        // below.
        reg.setDeviceInfoId(dev.getmDevID());
        reg.setUserInfoId(user.getUserId());
        m.saveRegistInfo2DataBase(reg);
        // Saving the same user and device again updates the stored rows, so the last login reads
        // the new password.
        user.setUserPwd("pw2");
        m.saveUserInfo2DataBase(user);
        m.saveDeviceInfo2DataBase(dev);

        RegistUserDeviceInfo last = m.acceptRegisterInfo2LastTime();
        assertTrue(dev.getmDevID() > 0);
        assertEquals("SN1", last.getDeviceInfoBean().getmDeviceSN());
        assertEquals("pw2", last.getUserInfo().getUserPwd());
        // Deleting by user ID takes the registration with it, so the last-login lookup is null
        // again.
        m.deleteDevUserInfoFromUserId(user.getUserId());
        assertNull(m.acceptRegisterInfo2LastTime());
    }

    @Test
    public void transferTasksAndHistoryPaths() {
        TransferDataBaseManager m = db.getmTransferDataBaseManager();
        CopyTaskInfoBean task = new CopyTaskInfoBean();
        task.setDevSn("SN1");
        task.setTaskType(1);
        task.setFileFolder("/phone");
        task.setFileName("a.jpg");
        task.setSaveFolder("/disk");
        task.setSaveName("a.jpg");
        task.setFileSize("10");
        // The task is written through TransferTaskInfoDataOpt but read through the transfer
        // manager, filtered by serial and task type.
        new TransferTaskInfoDataOpt().saveCopyTaskInfoBeanInfo(task);
        assertEquals("a.jpg", m.acceptDownloadOrUploadCopyTaskInfoBean("SN1", 1).get(0).getFileName());
        assertTrue(m.acceptDownloadOrUploadCopyTaskInfoBean("SN1", 2).isEmpty());

        assertNull(m.acceptLastTransferHistoryInfo("SN1", 1));
        m.saveTransferHistoryInfoBean(history("/up", 1));
        m.saveTransferHistoryInfoBean(history("/docs", 2));
        // Three saves, two of them for /up: reading type 1 gives two paths, and the latest, at
        // time 3, is /up.
        m.saveTransferHistoryInfoBean(history("/up", 3));
        assertEquals(2, m.acceptTransferHistoryInfo("SN1", 1).size());
        assertEquals("/up", m.acceptLastTransferHistoryInfo("SN1", 1).getHistoryPath());
        assertTrue(m.acceptTransferHistoryInfo("SN1", 5).isEmpty());
        // Clearing by serial and type reports true and leaves no history for that pair.
        assertTrue(m.clearTableDataForDevSn("SN1", 1));
        assertTrue(m.acceptTransferHistoryInfo("SN1", 1).isEmpty());
        // clearTableData also empties the copy tasks saved above.
        m.clearTableData();
        assertTrue(m.acceptDownloadOrUploadCopyTaskInfoBean("SN1", 1).isEmpty());
    }

    /**
     * Every history entry is for SN1 and task type 1; only the path and the time vary.
     */
    static TransferHistoryInfoBean history(String path, long time) {
        TransferHistoryInfoBean bean = new TransferHistoryInfoBean();
        bean.setHistoryPath(path);
        bean.setHistoryPathDevSN("SN1");
        bean.setHistoryPathTaskType(1);
        bean.setHistoryPathTime(time);
        return bean;
    }

    @Test
    public void musicGroupsSongsAndCurrentSong() {
        MusicSQLManager m = db.getmMusicSQLManager();
        assertEquals(1, m.addGroupList(0, "All", "SN1"));
        // Adding a group that already exists for the same type, name and serial returns 0; adding
        // a new one returns 1.
        assertEquals(0, m.addGroupList(0, "All", "SN1"));
        assertEquals(1, m.addGroupList(2, "Mine", "SN1"));
        FileNode node = new FileNode();
        node.setmFilePath("/Music/a.mp3");
        m.add2SongList("a.mp3", "/Music/a.mp3", "SN1", node);
        // The song is looked up by its name, and the test later uses the same name to confirm the
        // song was deleted.
        SongsInfo song = m.getSongInfo("a.mp3");
        assertEquals(1, m.addSong2Group(song.getSongId(), 0, "SN1", "All"));
        // Adding the song to the same group again returns 0; adding it to the other group returns
        // 2.
        assertEquals(0, m.addSong2Group(song.getSongId(), 0, "SN1", "All"));
        assertEquals(2, m.addSong2Group(song.getSongId(), 1, "SN1", "Love"));
        int allId = m.getGroupId(0, "All", "SN1");
        assertEquals("/Music/a.mp3", m.getGrooupMusics("SN1", allId).get(0).getFileNode().getmFilePath());
        assertTrue(m.addCurrentPlaySong("SN1", song.getSongId(), m.getGroupId2SongId(song)));
        assertEquals(song.getSongId(), m.getCurSong().getSongId());

        int mineId = m.getGroupId(2, "Mine", "SN1");
        // Renaming Mine to All returns 0 because that name is taken; renaming it to Road returns
        // 1.
        assertEquals(0, m.updataGroupList("All", new MusicGroupInfo(mineId, 2, "Mine", "SN1")));
        assertEquals(1, m.updataGroupList("Road", new MusicGroupInfo(mineId, 2, "Mine", "SN1")));
        assertTrue(m.deleteGroupWithoutSongs("SN1", mineId));
        // After the empty group is deleted, only All remains.
        assertEquals(1, m.getAllGroupList().size());

        // as RemoveMusicFromGroupDialog from the "all" group
        m.removeMusic2All(song.getSongId(), "SN1");
        // Both removals come before the checks below, which expect an empty group, no song record
        // and no current song.
        m.deleteCurSong("SN1", song.getSongId());
        assertTrue(m.getGrooupMusics("SN1", allId).isEmpty());
        assertNull(m.getSongInfo("a.mp3"));
        assertNull(m.getCurSong());
    }

    @Test
    public void phoneBackupRecordsAndVideoPositions() {
        BackupDataBaseManager m = db.getmBackupDataBaseManager();
        PhoneBackupInfo info = new PhoneBackupInfo();
        info.setSn("SN1");
        info.setName("a.jpg");
        info.setSize("10");
        info.setTime("100");
        info.setDefaultpath("/Backup");
        info.setSourcePath("/Backup/a.jpg");
        assertTrue(m.savePhoneBackupInfo(info));
        // A backup record matches only when serial, name, size, time and default path all match
        // together.
        assertTrue(m.isExistBackupRecord("SN1", "a.jpg", "10", "100", "/Backup"));
        info.setSize("11");
        // Saving with a new size updates the single record: the old size no longer matches, and
        // the count stays at 1.
        assertTrue(m.savePhoneBackupInfo(info));
        assertFalse(m.isExistBackupRecord("SN1", "a.jpg", "10", "100", "/Backup"));
        assertEquals(1, m.acceptRecentBeanFromSn("SN1").size());
        assertTrue(m.deleteBackupDataDevsnAndPath("SN1", "/Backup/a.jpg"));
        // A second delete finds nothing and returns false.
        assertFalse(m.deleteBackupDataDevsnAndPath("SN1", "/Backup/a.jpg"));
        m.savePhoneBackupInfo(info);
        // Deleting by the default path removes the record that was saved again just before.
        m.deletePhoneBackupInfoRecordFromPath("/Backup");
        assertTrue(m.acceptRecentBeanFromSn("SN1").isEmpty());

        VideoPlayRecordingDataOpt video = new VideoPlayRecordingDataOpt();
        // A missing stored position reads as 0.
        assertEquals(0, video.queryPlayRecording("/v.mp4", 1, 2));
        VideoPlayRecording rec = new VideoPlayRecording();
        rec.setPlayPath("/v.mp4");
        rec.setDeviceID(1);
        rec.setUserID(2);
        // The played time is stored as text and read back as the number 15000.
        rec.setPlayedTime("15000");
        video.savePlayRecording(rec);
        assertEquals(15000, video.queryPlayRecording("/v.mp4", 1, 2));
        video.deletePlayRecording("/v.mp4", 1, 2);
        assertEquals(0, video.queryPlayRecording("/v.mp4", 1, 2));
    }

    @Test
    public void searchKeysQuickLinksAndRecent() {
        db.saveSearchKeyInfoBean(searchKey("cat", "1"));
        db.saveSearchKeyInfoBean(searchKey("dog", "2"));
        // Saving cat again leaves two keys, and cat, last saved with time 3, is listed before dog,
        // saved with time 2.
        db.saveSearchKeyInfoBean(searchKey("cat", "3"));
        List<SearchKeyInfoBean> keys = db.acceptSearchKeyInfoBean("SN1");
        assertEquals(2, keys.size());
        assertEquals("cat", keys.get(0).getmSearchHistoryKey());
        assertTrue(db.deleteSearchRecordFromDevsnAndKey("SN1", "dog"));
        // Deleting a key that is already gone returns false.
        assertFalse(db.deleteSearchRecordFromDevsnAndKey("SN1", "dog"));
        assertTrue(db.clearSearchTableDataForDevSn("SN1"));
        assertTrue(db.acceptSearchKeyInfoBean("SN1").isEmpty());

        FileNode node = new FileNode();
        node.setmFileDevPath("/disk/a.jpg");
        assertTrue(db.saveQuickLinkInfoBean("SN1", node));
        // Saving the same quick link twice reports true both times.
        assertTrue(db.saveQuickLinkInfoBean("SN1", node));
        db.saveRecentInfoBean("SN1", node);
        assertTrue(db.deleteQuickLinkFromDevsnAndPath("SN1", "/disk/a.jpg"));
        assertFalse(db.deleteQuickLinkFromDevsnAndPath("SN1", "/disk/a.jpg"));
        // The recent entry saved above can be deleted with the same serial and path.
        assertTrue(db.deleteRecentFromDevsnAndPath("SN1", "/disk/a.jpg"));
    }

    /**
     * Every search key is for SN1; only the key text and the time vary.
     */
    static SearchKeyInfoBean searchKey(String key, String time) {
        SearchKeyInfoBean bean = new SearchKeyInfoBean();
        bean.setmSearchHistoryDevSN("SN1");
        bean.setmSearchHistoryKey(key);
        bean.setmSearchTime(time);
        return bean;
    }
}
