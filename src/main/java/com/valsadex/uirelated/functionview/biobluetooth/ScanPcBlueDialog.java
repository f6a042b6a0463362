/*
 * Shows a dialog listing BLE devices found by a scan and lets the user pick one. Devices arrive
 * through addBlueDev2List(BleDevice), which appends to the list shared with PcBlueAdapter and
 * redraws it, and tapping a row moves the adapter's selected index. The OK button sends the
 * selected BleDevice to the caller's Handler in a message whose what is START_BIOMETRIC and then
 * closes, while cancel just closes.
 */
package com.valsadex.uirelated.functionview.biobluetooth;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 扫描到的蓝牙设备选择对话框
 */
public class ScanPcBlueDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private Handler mHandler;
    /**
     * Message code the receiving Handler matches to know that message.obj carries the chosen
     * BleDevice.
     */
    public static final int START_BIOMETRIC = 3080;

    private TextView mDialogTitle;
    private ListView mListView;
    private BaseButtonDialog mBtnOkOrCancel;
    private List<BleDevice> mBleDeviceList;
    private PcBlueAdapter mPcBlueAdapter;

    /**
     * The list starts empty; rows come through addBlueDev2List(BleDevice).
     */
    public ScanPcBlueDialog(Context context, Handler handler, BluetoothDevice bluetoothDevice) {
        super(context, R.style.wdDialog);
        this.mContext = context;
        this.mHandler = handler;
        mBleDeviceList = new ArrayList<>();
    }

    /**
     * Seeds the list with one device, which sits at index 0 and so is already marked when the
     * dialog shows.
     */
    public ScanPcBlueDialog(Context context, Handler handler, BleDevice bleDevice) {
        super(context, R.style.wdDialog);
        this.mContext = context;
        this.mHandler = handler;
        mBleDeviceList = new ArrayList<>();
        mBleDeviceList.add(bleDevice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blue_pcdev);
        // Views are found first, since initData and initListener use mListView and mBtnOkOrCancel.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.dialog_universal_title);
        mDialogTitle.setText(Strings.getString(R.string.App_Find_Blue_Device, mContext));
        mListView = (ListView) findViewById(R.id.dialog_pcblue_list);
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.dialog_universal_button);
    }

    private void initData() {
        // The adapter gets the same list object, so later appends to mBleDeviceList are what it
        // shows.
        mPcBlueAdapter = new PcBlueAdapter(mContext, mBleDeviceList);
        mListView.setAdapter(mPcBlueAdapter);
    }

    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            dismiss();
        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn() && !mBleDeviceList.isEmpty()) {
            //hand the selected device to the handler; with no device listed yet there is none to hand on
            int index = mPcBlueAdapter.getmSeceltIndex();
            // The index defaults to 0, so pressing OK without tapping a row sends the first
            // device; Message.obtain takes a message from the platform pool.
            Message message = Message.obtain();
            message.what = START_BIOMETRIC;
            message.obj = mBleDeviceList.get(index);
            mHandler.sendMessage(message);
            dismiss();
        }
    }

    public void addBlueDev2List(BleDevice bleDevice) {
        mBleDeviceList.add(bleDevice);
        if (mPcBlueAdapter == null) {
            mPcBlueAdapter = new PcBlueAdapter(mContext, mBleDeviceList);
            mListView.setAdapter(mPcBlueAdapter);
        } else {
            // Passes the same list back, so the reference stays the same and notifyDataSetChanged
            // does the redraw.
            mPcBlueAdapter.reflashBlueDev2List(mBleDeviceList);
            mPcBlueAdapter.notifyDataSetChanged();
        }
    }
    public void addBlueDev2List(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index changes; the redraw moves the highlight color to the tapped row.
        mPcBlueAdapter.setmSeceltIndex(position);
        mPcBlueAdapter.notifyDataSetChanged();
    }

}
