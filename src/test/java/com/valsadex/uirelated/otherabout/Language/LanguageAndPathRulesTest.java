/*
 * Runs Strings and LanguageInfo under Robolectric with a plain Application. With no stored choice,
 * getSetLanguage is empty and the text comes from the default locale. setLanguage stores a choice
 * that both getLanguage and getSetLanguage report, and that choice switches the resource texts.
 * "auto" sets LanguageInfo.isAUTO and resolves from the default locale. The path test sets the
 * static AppPathInfo.app_package_name and checks that each folder lies under external storage plus
 * that name.
 */
package com.valsadex.uirelated.otherabout.Language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The language chosen in the app decides the texts; the app folders are built under the app's folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageAndPathRulesTest {

    @Test
    public void chosenLanguageDecidesTheText() {
        Application app = RuntimeEnvironment.getApplication();
        // The default locale is set first so that "auto" resolves to English.
        Locale.setDefault(Locale.US);
        Strings.initLanguage(app);
        // Nothing has been stored yet, so the choice is empty.
        assertEquals("", LanguageInfo.getInstance().getSetLanguage(app));
        assertEquals("Language", Strings.getString(R.string.Settings_Label_Language, app));

        Strings.setLanguage(app, "schinese");
        assertEquals("schinese", Strings.getLanguage());
        assertEquals("schinese", LanguageInfo.getInstance().getSetLanguage(app));
        assertFalse(LanguageInfo.isAUTO);
        assertEquals("语言", Strings.getString(R.string.Settings_Label_Language, app));

        // "auto" follows the system language, English here
        Strings.setLanguage(app, "auto");
        assertTrue(LanguageInfo.isAUTO);
        assertEquals("english", Strings.getLanguage());
        // The overload without a context still returns the chosen language's text.
        assertEquals("Language", Strings.getString(R.string.Settings_Label_Language));
    }

    @Test
    public void appFoldersAreUnderTheAppFolder() {
        // The leading slash is needed because the expected base is the storage path, then the
        // name, then "/".
        AppPathInfo.app_package_name = "/AppFolder";
        String base = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppFolder/";
        assertEquals(base + "Log/", AppPathInfo.getLogPath());
        assertEquals(base + "Download/", AppPathInfo.getTransferDownloadPath());
        // The temp path ends in "/", so a file name is appended to it directly.
        assertEquals(base + "Temp/a.vcf", AppPathInfo.getTempTransferDownloadPath() + "a.vcf");
        assertEquals(base + "ThumbCache/", AppPathInfo.getThumbCachePath());
        assertEquals(base + "Database/", AppPathInfo.getDatabaseSavePath());
        // The field is static, so without this reset the value would carry into later tests.
        AppPathInfo.app_package_name = "";
    }
}
