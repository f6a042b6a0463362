/*
 * Reports whether saving a photo succeeded, or failed with an integer code.
 */
package com.valsadex.logicrelated.function.camera;

/**
 * 拍照保存结果回调
 */
public interface ICameraSaveDelegate {

    void cameraSaveSuccessful();

    void cameraSaveError(int error);
}
