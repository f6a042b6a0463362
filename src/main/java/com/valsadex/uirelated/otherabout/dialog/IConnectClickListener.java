/*
 * Callback that receives the chosen network's connection data when the password dialog's connect
 * button is pressed.
 */
package com.valsadex.uirelated.otherabout.dialog;

import com.valsadex.uirelated.otherabout.bean.SmartWiFiConnectBean;

/**
 * Connect button of WifiInputPWDDialog.
 */
public interface IConnectClickListener {
    void connectCustomWiFi(SmartWiFiConnectBean bean);
}
