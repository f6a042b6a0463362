package com.yanzhenjie.nohttp.rest;

/** Stand-in for NoHttp's Response: the HTTP code and the parsed result, or the exception. */
public class Response<T> {
    private final int mCode;
    private final T mResult;
    private final Exception mException;

    Response(int code, T result, Exception exception) {
        mCode = code;
        mResult = result;
        mException = exception;
    }

    public int responseCode() {
        return mCode;
    }

    public T get() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

    public boolean isSucceed() {
        return mException == null && mCode < 400;
    }
}
