/*
 * Maps result bytes returned by the device to named codes with user-facing descriptions, and adds
 * two negative codes for checks done locally on a response. fromByte searches the constants in
 * declaration order and returns the first match among the device codes.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

/**
 * NFC 设备协议错误码
 */
public enum NFCProtocolCode {
    NOT_READY(1, "未就绪"),
    PROTOCOL_LENGTH_ERROR(2, "协议长度错误"),
    CHECKSUM_ERROR(3, "校验码错误"),
    PROTOCOL_NOT_SUPPORTED(4, "不支持的协议"),
    PARAM_ERROR(5, "参数错误"),
    WRONG_OLD_PASSWORD(6, "旧密码错误"),
    WRONG_PASSWORD(7, "密码错误"),
    DIRECTION_ERROR(8, "方向错误"),
    BACKUP_FAILED(9, "备份失败"),
    FORMAT_FAILED(10, "格式化失败"),
    UNKNOWN(0xFF, "未知错误"),
    INVALID_RESPONSE_HEADER(-1, "响应头校验失败"),
    RESPONSE_TOO_SHORT(-2, "响应长度不足");

    private final int code;
    private final String description;

    NFCProtocolCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public static NFCProtocolCode fromByte(int byteValue) {
        for (NFCProtocolCode reason : values()) {
            // 本地校验错误码不参与设备返回码的匹配
            if (reason.code == byteValue && reason != INVALID_RESPONSE_HEADER && reason != RESPONSE_TOO_SHORT) {
                return reason;
            }
        }
        // Unmatched values such as 0, 11 or 128 fall back to UNKNOWN. 0xFF also ends up as
        // UNKNOWN, through its own entry.
        return UNKNOWN;
    }
}
