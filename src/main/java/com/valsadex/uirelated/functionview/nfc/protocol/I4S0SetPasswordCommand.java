/*
 * Builds the set-password request, either a first-time set with only a new password or a change
 * that also carries the old one, and reads the device's verdict. A non-null old password selects
 * change mode 0x40, and otherwise the mode is 0x20. The payload is that mode byte, then the
 * 32-byte old password in change mode only, then the 32-byte new password. Each password is
 * encrypted with a challenge-derived key when a challenge has been set, and converted
 * digit-per-byte otherwise.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

import java.util.List;

public class I4S0SetPasswordCommand extends I4S0Command {

    private final String password;
    private final String oldPassword;

    public I4S0SetPasswordCommand(String password, String oldPassword) {
        this.password = password;
        this.oldPassword = oldPassword;
    }

    public I4S0SetPasswordCommand(String password) {
        this(password, null);
    }

    @Override
    public byte[] getCmd() {
        return new byte[]{0x50, 0x00};
    }

    @Override
    public byte[] getData() {
        // A null old password, including the one set by the one-argument constructor, means no
        // old-password block is sent.
        boolean isReset = oldPassword != null;
        byte[] newKey = getRandomChallenge();

        byte[] encryptedOld = new byte[0];
        byte[] encryptedNew;

        if (newKey != null) {
            // 使用 SM4 加密
            byte[] key = I4SSM4.buildKey(getRandomChallenge());
            encryptedNew = I4SSM4.encryptPassword(password.getBytes(), key);
            encryptedNew = padOrTruncate(encryptedNew, 32);

            if (isReset) {
                encryptedOld = I4SSM4.encryptPassword(oldPassword.getBytes(), key);
                encryptedOld = padOrTruncate(encryptedOld, 32);
            }
        } else {
            // 明文传输
            encryptedNew = hexStringToBytes(password, 32);
            if (isReset) {
                encryptedOld = hexStringToBytes(oldPassword, 32);
            }
        }

        // 构建完整命令数据: [mode, oldPwd(32), newPwd(32)]
        byte[] fullData = new byte[1 + encryptedOld.length + encryptedNew.length];
        // The payload is 33 bytes in set mode and 65 in change mode, which gives packets of 43 and
        // 75 bytes.
        fullData[0] = (byte) (isReset ? 0x40 : 0x20);

        int offset = 1;
        if (isReset) {
            System.arraycopy(encryptedOld, 0, fullData, offset, encryptedOld.length);
            offset += encryptedOld.length;
        }
        System.arraycopy(encryptedNew, 0, fullData, offset, encryptedNew.length);

        return fullData;
    }

    @Override
    public CommandResult checkResponse(List<Byte> receiveData) {
        if (!verifyResponseHeader(receiveData)) {
            return CommandResult.fail(NFCProtocolCode.INVALID_RESPONSE_HEADER);
        }

        if (receiveData.size() < 11) {
            return CommandResult.fail(NFCProtocolCode.RESPONSE_TOO_SHORT);
        }

        int resultCode = receiveData.get(10) & 0xFF;
        if (resultCode != 0) {
            return CommandResult.fail(NFCProtocolCode.fromByte(resultCode));
        }

        // 检查是否有额外数据
        String data = receiveData.size() > 11 ? String.valueOf(receiveData.get(11) & 0xFF) : null;
        // A response longer than 11 bytes returns byte 11 as decimal text, and a response of
        // exactly 11 bytes gives null data.
        return CommandResult.ok(data);
    }

    /**
     * Uses the same digit-per-byte conversion as the check-password command: "09" gives 0x00,
     * 0x09, then zeros up to 32 bytes.
     */
    private byte[] hexStringToBytes(String hexString, int maxLength) {
        byte[] result = new byte[maxLength];
        for (int i = 0; i < maxLength; i++) {
            if (i < hexString.length()) {
                char ch = hexString.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    result[i] = (byte) (ch - '0');
                } else if (ch >= 'a' && ch <= 'f') {
                    result[i] = (byte) (ch - 'a' + 10);
                } else if (ch >= 'A' && ch <= 'F') {
                    result[i] = (byte) (ch - 'A' + 10);
                }
            }
        }
        return result;
    }

    private byte[] padOrTruncate(byte[] data, int targetLength) {
        byte[] result = new byte[targetLength];
        int copyLength = Math.min(data.length, targetLength);
        System.arraycopy(data, 0, result, 0, copyLength);
        return result;
    }
}
