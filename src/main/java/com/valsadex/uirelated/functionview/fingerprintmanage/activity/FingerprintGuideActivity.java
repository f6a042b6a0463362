/*
 * Shows a localized guide page with a top bar and an OK button. OK opens the admin-password setup
 * through MainFrameHandleInstance, passing the "isFirst" extra and true. The back image closes the
 * page.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

/**
 * 指纹管理 --> 指纹说明
 */
public class FingerprintGuideActivity extends BaseActivity implements View.OnClickListener {

    private TextView title, prompt, confirm;
    private RelativeLayout topBarView;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * Read from the "isFirst" extra (false when absent) and passed unchanged to the password
     * setup.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_guide);
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The back and title views are looked up inside the top bar container rather than the
        // whole window.
        topBarView = findViewById(R.id.app_top_bar);
        mBack = topBarView.findViewById(R.id.top_bar_left_img);
        mTitle = (TextView) topBarView.findViewById(R.id.top_bar_title);
        title = findViewById(R.id.fingerprint_guide_title1);
        prompt = findViewById(R.id.fingerprint_guide_title2);
        confirm = findViewById(R.id.fingerprint_guide_confirm);

    }

    private void initData() {
        // The top bar's back image is shown and given its icon here.
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.ic_app_back);

        mTitle.setText(Strings.getString(R.string.Fingerprint_Manage_Fingerprint_Guide_Topbar_Title, this));


        title.setText(Strings.getString(R.string.Fingerprint_Manage_Fingerprint_Guide_Title, this));
        prompt.setText(Strings.getString(R.string.Fingerprint_Manage_Fingerprint_Guide_Prompt, this));
        confirm.setText(Strings.getString(R.string.App_Button_OK, this));
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This page stays open after the password setup is launched, because the handler returns
        // without calling finish.
        if (v.getId() == R.id.fingerprint_guide_confirm) {
            // 设置管理员密码
            MainFrameHandleInstance.getInstance().showSettingAdminPwActivity(this, isFirst, true);
            return;
        }
        if (v.getId() == R.id.top_bar_left_img) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates, so the back key behaves as it does in BaseActivity.
        return super.onKeyDown(keyCode, event);
    }
}
