package com.renvenix.utils;

import static org.junit.Assert.assertEquals;

import com.renvenix.utils.Constants.FileClassifiesType;
import com.renvenix.utils.Constants.FileListSortType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Sort-type and file-type codes sent to the device, and the MIME type of a file created through SAF. */
@RunWith(RobolectricTestRunner.class)
public class SortAndMimeRulesTest {

    @Test
    public void sortAndClassCodesMapToDeviceCodes() {
        FileListSortType[] order = {
                FileListSortType.FileListSortTypeWithNameAscending, FileListSortType.FileListSortTypeWithTimeAscending,
                FileListSortType.FileListSortTypeWithSizeAscending, FileListSortType.FileListSortTypeWithNameDescending,
                FileListSortType.FileListSortTypeWithTimeDescending, FileListSortType.FileListSortTypeWithSizeDescending,
                FileListSortType.FileListSortTypeWithTypeAscending, FileListSortType.FileListSortTypeWithTypeDescending};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i].name(), i + 1, UtilTools.getSortType(order[i].getSortType()));
        }
        assertEquals(1, UtilTools.getFileType(FileClassifiesType.FileTypeWithPic.getFileType()));
        assertEquals(2, UtilTools.getFileType(FileClassifiesType.FileTypeWithMovie.getFileType()));
        assertEquals(3, UtilTools.getFileType(FileClassifiesType.FileTypeWithMusic.getFileType()));
        assertEquals(4, UtilTools.getFileType(FileClassifiesType.FileTypeWithDocument.getFileType()));
        // DLNA defaults: photos and videos newest first, music and explorer by name
        assertEquals(5, UtilTools.getSortType(Constants.DLNA_PHOTO_SORTTYPE));
        assertEquals(1, UtilTools.getSortType(Constants.DLNA_MUSIC_SORTTYPE));
    }

    @Test
    public void mimeTypeFromExtension() {
        assertEquals("image/jpeg", FileMimeType.getMIMEType("/card0/DCIM/IMG_1.JPG"));
        assertEquals("video/mp4", FileMimeType.getMIMEType(new File("/sdcard/a.b/clip.mp4")));
        assertEquals("application/x-tgz", FileMimeType.getMIMEType("backup.tar.gz"));
        assertEquals("application/octet-stream", FileMimeType.getMIMEType("/card0/dir.v2/README"));
        assertEquals("application/octet-stream", FileMimeType.getMIMEType("data.xyz"));
    }
}
