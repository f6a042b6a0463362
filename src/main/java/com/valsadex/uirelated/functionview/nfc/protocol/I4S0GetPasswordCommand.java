/*
 * Requests the stored password with an empty payload and returns it as hex text. A zero result
 * byte must be followed by 32 payload bytes at indices 11 to 42, which become 64 lowercase hex
 * characters.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

import java.util.List;

public class I4S0GetPasswordCommand extends I4S0Command {

    @Override
    public byte[] getCmd() {
        return new byte[]{0x50, 0x04};
    }

    @Override
    public CommandResult checkResponse(List<Byte> receiveData) {
        if (!verifyResponseHeader(receiveData)) {
            return CommandResult.fail(NFCProtocolCode.INVALID_RESPONSE_HEADER);
        }

        if (receiveData.size() < 43) {
            return CommandResult.fail(NFCProtocolCode.RESPONSE_TOO_SHORT);
        }

        int resultCode = receiveData.get(10) & 0xFF;
        if (resultCode != 0) {
            return CommandResult.fail(NFCProtocolCode.fromByte(resultCode));
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 11; i < 43; i++) {
            // Two digits per byte with a leading zero, for example 0x0A gives "0a".
            sb.append(String.format("%02x", receiveData.get(i) & 0xFF));
        }
        return CommandResult.ok(sb.toString());
    }
}
