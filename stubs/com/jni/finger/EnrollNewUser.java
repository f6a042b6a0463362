package com.jni.finger;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class EnrollNewUser {
    private int id;
    private int index;
    private byte[] md5;

    public int Getid() { return id; }
    public int Getindex() { return index; }
    public byte[] getmd5() { return md5; }
}
