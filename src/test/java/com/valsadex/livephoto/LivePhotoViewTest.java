/*
 * Opens LivePhotoTestActivity under Robolectric, gives its image picker a motion photo built by
 * LivePhotoSdkTest and starts its self test. The self test runs on another thread and posts its
 * results to the main looper. The test then checks that LivePhotoView shows the still with the
 * video hidden, shows the video after a held press and brings the still back on release, reading
 * progress from the log view.
 */
package com.valsadex.livephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.LivePhotoTestActivity;
import com.valsadex.livephoto.sdk.widget.LivePhotoView;
import com.valsadex.orico.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;


/** X1: the .lph test screen picks a motion photo, backs it up, restores it, shows it and plays its video on a long press. */
@RunWith(RobolectricTestRunner.class)
public class LivePhotoViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the main looper until the screen's worker thread has posted its result. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds. Each round idles the paused main looper
        // so the results the worker posted actually run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the condition never became true within the limit.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sends one touch event at (10, 10) with equal down and event times.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void pickedLivePhotoShowsAndPlaysOnLongPress() throws Exception {
        LivePhotoTestActivity activity = Robolectric.buildActivity(LivePhotoTestActivity.class).setup().get();
        View start = activity.findViewById(R.id.btnStartTest);
        TextView log = activity.findViewById(R.id.tvLog);

        activity.findViewById(R.id.btnPickImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri photo = Uri.fromFile(LivePhotoSdkTest.motionPhoto(tmp.newFile("PXL_9.jpg"), LivePhotoSdkTest.video()));
        // Hands the picker result a file URI, as if the user had chosen the photo.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        TextView info = activity.findViewById(R.id.tvFileInfo);
        waitFor(() -> info.getText().toString().startsWith("unknown.jpg"));

        start.performClick();
        // The button is enabled again and the log holds the all-passed line only once the worker
        // has finished.
        waitFor(() -> start.isEnabled() && log.getText().toString().contains("全部通过"));

        LivePhotoView view = activity.findViewById(R.id.livePhotoView);
        // Child 0 is the video view and child 1 is the still image.
        View video = view.getChildAt(0), still = view.getChildAt(1);
        assertEquals(View.VISIBLE, still.getVisibility());
        assertNotNull(((ImageView) still).getDrawable());
        assertEquals(View.GONE, video.getVisibility());

        touch(view, MotionEvent.ACTION_DOWN);
        // Moves the main looper's clock forward one second while the finger is still down, so the
        // long press can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(log.getText().toString().contains("视频开始播放"));

        touch(view, MotionEvent.ACTION_UP);
        // Runs the work posted by the release.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, still.getVisibility());
        assertTrue(log.getText().toString().contains("视频播放结束"));
    }
}
