package cn.com.heaton.blelibrary.ble.utils;

import java.nio.charset.StandardCharsets;

/** Stand-in for the BLE library's ByteUtils (as the command framing in BlueConstants uses it). */
public class ByteUtils {

    /** "55aa" -> {0x55, 0xAA}. */
    public static byte[] hexStr2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** A length as 2 bytes, high byte first. */
    public static byte[] getBytes2Int(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** Unsigned, high byte first. */
    public static int byteToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** The bytes as UTF-8 text. */
    public static String toString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
