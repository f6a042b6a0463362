package com.yanzhenjie.nohttp.rest;

/** Stand-in for NoHttp's Request: a GET of url whose body parseResponse turns into T. */
public abstract class Request<T> {
    private final String mUrl;
    private Object mCancelSign;

    public Request(String url) {
        mUrl = url;
    }

    public String url() {
        return mUrl;
    }

    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    public Object getCancelSign() {
        return mCancelSign;
    }

    public abstract T parseResponse(byte[] body) throws Exception;
}
