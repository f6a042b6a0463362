/*
 * Sends a fixed command code with an empty payload, using the base class for packet building and
 * the default result check.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

public class I4S0ClosePasswordCommand extends I4S0Command {

    @Override
    public byte[] getCmd() {
        return new byte[]{0x50, 0x02};
    }
}
