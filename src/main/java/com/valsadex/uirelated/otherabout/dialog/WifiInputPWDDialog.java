/*
 * Asks for the password of one Wi-Fi network described by a SmartWiFiConnectBean. The constructor
 * inflates the view, attaches the listeners and fills the title and field from the bean, so the
 * dialog is complete before show. Connect checks the password length, writes the password back
 * into the same bean, passes the bean to the registered IConnectClickListener, hides the keyboard
 * and closes. Cancel only hides the keyboard and closes.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.SmartWiFiConnectBean;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

public class WifiInputPWDDialog extends Dialog {
    private Context mContext;
    private SmartWiFiConnectBean showData;
    private TextView titleTV;
    private EditText inputPWDET;
    private TextView connectBtnTV;
    private TextView cancelBtnTV;
    private IConnectClickListener viewRecall;

    /**
     * The views are built here rather than in onCreate, so setShowContent and the listener setter
     * work right after construction.
     */
    public WifiInputPWDDialog(Context context, SmartWiFiConnectBean wiFiBean) {
        super(context, R.style.wdDialog);
        mContext = context;
        showData = wiFiBean;
        initView();
        initListener();
        setShowContent();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_pwd, null);
        setContentView(view);

        titleTV = (TextView) view.findViewById(R.id.tv_inputPwdView_title);
        inputPWDET = (EditText) view.findViewById(R.id.et_inputPwdView_inputPwdComponent);
        connectBtnTV = (TextView) view.findViewById(R.id.tv_inputPwdView_connectBtn);
        cancelBtnTV = (TextView) view.findViewById(R.id.tv_inputPwdView_cancelBtn);

        // The hint and button labels come from localized strings; only the title and password
        // change per network.
        inputPWDET.setHint(Strings.getString(R.string.Settings_MSG_Join_WiFi_PassWord_Input, mContext));
        connectBtnTV.setText(Strings.getString(R.string.App_Login_Label_Connect, mContext));
        cancelBtnTV.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
    }

    /**
     * Must be called before the user taps connect, because the click handler calls viewRecall
     * without checking for null.
     */
    public void setConnectClickListener(IConnectClickListener connectBtnOnClick){
        viewRecall = connectBtnOnClick;
    }

    private void initListener() {
        connectBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwdStr = inputPWDET.getText().toString();
                // Accepts 8 to 63 characters inclusive: 7 shows the toast and keeps the dialog
                // open, 8 or 63 continues, and 64 is rejected.
                if(pwdStr.length() < 8 || pwdStr.length() > 63) {
                    UtilTools.showToast(mContext, Strings.getString(R.string.Settings_Label_WiFi_Security, mContext));
                } else {
                    // The bean is changed in place, so the caller's reference also sees the new
                    // password.
                    showData.setPassWord(pwdStr);
                    viewRecall.connectCustomWiFi(showData);
                    UtilTools.hideSoftKeyboard(mContext, inputPWDET.getWindowToken());
                    dismiss();
                }
            }
        });

        cancelBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTools.hideSoftKeyboard(mContext, inputPWDET.getWindowToken());
                dismiss();
            }
        });
    }

    public void setShowContent(){
        // A null bean leaves the title and the password field empty.
        if (null != showData){
            // Removes every double quote, so a stored SSID of "Home" in quotes is shown as Home.
            titleTV.setText(showData.getSSID().replace("\"",""));
            // Fills in any stored password so the user can edit it instead of retyping it.
            inputPWDET.setText(showData.getPassWord());
        }
    }
}
