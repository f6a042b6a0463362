package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

/** Stand-in for libvlc 3.1.12's LibVLC (the native engine can't load on a JVM): keeps the context. */
public class LibVLC {
    final Context mContext;

    /**
     * The options list is ignored here, whereas libvlc hands these options to the native engine
     * when it starts.
     */
    public LibVLC(Context context, ArrayList<String> options) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Does nothing here, whereas libvlc's release frees the native engine instance.
     */
    public void release() {
    }
}
