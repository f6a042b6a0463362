package com.valsadex.uirelated.otherabout.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.valsadex.orico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The exit question the home pages ask on Back: Cancel stays, OK leaves the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppExitDialogTest {

    @Test
    public void cancelStaysAndOkLeaves() {
        Activity home = Robolectric.setupActivity(Activity.class);
        AppExitDialog dialog = new AppExitDialog(home, R.style.wdDialog);
        dialog.show();
        dialog.findViewById(R.id.dialog_bottom_button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        dialog.show();
        dialog.findViewById(R.id.dialog_bottom_button_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }
}
