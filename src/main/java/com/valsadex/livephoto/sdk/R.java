package com.valsadex.livephoto.sdk;

/**
 * SDK 资源引用类
 */
public final class R {
    private R() {
    }
}
