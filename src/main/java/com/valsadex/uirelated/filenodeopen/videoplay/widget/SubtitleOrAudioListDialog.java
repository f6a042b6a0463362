/*
 * Shows a list of subtitle tracks, audio tracks or subtitle encodings and reports the tapped row
 * to the player screen's Handler. The list comes from a SparseArray of SubtitleOrAudioBean, and
 * the type passed in picks the dialog title. The adapter and the click handler both read rows by
 * position with valueAt, so row n always maps to the nth value in key order. A tap closes the
 * dialog and sends the type together with that bean's own id, not the row position.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.videoplay.bean.SubtitleOrAudioBean;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;

/**
 * 选择字幕(type 1)、音轨(type 2)或字幕编码(type 3); 选中后发送 Constant.VIDEO_SETSUBTITLE_AUDIO, arg1=type, arg2=选中项的id
 */
public class SubtitleOrAudioListDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context mContext;
    private Handler mHandler;
    private int mType;
    /**
     * A SparseArray keeps its values sorted by key, so rows follow key order and not insertion
     * order.
     */
    private SparseArray<SubtitleOrAudioBean> mBeans;

    public SubtitleOrAudioListDialog(Context context, Handler handler, int type, SparseArray<SubtitleOrAudioBean> beans) {
        super(context, R.style.wdDialog);
        mContext = context;
        mHandler = handler;
        mType = type;
        mBeans = beans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subtitle_audio_dialog);
        TextView title = findViewById(R.id.tv_SADialog_title);
        // Type 1 shows the subtitle title and 2 the audio title; any other value, such as 3, falls
        // through to the subtitle encoding title.
        int titleId = mType == 1 ? R.string.VideoView_Label_Subtitle : mType == 2 ? R.string.VideoView_Label_Audio : R.string.VideoPlayer_Subtitleencode_Choose_Text;
        title.setText(Strings.getString(titleId, mContext));
        ListView listView = findViewById(R.id.lv_SADialog_content);
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the message is sent, so one tap sends one selection.
        dismiss();
        Message msg = Message.obtain();
        msg.what = Constant.VIDEO_SETSUBTITLE_AUDIO;
        msg.arg1 = mType;
        // The bean id is sent and not the row; for example, if the keys are 0 and 5 and row 1 is
        // tapped, valueAt(1) is the bean stored at key 5 and its getId() goes in arg2.
        msg.arg2 = mBeans.valueAt(position).getId();
        mHandler.sendMessage(msg);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mBeans.valueAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id; the click handler does not use it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused without a holder, so the views are looked up again on each
            // call.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.subtitle_audio_dialog_item, null);
            }
            SubtitleOrAudioBean bean = mBeans.valueAt(position);
            ImageView selected = convertView.findViewById(R.id.iv_SADialog_item);
            // The image and the visibility are set on every call, so a recycled row never keeps
            // the selected mark of the bean it showed before.
            selected.setImageResource(R.drawable.radio_buttom_select);
            selected.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
            ((TextView) convertView.findViewById(R.id.tv_SADialog_item_content)).setText(bean.getShowContent());
            return convertView;
        }
    }
}
