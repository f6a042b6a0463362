/*
 * Checks the SM4 cipher against its known-answer vector, then the password frames. The
 * password-status answer supplies a seven-byte challenge. The set, change and check commands build
 * an SM4 key from that challenge with I4SSM4.buildKey and put the encrypted password into their
 * frames. Each command's checkResponse turns the answer's result byte into an NFCProtocolCode. The
 * helpers hex and answer build the inputs, and each test makes its own commands, so no state is
 * shared between tests.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** NFC disk password: the SM4 cipher, and the password frames as NfcSingleSessionManager builds and reads them. */
@RunWith(RobolectricTestRunner.class)
public class NfcPasswordProtocolTest {

    /**
     * Prefixing "10" keeps leading zero bytes, and it keeps BigInteger from adding a sign byte.
     * For example, "0123" becomes "100123", which gives {0x10, 0x01, 0x23}; copying from index 1
     * drops the 0x10 and leaves {0x01, 0x23}.
     */
    static byte[] hex(String s) {
        return Arrays.copyOfRange(new BigInteger("10" + s, 16).toByteArray(), 1, s.length() / 2 + 1);
    }

    /**
     * Builds a device answer: "I4S0", then zeros in bytes 4 to 6, cmdLo at index 7, 0x50 at index
     * 8, 0 at index 9, the result code at index 10, and any extra bytes from index 11 on.
     */
    static List<Byte> answer(int cmdLo, int result, int... extra) {
        List<Byte> r = new ArrayList<>();
        for (byte b : new byte[]{'I', '4', 'S', '0', 0, 0, 0, (byte) cmdLo, 0x50, 0, (byte) result}) r.add(b);
        for (int b : extra) r.add((byte) b);
        return r;
    }

    @Test
    public void sm4MatchesTheStandardsTestVector() {
        // The key bytes also serve as the plaintext, so the password and the key schedule come
        // from the same 16 bytes.
        byte[] key = hex("0123456789abcdeffedcba9876543210");
        assertArrayEquals(hex("68460b2f14e00048ba88d250fcfc3985"), I4SSM4.encryptPassword(key, I4SSM4.buildKey(key)));
    }

    @Test
    public void setAndCheckPasswordFramesAreBuiltAndAnswersParsed() {
        // the challenge comes from the password-status answer (bytes 12..18)
        I4S0PasswordStatusCommand status = new I4S0PasswordStatusCommand();
        // The extra byte 1 at index 11 is the status that the command reports as data "1". The
        // bytes 9 down to 3 fill indexes 12 to 18.
        List<Byte> statusAnswer = answer(0x03, 0, 1, 9, 8, 7, 6, 5, 4, 3);
        assertEquals("1", status.checkResponse(statusAnswer).data);
        byte[] challenge = status.extractRandomChallenge(statusAnswer);
        assertArrayEquals(new byte[]{9, 8, 7, 6, 5, 4, 3}, challenge);

        I4S0SetPasswordCommand set = new I4S0SetPasswordCommand("123456");
        set.setRandomChallenge(challenge);
        byte[] frame = set.getWriteData();
        // 43 bytes are an 11-byte header plus two 16-byte blocks. Byte 4 carries this length.
        assertEquals(43, frame.length);
        assertArrayEquals(new byte[]{'I', '4', 'S', '0', 43, 0, 1, 0x00, 0x50}, Arrays.copyOf(frame, 9));
        // Index 9 holds the checksum: the sum of every other byte, mod 256.
        int sum = 0;
        for (int i = 0; i < frame.length; i++) if (i != 9) sum += frame[i] & 0xFF;
        assertEquals(sum % 256, frame[9] & 0xFF);
        assertEquals(0x20, frame[10]);
        byte[] cipher = I4SSM4.encryptPassword("123456".getBytes(), I4SSM4.buildKey(challenge));
        assertArrayEquals(cipher, Arrays.copyOfRange(frame, 11, 27));
        // With no old password, the second block stays all zero.
        assertArrayEquals(new byte[16], Arrays.copyOfRange(frame, 27, 43));
        assertTrue(set.checkResponse(answer(0x00, 0)).isOK);

        // changing the password sends the old one first (mode 0x40)
        I4S0SetPasswordCommand change = new I4S0SetPasswordCommand("654321", "123456");
        change.setRandomChallenge(challenge);
        byte[] changeFrame = change.getWriteData();
        // 75 bytes are the 11-byte header plus four 16-byte blocks.
        assertEquals(75, changeFrame.length);
        assertEquals(0x40, changeFrame[10]);
        assertArrayEquals(cipher, Arrays.copyOfRange(changeFrame, 11, 27));

        I4S0CheckPasswordCommand check = new I4S0CheckPasswordCommand("123456");
        check.setRandomChallenge(challenge);
        byte[] checkFrame = check.getWriteData();
        // The check frame has no mode byte, so its cipher starts at index 10, not 11.
        assertArrayEquals(new byte[]{'I', '4', 'S', '0', 42, 0, 1, 0x01, 0x50}, Arrays.copyOf(checkFrame, 9));
        assertArrayEquals(cipher, Arrays.copyOfRange(checkFrame, 10, 26));
        assertTrue(check.checkResponse(answer(0x01, 0)).isOK);
    }

    @Test
    public void wrongPasswordAndBadAnswersFail() {
        I4S0CheckPasswordCommand check = new I4S0CheckPasswordCommand("000000");
        // Result code 7 maps to WRONG_PASSWORD.
        I4S0Command.CommandResult wrong = check.checkResponse(answer(0x01, 7));
        assertFalse(wrong.isOK);
        assertEquals(NFCProtocolCode.WRONG_PASSWORD, wrong.code);
        // An answer for command 0x00 does not match the check command's 0x01, so the header is
        // rejected.
        assertEquals(NFCProtocolCode.INVALID_RESPONSE_HEADER, check.checkResponse(answer(0x00, 0)).code);
        assertEquals(NFCProtocolCode.WRONG_OLD_PASSWORD,
                new I4S0SetPasswordCommand("1", "2").checkResponse(answer(0x00, 6)).code);
        // An answer that has the status byte but no challenge bytes gives null.
        assertEquals(null, new I4S0PasswordStatusCommand().extractRandomChallenge(answer(0x03, 0, 1)));
    }
}
