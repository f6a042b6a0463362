/*
 * Shows a dialog with a three-column grid of the album FileNodes the caller passes in. Tapping a
 * cell flips that node's selected flag directly on the caller's list. The confirm button posts
 * message 4 to the caller's Handler and closes the dialog. No selection is returned: the caller
 * reads the flags from the same list it handed over.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.adapter.ChooseCameraGridAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.LinkedList;

/********************
 * 选择要备份的相册，确认后通知父页面
 ********************/
public class CameraBackupChooseDialog extends Dialog implements View.OnClickListener{
    private TextView mInstructionsTextView,mConfirm;
    private RecyclerView mGridRecyclerView;
    private Context mContext;
    private ChooseCameraGridAdapter cameraGridAdapter;
    private LinkedList<FileNode> allPhotoAlbum;
    private Handler parentHandler;
    public CameraBackupChooseDialog(@NonNull Context context, LinkedList<FileNode> phoneAllPhotoAlbum, Handler mParentHandler) {
        super(context, R.style.wdDialog);
        mContext=context;
        allPhotoAlbum=phoneAllPhotoAlbum;
        parentHandler=mParentHandler;
        // The list is dereferenced here for logging, so passing a null list throws in the
        // constructor.
        LogWD.writeMsg(this,8,"allPhotoAlbum.size:  "+allPhotoAlbum.size() );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_backup_camera_choose);
        // The order matters: initData fills the views found by initView, and initListener attaches
        // to the adapter that initData creates.
        initView();
        initData();
        initListener();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Rebinds the whole grid each time the dialog is shown, so flags changed on the shared
        // list while it was hidden become visible.
        cameraGridAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mGridRecyclerView=findViewById(R.id.choose_camera_recyclerView);
        mConfirm=findViewById(R.id.choose_camera_confirm);
        mInstructionsTextView=findViewById(R.id.choose_camera_instructions_tv);
    }

    private void initData() {
        mConfirm.setText(Strings.getString(R.string.App_Button_OK,mContext));
        mInstructionsTextView.setText(Strings.getString(R.string.Backup_Setting_Lable_Select_BackupCamera, mContext));
        GridLayoutManager layoutManager =new GridLayoutManager(mContext,3);
        mGridRecyclerView.setLayoutManager(layoutManager);
        cameraGridAdapter = new ChooseCameraGridAdapter(mContext,allPhotoAlbum);
        mGridRecyclerView.setAdapter(cameraGridAdapter);
    }

    private void initListener() {
        mConfirm.setOnClickListener(this);
        cameraGridAdapter.setOnItemClickListener(itemClickListener);
    }
    ChooseCameraGridAdapter.ItemClickListener itemClickListener=new ChooseCameraGridAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes allPhotoAlbum directly, so the adapter must list items in the
            // same order as this list; LinkedList.get walks the list up to that position.
            FileNode item=allPhotoAlbum.get(position);
            if(item.ismFileIsSelected()){
                item.setmFileIsSelected(false);
            }else{
                item.setmFileIsSelected(true);
            }
            // Only the tapped cell is rebound, not the whole grid.
            cameraGridAdapter.notifyItemChanged(position);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choose_camera_confirm:
                // Message 4 carries no data; the parent learns the choice by reading the selected
                // flags on its own list.
                parentHandler.sendEmptyMessage(4);
                dismiss();
                break;

        }
    }
}
