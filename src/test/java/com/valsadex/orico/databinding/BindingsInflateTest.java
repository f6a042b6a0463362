/*
 * Finds every generated view-binding class in the directory that holds ActivityAboutBinding's
 * class file, and calls each one's static inflate(LayoutInflater) by reflection. The inflater
 * comes from a ContextThemeWrapper with AppTheme, so theme attributes in the layouts resolve.
 * Failures are collected rather than thrown, so one run lists every broken layout. The count must
 * then match exactly.
 */
package com.valsadex.orico.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.valsadex.orico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Every compiled binding inflates its layout under the app theme and finds each bound view with its type. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: inflating needs no app start-up.
@Config(application = Application.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesAndBinds() throws Exception {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Turns the class file's URL into a file path; this needs the classes to lie in a
        // directory, not inside a jar.
        File dir = new File(ActivityAboutBinding.class.getResource("ActivityAboutBinding.class").toURI()).getParentFile();
        List<String> failed = new ArrayList<>();
        int bound = 0;
        for (String f : dir.list()) {
            if (!f.endsWith("Binding.class")) continue;
            Class<?> c = Class.forName("com.valsadex.orico.databinding." + f.replace(".class", ""));
            try {
                ViewBinding b = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(b.getRoot());
                bound++;
            } catch (InvocationTargetException e) {
                failed.add(c.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(failed.toString(), 0, failed.size());
        // An exact count: adding or removing a layout means changing 206.
        assertEquals("every one of the 206 layouts binds", 206, bound);
    }
}
