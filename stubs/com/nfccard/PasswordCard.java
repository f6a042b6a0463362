package com.nfccard;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Stands in for the NFC card of the secure disk (a device): an ISO-DEP card that keeps the disk's
 * password and answers the I4S0 commands. Transport: APDU 00 A1 00 00 Lc + packet; write packets
 * A3 (more follows) / A0 (last) are answered 90 00, an A1 poll gets the answer frame as A3 / A1
 * chunks (90 00 while there is none). Frame: "I4S0", length (LE), direction, command (low, high),
 * checksum, data; the answer's data starts with the result code. Passwords arrive SM4-encrypted,
 * the key being the 7-byte challenge of the last password-status answer (zero-filled to 16 bytes);
 * the card decrypts them with BouncyCastle's SM4.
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
                byte[] rk = Arrays.copyOf(challenge, 16);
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
    private static byte[] decrypt(byte[] data, int off, byte[] key) {
        byte[] text = Arrays.copyOfRange(data, off, off + 32);
        SM4Engine sm4 = new SM4Engine();
        sm4.init(false, new KeyParameter(key));
        int end = 0;
        while (end < 32 && !Arrays.equals(new byte[16], Arrays.copyOfRange(text, end, end + 16))) {
            sm4.processBlock(text, end, text, end);
            end += 16;
        }
        while (end > 0 && text[end - 1] == 0) {
            end--;
        }
        return Arrays.copyOf(text, end);
    }
}
