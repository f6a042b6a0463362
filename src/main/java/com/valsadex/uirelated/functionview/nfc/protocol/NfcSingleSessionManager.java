/*
 * Sends one logical NFC command to a tag over IsoDep and returns a parsed result. The caller opens
 * the link with connect and then calls sendCommand. sendCommand first runs a chip-info exchange,
 * then the matching physical command; password commands also run a status query first to get a
 * fresh challenge. Every exchange goes through sendProtocolPayload, which splits the payload into
 * packets, sends each one until it gets a 90 00 ACK, waits, and then polls with A1 until a final
 * A1 reply arrives. The shared IsoDep field and the running flag limit the manager to one command
 * at a time.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * NFC 会话管理器
 *
 * 两阶段传输协议：
 * 1. 发送阶段：将载荷封装为多个传输包，逐包发送并等待ACK (90 00)
 * 2. 轮询阶段：发送A1轮询包，持续获取响应数据，直到收到A1或超时(5s)
 *
 * 传输层数据包格式：
 * - 每包 ≤53字节（含1字节命令）
 * - 写包指令：A0(最终包) / A3(中间包)
 * - 读包指令：A1
 * - 数据最大长度：52字节/包
 */
public class NfcSingleSessionManager {

    /**
     * NFC错误码枚举
     */
    public enum NfcErrorCode {
        /** 设备不支持NFC功能 */
        NFC_NOT_AVAILABLE,
        /** NFC未开启 */
        NFC_DISABLED,
        /** NFC查询超时 */
        NFC_QUERY_TIMEOUT,
        /** 用户取消 */
        USER_CANCELLED,
        /** 连接丢失 */
        CONNECTION_LOST,
        /** 连接失败 */
        CONNECTION_FAILED,
        /** 标签不支持 */
        TAG_NOT_SUPPORTED,
        /** 读取Tag失败 */
        READ_FAILED,
        /** 发送失败 */
        SEND_FAILED,
        /** 收取超时 */
        RECEIVE_TIMEOUT,
        /** 收取解析失败 */
        RECEIVE_PARSE_FAILED,
        /** 有命令正在执行 */
        COMMAND_IN_PROGRESS,
        /** 未知错误 */
        UNKNOWN
    }

    /**
     * 自定义异常：NFC协议错误（携带错误码）
     */
    public static class NfcProtocolException extends Exception {
        /**
         * Kept so callers can branch on the code; the exception message carries the same enum
         * name.
         */
        private final NfcErrorCode errorCode;

        public NfcProtocolException(NfcErrorCode errorCode) {
            super(errorCode.name());
            this.errorCode = errorCode;
        }

        public NfcErrorCode getErrorCode() {
            return errorCode;
        }
    }

    /**
     * 芯片类型枚举（当前仅用于日志）
     */
    public enum NfcChipType {
        /** i4s0 芯片 */
        i4s0,
        /** sm2320 芯片 */
        sm2320
    }

    /**
     * 发送命令结果
     */
    public static class SendCommandResult {
        /** true=发送成功，false=发送失败 */
        public final boolean isOK;
        /** 协议状态码（成功或失败均可能有） */
        public final NFCProtocolCode protocolCode;
        /** 响应数据 */
        public final String data;

        /**
         * Holds the outcome from the physical command's response check, copied field for field by
         * sendCommand.
         */
        public SendCommandResult(boolean isOK, NFCProtocolCode protocolCode, String data) {
            this.isOK = isOK;
            this.protocolCode = protocolCode;
            this.data = data;
        }
    }

    // ========== 传输协议常量 ==========

    /** 最终写包命令 */
    private static final int TRANSPORT_WRITE_COMMAND = 0xA0;
    /** 读包/轮询命令 */
    private static final int TRANSPORT_READ_COMMAND = 0xA1;
    /** 中间数据包命令 */
    private static final int TRANSPORT_CHUNK_COMMAND = 0xA3;

    /** 传输包最大字节数（含1字节命令） */
    private static final int MAX_TRANSPORT_PACKET_LENGTH = 53;
    /** 传输包数据区最大字节数 */
    private static final int MAX_TRANSPORT_CHUNK_DATA_LENGTH = 52;

    /** 传输层ACK响应 90 00 */
    private static final byte[] TRANSPORT_ACK = new byte[]{(byte) 0x90, 0x00};

    // ========== APDU 常量 ==========

    /** APDU头部固定5字节 */
    private static final int APDU_HEADER_LENGTH = 5;
    /** 单帧数据最大字节数 */
    private static final int NFC_FRAME_MAX_LENGTH = 58;

    // ========== 时间常量 ==========

    /** 发包后等待时间：500ms */
    private static final long INITIAL_READ_DELAY_MS = 500L;
    /** ACK失败重试次数：3次 */
    private static final int MAX_ACK_RETRY_COUNT = 3;
    /** 轮询总超时：5秒 */
    private static final long TRANSPORT_TIMEOUT_MS = 5000L;
    /** 轮询重试间隔：500ms */
    private static final long POLL_RETRY_DELAY_MS = 500L;

    // ========== 内部状态 ==========

    private IsoDep isoDep;
    /**
     * Guards only the check-and-set of isCommandRunning in sendCommand; the exchange itself runs
     * outside the lock.
     */
    private final Object commandLock = new Object();
    /**
     * Volatile so that clearing it in sendCommand's finally block is seen by the next caller
     * without holding the lock.
     */
    private volatile boolean isCommandRunning = false;

    // ========== 公共方法 ==========

    public NfcSingleSessionManager() {
        // The constructor opens no connection; connect must be called before sendCommand, or
        // sendCommand fails with CONNECTION_LOST.
        log("NfcSingleSessionManager 实例已创建");
    }

    /**
     * 连接NFC设备
     */
    public void connect(IsoDep isoDep) throws IOException {
        log("========== [连接阶段] 开始 ==========");
        // A null argument leaves the stored isoDep unchanged and fails as an IOException, not as
        // an NfcProtocolException.
        if (isoDep == null) {
            log("[连接阶段] IsoDep为null，无法连接");
            throw new IOException("IsoDep is null");
        }
        this.isoDep = isoDep;
        Tag tag = isoDep.getTag();
        if (tag != null) {
            log("[连接阶段] 标签ID: " + formatBytes(tag.getId())
                    + ", 支持技术: " + describeTechList(tag.getTechList()));
        }
        log("[连接阶段] 连接前状态: isConnected=" + isoDep.isConnected()
                + ", maxTransceiveLength=" + isoDep.getMaxTransceiveLength());
        // Calling connect only when not yet connected lets this method be called again on a tag
        // that is already open.
        if (!isoDep.isConnected()) {
            isoDep.connect();
            log("[连接阶段] IsoDep.connect() 调用完成");
        } else {
            log("[连接阶段] IsoDep已处于连接状态，跳过connect()");
        }
        // The 10 s transceive timeout applies to each APDU exchange; it is separate from the 5 s
        // polling deadline used in pollResponsePayload.
        isoDep.setTimeout(10000);
        log("[连接阶段] 设置超时: 10000ms, 当前 isConnected=" + isoDep.isConnected()
                + ", maxTransceiveLength=" + isoDep.getMaxTransceiveLength());
        log("========== [连接阶段] 完成 ==========");
    }

    /**
     * 断开NFC设备
     */
    public void disconnect() {
        log("========== [断开阶段] 开始 ==========");
        // A failure in close is only logged, and the field is still cleared, so isConnected
        // returns false after disconnect in every case.
        if (isoDep != null) {
            log("[断开阶段] 当前 isConnected=" + isoDep.isConnected());
            try {
                isoDep.close();
                log("[断开阶段] IsoDep.close() 调用完成");
            } catch (IOException e) {
                log("[断开阶段] 关闭IsoDep异常: " + e.getMessage());
            }
            isoDep = null;
        } else {
            log("[断开阶段] IsoDep为null，无需断开");
        }
        log("========== [断开阶段] 完成 ==========");
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        // Copies the field once, so a disconnect on another thread between the null check and
        // isConnected() cannot cause a NullPointerException.
        IsoDep isoDep = this.isoDep;
        return isoDep != null && isoDep.isConnected();
    }

    /**
     * 发送命令
     * <p>
     * 流程：
     * 1. 芯片探测（仅用于日志）
     * 2. 将逻辑命令转换为协议层命令并执行
     * 3. 传输层封包、逐包发送并等待应答
     * 4. 轮询收取完整应答并解析协议状态码
     * </p>
     * 同一时间只允许一个命令执行。
     */
    public SendCommandResult sendCommand(NfcLogicalCommand command) throws NfcProtocolException {
        // The rejection is thrown before the try block, so the finally below never clears a flag
        // owned by another call that is still running.
        synchronized (commandLock) {
            if (isCommandRunning) {
                log("[命令阶段] 已有命令正在执行，拒绝并发请求");
                throw new NfcProtocolException(NfcErrorCode.COMMAND_IN_PROGRESS);
            }
            isCommandRunning = true;
        }
        // Start time for the elapsed-time figures logged on success and on both error paths.
        long startTime = System.currentTimeMillis();
        String cmdName = command.getClass().getSimpleName();
        log("========== [命令阶段] 开始 ==========");
        log("[命令阶段] 逻辑命令类型: " + cmdName);
        try {
            // 前置校验
            if (!isConnected()) {
                // Checked inside the try block, so the finally block still clears the running flag
                // when the link is down.
                log("[命令阶段] 连接已断开，无法发送命令");
                throw new NfcProtocolException(NfcErrorCode.CONNECTION_LOST);
            }

            // ========== 协议转换流程 ==========

            // 1. 芯片探测
            log("[命令阶段] ---- 步骤1: 探测芯片型号 ----");
            // Costs a full round trip of send, 500 ms wait and polling before the real command;
            // the result is only logged and does not choose the path.
            NfcChipType chipType = detectChipType();
            log("[命令阶段] 芯片型号: " + chipType.name());

            // 2. 执行命令（返回 583 CommandResult 对象）
            log("[命令阶段] ---- 步骤2: 执行逻辑命令 ----");
            I4S0Command.CommandResult cmdResult;
            // Every logical command goes through the same 583 path, whatever chip type was
            // detected.
            cmdResult = execute583(command);

            long elapsed = System.currentTimeMillis() - startTime;
            log("[命令阶段] 执行结果: isOK=" + cmdResult.isOK
                    + (cmdResult.code != null ? ", protocolCode=" + cmdResult.code.name() + "(" + cmdResult.code.getDescription() + ")" : "")
                    + (cmdResult.data != null ? ", data=" + cmdResult.data : "")
                    + ", 耗时=" + elapsed + "ms");
            log("========== [命令阶段] 完成 ==========");
            // Unsupported commands reach this line as a normal result with isOK false, not as an
            // exception.
            return new SendCommandResult(cmdResult.isOK, cmdResult.code, cmdResult.data);

        } catch (NfcProtocolException e) {
            long elapsed = System.currentTimeMillis() - startTime;
            log("[命令阶段] 异常终止: errorCode=" + e.getErrorCode().name() + ", 耗时=" + elapsed + "ms");
            log("========== [命令阶段] 异常结束 ==========");
            // Protocol errors are passed on unchanged, so callers see the precise code, such as
            // SEND_FAILED or RECEIVE_TIMEOUT.
            throw e;
        } catch (Exception e) {
            long elapsed = System.currentTimeMillis() - startTime;
            log("[命令阶段] 未预期异常: " + e.getClass().getSimpleName() + " - " + e.getMessage()
                    + ", 耗时=" + elapsed + "ms");
            log("========== [命令阶段] 异常结束 ==========");
            // Any other runtime failure, for example one raised inside a response check, is
            // reported only as UNKNOWN; its details go only to the log.
            throw new NfcProtocolException(NfcErrorCode.UNKNOWN);
        } finally {
            // Runs on every exit after the flag was set, so one failed command does not block
            // later ones.
            isCommandRunning = false;
        }
    }

    // ========== 标签适配层：芯片探测 + 协议转换 ==========

    /**
     * 探测芯片型号
     * <p>
     * 发送获取芯片信息命令，无法识别或失败时默认使用 i4s0。
     * </p>
     */
    private NfcChipType detectChipType() throws NfcProtocolException {
        // Only NfcProtocolException is caught here; other exceptions pass up to sendCommand and
        // become UNKNOWN.
        try {
            I4S0GetChipInfoCommand infoCmd = new I4S0GetChipInfoCommand();
            byte[] chipInfoData = infoCmd.getWriteData();
            List<Byte> response = sendProtocolPayload(chipInfoData);
            I4S0Command.CommandResult result = infoCmd.checkResponse(response);
            // The returned data must match an enum constant name exactly, for example "sm2320";
            // valueOf is case-sensitive.
            if (result.isOK && result.data != null) {
                try {
                    return NfcChipType.valueOf(result.data);
                } catch (IllegalArgumentException e) {
                    log("[芯片探测] 未知芯片型号: " + result.data + "，默认使用i4s0");
                }
            }
        } catch (NfcProtocolException e) {
            log("[芯片探测] 探测失败，默认使用i4s0协议: " + e.getErrorCode().name());
        }
        // Reached on a failed check, null data, an unknown name or a transport error, so detection
        // itself never fails the command.
        return NfcChipType.i4s0;
    }

    /**
     * 执行 583 版芯片命令
     * <p>
     * 从 NfcLogicalCommand 中提取高层语义（password等），
     * 在内部创建并配置物理层 583 Command，返回 CommandResult。
     * </p>
     */
    private I4S0Command.CommandResult execute583(NfcLogicalCommand command) throws NfcProtocolException {
        // The instanceof checks run in order, and the first match sends one physical command
        // through sendProtocolPayload.
        if (command instanceof NfcLogicalCommand.SetPasswordCommand) {
            NfcLogicalCommand.SetPasswordCommand setPwd =
                    (NfcLogicalCommand.SetPasswordCommand) command;
            // The challenge comes from its own exchange just before this command, so setting a
            // password makes two transport round trips after chip detection.
            byte[] challenge = loadEncryptChallenge();
            I4S0SetPasswordCommand phyCmd = new I4S0SetPasswordCommand(setPwd.password, setPwd.oldPassword);
            phyCmd.setRandomChallenge(challenge);
            log("[583] 设置密码指令载荷: " + formatBytes(phyCmd.getWriteData()));
            List<Byte> response = sendProtocolPayload(phyCmd.getWriteData());
            return phyCmd.checkResponse(response);
        } else if (command instanceof NfcLogicalCommand.CheckPasswordCommand) {
            NfcLogicalCommand.CheckPasswordCommand checkPwd =
                    (NfcLogicalCommand.CheckPasswordCommand) command;
            byte[] challenge = loadEncryptChallenge();
            I4S0CheckPasswordCommand phyCmd = new I4S0CheckPasswordCommand(checkPwd.password);
            phyCmd.setRandomChallenge(challenge);
            log("[583] 验证密码指令载荷: " + formatBytes(phyCmd.getWriteData()));
            List<Byte> response = sendProtocolPayload(phyCmd.getWriteData());
            return phyCmd.checkResponse(response);
        } else if (command instanceof NfcLogicalCommand.ClosePasswordCommand) {
            // Commands that take no argument are sent without a challenge exchange.
            I4S0ClosePasswordCommand phyCmd = new I4S0ClosePasswordCommand();
            List<Byte> response = sendProtocolPayload(phyCmd.getWriteData());
            return phyCmd.checkResponse(response);
        } else if (command instanceof NfcLogicalCommand.PasswordStatusCommand) {
            I4S0PasswordStatusCommand phyCmd = new I4S0PasswordStatusCommand();
            List<Byte> response = sendProtocolPayload(phyCmd.getWriteData());
            return phyCmd.checkResponse(response);
        } else if (command instanceof NfcLogicalCommand.GetPasswordCommand) {
            I4S0GetPasswordCommand phyCmd = new I4S0GetPasswordCommand();
            List<Byte> response = sendProtocolPayload(phyCmd.getWriteData());
            return phyCmd.checkResponse(response);
        } else if (command instanceof NfcLogicalCommand.CleanDeviceCommand) {
            I4S0CleanDeviceCommand phyCmd = new I4S0CleanDeviceCommand();
            List<Byte> response = sendProtocolPayload(phyCmd.getWriteData());
            return phyCmd.checkResponse(response);
        }
        // A command type with no branch sends nothing over NFC and yields a failure result with
        // PROTOCOL_NOT_SUPPORTED.
        return I4S0Command.CommandResult.fail(NFCProtocolCode.PROTOCOL_NOT_SUPPORTED);
    }

    /**
     * 加密字节：发送独立的 0x5003 密码状态查询，获取随机挑战数
     * <p>
     * 用于设置密码和验证密码命令，每次发密码指令前获取最新的随机挑战数。
     * </p>
     *
     * @return 随机挑战数
     */
    private byte[] loadEncryptChallenge() throws NfcProtocolException {
        // Uses a fresh status-query command with its own transport round trip, separate from any
        // PasswordStatusCommand the caller sends.
        log("[加密字节] 发送密码状态查询(0x5003)获取随机挑战数");
        I4S0PasswordStatusCommand pwdStatusCmd = new I4S0PasswordStatusCommand();
        byte[] writeData = pwdStatusCmd.getWriteData();
        log("[加密字节] 密码状态查询载荷: " + formatBytes(writeData));
        List<Byte> response = sendProtocolPayload(writeData);
        log("[加密字节] 密码状态查询原始响应(" + response.size() + "字节): " + formatBytes(response));
        I4S0Command.CommandResult result = pwdStatusCmd.checkResponse(response);
        log("[加密字节] 密码状态校验: isOK=" + result.isOK
                + (result.code != null ? ", code=" + result.code.name() : "")
                + (result.data != null ? ", pwdStatus=" + result.data : ""));
        // A failed status check stops the password command before it is sent, and is reported as
        // RECEIVE_PARSE_FAILED.
        if (!result.isOK) {
            log("[加密字节] 密码状态查询失败");
            throw new NfcProtocolException(NfcErrorCode.RECEIVE_PARSE_FAILED);
        }
        // A null result means no challenge could be extracted, and it is reported with the same
        // error code as a failed check.
        byte[] challenge = pwdStatusCmd.extractRandomChallenge(response);
        if (challenge == null) {
            log("[加密字节] 随机挑战数提取失败，响应长度不足(需>=19字节, 实际=" + response.size() + ")");
            throw new NfcProtocolException(NfcErrorCode.RECEIVE_PARSE_FAILED);
        }
        log("[加密字节] 随机挑战数(" + challenge.length + "字节): " + formatBytes(challenge));
        return challenge;
    }

    /**
     * 传输层发送：封包→发送→收取（含ACK和轮询）
     */
    private List<Byte> sendProtocolPayload(byte[] protocolData) throws NfcProtocolException {
        // Marks the start of the whole exchange (split, ACKs, wait and poll) for the total-time
        // log below.
        long transportStart = System.currentTimeMillis();
        log("[传输层] ---- 发送阶段开始 ----");
        log("[传输层] 原始载荷长度=" + protocolData.length + "字节, 最大分包数据长=" + MAX_TRANSPORT_CHUNK_DATA_LENGTH + "字节");

        // 1. 传输包拆分
        List<byte[]> packets = buildTransportPackets(protocolData);
        // The loop only logs the packets; nothing is sent until the next loop.
        log("[传输层] 拆分为" + packets.size() + "个传输包");
        for (int i = 0; i < packets.size(); i++) {
            byte[] p = packets.get(i);
            log("[传输层] 传输包" + (i + 1) + "/" + packets.size()
                    + ": 命令=" + describeTransportCommand(p[0])
                    + ", 总长=" + p.length + "字节"
                    + ", 数据长=" + (p.length - 1) + "字节"
                    + ", 内容=" + formatBytes(p));
        }

        // 2. 逐包发送（内置ACK确认）
        log("[传输层] ---- 逐包发送(含ACK确认) ----");
        // Packets go out strictly in order; if one fails after its retries, the exception stops
        // the loop, so later packets are never sent.
        for (int i = 0; i < packets.size(); i++) {
            byte[] packet = packets.get(i);
            log("[传输层] 发送第" + (i + 1) + "/" + packets.size() + "包...");
            sendPacketWithAck(packet);
        }
        long sendDone = System.currentTimeMillis();
        log("[传输层] 所有传输包发送完成，耗时=" + (sendDone - transportStart) + "ms, 等待" + INITIAL_READ_DELAY_MS + "ms后开始轮询结果");

        // 3. 等待初始延迟
        try {
            // A fixed pause after the last ACK and before the first A1 poll; an interrupt here
            // gives SEND_FAILED and keeps the thread's interrupt flag set.
            Thread.sleep(INITIAL_READ_DELAY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log("[传输层] 等待期间线程被中断");
            throw new NfcProtocolException(NfcErrorCode.SEND_FAILED);
        }

        // 4. 持续轮询等待完整应答
        log("[传输层] ---- 轮询阶段开始 ----");
        // Returns only the payload bytes, with the A3/A1 prefixes already removed.
        List<Byte> response = pollResponsePayload();
        long transportEnd = System.currentTimeMillis();
        log("[传输层] 传输层总耗时=" + (transportEnd - transportStart) + "ms, 最终响应长度=" + response.size() + "字节");
        return response;
    }

    /**
     * 将载荷拆分为传输包列表
     * <p>
     * - 每包 ≤ 53字节（1字节命令 + 最多52字节数据）
     * - 写包指令：A0(最终包) / A3(中间包)
     * - 空载荷时仅发送一个A0空包
     * </p>
     */
    private List<byte[]> buildTransportPackets(byte[] data) {
        // Builds a new list each call; each packet is a new array whose first byte is the
        // transport command.
        List<byte[]> packets = new ArrayList<>();
        // Even an empty payload makes one one-byte A0 packet, so the device always receives a
        // final write.
        if (data == null || data.length == 0) {
            log("[分包] 载荷为空，仅发送A0空包");
            packets.add(new byte[]{(byte) TRANSPORT_WRITE_COMMAND});
            return packets;
        }

        int offset = 0;
        int packetIndex = 0;
        // Example: a 120-byte payload gives packets of 52, 52 and 16 data bytes (A3, A3, A0), with
        // total lengths 53, 53 and 17.
        while (offset < data.length) {
            // Takes full 52-byte chunks until the remainder is smaller; a payload of exactly 52
            // bytes makes a single 53-byte A0 packet.
            int chunkLength = Math.min(MAX_TRANSPORT_CHUNK_DATA_LENGTH, data.length - offset);
            // Only the chunk that reaches the end of the payload is marked final; a 104-byte
            // payload gives A3 and then A0.
            boolean isLastPacket = (offset + chunkLength) >= data.length;
            byte[] packet = new byte[chunkLength + 1];
            // The command byte comes first, so the data starts at index 1 in each packet.
            packet[0] = (byte) (isLastPacket ? TRANSPORT_WRITE_COMMAND : TRANSPORT_CHUNK_COMMAND);
            // Copies the bytes; later changes to the source array do not alter packets already
            // built.
            System.arraycopy(data, offset, packet, 1, chunkLength);
            packets.add(packet);
            packetIndex++;
            log("[分包] 包" + packetIndex + ": offset=" + offset + ", 数据长度=" + chunkLength
                    + ", 类型=" + (isLastPacket ? "A0(最终包)" : "A3(中间包)"));
            offset += chunkLength;
        }
        return packets;
    }

    /**
     * 带ACK确认的发送：
     * <p>
     * 发送传输包并检查是否返回 ACK(90 00)，最多尝试3次，均失败则抛出发送失败。
     * </p>
     */
    private void sendPacketWithAck(byte[] packet) throws NfcProtocolException {
        // Counts attempts, so MAX_ACK_RETRY_COUNT is the total number of sends, 3, and not extra
        // retries after the first.
        int retryCount = 0;
        String packetDesc = describeTransportCommand(packet[0] & 0xFF);

        // Each attempt resends the whole packet; a transceive IOException is not retried and
        // leaves at once as CONNECTION_LOST.
        while (retryCount < MAX_ACK_RETRY_COUNT) {
            long sendStart = System.currentTimeMillis();
            byte[] ackResponse = transceiveBytes(packet);
            long sendEnd = System.currentTimeMillis();
            // Anything other than exactly 90 00, including an empty reply, counts as a failed
            // attempt.
            if (isAck(ackResponse)) {
                retryCount++;
                log("[ACK] " + packetDesc + " ACK确认成功, 尝试次数=" + retryCount + "/" + MAX_ACK_RETRY_COUNT
                        + ", 往返耗时=" + (sendEnd - sendStart) + "ms");
                return;
            }
            retryCount++;
            log("[ACK] " + packetDesc + " 未收到ACK, 第" + retryCount + "/" + MAX_ACK_RETRY_COUNT
                    + "次重试, 响应(" + ackResponse.length + "字节): "
                    + formatBytes(ackResponse) + ", 往返耗时=" + (sendEnd - sendStart) + "ms");
        }
        log("[ACK] " + packetDesc + " 达到最大重试次数(" + MAX_ACK_RETRY_COUNT + ")，发送失败");
        // Reached only after three sends in a row without an ACK.
        throw new NfcProtocolException(NfcErrorCode.SEND_FAILED);
    }

    /**
     * 持续轮询等待完整响应：
     * <p>
     * - 发送 A1 读包指令轮询
     * - 设备返回 90 00 → 设备在处理中，继续轮询
     * - 设备返回 A3 + 数据 → 中间分片，继续轮询
     * - 设备返回 A1 + 数据 → 最终响应，提取数据，结束
     * - 持续轮询直至 5秒超时
     * </p>
     *
     * @return 完整响应数据（用于解析协议状态码）
     */
    private List<Byte> pollResponsePayload() throws NfcProtocolException {
        long startTime = System.currentTimeMillis();
        // The deadline starts after the initial wait, so a full exchange can take about 5.5 s plus
        // send time before it times out.
        long deadline = startTime + TRANSPORT_TIMEOUT_MS;
        // Collects data across A3 chunks and the final A1 chunk, in the order the device returns
        // them.
        List<Byte> collected = new ArrayList<>();
        int pollCount = 0;

        // The deadline is checked only before each poll, so a transceive in progress, which may
        // last up to 10 s, is not cut short.
        while (System.currentTimeMillis() < deadline) {
            pollCount++;
            long now = System.currentTimeMillis();
            log("[轮询] 第" + pollCount + "次A1轮询, 已耗时=" + (now - startTime) + "ms"
                    + ", 剩余=" + (deadline - now) + "ms");

            byte[] chunk;
            try {
                // The poll is the single byte A1, wrapped as the 6-byte APDU 00 A1 00 00 01 A1.
                chunk = transceiveBytes(new byte[]{(byte) TRANSPORT_READ_COMMAND});
            } catch (NfcProtocolException e) {
                log("[轮询] 第" + pollCount + "次A1轮询transceive失败: " + e.getErrorCode().name());
                throw e;
            }

            // transceiveBytes turns a null reply into an empty array, so this branch covers both
            // cases.
            if (chunk == null || chunk.length == 0) {
                // 空数据，继续重试
                log("[轮询] 第" + pollCount + "次返回空数据, 设备暂无响应");
                sleepQuietly(POLL_RETRY_DELAY_MS);
                continue;
            }

            // A bare 90 00 means the device has no data yet; data is collected only after a prefix
            // byte of A3 or A1.
            if (isAck(chunk)) {
                // 收到 ACK(90 00)，设备仍在处理中，继续轮询
                log("[轮询] 第" + pollCount + "次收到ACK(0x90,0x00), 设备仍在处理中");
                sleepQuietly(POLL_RETRY_DELAY_MS);
                continue;
            }

            // 解析返回数据的指令前缀
            int cmdPrefix = chunk[0] & 0xFF;
            // The A3 prefix byte is dropped and the rest is added; an A3 reply of only one byte
            // adds nothing but still continues polling.
            if (cmdPrefix == TRANSPORT_CHUNK_COMMAND) {
                // A3：中间分片，提取数据后继续轮询
                int dataLen = chunk.length - 1;
                for (int i = 1; i < chunk.length; i++) {
                    collected.add(chunk[i]);
                }
                log("[轮询] 第" + pollCount + "次收到中间分片(A3), 分片数据长=" + dataLen
                        + "字节, 累计已收集=" + collected.size() + "字节"
                        + ", 分片内容=" + formatBytes(chunk));
                sleepQuietly(POLL_RETRY_DELAY_MS);
                continue;
            }

            // A1 ends polling at once: 10 bytes from A3 and then 5 from A1 return a 15-byte list.
            if (cmdPrefix == TRANSPORT_READ_COMMAND) {
                // A1：最终响应，提取数据后结束
                int dataLen = chunk.length - 1;
                for (int i = 1; i < chunk.length; i++) {
                    collected.add(chunk[i]);
                }
                long totalTime = System.currentTimeMillis() - startTime;
                log("[轮询] 第" + pollCount + "次收到最终响应(A1), 本片数据长=" + dataLen
                        + "字节, 完整响应长=" + collected.size() + "字节"
                        + ", 轮询总耗时=" + totalTime + "ms"
                        + ", 完整内容=" + formatBytes(collected));
                // 轮询完成，返回完整响应
                return collected;
            }

            // 收到非预期前缀，记录并报错
            log("[轮询] 第" + pollCount + "次收到未知传输命令: 0x"
                    + String.format("%02X", cmdPrefix) + ", 响应内容="
                    + formatBytes(chunk));
            // Any other first byte stops polling at once, and bytes already collected are dropped.
            throw new NfcProtocolException(NfcErrorCode.RECEIVE_PARSE_FAILED);
        }

        // 超时
        long totalTime = System.currentTimeMillis() - startTime;
        log("[轮询] 超时! 已轮询" + pollCount + "次, 累计耗时=" + totalTime
                + "ms(超时阈值=" + TRANSPORT_TIMEOUT_MS + "ms)"
                + ", 已收集数据=" + collected.size() + "字节");
        // Partial A3 data is also dropped on timeout; the caller only gets RECEIVE_TIMEOUT.
        throw new NfcProtocolException(NfcErrorCode.RECEIVE_TIMEOUT);
    }

    /**
     * 原始字节收发（IsoDep transceive）
     */
    private byte[] transceiveBytes(byte[] data) throws NfcProtocolException {
        try {
            // APDU封包：4字节CLA/INS/P1/P2 + 1字节Lc + 数据
            byte[] apdu = new byte[APDU_HEADER_LENGTH + data.length];
            // Every transport packet, whether write or poll, uses the same fixed header; only Lc
            // and the data change.
            apdu[0] = (byte) 0x00;     // CLA 固定 0x00
            apdu[1] = (byte) 0xA1;     // INS 固定 0xA1
            apdu[2] = (byte) 0x00;     // P1 固定 0x00
            apdu[3] = (byte) 0x00;     // P2 固定 0x00
            // Lc is one byte, and packets are at most 53 bytes, so it never wraps; a full packet
            // gives a 58-byte APDU.
            apdu[4] = (byte) data.length;     // Lc 数据长度
            System.arraycopy(data, 0, apdu, APDU_HEADER_LENGTH, data.length);
            log("[收发] >>> 发送APDU(" + apdu.length + "字节): " + formatBytes(apdu));
            long txStart = System.currentTimeMillis();
            // Uses the isoDep field set by connect; the caller must have checked the connection,
            // since the field is not rechecked here.
            byte[] response = isoDep.transceive(apdu);
            long txEnd = System.currentTimeMillis();
            // Turning null into an empty array lets callers read length and contents without a
            // null check.
            if (response == null) {
                log("[收发] <<< 接收: null, 耗时=" + (txEnd - txStart) + "ms");
                return new byte[0];
            }
            log("[收发] <<< 接收(" + response.length + "字节): " + formatBytes(response)
                    + ", 耗时=" + (txEnd - txStart) + "ms");
            return response;
        } catch (IOException e) {
            log("[收发] transceive异常: " + e.getClass().getSimpleName() + " - " + e.getMessage());
            // Every I/O failure, a timeout included, is reported as CONNECTION_LOST.
            throw new NfcProtocolException(NfcErrorCode.CONNECTION_LOST);
        }
    }

    /**
     * 判断是否为传输层 ACK 响应 (90 00)
     */
    private boolean isAck(byte[] data) {
        // Needs exactly two bytes; a longer reply that ends in 90 00 is not an ACK here.
        return data != null && data.length == TRANSPORT_ACK.length
                && data[0] == TRANSPORT_ACK[0]
                && data[1] == TRANSPORT_ACK[1];
    }

    /**
     * 休眠，被中断时恢复中断标志并抛出异常
     */
    private void sleepQuietly(long ms) throws NfcProtocolException {
        try {
            // Unlike the initial wait in sendProtocolPayload, an interrupt here gives UNKNOWN, not
            // SEND_FAILED.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log("[等待] 线程休眠被中断");
            throw new NfcProtocolException(NfcErrorCode.UNKNOWN);
        }
    }

    /**
     * 返回传输层命令名称描述
     */
    private String describeTransportCommand(int commandByte) {
        // Masks so that a sign-extended byte such as (byte) 0xA0, which is -96, still matches the
        // case 0xA0.
        switch (commandByte & 0xFF) {
            case TRANSPORT_WRITE_COMMAND:
                return "A0(最终写包)";
            case TRANSPORT_CHUNK_COMMAND:
                return "A3(中间分包)";
            case TRANSPORT_READ_COMMAND:
                return "A1(读取结果/最终响应)";
            default:
                // Formats the unmasked argument; both callers pass a value that is already masked
                // or a byte in the range 0–255.
                return String.format("0x%02X(未知)", commandByte);
        }
    }

    /**
     * Turns each technology class name into its simple name, for example android.nfc.tech.IsoDep
     * becomes IsoDep; names without a dot are kept as they are.
     */
    private String describeTechList(String[] techList) {
        if (techList == null || techList.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < techList.length; i++) {
            if (i > 0) sb.append(", ");
            String tech = techList[i];
            int dotIndex = tech.lastIndexOf('.');
            if (dotIndex >= 0) {
                tech = tech.substring(dotIndex + 1);
            }
            sb.append(tech);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 字节数组格式化为十六进制字符串（用于日志）
     */
    private static String formatBytes(byte[] data) {
        // Gives lowercase hex separated by ", ", for example 90 00 becomes "90, 00"; an empty
        // array gives an empty string.
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(String.format("%02x", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Same format for the List<Byte> responses; unboxing each element makes the mask work on its
     * int value.
     */
    private static String formatBytes(List<Byte> data) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) sb.append(", ");
            sb.append(String.format("%02x", data.get(i) & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 写日志
     */
    private void log(String msg) {
        // Every step of every phase logs through this method, so timing figures and payload hex
        // dumps end up in LogWD.
        LogWD.writeMsg(this, 2, msg);
    }
}
