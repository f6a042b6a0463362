package cn.com.heaton.blelibrary.ble.model;

/** Stand-in for the BLE library's ScanRecord: the raw advertisement bytes. */
public class ScanRecord {
    private final byte[] mBytes;

    private ScanRecord(byte[] bytes) {
        mBytes = bytes;
    }

    /**
     * This keeps the bytes unparsed, unlike the library's ScanRecord, which splits out the
     * advertised fields.
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        return scanRecord == null ? null : new ScanRecord(scanRecord);
    }

    public byte[] getBytes() {
        return mBytes;
    }
}
