package com.nfccard;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stands in for the NFC card of the secure disk (a device): an ISO-DEP card that keeps the disk's
 * password and answers the I4S0 commands. Transport: APDU 00 A1 00 00 Lc + packet; write packets
 * A3 (more follows) / A0 (last) are answered 90 00, an A1 poll gets the answer frame as A3 / A1
 * chunks (90 00 while there is none). Frame: "I4S0", length (LE), direction, command (low, high),
 * checksum, data; the answer's data starts with the result code. Passwords arrive SM4-encrypted,
 * the key being the 7-byte challenge of the last password-status answer (zero-filled to 16 bytes);
 * the card decrypts them with its own SM4 (GB/T 32907).
 */
public class PasswordCard {

    private static final byte[] HEADER = {'I', '4', 'S', '0'};
    private static final byte[] ACK = {(byte) 0x90, 0x00};

    private final SecureRandom random = new SecureRandom();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private byte[] password;            // null until set
    private byte[] challenge;           // from the last status answer, good for one password command
    private byte[] answer = new byte[0];
    private int answered;

    public synchronized byte[] transceive(byte[] apdu) {
        if (apdu.length < 6 || apdu[1] != (byte) 0xA1 || (apdu[4] & 0xFF) != apdu.length - 5) {
            return new byte[]{0x67, 0x00};
        }
        int packet = apdu[5] & 0xFF;
        if (packet == 0xA3 || packet == 0xA0) {
            received.write(apdu, 6, apdu.length - 6);
            if (packet == 0xA0) {
                answer = answer(received.toByteArray());
                answered = 0;
                received.reset();
            }
            return ACK;
        }
        if (packet != 0xA1) {
            return new byte[]{0x6D, 0x00};
        }
        if (answered >= answer.length) {
            return ACK;
        }
        int n = Math.min(52, answer.length - answered);
        byte[] chunk = new byte[n + 1];
        chunk[0] = (byte) (answered + n < answer.length ? 0xA3 : 0xA1);
        System.arraycopy(answer, answered, chunk, 1, n);
        answered += n;
        return chunk;
    }

    private byte[] answer(byte[] f) {
        if (f.length < 10) {
            return frame(0, 0, 2);
        }
        int sum = 0;
        for (int i = 0; i < f.length; i++) {
            sum += i == 9 ? 0 : f[i] & 0xFF;
        }
        int lo = f[7] & 0xFF, hi = f[8] & 0xFF;
        if (!Arrays.equals(HEADER, Arrays.copyOf(f, 4))) {
            return frame(lo, hi, 4);
        }
        if ((f[4] & 0xFF | (f[5] & 0xFF) << 8) != f.length) {
            return frame(lo, hi, 2);
        }
        if (sum % 256 != (f[9] & 0xFF)) {
            return frame(lo, hi, 3);
        }
        if (f[6] != 1) {
            return frame(lo, hi, 8);
        }
        byte[] data = Arrays.copyOfRange(f, 10, f.length);
        switch (hi << 8 | lo) {
            case 0x1000: // chip info: 0 = i4s0
                return frame(lo, hi, 0, 0);
            case 0x5003: { // password status + a new challenge
                challenge = new byte[7];
                random.nextBytes(challenge);
                byte[] extra = new byte[8];
                extra[0] = (byte) (password != null ? 1 : 0);
                System.arraycopy(challenge, 0, extra, 1, 7);
                return frame(lo, hi, 0, extra);
            }
            case 0x5000: // set password: 0x20 + new, or 0x40 + old + new
            case 0x5001: { // check password
                boolean set = lo == 0;
                boolean change = set && data.length == 65 && data[0] == 0x40;
                if (set ? !change && (data.length != 33 || data[0] != 0x20) : data.length != 32) {
                    return frame(lo, hi, 5);
                }
                if (challenge == null) {
                    return frame(lo, hi, 1);
                }
                int[] rk = roundKeys(Arrays.copyOf(challenge, 16));
                challenge = null;
                if (!set) {
                    return frame(lo, hi, password != null && Arrays.equals(password, decrypt(data, 0, rk)) ? 0 : 7);
                }
                if (change && !Arrays.equals(password, decrypt(data, 1, rk))) {
                    return frame(lo, hi, 6);
                }
                password = decrypt(data, change ? 33 : 1, rk);
                return frame(lo, hi, 0);
            }
            default:
                return frame(lo, hi, 4);
        }
    }

    private static byte[] frame(int lo, int hi, int result, int... extra) {
        byte[] b = new byte[extra.length];
        for (int i = 0; i < extra.length; i++) {
            b[i] = (byte) extra[i];
        }
        return frame(lo, hi, result, b);
    }

    private static byte[] frame(int lo, int hi, int result, byte[] extra) {
        byte[] r = new byte[11 + extra.length];
        System.arraycopy(HEADER, 0, r, 0, 4);
        r[4] = (byte) r.length;
        r[5] = (byte) (r.length >> 8);
        r[7] = (byte) lo;
        r[8] = (byte) hi;
        r[10] = (byte) result;
        System.arraycopy(extra, 0, r, 11, extra.length);
        int sum = 0;
        for (byte b : r) {
            sum += b & 0xFF;
        }
        r[9] = (byte) sum;
        return r;
    }

    /** A 32-byte password field: SM4-ECB blocks of the zero-filled text, unused blocks left zero. */
    private static byte[] decrypt(byte[] data, int off, int[] rk) {
        byte[] text = Arrays.copyOfRange(data, off, off + 32);
        int end = 0;
        while (end < 32 && !Arrays.equals(new byte[16], Arrays.copyOfRange(text, end, end + 16))) {
            int[] x = new int[36];
            for (int i = 0; i < 4; i++) {
                x[i] = word(text, end + 4 * i);
            }
            for (int i = 0; i < 32; i++) {
                int t = tau(x[i + 1] ^ x[i + 2] ^ x[i + 3] ^ rk[31 - i]);
                x[i + 4] = x[i] ^ t ^ Integer.rotateLeft(t, 2) ^ Integer.rotateLeft(t, 10)
                        ^ Integer.rotateLeft(t, 18) ^ Integer.rotateLeft(t, 24);
            }
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    text[end + 4 * i + j] = (byte) (x[35 - i] >>> (24 - 8 * j));
                }
            }
            end += 16;
        }
        while (end > 0 && text[end - 1] == 0) {
            end--;
        }
        return Arrays.copyOf(text, end);
    }

    private static int[] roundKeys(byte[] key) {
        int[] fk = {0xa3b1bac6, 0x56aa3350, 0x677d9197, 0xb27022dc};
        int[] k = new int[36];
        for (int i = 0; i < 4; i++) {
            k[i] = word(key, 4 * i) ^ fk[i];
        }
        int[] rk = new int[32];
        for (int i = 0; i < 32; i++) {
            int ck = 0;
            for (int j = 0; j < 4; j++) {
                ck = ck << 8 | ((4 * i + j) * 7 & 0xFF);
            }
            int t = tau(k[i + 1] ^ k[i + 2] ^ k[i + 3] ^ ck);
            rk[i] = k[i + 4] = k[i] ^ t ^ Integer.rotateLeft(t, 13) ^ Integer.rotateLeft(t, 23);
        }
        return rk;
    }

    private static int word(byte[] b, int off) {
        return (b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8 | b[off + 3] & 0xFF;
    }

    private static int tau(int a) {
        return SBOX[a >>> 24] << 24 | SBOX[a >>> 16 & 0xFF] << 16 | SBOX[a >>> 8 & 0xFF] << 8 | SBOX[a & 0xFF];
    }

    // the standard's S-box
    private static final int[] SBOX = {
            0xd6, 0x90, 0xe9, 0xfe, 0xcc, 0xe1, 0x3d, 0xb7, 0x16, 0xb6, 0x14, 0xc2, 0x28, 0xfb, 0x2c, 0x05,
            0x2b, 0x67, 0x9a, 0x76, 0x2a, 0xbe, 0x04, 0xc3, 0xaa, 0x44, 0x13, 0x26, 0x49, 0x86, 0x06, 0x99,
            0x9c, 0x42, 0x50, 0xf4, 0x91, 0xef, 0x98, 0x7a, 0x33, 0x54, 0x0b, 0x43, 0xed, 0xcf, 0xac, 0x62,
            0xe4, 0xb3, 0x1c, 0xa9, 0xc9, 0x08, 0xe8, 0x95, 0x80, 0xdf, 0x94, 0xfa, 0x75, 0x8f, 0x3f, 0xa6,
            0x47, 0x07, 0xa7, 0xfc, 0xf3, 0x73, 0x17, 0xba, 0x83, 0x59, 0x3c, 0x19, 0xe6, 0x85, 0x4f, 0xa8,
            0x68, 0x6b, 0x81, 0xb2, 0x71, 0x64, 0xda, 0x8b, 0xf8, 0xeb, 0x0f, 0x4b, 0x70, 0x56, 0x9d, 0x35,
            0x1e, 0x24, 0x0e, 0x5e, 0x63, 0x58, 0xd1, 0xa2, 0x25, 0x22, 0x7c, 0x3b, 0x01, 0x21, 0x78, 0x87,
            0xd4, 0x00, 0x46, 0x57, 0x9f, 0xd3, 0x27, 0x52, 0x4c, 0x36, 0x02, 0xe7, 0xa0, 0xc4, 0xc8, 0x9e,
            0xea, 0xbf, 0x8a, 0xd2, 0x40, 0xc7, 0x38, 0xb5, 0xa3, 0xf7, 0xf2, 0xce, 0xf9, 0x61, 0x15, 0xa1,
            0xe0, 0xae, 0x5d, 0xa4, 0x9b, 0x34, 0x1a, 0x55, 0xad, 0x93, 0x32, 0x30, 0xf5, 0x8c, 0xb1, 0xe3,
            0x1d, 0xf6, 0xe2, 0x2e, 0x82, 0x66, 0xca, 0x60, 0xc0, 0x29, 0x23, 0xab, 0x0d, 0x53, 0x4e, 0x6f,
            0xd5, 0xdb, 0x37, 0x45, 0xde, 0xfd, 0x8e, 0x2f, 0x03, 0xff, 0x6a, 0x72, 0x6d, 0x6c, 0x5b, 0x51,
            0x8d, 0x1b, 0xaf, 0x92, 0xbb, 0xdd, 0xbc, 0x7f, 0x11, 0xd9, 0x5c, 0x41, 0x1f, 0x10, 0x5a, 0xd8,
            0x0a, 0xc1, 0x31, 0x88, 0xa5, 0xcd, 0x7b, 0xbd, 0x2d, 0x74, 0xd0, 0x12, 0xb8, 0xe5, 0xb4, 0xb0,
            0x89, 0x69, 0x97, 0x4a, 0x0c, 0x96, 0x77, 0x7e, 0x65, 0xb9, 0xf1, 0x09, 0xc5, 0x6e, 0xc6, 0x84,
            0x18, 0xf0, 0x7d, 0xec, 0x3a, 0xdc, 0x4d, 0x20, 0x79, 0xee, 0x5f, 0x3e, 0xd7, 0xcb, 0x39, 0x48
    };
}
