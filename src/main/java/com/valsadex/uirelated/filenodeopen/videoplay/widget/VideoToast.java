/*
 * Shows a small popup, inflated from video_toast_transient_notification, in the centre of the
 * activity window. It serves as the seek hint over the video. getView exposes the inflated view so
 * callers can set its content before or while it shows. onShow and onHide check isShowing first,
 * so repeated calls are harmless.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valsadex.orico.R;

/**
 * 播放界面中间的手势提示(快进/快退时间), 浮在播放画面上
 */
public class VideoToast {

    private Context mContext;
    private View mView;
    private PopupWindow mPopupWindow;

    public VideoToast(Context context) {
        mContext = context;
        mView = View.inflate(context, R.layout.video_toast_transient_notification, null);
        // WRAP_CONTENT in both directions, so the popup is as large as its content.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getView() {
        return mView;
    }

    public void onShow() {
        if (!mPopupWindow.isShowing()) {
            // The context is cast to Activity to reach its decor view, so the constructor must be
            // given an Activity.
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void onHide() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
