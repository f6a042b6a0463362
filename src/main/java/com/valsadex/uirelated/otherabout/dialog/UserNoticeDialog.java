/*
 * Shows a notice that can't be cancelled, whose prompt text holds two clickable links; each link
 * opens a bundled HTML page in WsLoadWebActivity. The page language is picked from
 * Strings.getLanguage() when the dialog is created. Both buttons close the dialog and report the
 * choice through the caller's handler, which must still be usable at that moment. Refusing also
 * finishes the activity passed in.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogUserNoticeBinding;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.functionview.appsystem.activity.WsLoadWebActivity;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;

/**
 * First start: the user notice with links to the privacy policy and the terms of service.
 * Agree sends 125 to the handler; refuse sends 2201 with arg1 2 (leave the app) and closes the page.
 */
public class UserNoticeDialog extends Dialog {

    private Activity mActivity;
    private Handler mHandler;

    public UserNoticeDialog(Activity activity, Handler handler) {
        super(activity, R.style.wdDialog);
        mActivity = activity;
        mHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUserNoticeBinding binding = DialogUserNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back presses and taps outside the dialog can't close it, so the user always leaves
        // through one of the two buttons and the handler always hears the choice.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        binding.userNoticeTitle.setText(Strings.getString(R.string.App_Dialog_Prompt_Label, mActivity));
        // Only "schinese" opens the Chinese pages, as in the settings list.
        String suffix = "schinese".equals(Strings.getLanguage()) ? "_cn.html" : "_en.html";
        // Both links go into one builder. addLink reads the start offset before appending, so each
        // span covers only its own text: a 14-character first label spans 0–14, the two spaces
        // take 14–16, and the second label starts at 16.
        SpannableStringBuilder links = new SpannableStringBuilder();
        addLink(links, Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, mActivity),
                "file:///android_asset/privacy/privacy" + suffix);
        links.append("  ");
        addLink(links, Strings.getString(R.string.App_Terms_Of_Service, mActivity),
                "file:///android_asset/service/service" + suffix);
        binding.userNoticePrompt.setText(links);
        // Without LinkMovementMethod the TextView draws the spans but ignores taps on them.
        binding.userNoticePrompt.setMovementMethod(LinkMovementMethod.getInstance());

        binding.userNoticeBt.setText(Strings.getString(R.string.App_Button_OK, mActivity));
        binding.exitBt.setText(Strings.getString(R.string.App_Button_Cancel, mActivity));
        binding.userNoticeBt.setOnClickListener(v -> {
            dismiss();
            mHandler.sendEmptyMessage(125);
        });
        binding.exitBt.setOnClickListener(v -> {
            dismiss();
            Message message = Message.obtain();
            message.what = 2201;
            message.arg1 = 2;
            mHandler.sendMessage(message);
            // The message is queued first, and then the activity that hosts the dialog is
            // finished.
            mActivity.finish();
        });
    }

    /**
     * Appends text and marks exactly that range as clickable. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * appended later, such as the spacer and the next link, out of this span.
     */
    private void addLink(SpannableStringBuilder builder, String text, String url) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the page with the asset url under WEB_HTML and WEB_TYPE set to true; a new
                // span object is built for each link, each capturing its own url.
                mActivity.startActivity(new Intent(mActivity, WsLoadWebActivity.class)
                        .putExtra(Constant.WEB_HTML, url).putExtra(Constant.WEB_TYPE, true));
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
