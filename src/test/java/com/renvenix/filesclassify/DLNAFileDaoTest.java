/*
 * Drives DLNAFileDao the way the classification screens do. Records are added under a device
 * serial held in the public deviceUUID field, then read back after setting dlnaType, sortFiled and
 * sortOrder on the same object. The queries below read those fields at call time, so each field
 * must be set before the call it should affect. Switching deviceUUID hides the other device's
 * records.
 */
package com.renvenix.filesclassify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.bean.FileInfo;
import com.renvenix.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The DLNA classification DB: records by path for the current device, classified, sorted, paged, searched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DLNAFileDaoTest {

    /**
     * Builds a record whose name is the text after the last slash, so "/DCIM/b.jpg" gives "b.jpg";
     * a path with no slash keeps the whole path as its name.
     */
    static FileInfo file(String path, long size, long time) {
        FileInfo info = new FileInfo();
        info.setFilePath(path);
        info.setFileName(path.substring(path.lastIndexOf('/') + 1));
        info.setFileSize(size);
        info.setFileMotifyTime(time);
        return info;
    }

    @Test
    public void recordsAreClassifiedSortedPagedSearchedAndRemoved() {
        DLNAFileDao dao = new DLNAFileDao(RuntimeEnvironment.getApplication());
        dao.deviceUUID = "SN1";
        dao.addRecordWithFileInfo(file("/DCIM/b.jpg", 10, 200));
        dao.addRecordWithFileInfo(file("/DCIM/a.png", 20, 300));
        dao.addRecordWithFileInfo(file("/Music/song.mp3", 30, 100));
        // A record under a second serial; it must never show up in the SN1 queries below.
        dao.deviceUUID = "SN2";
        dao.addRecordWithFileInfo(file("/DCIM/other.jpg", 1, 1));
        dao.deviceUUID = "SN1";

        dao.dlnaType = Constants.FileClassifiesType.FileTypeWithPic.getFileType();
        dao.sortFiled = DLNAFileDao.DLNADBFileTimeKey;
        dao.sortOrder = DLNAFileDao.SortOrderDESC;
        List<DLNAFileDBInfo> pics = dao.getDlnaFileDBInfoList();
        assertEquals(2, pics.size());
        assertEquals("/DCIM/a.png", pics.get(0).filePath);
        // Pictures newest first are a.png (time 300) then b.jpg (time 200), so a page starting at
        // index 1 begins with b.jpg.
        assertEquals("/DCIM/b.jpg", dao.getDlnaFileDBInfoListWithStartIndex(1, 5).get(0).filePath);
        dao.dlnaType = Constants.FileClassifiesType.FileTypeWithMusic.getFileType();
        assertEquals("song.mp3", dao.getDlnaFileDBInfoList().get(0).fileName);

        dao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
        dao.sortOrder = DLNAFileDao.SortOrderASC;
        // Both SN1 pictures under /DCIM have a dot in their names. other.jpg belongs to SN2 and
        // song.mp3 lies outside /DCIM, so the result has two entries.
        assertEquals(2, dao.getSearchDBInfoList(".", "/DCIM", 0).size());
        assertTrue(dao.getSearchDBInfoList("song", "/DCIM", 0).isEmpty());

        dao.updateRecordForFilePath("/DCIM/b.jpg", file("/DCIM/b.jpg", 99, 200));
        assertEquals(99, dao.queryFile("/DCIM/b.jpg").get(0).fileSize);
        dao.removeRecordForFilePath("/DCIM/b.jpg");
        assertTrue(dao.queryFile("/DCIM/b.jpg").isEmpty());
        // After b.jpg is removed, a.png and song.mp3 are left for SN1.
        assertEquals(2, dao.getAllDBInfoList().size());
        dao.removeAllRecordInfo("SN1");
        assertTrue(dao.getAllDBInfoList().isEmpty());
        // Clearing SN1 left the SN2 record in place.
        dao.deviceUUID = "SN2";
        assertEquals(1, dao.getAllDBInfoList().size());
        dao.close();
    }
}
