package com.valsadex.livephoto.jpeg;

/**
 * 资源占位类。
 */
public final class R {
    private R() {}
}
