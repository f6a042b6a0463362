/*
 * Builds the password-verification request in the I4S0 packet format and reads the device's
 * one-byte verdict. When a random challenge has been set on the command, the 32-byte payload is
 * the password encrypted with a key derived from that challenge. Otherwise it is a digit-per-byte
 * form of the password text, so setRandomChallenge must be called before the packet is built if
 * the encrypted form is needed. A result byte of zero means success, and any other value is mapped
 * to a protocol code.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

import java.util.List;

public class I4S0CheckPasswordCommand extends I4S0Command {
    
    private final String password;
    
    public I4S0CheckPasswordCommand(String password) {
        this.password = password;
    }
    
    @Override
    public byte[] getCmd() {
        return new byte[]{0x50, 0x01};
    }
    
    @Override
    public byte[] getData() {
        // 如果有挑战码，使用 SM4 加密
        if (getRandomChallenge() != null) {
            byte[] key = I4SSM4.buildKey(getRandomChallenge());
            byte[] encrypted = I4SSM4.encryptPassword(
                    password.getBytes(), key
            );
            // Forces the payload to exactly 32 bytes, so the packet stays at 42 bytes: 10 fixed
            // bytes plus 32.
            return padOrTruncate(encrypted, 32);
        }
        // 否则将十六进制字符逐个转为数值
        return hexStringToBytes(password, 32);
    }
    
    @Override
    public CommandResult checkResponse(List<Byte> receiveData) {
        // 检查响应头
        if (!verifyResponseHeader(receiveData)) {
            return CommandResult.fail(NFCProtocolCode.INVALID_RESPONSE_HEADER);
        }
        
        // 检查长度
        if (receiveData.size() < 11) {
            return CommandResult.fail(NFCProtocolCode.RESPONSE_TOO_SHORT);
        }
        
        // 检查结果码
        int resultCode = receiveData.get(10) & 0xFF;
        // Index 10 comes right after the checksum slot. 0 is success, and a non-zero byte such as
        // 7 becomes WRONG_PASSWORD via fromByte.
        if (resultCode == 0) {
            // 解锁成功
            return CommandResult.ok();
        } else {
            return CommandResult.fail(NFCProtocolCode.fromByte(resultCode));
        }
    }
    
    /**
     * Turns each character into its own nibble value rather than packing pairs: "1aF" gives 0x01,
     * 0x0A, 0x0F, then zeros. Characters past position 32 are dropped, and non-hex characters
     * leave a zero byte.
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
    
    /**
     * Copies up to targetLength bytes and zero-fills the rest. For example, 16 bytes in gives
     * those 16 bytes followed by 16 zeros.
     */
    private byte[] padOrTruncate(byte[] data, int targetLength) {
        byte[] result = new byte[targetLength];
        int copyLength = Math.min(data.length, targetLength);
        System.arraycopy(data, 0, result, 0, copyLength);
        return result;
    }
}
