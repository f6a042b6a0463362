package com.jni;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Stands in for the vendor's device SDK (native code behind JNI): the simulated device's settings and
 * stand-in values in one place, and the field access the native side had on the SDK's beans.
 * The disk is a folder: -Dustorage.root=DIR (default java.io.tmpdir/ustorage), card N = DIR/cardN.
 */
public class StandIn {

    // stand-in identity of the simulated device
    public static final String SN = "SIM000000001";
    public static final String FW_VERSION = "4.000.040";   // below the bundled image's 4.000.050
    public static final String HW_VERSION = "1.0";
    public static final String MANUFACTURE = "StandIn";
    public static final String MODEL_NAME = "PI-907";       // the model of the bundled firmware image
    // what the app's accessory path reads as an encryption disk (devtype passwd)
    public static final String ENCRYPT_MANUFACTURE = "EasyStor";
    public static final String ENCRYPT_MODEL_NAME = "SU";
    public static final String VENDOR = "STANDIN";
    public static final int USB_TYPE = 3;

    /** Root folder of the simulated device, read at call time. */
    public static File root() {
        return new File(System.getProperty("ustorage.root",
                new File(System.getProperty("java.io.tmpdir"), "ustorage").getPath()));
    }

    public static File card(int i) {
        return new File(root(), "card" + i);
    }

    /** Finger currently on the simulated sensor (-Dustorage.finger=ID, empty = none). */
    public static String finger() {
        return System.getProperty("ustorage.finger", "");
    }

    /** Kind of the simulated disk for vsGetDevTypeInfo: plain (default), passwd or finger (-Dustorage.devtype). */
    public static String devType() {
        return System.getProperty("ustorage.devtype", "plain");
    }

    /** Password card 0 has when the device is first opened, locked (-Dustorage.password=PWD, empty = none). */
    public static String password() {
        String pwd = System.getProperty("ustorage.password", "");
        return pwd.isEmpty() ? null : pwd;
    }

    public static void set(Object o, String name, Object v) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, v);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
