/*
 * Robolectric tests that start settings activities and check what they visibly do. The language
 * test finds its views by position under the content root, so it depends on the layout order:
 * title first, radio group second. The format test uses the app's application class and the shared
 * start-up helpers to bring a device online, then detaches it and waits for the offline state
 * before opening the format screen. The privacy test passes a page address and a flag in the
 * launch intent and reads back what the web view was asked to load.
 */
package com.valsadex.uirelated.functionview.appsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityLoadWebBinding;
import com.valsadex.uirelated.AppStartTest;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.appsystem.activity.WSLanguageCVActivity;
import com.valsadex.uirelated.functionview.appsystem.activity.WsFormatActivity;
import com.valsadex.uirelated.functionview.appsystem.activity.WsLoadWebActivity;
import com.valsadex.uirelated.otherabout.Language.LanguageInfo;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** Settings jobs: choosing the language, opening the privacy page, loading the format screen's card list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {

    @Test
    public void languageScreenSwitchesTextsToChineseAndBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before setupActivity so the language state exists when the screen is built.
        Strings.initLanguage(app);
        WSLanguageCVActivity activity = Robolectric.setupActivity(WSLanguageCVActivity.class);
        // The content frame's first child is the screen's root layout; the casts below fail if the
        // layout order changes.
        LinearLayout root = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) root.getChildAt(0);
        RadioGroup languages = (RadioGroup) root.getChildAt(1);
        String english = title.getText().toString();
        assertEquals("Language", english);

        // Radio child 2 selects simplified Chinese, and child 1 selects English.
        languages.getChildAt(2).performClick(); // 简体中文
        assertEquals("schinese", Strings.getLanguage());
        assertEquals("schinese", LanguageInfo.getInstance().getSetLanguage(app));
        assertNotEquals(english, title.getText().toString());
        // Passes if at least one character falls in the CJK Unified Ideographs range U+4E00 to
        // U+9FFF.
        assertTrue(title.getText().toString().matches(".*[\\u4e00-\\u9fff].*"));
        // Reads broadcast index 0, so the change notice must be the first broadcast the
        // application sent in this test.
        assertEquals("LANGUAGE_CHANGE_NOTIFY", shadowOf(app).getBroadcastIntents().get(0).getAction());

        languages.getChildAt(1).performClick(); // English
        // Switching back must restore the exact original title, and the string lookup must agree
        // with it.
        assertEquals(english, title.getText().toString());
        assertEquals(english, Strings.getString(R.string.Settings_Label_Language, app));
    }

    /** Format screen when the device refuses the card list (it went away): the loading dialog closes and the failure shows. */
    @Test
    @Config(application = WDApplication.class)
    public void formatScreenEndsLoadingWhenTheCardListFails() throws Exception {
        // Sets the storage root property to a new temporary directory while the device connects;
        // it is cleared before the format screen opens.
        System.setProperty("ustorage.root", Files.createTempDirectory("ustorage").toString());
        ShadowEnvironment.addExternalDir("emulated/0");
        AppStartTest.plugIn();
        AppStartTest.launchToHomePage();
        assertTrue(AppStartTest.waitFor(() -> SearchAndRegistHandlerInstance.getInstance().ismIsOnline()));
        // A null attached accessory stands for unplugging; the next wait confirms the handler has
        // seen it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).setAttachedUsbAccessory(null);
        assertTrue(AppStartTest.waitFor(() -> !SearchAndRegistHandlerInstance.getInstance().ismIsOnline()));
        System.clearProperty("ustorage.root");
        // Clears earlier toasts so the count checked below comes only from the format screen.
        ShadowToast.reset();
        Robolectric.setupActivity(WsFormatActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();   // the loading dialog that initData shows
        // Polls until both hold: the dialog is closed and exactly one toast has appeared.
        assertTrue(AppStartTest.waitFor(() -> !loading.isShowing() && ShadowToast.shownToastCount() == 1));
    }

    @Test
    public void privacyPageLoadsTheAssetInTheWebView() throws Exception {
        String url = "file:///android_asset/privacy/privacy_en.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WsLoadWebActivity.class)
                .putExtra(Constant.WEB_HTML, url).putExtra(Constant.WEB_TYPE, true);
        // Building with the intent lets the activity read the extras during setup, which runs
        // create, start and resume.
        WsLoadWebActivity activity = Robolectric.buildActivity(WsLoadWebActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ActivityLoadWebBinding binding = ActivityLoadWebBinding.bind(content.getChildAt(0));
        // Checks only the address the web view was asked to load, not the rendered page.
        assertEquals(url, shadowOf(binding.loadWebview).getLastLoadedUrl());
        // Opening the asset throws if the file is not packaged, which fails the test.
        activity.getAssets().open("privacy/privacy_en.html").close();
    }
}
