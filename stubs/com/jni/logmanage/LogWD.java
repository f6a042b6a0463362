package com.jni.logmanage;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class LogWD {
    public static void writeMsg(Object who, int level, String msg) {
        if (LogManagerWD.LOG_SWITCH != 0) {
            System.out.println("[sdk] " + (who == null ? "" : who.getClass().getSimpleName()) + " " + level + " " + msg);
        }
    }
}
