/*
 * Bottom dialog that offers four share targets plus cancel for an Intent the caller supplies.
 * onCreate pins the window to the bottom at full width, then finds the views, fills their labels
 * from localized strings and attaches this class as the click listener. That order matters because
 * each step uses fields the previous one set. When a target is tapped, onClick dismisses the
 * dialog and points the intent at one fixed activity class in another app's package. It then
 * starts that intent wrapped in a chooser titled with the share label. Every tap changes the same
 * Intent object.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * 分享底部弹窗类
 */
public class SharePopDialog extends Dialog implements View.OnClickListener {

    /*** 分享的Intent*/
    private Intent mShareIntent;
    /**
     * Used both to look up localized strings and to start the share activity, so it must be able
     * to launch activities.
     */
    private Context mContext;

    private TextView mShareTitle;
    private TextView mShareCancel;
    private LinearLayout mWechat;
    private TextView mWechatText;
    private LinearLayout mWxcircle;
    private TextView mWxcircleText;
    private LinearLayout mSina;
    private TextView mSinaText;
    private LinearLayout mQq;
    private TextView mQqText;

    /**
     * This default intent has only the SEND action, with no type or extras; content has to come
     * through the two-argument constructor.
     */
    public SharePopDialog(Context context) {
        super(context);
        this.mContext = context;
        this.mShareIntent = new Intent(Intent.ACTION_SEND);
    }

    /**
     * The intent should already carry its action, type and content; this class only sets its
     * component.
     */
    public SharePopDialog(Context mContext, Intent intent) {
        super(mContext, R.style.wdDialog);
        this.mContext = mContext;
        this.mShareIntent = intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_pop);
        // Setting gravity and layout after setContentView makes the window a full-width strip
        // along the bottom edge, sized to its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // initView must run first, because initData and initListener use the fields it assigns.
        initView();
        initData();
        initListener();
    }

    /**
     * Each id has to exist in dialog_share_pop; otherwise findViewById returns null and the later
     * steps that use the field fail.
     */
    private void initView() {
        mShareTitle = (TextView)findViewById(R.id.share_pop_title);
        mShareCancel = (TextView)findViewById(R.id.share_pop_cancel);
        mWechat = (LinearLayout)findViewById(R.id.share_pop_wechat);
        mWechatText = (TextView)findViewById(R.id.share_pop_wechat_text);
        mWxcircle = (LinearLayout)findViewById(R.id.share_pop_wxcircle);
        mWxcircleText = (TextView)findViewById(R.id.share_pop_wxcircle_text);
        mSina = (LinearLayout)findViewById(R.id.share_pop_sina);
        mSinaText = (TextView)findViewById(R.id.share_pop_sina_text);
        mQq = (LinearLayout)findViewById(R.id.share_pop_qq);
        mQqText = (TextView)findViewById(R.id.share_pop_qq_text);
    }

    /**
     * Every label comes from Strings.getString with the stored context, so the text follows the
     * app's language lookup rather than the layout.
     */
    private void initData() {
        mShareTitle.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext));
        mShareCancel.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
        mWechatText.setText(Strings.getString(R.string.Share_Pop_Table_WeChat, mContext));
        mWxcircleText.setText(Strings.getString(R.string.Share_Pop_Table_Wxcircle, mContext));
        mSinaText.setText(Strings.getString(R.string.Share_Pop_Table_Microblog, mContext));
        mQqText.setText(Strings.getString(R.string.Share_Pop_Table_QQ, mContext));
    }

    /**
     * Only the cancel text and the four target rows get listeners; the title and the label
     * TextViews inside the rows do not.
     */
    private void initListener() {
        mShareCancel.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mWxcircle.setOnClickListener(this);
        mSina.setOnClickListener(this);
        mQq.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // One listener serves all five views, and the branch is chosen by the clicked view's id;
        // any other id does nothing.
        int i = v.getId();
        if (i == R.id.share_pop_cancel) {//取消
            SharePopDialog.this.dismiss();
        } else if (i == R.id.share_pop_wechat) {//微信好友
            SharePopDialog.this.dismiss();
            // Overwrites any component set by an earlier tap, since the same intent object is
            // reused for each target.
            mShareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            // The chooser title is the same share label used as the dialog title.
            mContext.startActivity(Intent.createChooser(mShareIntent,
                    Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext)));
        } else if (i == R.id.share_pop_wxcircle) {//微信朋友圈
            SharePopDialog.this.dismiss();
            mShareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            mContext.startActivity(Intent.createChooser(mShareIntent,
                    Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext)));
        } else if (i == R.id.share_pop_sina) {//微博
            SharePopDialog.this.dismiss();
            mShareIntent.setClassName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
            mContext.startActivity(Intent.createChooser(mShareIntent,
                    Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext)));
        } else if (i == R.id.share_pop_qq) {//QQ
            SharePopDialog.this.dismiss();
            mShareIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            mContext.startActivity(Intent.createChooser(mShareIntent,
                    Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext)));
        }
    }

}
