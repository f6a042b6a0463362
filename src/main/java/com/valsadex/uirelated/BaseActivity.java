/*
 * Base activity that makes the status bar transparent on create, takes the shared preference
 * helper from the application object, and offers helpers to subclasses: a fingerprint name check
 * that shows a toast for the first rule it breaks, a toast that can be posted from any thread, and
 * one lazily built loading dialog. The dialog is created by initLoadingDialog or by the first
 * showHideLoadingDialog call, and onDestroy dismisses and drops it. Subclasses must call
 * super.onCreate for spUtils to be set.
 */
package com.valsadex.uirelated;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.fingerprint.FingerBean;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.CenterProgressDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the application object rather than built here, so every activity shares the same
     * helper.
     */
    protected SpUtils spUtils;
    /**
     * Single loading dialog used by both showHideLoadingDialog overloads; null until first built
     * and again after onDestroy.
     */
    private CenterProgressDialog mCenterProgressWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        SystemUtil.setTransparent(this,true);
        spUtils = WDApplication.getInstance().getSpUtils();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference keeps a dialog that is still showing from
        // outliving the activity's window.
        if (mCenterProgressWin != null) {
            if(mCenterProgressWin.isShowing()) {
                mCenterProgressWin.dismiss();
            }
            mCenterProgressWin = null;
        }
    }

    /**
     * 验证管理员密码
     * @param msg
     */
    public void unlock(String msg) {
        // The result code is only written to the log; nothing here acts on it.
        int code =  FingerprintIdentify.verifyPassword( msg);

        LogWD.writeMsg(this, 8, "验证管理员密码 code: "+ code);

    }

    /**
     * 验证指纹名称是否合法
     * 符合规则 返回true
     * @param str
     * @return
     */
    public boolean validationStr(String str){
        //[a-z0-9A-Z\u4e00-\u9fa5]+  含有中文、数字、字母  其他禁用
        return  str.matches("^[a-z0-9A-Z\u4e00-\u9fa5]+$");
    }

    /**
     * 验证输入框内容是否符合添加指纹规则
     * @param code
     * @return
     */
    public boolean validation(String code) {

        // Checks run in order (empty, longer than 12, bad characters, duplicate name), and only
        // the first failure shows its toast; for example "ab_1" passes the length check at 4
        // characters but fails the character check on the underscore.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, Strings.getString(R.string.Fingerprint_Manage_Add_Hint,this),Toast.LENGTH_SHORT).show();
            return false;
        }

        // Length counts UTF-16 units, so twelve Chinese characters pass and a thirteenth fails.
        if(code.length() > 12){
            Toast.makeText(this, Strings.getString(R.string.Fingerprint_Manage_Str_Length,this),Toast.LENGTH_SHORT).show();
            return false;
        }

        // validationStr accepts only ASCII letters, digits and characters from U+4E00 to U+9FA5,
        // so spaces and punctuation fail here.
        if(validationStr(code) == false) {
            Toast.makeText(this, Strings.getString(R.string.Fingerprint_Manage_Str,this),Toast.LENGTH_SHORT).show();
            return false;
        }

        // When the list is null or empty, any name that passed the earlier checks is accepted.
        if(FingerprintIdentify.getInstance().getfList() != null && !FingerprintIdentify.getInstance().getfList().isEmpty()) {


            //判断新家得指纹昵称是否已经存在了
            for (FingerBean item : FingerprintIdentify.getInstance().getfList()) {
                // Exact, case-sensitive match, so "Abc" does not clash with "abc".
                if (item.getName().equals(code)) {
                    Toast.makeText(this, Strings.getString(R.string.Fingerprint_Manage_Str_Repeat,this),Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * 显示Toast提示
     */
    public void showToast(String msg) {
        // Posting to the UI thread lets worker threads call this directly.
        runOnUiThread(() -> UtilTools.showToast(BaseActivity.this,msg));
    }

    public void initLoadingDialog(String msg) {
        mCenterProgressWin = new CenterProgressDialog(BaseActivity.this, msg);
        // Taps outside the dialog do not close it.
        mCenterProgressWin.setCanceledOnTouchOutside(false);
    }

    public void initLoadingDialog() {
        mCenterProgressWin = new CenterProgressDialog(BaseActivity.this);
        mCenterProgressWin.setCanceledOnTouchOutside(false);
    }

    /**
     * An existing dialog is reused as is; the isShowing checks make repeated show or hide calls
     * harmless.
     */
    public void showHideLoadingDialog(boolean isShow) {
        if (mCenterProgressWin == null) {
            initLoadingDialog();
        }
        if (isShow) {
            if (!mCenterProgressWin.isShowing()) {
                mCenterProgressWin.show();
            }
        }
        else {
            if (mCenterProgressWin.isShowing()) {
                mCenterProgressWin.dismiss();
            }
        }
    }

    /**
     * msg is used only when the dialog does not exist yet; an already built dialog keeps the
     * message it was created with.
     */
    public void showHideLoadingDialog(boolean isShow, String msg) {
        if (mCenterProgressWin == null) {
            initLoadingDialog(msg);
        }
        if (isShow) {
            if (!mCenterProgressWin.isShowing()) {
                mCenterProgressWin.show();
            }
        }
        else {
            if (mCenterProgressWin.isShowing()) {
                mCenterProgressWin.dismiss();
            }
        }
    }
}
