/*
 * A dialog anchored to the bottom at full width that lists past upload paths. Picking a row stores
 * its path in the CopyPasteInstance singleton as the temporary upload path, posts
 * SELECT_HISTORY_PATH_BACK to the handler and closes. The delete icon instead opens a
 * GeneralDialog that shares the same handler, then closes this dialog. onCreate runs initView
 * first because initData and initListener use the views it looks up.
 */
package com.valsadex.uirelated.functionview.filemanager.addupload.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.transfer.transferinfobean.TransferHistoryInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.addupload.adapter.TransferHistoryPathAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;

import java.util.List;

public class ShowUploadHitoryPathDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener {

    private Context mContext;
    private Handler mHandler;
    private TextView mHistoryTitle;
    private ImageView mHistoryDelete;
    private ListView mHistoryListView;
    private List<TransferHistoryInfoBean> mTransferHistoryList;

    /**
     * Posted to mHandler after a history path is chosen.
     */
    public static final int SELECT_HISTORY_PATH_BACK = 160;

    public ShowUploadHitoryPathDialog(Context context, int theme, Handler handler, List<TransferHistoryInfoBean> transferHistoryInfoBeanList) {
        super(context, theme);
        this.mContext = context;
        this.mHandler = handler;
        this.mTransferHistoryList = transferHistoryInfoBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transfer_history_path);
        // Window gravity and size are set after setContentView so they apply to the inflated
        // layout.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mHistoryTitle = (TextView) findViewById(R.id.transfer_history_path_title);
        mHistoryDelete = (ImageView) findViewById(R.id.transfer_history_path_delete);
        mHistoryListView = (ListView) findViewById(R.id.transfer_history_path_list);
        // Hides a view in the dialog's layout that this dialog does not use.
        findViewById(R.id.popupwindow_view).setVisibility(View.GONE);
    }

    private void initData() {
        mHistoryTitle.setText(Strings.getString(R.string.Add_Transfer_History_Title,mContext));
        // The adapter is given the same list, so the position in onItemClick indexes
        // mTransferHistoryList directly.
        TransferHistoryPathAdapter adapter = new TransferHistoryPathAdapter(mContext,mTransferHistoryList);
        mHistoryListView.setAdapter(adapter);
    }

    private void initListener() {
        mHistoryDelete.setOnClickListener(this);
        mHistoryListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.transfer_history_path_delete:
                // The delete prompt is handed to GeneralDialog with this dialog's handler. This
                // dialog is dismissed right after showing it, so only the prompt stays on screen.
                GeneralDialog dialog = new GeneralDialog(mContext, R.style.wdDialog, mHandler,
                        R.string.Add_Transfer_History_Delete);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TransferHistoryInfoBean info = mTransferHistoryList.get(position);
        // The path is stored before the message is sent, so the handler can read it when it
        // handles SELECT_HISTORY_PATH_BACK.
        CopyPasteInstance.getInstance().setmTempUploadPath(info.getHistoryPath());
        mHandler.sendEmptyMessage(SELECT_HISTORY_PATH_BACK);
        dismiss();
    }
}
