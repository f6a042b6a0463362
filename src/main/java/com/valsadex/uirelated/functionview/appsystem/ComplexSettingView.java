/*
 * Builds the settings page by inflating its own layout into the host view's app_show_contentview
 * container and placing a WsMainCv inside it, with the host's topbar title set to the settings
 * label. Only the two-argument constructor wires the views and content. changeLanguage rebuilds
 * the content in the current language. cardStatusChange forwards a refresh to the hosted WsMainCv.
 */
package com.valsadex.uirelated.functionview.appsystem;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.appsystem.maincv.WsMainCv;
import com.valsadex.uirelated.functionview.appsystem.view.CenterView;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;

public class ComplexSettingView extends RelativeLayout  {
    private Context mContext;
    protected TextView mTitle;
    protected RelativeLayout mParentview;
    private RelativeLayout mShowContentView;
    private CenterView mShowView = null;
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    private SpUtils spUtils;
    public ComplexSettingView(Context context) {
        super(context);
        mContext = context;
    }
    private WsMainCv wsMainCv;

    public ComplexSettingView(Context context, View parentView) {
        super(context);
        mContext = context;
        mTitle = mTitle;
        // Order matters: initData writes to mTitle and mShowContentView, which initChildView looks
        // up first.
        initChildView(parentView);
        initData();
        initListener();
    }



    private void initChildView(View parentView) {
        View selfView = View.inflate(mContext, R.layout.fragment_complex_setting, null);
        // Both this container and the title view are looked up in parentView, so the host layout
        // must contain both ids.
        mParentview= (RelativeLayout) parentView.findViewById(R.id.app_show_contentview);
        mParentview.addView(selfView);
        mTitle= (TextView) parentView.findViewById(R.id.app_topbar_center_text);
        mShowContentView= (RelativeLayout) selfView.findViewById(R.id.show_content_view);

    }

    private void initData() {
        mTitle.setText(Strings.getString(R.string.Settings_Label, mContext));
        wsMainCv = new WsMainCv(mContext, false);
        wsMainCv.setCvTitle(R.string.Settings_Label);
        // Clearing first keeps a single WsMainCv in the container when initData runs again from
        // changeLanguage.
        mShowContentView.removeAllViews();
        mShowContentView.addView(wsMainCv);

    }

    private void initListener() {

    }

    public void changeLanguage() {
        // Re-running initData resets the title and replaces the WsMainCv with a new instance.
        initData();
    }

    public void cardStatusChange() {
        // wsMainCv stays null until initData has run, for example after the one-argument
        // constructor.
        if (wsMainCv != null) {
            wsMainCv.reflsahItem();
        }
    }
}
