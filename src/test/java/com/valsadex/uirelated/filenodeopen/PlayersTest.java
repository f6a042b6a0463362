package com.valsadex.uirelated.filenodeopen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jni.StandIn;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.httpserver.HttpserverInstanse;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.database.MusicSQLManager;
import com.valsadex.logicrelated.database.videoplay.VideoPlayRecordingDataOpt;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.UserInfo;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.AudioPlayerActivity;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.SongsInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.dialog.RemoveLotMusicFromGroupDialog;
import com.valsadex.uirelated.filenodeopen.audioplay.dialog.RemoveMusicFromGroupDialog;
import com.valsadex.uirelated.filenodeopen.audioplay.fragment.AudioListFragment;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.MusicPlayerInstance;
import com.valsadex.uirelated.filenodeopen.photoplay.PhotoPreviewActivity;
import com.valsadex.uirelated.filenodeopen.videoplay.VideoPlayerActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** P1-P3 as F2 opens them: a tap on a file in a list hands the list to FileNodeOpenInstance, which starts the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /** Files on the phone, as the local file list makes them. */
    private static List<FileNode> phoneFiles(String... names) throws Exception {
        List<FileNode> list = new ArrayList<>();
        for (String name : names) {
            File f = new File(Environment.getExternalStorageDirectory(), name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[64]);
            FileNode node = new FileNode();
            LocalConversionUtil.file2FileNode(f, node);
            list.add(node);
        }
        return list;
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("ustorage.root");
    }

    /** Files on the simulated device (Disk tab), as the device file list makes them; the app registered to it as to a USB disk. */
    private List<FileNode> deviceFiles(byte[] content, String... names) throws Exception {
        System.setProperty("ustorage.root", tmp.getRoot().getPath());
        UStorageDeviceCommandAPI api = UStorageDeviceCommandAPI.getInstance();
        api.initiStorageDeviceManagerDll(RuntimeEnvironment.getApplication());
        FunctionSwitch.CURRENT_DEVICE_TYPE = 2;
        DeviceInfoBean device = new DeviceInfoBean();
        device.setmDeviceIP("127.0.0.1");
        device.setmDevicePort(HttpserverInstanse.getInstance().getPort());
        device.setmDeviceSN(StandIn.SN);
        SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().setDeviceInfoBean(device);
        StandIn.card(0).mkdirs();
        DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();   // the task channel, registered with the device
        DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(new RegisterInfo(StandIn.SN, "127.0.0.1", "", "", null, 0, 0, 0L), new TaskReceive());
        assertEquals(0, api.initFileSystem(0));
        List<FileNode> list = new ArrayList<>();
        for (String name : names) {
            File f = new File(StandIn.card(0), name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), content);
            FileNode node = new FileNode();
            StorageConversionUtil.fileInfo2FileNode(api.getFileInfoForPath("/card0/" + name), node);
            list.add(node);
        }
        return list;
    }

    /** An ID3v2.3 tag with a title (TIT2) and an artist (TPE1), padded to 256 bytes. */
    private static byte[] id3(String title, String artist) throws Exception {
        String frames = "TIT2\0\0\0" + (char) (title.length() + 1) + "\0\0\0" + title
                + "TPE1\0\0\0" + (char) (artist.length() + 1) + "\0\0\0" + artist;
        return Arrays.copyOf(("ID3\u0003\0\0\0\0\0" + (char) frames.length() + frames).getBytes("ISO-8859-1"), 256);
    }

    /** Runs the main looper until the players' worker threads have posted their results. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps item index of list in a host screen; returns the player the tap started. */
    private static <T extends Activity> ActivityController<T> open(Class<T> player, List<FileNode> list, int index) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileNodeOpenInstance.getInstance().openFile(host, index, list.get(index), 5, list);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(player.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(player, started).setup();
    }

    @Test
    public void photoViewerShowsTheChosenPhotoAndSwipesToTheNext() throws Exception {
        List<FileNode> list = phoneFiles("a.jpg", "clip.mp4", "b.jpg", "c.jpg");   // the video is left out of the viewer's list
        PhotoPreviewActivity viewer = open(PhotoPreviewActivity.class, list, 2).get();
        ViewPager pager = viewer.findViewById(R.id.photo_preview_viewpage);
        TextView name = viewer.findViewById(R.id.photo_preview_filename);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("b.jpg", name.getText().toString());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("c.jpg", name.getText().toString());
        // a swipe back stays on the photo swiped to while the strip scrolls to it
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("a.jpg", name.getText().toString());

        // A device photo: its original is kept in the original cache under the MD5 of its device path.
        byte[] photo = new byte[3000];
        new java.util.Random(7).nextBytes(photo);
        List<FileNode> disk = deviceFiles(photo, "Pictures/d1.jpg", "Pictures/d2.jpg");
        open(PhotoPreviewActivity.class, disk, 1);
        File original = new File(AppPathInfo.getOriginalCachePath() + UtilTools.cachePathMD5ValueForKey("/card0/Pictures/d2.jpg"));
        waitFor(original::exists);
        assertArrayEquals(photo, Files.readAllBytes(original.toPath()));
    }

    @Test
    public void photoViewerStaysOnThePhotoWhenTheThumbnailStripIsDragged() throws Exception {
        PhotoPreviewActivity viewer = open(PhotoPreviewActivity.class, phoneFiles("a.jpg", "b.jpg", "c.jpg"), 1).get();
        ViewPager pager = viewer.findViewById(R.id.photo_preview_viewpage);
        RecyclerView strip = viewer.findViewById(R.id.photo_preview_horizontal);
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("b.jpg", ((TextView) viewer.findViewById(R.id.photo_preview_filename)).getText().toString());
    }

    @Test
    public void photoViewerOpenedAgainAndAgainLeavesNoWorkerThreads() throws Exception {
        List<FileNode> list = phoneFiles("a.jpg", "b.jpg");
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        for (int i = 0; i < 3; i++) {
            open(PhotoPreviewActivity.class, list, 0).pause().stop().destroy();
        }
        Thread.sleep(6000);                                                     // the pages' loads are long done
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            assertFalse(t.getName(), !before.contains(t) && t.getName().startsWith("pool-"));
        }
    }

    @Test
    public void musicPlayerPlaysATrackWithItsTagAndGroupsIt() throws Exception {
        // A track on the simulated device (Disk tab): its tag is read over the loopback server.
        List<FileNode> list = deviceFiles(id3("Open Road", "Dora Band"), "Music/s2.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list.get(0).getmFilePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioPlayerActivity player = open(AudioPlayerActivity.class, list, 0).get();
        TextView title = player.findViewById(R.id.tv_controlbar_songname);
        TextView artist = player.findViewById(R.id.tv_controlbar_singer);
        waitFor(() -> MusicPlayerInstance.getInstance().getMusicStatus() && "Open Road".equals(title.getText().toString())
                && "Dora Band".equals(artist.getText().toString()));

        // A new playlist from the playlists page, the song added to it, then removed from it.
        player.findViewById(R.id.tv_songlist_newlist).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.creat_music_dialog_edit)).setText("Road trip");
        create.findViewById(R.id.basedialog_okbtn).performClick();
        MusicSQLManager db = DataBaseManager.getInstance().getmMusicSQLManager();
        String sn = AudioPlayerActivity.mDeviceSn;
        int groupId = db.getGroupId(2, "Road trip", sn);
        SongsInfo song = db.getSongInfo("s2.mp3");
        db.addSong2Group(song.getSongId(), 2, song.getUuid(), "Road trip");   // what the "add to playlist" list does
        assertEquals(1, db.getGrooupMusics(sn, groupId).size());
        List<Integer> refreshed = new ArrayList<>();
        Handler playlists = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) { refreshed.add(msg.what); }
        };
        new RemoveMusicFromGroupDialog(player, R.style.wdDialog, song, new MusicGroupInfo(groupId, 2, "Road trip", sn), playlists).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_okbtn).performClick();   // OK on the choice the dialog opens with
        waitFor(() -> refreshed.contains(53));
        assertEquals(0, db.getGrooupMusics(sn, groupId).size());
        assertTrue(new File(StandIn.card(0), "Music/s2.mp3").exists());
        // Added again, then removed with its file: the file goes from the device.
        db.addSong2Group(song.getSongId(), 2, song.getUuid(), "Road trip");
        refreshed.clear();
        new RemoveMusicFromGroupDialog(player, R.style.wdDialog, song, new MusicGroupInfo(groupId, 2, "Road trip", sn), playlists).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_music_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_okbtn).performClick();
        waitFor(() -> refreshed.contains(53));
        assertEquals(0, db.getGrooupMusics(sn, groupId).size());
        assertFalse(new File(StandIn.card(0), "Music/s2.mp3").exists());

        player.findViewById(R.id.musicplayer_stop_or_start_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MusicPlayerInstance.getInstance().getMusicStatus());
    }

    @Test
    public void musicPlayerOpenedAgainShowsTheTagOfItsTrack() throws Exception {
        List<FileNode> list = phoneFiles("Music/t1.mp3", "Music/t2.mp3");
        Files.write(new File(list.get(0).getmFileDevPath()).toPath(), id3("First Light", "Ana Trio"));
        Files.write(new File(list.get(1).getmFileDevPath()).toPath(), id3("Second Wind", "Ben Duo"));
        for (FileNode node : list) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(node.getmFilePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ActivityController<AudioPlayerActivity> first = open(AudioPlayerActivity.class, list, 0);
        TextView firstTitle = first.get().findViewById(R.id.tv_controlbar_songname);
        waitFor(() -> "First Light".equals(firstTitle.getText().toString()));
        first.pause().stop().destroy();                                         // the user leaves the player
        AudioPlayerActivity second = open(AudioPlayerActivity.class, list, 1).get();
        TextView title = second.findViewById(R.id.tv_controlbar_songname);
        TextView artist = second.findViewById(R.id.tv_controlbar_singer);
        waitFor(() -> "Second Wind".equals(title.getText().toString()) && "Ben Duo".equals(artist.getText().toString()));
    }

    @Test
    public void removingSeveralPhoneSongsWithTheirFilesDeletesThemOnThePhone() throws Exception {
        List<FileNode> list = phoneFiles("Music/p1.mp3", "Music/p2.mp3");
        for (FileNode node : list) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(node.getmFilePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        AudioPlayerActivity player = open(AudioPlayerActivity.class, list, 0).get();
        MusicSQLManager db = DataBaseManager.getInstance().getmMusicSQLManager();
        waitFor(() -> db.getSongInfo("p2.mp3") != null);
        String all = Strings.getString(R.string.MusicPlay_AllGroup_Title, player);
        MusicGroupInfo group = new MusicGroupInfo(db.getGroupId(0, all, AudioPlayerActivity.mDeviceSn), 0, all, AudioPlayerActivity.mDeviceSn);
        List<Integer> refreshed = new ArrayList<>();
        Handler songList = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) { refreshed.add(msg.what); }
        };
        // Both chosen in the song list's edit mode, then removed with their files.
        new RemoveLotMusicFromGroupDialog(player, R.style.wdDialog, Arrays.asList(db.getSongInfo("p1.mp3"), db.getSongInfo("p2.mp3")), group, songList).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_music_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_okbtn).performClick();
        waitFor(() -> refreshed.contains(AudioListFragment.REMOVE_MUSIC_BACK));
        assertFalse(new File(list.get(0).getmFileDevPath()).exists());
        assertFalse(new File(list.get(1).getmFileDevPath()).exists());
    }

    @Test
    public void videoPlayerOpensPausesSeeksAndKeepsTheResumePoint() throws Exception {
        // The device the app registered with (resume points are kept per device and user).
        RegistUserDeviceInfo regist = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo();
        DeviceInfoBean device = new DeviceInfoBean();
        device.setmDevID(7);
        UserInfo user = new UserInfo();
        user.setUserId(3);
        regist.setDeviceInfoBean(device);
        regist.setUserInfo(user);
        List<FileNode> list = phoneFiles("Movies/clip.mp4");
        String path = list.get(0).getmFileDevPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");

        ActivityController<VideoPlayerActivity> screen = open(VideoPlayerActivity.class, list, 0);
        // The window shows: its video surface is created, and the player starts on it.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) screen.get().findViewById(R.id.video_player_surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        SeekBar seek = screen.get().findViewById(R.id.player_overlay_seekbar);
        waitFor(() -> seek.getMax() == 60000 && seek.getProgress() > 0);

        screen.get().findViewById(R.id.player_overlay_play).performClick();     // pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));      // the bar catches up with the paused time
        int paused = seek.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, seek.getProgress());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        drag.onProgressChanged(seek, 30000, true);
        drag.onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, seek.getProgress());

        screen.pause();                                                         // leaving keeps the resume point
        assertEquals(30000, new VideoPlayRecordingDataOpt().queryPlayRecording(path, 7, 3));
    }

    @Test
    public void videoPlayerGoesOnToTheNextVideoAfterTheUserComesBack() throws Exception {
        RegistUserDeviceInfo regist = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo();
        regist.setDeviceInfoBean(new DeviceInfoBean());
        regist.setUserInfo(new UserInfo());
        List<FileNode> list = phoneFiles("Movies/one.mp4", "Movies/two.mp4");
        for (FileNode node : list) {
            ShadowMediaMetadataRetriever.addMetadata(node.getmFileDevPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        }
        ActivityController<VideoPlayerActivity> screen = open(VideoPlayerActivity.class, list, 0);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) screen.get().findViewById(R.id.video_player_surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        SeekBar seek = screen.get().findViewById(R.id.player_overlay_seekbar);
        waitFor(() -> seek.getMax() == 5000);
        screen.pause().resume();                                                // the user leaves for a moment and comes back
        TextView name = screen.get().findViewById(R.id.player_overlay_videoname);
        assertTrue(name.getText().toString().contains("one"));
        waitFor(() -> name.getText().toString().contains("two"));              // the first video ends, the next one plays
    }
}
