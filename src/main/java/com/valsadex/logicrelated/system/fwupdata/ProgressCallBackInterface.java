package com.valsadex.logicrelated.system.fwupdata;

/**
 * 固件传输进度回调
 */
public interface ProgressCallBackInterface {

    void startTransmission(int max);

    void inTransmission(int progress);

    void transmissionEnd(boolean end);
}
