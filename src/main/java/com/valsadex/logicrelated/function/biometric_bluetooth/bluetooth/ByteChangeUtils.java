/*
 * Byte helpers for the Bluetooth data: text decoding that stops at a zero byte, a spaced hex dump,
 * and conversion between an int and two big-endian bytes.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth.bluetooth;

public class ByteChangeUtils {

    //bytes 转 String
    public static String byteToString(byte[] b) {
        // Counts bytes up to the first 0x00: {0x41,0x42,0x00,0x43} gives length 2 and decodes to
        // "AB" with the platform default charset.
        int length = 0;
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0x00) {
                break;
            }
            ++length;
        }
        byte[] byteTmp = new byte[length];
        System.arraycopy(b, 0, byteTmp, 0, length);
        String data = "";
        try {
            data = new String(byteTmp);
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * 把byte转为bytes的字符串
     */
    public static String bytesToHex(byte[] bytes, int size) {
        // size must not exceed bytes.length. Each byte is masked to 0..255 and padded to two
        // digits, so {0x0A,(byte)0xFF} with size 2 gives "0A FF".
        if (bytes == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer();
        int temp;
        for (int i = 0; i < size; i++) {
            Byte b = new Byte(bytes[i]);
            temp = b.intValue() & 0xff;
            String temp2 = Integer.toHexString(temp);
            if (temp2.length() == 1) {
                temp2 = "0" + temp2;
            }
            buf.append(temp2);
            if (i != size - 1) {
                buf.append(" ");
            }
        }
        return buf.toString().toUpperCase();
    }


    public static byte[] intToByteArray2(int value) {
        // Keeps only the low 16 bits, high byte first: 0x1234 gives {0x12,0x34}, and 0x11170 gives
        // {0x11,0x70}.
        byte[] b = new byte[2];
        b[0] = (byte) ((value >> 8) & 0xFF);
        b[1] = (byte) (value & 0xFF);

        return b;
    }

    //byte数组转int(2字节)
    public static int byteArray2ToInt(byte[] bytes){
        // Reverses intToByteArray2 for the first two bytes, giving 0..65535; the array needs at
        // least two elements.
        int addr = (bytes[0] & 0xFF) << 8  | (0xFF & bytes[1]);
        return addr;
    }

}
