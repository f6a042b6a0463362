package com.valsadex.logicrelated.system.fingerprint;

/**
 * 指纹信息
 */
public class FingerBean {

    private int id;
    private int type;
    private String name;
    private byte[] data;

    public FingerBean(int id, int type, String name, byte[] data) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
