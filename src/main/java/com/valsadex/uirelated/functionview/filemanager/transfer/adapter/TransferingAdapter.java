/*
 * Keeps the parent's row layout and binding and only overrides showProcess. That override makes
 * the progress widget visible and sets it from the task's progress, so each notifyDataSetChanged
 * redraws the current progress of every running task.
 */
package com.valsadex.uirelated.functionview.filemanager.transfer.adapter;

import android.content.Context;
import android.view.View;

import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.databinding.TransferListItemBinding;

import java.util.LinkedList;

/**
 * Running transfers: the history row plus the task's progress ring.
 */
public class TransferingAdapter extends TransferDownloadOrUploadAdapter {

    /**
     * Accepts a LinkedList but stores it as the parent's List reference.
     */
    public TransferingAdapter(Context context, LinkedList<CopyTaskInfoBean> taskInfoBeen) {
        super(context, taskInfoBeen);
    }

    @Override
    protected void showProcess(TransferListItemBinding binding, CopyTaskInfoBean bean) {
        binding.transferItemProcess.setVisibility(View.VISIBLE);
        binding.transferItemProcess.setProcess(bean.getProgerss());
    }
}
