package com.valsadex.logicrelated.system.fileacceptandoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.fileshow.view.FileListShowContentView;
import com.valsadex.uirelated.functionview.filemanager.selectpath.SelectPathActivity;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The Local tab's Photos, Video and Audio categories (device type 3) list the phone's files of that class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneCategoriesTest {

    private static File write(String path, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        file.setLastModified(time);
        return file;
    }

    /** Asks the category's data source for its list, as FileListShowContentView does for an empty path. */
    private static List<String> category(int dlnaType) {
        List<String> names = new ArrayList<>();
        operation(names, dlnaType).getmFileListDataSourceHandler().queryAcceptFileListForFolderPath("", DataContants.SSS_SORT_NAME_UP, false);
        return names;
    }

    /** A phone data source of that type whose listed names (or errors) go to names. */
    private static FileDataAcceptAndOperation operation(List<String> names, int dlnaType) {
        return new FileDataAcceptAndOperation(new IExplorerManagerDelegate() {
            public void acceptFileListDataSuccful(List<FileNode> fileNodes) {
                for (FileNode node : fileNodes) names.add(node.getmFileName());
            }
            public void acceptFileListDataError(int errorCode) { names.add("error " + errorCode); }
            public void operationSuccful(int type) { }
            public void operationError(int type, int errorCode) { }
        }, 3, dlnaType);
    }

    @Test
    public void categoriesListThePhonesFilesOfTheirClass() throws Exception {
        write("DCIM/Camera/old.jpg", 1_000_000L);
        write("Pictures/new.png", 2_000_000L);
        File clip = write("Movies/clip.mp4", 1_000_000L);
        write("Music/song.mp3", 1_000_000L);
        write("Download/note.txt", 1_000_000L);

        assertEquals(List.of("new.png", "old.jpg"), category(DataContants.PHOTO_TYPE));
        assertEquals(List.of("clip.mp4"), category(DataContants.VIDEO_TYPE));
        assertEquals(List.of("song.mp3"), category(DataContants.AUDIO_TYPE));
        clip.delete();
        assertEquals(List.of(), category(DataContants.VIDEO_TYPE));
    }

    @Test
    public void folderPickerPagesOnlyFolders() throws Exception {
        // a phone folder of 2 folders and 40 files, browsed for folders only as the path picker does
        for (int i = 0; i < 40; i++) write(String.format("Pick/f%02d.txt", i), 1_000_000L);
        new File(Environment.getExternalStorageDirectory(), "Pick/A").mkdirs();
        new File(Environment.getExternalStorageDirectory(), "Pick/B").mkdirs();
        String pick = new File(Environment.getExternalStorageDirectory(), "Pick").getPath();
        List<String> names = new ArrayList<>();
        FileDataAcceptAndOperation operation = operation(names, 5);
        operation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(pick, DataContants.SSS_SORT_NAME_UP, true);
        operation.getmFileListDataSourceHandler().queryAcceptNextPageFileList();
        assertEquals(List.of("A", "B"), names);
        // a new sort clears the list and asks for the same folder again: it starts from the top
        names.clear();
        operation.getmFileNodeArrayManager().clearFileNodeList();
        operation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(pick, DataContants.SSS_SORT_NAME_UP, false);
        assertEquals(40, names.size());
        assertEquals(List.of("A", "B"), names.subList(0, 2));
    }

    /** The path picker on the phone: a tapped folder that can't be listed leaves the picker on the folder shown, and ends the file list's loading. */
    @Test
    public void pickerStaysOnTheFolderShownWhenASubfolderCannotBeListed() throws Exception {
        File pick = new File(Environment.getExternalStorageDirectory(), "Pick");
        new File(pick, "A").mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPathActivity.class).putExtra(Constant.DEVICE_OR_LOCAL, true);
        SelectPathActivity picker = Robolectric.buildActivity(SelectPathActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.app_select_path_list);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(null, 0, 0);          // Pick
        shadowOf(Looper.getMainLooper()).idle();
        new File(pick, "A").delete();               // A goes away before it is tapped
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        picker.findViewById(R.id.app_select_path_ensure).performClick();
        assertEquals(pick.getPath(), shadowOf(picker).getResultIntent().getStringExtra("SELECT_PATH"));
        // the file manager's list of the same folder: its loading ends too
        Activity host = Robolectric.setupActivity(Activity.class);
        MainFrameHandleInstance.getInstance().setCurrentContext(host);
        host.setContentView(new FileListShowContentView(host, new Handler(Looper.getMainLooper()), 3, new File(pick, "A").getPath(), 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
