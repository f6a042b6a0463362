/*
 * Serializes one request into the I4S0 wire format and validates the matching response. Subclasses
 * supply a two-byte command code and an optional payload. getWriteData lays out the header,
 * length, direction, reversed command code, checksum and payload, and it also calls
 * getPackageLength and getCheckSum, which each call getCmd and getData again, so overrides must
 * return the same bytes on every call. A challenge set through setRandomChallenge is only stored
 * here for subclasses to read in getData, so it must be set before the packet is built. A response
 * is checked for the header, the receive direction and the echoed command code before its result
 * byte at index 10 is read.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * I4S0 NFC 命令基类
 */
public abstract class I4S0Command {

    // 协议标识
    private static final byte[] HEADER = {0x49, 0x34, 0x53, 0x30}; // "I4S0"
    /**
     * Null until set. Subclasses that read it treat null as no challenge and build an unencrypted
     * payload.
     */
    private byte[] randomChallenge;

    public void setRandomChallenge(byte[] randomChallenge) {
        this.randomChallenge = randomChallenge;
    }

    public byte[] getRandomChallenge() {
        return randomChallenge;
    }

    // 数据传输方向
    private static final int DIRECTION_RECV = 0; // 接收
    private static final int DIRECTION_SEND = 1; // 发送

    /**
     * 获取命令类型 (2字节，小端序)
     */
    public abstract byte[] getCmd();

    /**
     * 获取命令数据 (如密码字节数组)
     */
    public byte[] getData() {
        return new byte[0];
    }

    /**
     * 计算数据包长度 (4字节头 + 2字节长度 + 1字节方向 + 命令长度 + 1字节校验码 + 数据长度)
     */
    public byte[] getPackageLength() {
        // Counts the same fields that getWriteData writes, so the value equals the full packet
        // size. A two-byte command with an empty payload gives 10, and a 32-byte payload gives 42.
        int totalLength = HEADER.length + 1 + 2 + getCmd().length + 1 + getData().length;
        byte lo = (byte) (totalLength & 0xFF);
        byte hi = (byte) ((totalLength >> 8) & 0xFF);
        // Little-endian: 42 encodes as 0x2A, 0x00, and 300 encodes as 0x2C, 0x01.
        return new byte[]{lo, hi};  // 小端序,返回数组
    }

    /**
     * 计算校验码 (所有字节累加的模256)
     */
    public int getCheckSum() {
        // Sums every packet byte except the checksum slot. Because a sum does not depend on order,
        // using getCmd order here still matches the reversed command bytes on the wire.
        List<Byte> rawData = new ArrayList<>();
        // 1. Header "I4S0"
        addAllBytes(rawData, HEADER);
        // 2. 数据包长度
        addAllBytes(rawData, getPackageLength());
        // 3. 数据传输方向: DIRECTION_SEND
        rawData.add((byte) DIRECTION_SEND);
        // 4. 命令代码
        addAllBytes(rawData, getCmd());
        // 5. 命令数据字节
        addAllBytes(rawData, getData());

        // 累加求和
        int sum = 0;
        for (byte b : rawData) {
            sum += (b & 0xFF);
        }
        // For example, bytes summing to 300 give 44, since 300 - 256 = 44.
        return sum % 256;
    }

    /**
     * 构建完整的写入数据包
     */
    public byte[] getWriteData() {
        byte[] pkgLen = getPackageLength();
        byte[] cmd = getCmd();
        byte[] data = getData();

        // 计算总长度: Header(4) + PackageLen(2) + Direction(1) + Cmd(2) + CheckSum(1) + Data(n)
        byte[] txData = new byte[HEADER.length + pkgLen.length + 1 + cmd.length + 1 + data.length];

        int offet = 0;
        System.arraycopy(HEADER, 0, txData, offet, HEADER.length);
        offet += HEADER.length;
        System.arraycopy(pkgLen, 0, txData, offet, pkgLen.length);
        offet += pkgLen.length;
        txData[offet++] = (byte) DIRECTION_SEND;
        // The command bytes are written in reverse of getCmd order: {0x50, 0x01} is sent as 0x01
        // then 0x50, and verifyResponseHeader expects the same order in the response.
        txData[offet++] = cmd[1];  // 命令高字节在前
        txData[offet++] = cmd[0];  // 命令低字节在后
        // The checksum slot comes before the payload even though the payload is included in the
        // sum.
        txData[offet++] = (byte) getCheckSum();
        System.arraycopy(data, 0, txData, offet, data.length);
        return txData;
    }

    /**
     * 验证响应头
     */
    public boolean verifyResponseHeader(List<Byte> receiveData) {
        // Eleven bytes cover the fixed part up to and including the result byte at index 10 that
        // the checkResponse methods read next. Index 6 follows the two length bytes, which are not
        // compared.
        if (receiveData == null || receiveData.size() < HEADER.length + 7) {
            return false;
        }

        // 验证 Header
        for (int i = 0; i < HEADER.length; i++) {
            if (receiveData.get(i) != HEADER[i]) {
                return false;
            }
        }

        // 验证方向是接收 (0)
        if (receiveData.get(HEADER.length + 2) != DIRECTION_RECV) {
            return false;
        }

        // 验证命令代码
        byte[] cmd = getCmd();
        // Indices 7 and 8 must echo the command code in the reversed order that getWriteData uses.
        if (receiveData.get(HEADER.length + 3) != cmd[1] || receiveData.get(HEADER.length + 4) != cmd[0]) {
            return false;
        }

        return true;
    }

    /**
     * 检查响应结果 - 返回错误码
     */
    public CommandResult checkResponse(List<Byte> receiveData) {
        if (!verifyResponseHeader(receiveData)) {
            return CommandResult.fail(NFCProtocolCode.INVALID_RESPONSE_HEADER);
        }

        // This default reader serves commands whose response carries no payload.
        int resultCode = receiveData.get(HEADER.length + 6) & 0xFF;
        if (resultCode == 0) {
            // 返回成功，无额外数据
            return CommandResult.ok();
        } else {
            return CommandResult.fail(NFCProtocolCode.fromByte(resultCode));
        }
    }

    private void addAllBytes(List<Byte> list, byte[] bytes) {
        for (byte b : bytes) {
            list.add(b);
        }
    }

    /**
     * 命令结果类
     * 用于封装 checkResponse 的结果，包含成功/失败状态、错误码和可选数据
     */
    public static class CommandResult {
        public final boolean isOK;
        public final NFCProtocolCode code;
        public final String data;

        /**
         * ok results carry a null code and fail results a null data string, so callers check isOK
         * before reading either field.
         */
        private CommandResult(boolean isOK, NFCProtocolCode code, String data) {
            this.isOK = isOK;
            this.code = code;
            this.data = data;
        }

        public static CommandResult ok() {
            return new CommandResult(true, null, null);
        }

        public static CommandResult ok(String data) {
            return new CommandResult(true, null, data);
        }

        public static CommandResult fail(NFCProtocolCode code) {
            return new CommandResult(false, code, null);
        }
    }

}
