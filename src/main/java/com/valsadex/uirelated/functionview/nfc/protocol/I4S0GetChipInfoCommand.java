/*
 * Requests chip information with an empty payload and reports the chip type as a string in the
 * result data. The response must be at least 12 bytes long. After a zero result byte, a byte 11
 * equal to 0x01 yields "sm2320", and any other value yields "i4s0".
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

import java.util.List;

public class I4S0GetChipInfoCommand extends I4S0Command {

    @Override
    public byte[] getCmd() {
        return new byte[]{0x10, 0x00};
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

        int chipValue = receiveData.get(11) & 0xFF;
        String chipType = (chipValue == 0x01) ? "sm2320" : "i4s0";
        return CommandResult.ok(chipType);
    }
}
