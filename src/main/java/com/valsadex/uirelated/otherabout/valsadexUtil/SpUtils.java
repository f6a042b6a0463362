/*
 * Stores key-value pairs in the private SharedPreferences file "safestorage". The constructor
 * opens the file and one Editor, and every put call reuses that Editor and commits at once.
 * Instances created from any context of the same app read and write the same file.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * SharedPreference的工具类
 *
 */
public class SpUtils {

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSp;

    public SpUtils(Context context) {
        mSp = context.getSharedPreferences("safestorage", Context.MODE_PRIVATE);
        // A single Editor is kept for the object's lifetime and reused by every put call.
        mEditor = mSp.edit();
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return mSp.getFloat(key, defValue);
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is discarded.
        mEditor.commit();
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

}
