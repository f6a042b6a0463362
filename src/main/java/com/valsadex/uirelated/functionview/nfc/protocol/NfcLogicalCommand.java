/*
 * Defines plain value objects that name a password operation and carry its inputs, with no
 * behaviour or packet details of their own. Only the check and set variants hold data; the others
 * are identified by their type alone.
 */
package com.valsadex.uirelated.functionview.nfc.protocol;

/**
 * NFC 逻辑命令
 */
public class NfcLogicalCommand {

    // 校验密码
    public static class CheckPasswordCommand extends NfcLogicalCommand {
        public final String password;

        public CheckPasswordCommand(String password) {
            this.password = password;
        }
    }

    // 设置密码
    public static class SetPasswordCommand extends NfcLogicalCommand {
        public final String password;
        /**
         * Null when built with the one-argument constructor.
         */
        public final String oldPassword;

        public SetPasswordCommand(String password, String oldPassword) {
            this.password = password;
            this.oldPassword = oldPassword;
        }

        public SetPasswordCommand(String password) {
            this(password, null);
        }
    }

    // 关闭密码
    public static class ClosePasswordCommand extends NfcLogicalCommand {
    }

    public static class PasswordStatusCommand extends NfcLogicalCommand {
    }

    public static class GetPasswordCommand extends NfcLogicalCommand {
    }

    public static class CleanDeviceCommand extends NfcLogicalCommand {
    }
}
