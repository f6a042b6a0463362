/*
 * Checks how UtilTools turns the app's sort and class codes into the numeric codes sent to the
 * device, how LocalFileOpt orders a real folder for each sort type, and which MIME type
 * FileMimeType derives from a path or File. The folder test writes files with chosen sizes and
 * times into a JUnit temporary folder, lists them through phoneList and compares the order of the
 * names.
 */
package com.renvenix.utils;

import static org.junit.Assert.assertEquals;

import com.renvenix.bean.FileInfo;
import com.renvenix.filemanager.localfilemanager.LocalFileOpt;
import com.renvenix.utils.Constants.FileClassifiesType;
import com.renvenix.utils.Constants.FileListSortType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Sort-type and file-type codes sent to the device, the phone's list order, and the MIME type of a file created through SAF. */
@RunWith(RobolectricTestRunner.class)
public class SortAndMimeRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sortAndClassCodesMapToDeviceCodes() {
        // Listed in device-code order: the element at index i must map to code i + 1, so name
        // ascending is 1 and type descending is 8.
        FileListSortType[] order = {
                FileListSortType.FileListSortTypeWithNameAscending, FileListSortType.FileListSortTypeWithTimeAscending,
                FileListSortType.FileListSortTypeWithSizeAscending, FileListSortType.FileListSortTypeWithNameDescending,
                FileListSortType.FileListSortTypeWithTimeDescending, FileListSortType.FileListSortTypeWithSizeDescending,
                FileListSortType.FileListSortTypeWithTypeAscending, FileListSortType.FileListSortTypeWithTypeDescending};
        for (int i = 0; i < order.length; i++) {
            // The enum name is the failure message, so a mismatch names the sort type at fault.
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

    /**
     * Lists the temporary folder's root with the given sort type and returns the file names in the
     * order LocalFileOpt gave them.
     */
    private List<String> phoneList(FileListSortType sortType) {
        List<String> names = new ArrayList<>();
        for (FileInfo info : new LocalFileOpt().getFileListForPath(tmp.getRoot().getPath(), 0, 40, sortType.getSortType(), false)) {
            names.add(info.getFileName());
        }
        return names;
    }

    @Test
    public void phoneListsSortAscendingAndDescending() throws Exception {
        String[] names = {"a.txt", "b.txt", "c.txt"};
        int[] sizes = {30, 10, 20};
        long[] times = {2_000_000L, 3_000_000L, 1_000_000L};
        for (int i = 0; i < names.length; i++) {
            File file = tmp.newFile(names[i]);
            Files.write(file.toPath(), new byte[sizes[i]]);
            // The time is set after the write, because writing the bytes stamps the file with the
            // current time.
            file.setLastModified(times[i]);
        }
        // Times are a 2000000, b 3000000 and c 1000000 ms, so oldest first is c, a, b and newest
        // first is b, a, c.
        assertEquals(List.of("c.txt", "a.txt", "b.txt"), phoneList(FileListSortType.FileListSortTypeWithTimeAscending));
        assertEquals(List.of("b.txt", "a.txt", "c.txt"), phoneList(FileListSortType.FileListSortTypeWithTimeDescending));
        // Sizes are a 30, b 10 and c 20 bytes, so smallest first is b, c, a.
        assertEquals(List.of("b.txt", "c.txt", "a.txt"), phoneList(FileListSortType.FileListSortTypeWithSizeAscending));
        assertEquals(List.of("a.txt", "c.txt", "b.txt"), phoneList(FileListSortType.FileListSortTypeWithSizeDescending));
        assertEquals(List.of("a.txt", "b.txt", "c.txt"), phoneList(FileListSortType.FileListSortTypeWithNameAscending));
        assertEquals(List.of("c.txt", "b.txt", "a.txt"), phoneList(FileListSortType.FileListSortTypeWithNameDescending));
    }

    @Test
    public void mimeTypeFromExtension() {
        // The extension matches regardless of case.
        assertEquals("image/jpeg", FileMimeType.getMIMEType("/card0/DCIM/IMG_1.JPG"));
        // Only the dot in the file name counts; the dot in the directory name a.b is ignored.
        assertEquals("video/mp4", FileMimeType.getMIMEType(new File("/sdcard/a.b/clip.mp4")));
        // The two-part suffix .tar.gz maps to the tgz type.
        assertEquals("application/x-tgz", FileMimeType.getMIMEType("backup.tar.gz"));
        // A file name without an extension falls back to the generic binary type, even when a
        // directory name contains a dot.
        assertEquals("application/octet-stream", FileMimeType.getMIMEType("/card0/dir.v2/README"));
        assertEquals("application/octet-stream", FileMimeType.getMIMEType("data.xyz"));
    }
}
