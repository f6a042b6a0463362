/*
 * Shared lifecycle for the transfer tab fragments. onAttach keeps the context. onCreateView
 * inflates a common container, then runs initView, initData and initListener in that order before
 * returning the root. Subclasses add their own layout to mParentView in initView, so that
 * container and anything built in it exist only after onCreateView.
 */
package com.valsadex.uirelated.functionview.filemanager.transfer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valsadex.orico.databinding.FragmentBaseBinding;

/**
 * Base of the transfer tabs: each tab adds its own layout to mParentView in initView().
 * TransferView calls the three hooks when tasks change.
 */
public abstract class TransferBaseFragment extends Fragment {

    protected Context mContext;
    protected ViewGroup mParentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBaseBinding binding = FragmentBaseBinding.inflate(inflater, container, false);
        // Set before the hooks run because initView adds its views to this container.
        mParentView = binding.appShowContentview;
        // The order matters: initListener attaches listeners to views that initView creates.
        initView();
        initData();
        initListener();
        return binding.getRoot();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /** Right button of the transfer top bar. */
    public abstract void topButtonClic();

    public abstract void updataCopyProcess();

    public abstract void hasCopyDataAddOrRemove();
}
