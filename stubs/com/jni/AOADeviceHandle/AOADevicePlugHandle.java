package com.jni.AOADeviceHandle;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class AOADevicePlugHandle {

    /** Mount events: 0/1 device in/end, 2/3 device out/end, 4/5 card in/end, 6/7 card out/end, 10 disk error, 12 encrypted. */
    public interface IFileSystemInitSucc {
        void fileSystemInitType(int type, int rec, int deviceType);
    }
}
