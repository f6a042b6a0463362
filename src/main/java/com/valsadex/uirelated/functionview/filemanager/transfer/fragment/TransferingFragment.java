/*
 * Shows the copy tasks that are running now, taken from CopyPasteInstance. mTaskInfoBeen is a
 * local snapshot of getmCopyTasks, refilled when the tab becomes visible, from initData, or on
 * handler message 1. Progress updates post message 0, which only redraws the existing rows. The
 * adapter is created lazily, and only after initView has found the list view.
 */
package com.valsadex.uirelated.functionview.filemanager.transfer.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.transfer.adapter.TransferingAdapter;

import java.util.LinkedList;

public class TransferingFragment extends TransferBaseFragment implements View.OnClickListener {
    private ListView mTransferingList;
    private TransferingAdapter mTransferingAdapter;
    /**
     * addAll copies references, so rows share task objects with the source list. Progress changes
     * on those objects appear after the next notifyDataSetChanged.
     */
    private LinkedList<CopyTaskInfoBean> mTaskInfoBeen = new LinkedList<>();

    @Override // 是否显示此页
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 在本Tab页中显示
        if (isVisibleToUser) {
            reflashView();
        }
    }
    /**
     * Does nothing until initView has set the list view. The snapshot is cleared before the null
     * check, so a null source leaves an empty snapshot and the adapter is not notified.
     */
    private void reflashView() {
        if (mTransferingList != null) {
            mTaskInfoBeen.clear();
            LinkedList<CopyTaskInfoBean> copyTasks = CopyPasteInstance.getInstance().getmCopyTasks();
            if (copyTasks != null) {
                mTaskInfoBeen.addAll(copyTasks);
                if (mTransferingAdapter == null) { // 设置适配器
                    mTransferingAdapter = new TransferingAdapter(mContext, mTaskInfoBeen);
                    mTransferingList.setAdapter(mTransferingAdapter);
                } else { // 刷新数据
                    mTransferingAdapter.setmTaskInfoBeen(mTaskInfoBeen);
                    mTransferingAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void initView() {
        // 初始化此子TAB中的组件
        View view = View.inflate(mContext, R.layout.fragment_transfering, null);
        mParentView.addView(view); // 将子widget添加父级画布中
        // 初始化此子widget中的view组件
        initChildView(view);
    }
    private void initChildView(View view) {
        mTransferingList = (ListView) view.findViewById(R.id.transfer_transfering_list);
    }
    @Override
    public void onClick(View view) {

    }
    @Override
    public void initData() {

        // This creates the adapter if the list view exists and no adapter has been set yet.
        mTaskInfoBeen.clear();
        LinkedList<CopyTaskInfoBean> copyTasks = CopyPasteInstance.getInstance().getmCopyTasks();
        if (copyTasks != null) {
            mTaskInfoBeen.addAll(copyTasks);
            // 更新适配器数据
            if (mTransferingAdapter != null) {
                mTransferingAdapter.setmTaskInfoBeen(mTaskInfoBeen);
                mTransferingAdapter.notifyDataSetChanged();
            } else if (mTransferingList != null) { // 设置适配器
                mTransferingAdapter = new TransferingAdapter(mContext, mTaskInfoBeen);
                mTransferingList.setAdapter(mTransferingAdapter);
            }
        }
    }

    @Override
    public void hasCopyDataAddOrRemove() {
        // Message 1 refills the snapshot from the source list before the rows are redrawn.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void updataCopyProcess() {
        // Message 0 only redraws and re-reads nothing, so frequent progress ticks stay cheap.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void topButtonClic() {

    }

    @Override
    public void initListener() {

    }


    // 0: 刷新进度  1: 重新获取任务列表
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Before an adapter exists there are no rows, so a redraw is skipped.
                    if (mTransferingAdapter != null) {
                        mTransferingAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // A reload only happens once an adapter exists. Until then, reflashView or
                    // initData builds the snapshot when the adapter is created.
                    if (mTransferingAdapter != null) {
                        mTaskInfoBeen.clear();
                        LinkedList<CopyTaskInfoBean> copyTasks = CopyPasteInstance.getInstance().getmCopyTasks();
                        if (copyTasks != null) {
                            mTaskInfoBeen.addAll(copyTasks);
                            // 更新适配器数据
                            mTransferingAdapter.setmTaskInfoBeen(mTaskInfoBeen);
                            mTransferingAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };
}
