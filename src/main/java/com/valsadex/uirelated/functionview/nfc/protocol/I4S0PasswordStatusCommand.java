/*
 * Queries the password state with an empty payload. On a zero result byte, the status byte at
 * index 11 is returned as decimal text, for example 3 becomes "3". The same response may also
 * carry a seven-byte challenge, which extractRandomChallenge copies out.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

import java.util.List;

public class I4S0PasswordStatusCommand extends I4S0Command {

    @Override
    public byte[] getCmd() {
        return new byte[]{0x50, 0x03};
    }

    @Override
    public CommandResult checkResponse(List<Byte> receiveData) {
        if (!verifyResponseHeader(receiveData)) {
            return CommandResult.fail(NFCProtocolCode.INVALID_RESPONSE_HEADER);
        }

        if (receiveData.size() < 12) {
            return CommandResult.fail(NFCProtocolCode.RESPONSE_TOO_SHORT);
        }

        int resultCode = receiveData.get(10) & 0xFF;
        if (resultCode != 0) {
            return CommandResult.fail(NFCProtocolCode.fromByte(resultCode));
        }

        int status = receiveData.get(11) & 0xFF;
        return CommandResult.ok(String.valueOf(status));
    }

    // 提取 7 字节挑战码
    public byte[] extractRandomChallenge(List<Byte> receiveData) {
        // Needs at least 19 bytes to reach indices 12 to 18. A shorter or null list gives null
        // rather than a partial challenge.
        if (receiveData == null || receiveData.size() < 12 + 7) {
            return null;
        }

        byte[] randomNums = new byte[7];
        for (int i = 0; i < 7; i++) {
            randomNums[i] = receiveData.get(12 + i);
        }
        return randomNums;
    }
}
