package com.jni.finger;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class fingerFp {
    private int id;
    private int type;
    private String name;

    public int Getid() { return id; }
    public int GetType() { return type; }
    public String getname() { return name; }
}
