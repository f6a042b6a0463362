/*
 * Shows the phone album backup screen. It has a chooser grid of albums still waiting for backup, a
 * grid of backed-up albums, and a row for deleting local photos that are already backed up.
 * Selection counts are computed on a worker thread and posted to mHandler, which applies every UI
 * change and drives the backup run. The backup button first settles a target directory, either
 * directly for one device type or through AcceptRootDir and possibly a choose-directory dialog.
 * albumUpload then walks mNoBackList from mBackUpIndex and uploads one selected album at a time
 * through PhoneBackupTransferInstanse, whose IFileNodeListUpload callbacks reorder the grid,
 * report progress and advance the queue until it runs out or mIsCancel is set.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.logicrelated.function.backupandrestore.AcceptRootDir;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.function.phonebackup.transfer.IFileNodeListUpload;
import com.valsadex.logicrelated.function.phonebackup.transfer.PhoneBackupTransferInstanse;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.backupandrestore.dialog.ChooseBackupDirDialog;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.StorageCardInfoBean;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.adapter.AlbumListAdapter;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.adapter.ChooseCameraGridAdapter;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.bean.BackupUploadProcessBean;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 相册备份视图
 */
public class AlbumListShowView extends RelativeLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,View.OnClickListener, IFileNodeListUpload, AcceptRootDir.AcceptRootDirDelegate
{
    /**
     * Private what-codes for mHandler: 0 refreshes the album grid, the empty view and the delete
     * row, and 1 carries a BackupUploadProcessBean for the progress display.
     */
    private final int UPDATA_ADAPTER_TO_REFLASH = 0;
    private final int UPDATA_UPLOAD_PROCESS = 1;
    /**
     * CHPOOSE_ALBUM_FINISH starts directory resolution before a backup. ACCEPT_SELECT_ALBUM_FINISH
     * carries an any-selected flag in obj and the selected count in arg1.
     */
    public static final int CHPOOSE_ALBUM_FINISH = 4;
    public static final int ACCEPT_SELECT_ALBUM_FINISH = 31;

    private Context mContext;
    /**
     * Albums shown in mGridView. The same list object is handed to AlbumListAdapter, so the
     * prepends and moves made in acceptUploadBeginHandler appear once the adapter is notified.
     */
    private LinkedList<FileNode> mAlbumList;
    /**
     * Albums still pending backup, taken from PhoneBackupDataInstance and shown in the camera
     * chooser. This list is both the selection model and the upload queue, and an album is removed
     * from it once it is fully uploaded.
     */
    private LinkedList<FileNode> mNoBackList;
    private ImageView mBackupIcon;
    private TextView mBackupAction;
    protected TextView mAlbumDataSize;
    protected TextView mAlbumDataSizeTitle;
    private ChooseCameraGridAdapter mCameraGridAdapter;
    private GridView mGridView;
    private AlbumListAdapter mAlbumListAdapter;
    protected TextView mAlbumIgnore;
    private RecyclerView mGridRecyclerView;
    private TextView mInstructionsTextView;
    /**
     * Target directory for uploads. It is also joined with a local album's name to build the path
     * opened on tap.
     */
    private String mBackupDir = "";

    protected ImageView mEmptyImageView;
    protected TextView mEmptyTextView;
    //是否正在进行备份相册
    public static boolean mIsBackupAlbum;

    protected RelativeLayout mEmptyView;

    protected RelativeLayout mDeleteRl;
    protected RelativeLayout mTopRl;
    protected TextView mDeleteSize;
    protected TextView mDeleteNumber;
    protected TextView mDeleteSizeVaue;
    protected ImageView mDeleteAction;
    /**
     * Index into mNoBackList of the album being uploaded. It is reset to 0 when the backup button
     * starts a run and advances only past unselected albums, because a finished album is removed
     * and the next one shifts into the same index.
     */
    private int mBackUpIndex;
    /**
     * Set by every cancel path. albumUpload checks it, so no further album is started after a
     * cancel or a disk-full event.
     */
    private boolean mIsCancel;
    private SpUtils mSpUtils;
    private TextView mSelectAll;
    private TextView mSelectCruuent;
    protected AcceptRootDir mAcceptRootDir;
    private LinearLayout mChooseCamera;
    /**
     * Remembers the select-all label state for changeLanguage. It becomes true after a
     * zero-selection count and false after an all-selected count, and stays unchanged for a
     * partial selection.
     */
    private boolean isSelectAll;

    private final int UPLOAD_DISK_SPACE_NOT_ENOUGH = 2;
    private final int ALBUM_BACKUP_FINISH = 3;

    /**
     * Stops any running transfer and drops every pending message and callback of mHandler, so
     * nothing queued runs against this view afterwards.
     */
    public void onDestory() {
        PhoneBackupTransferInstanse.getInstance().cancelBackup();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The list is kept by reference, not copied. Field initializers, including mHandler and
     * itemClickListener, have already run when the three init calls execute. The calls run in this
     * order because initData needs the views and initListener needs the adapters.
     */
    public AlbumListShowView(Context context, LinkedList<FileNode> albumList, String backupDir) {
        super(context);
        mContext = context;
        mAlbumList = albumList;
        this.mBackupDir = backupDir;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        View v = View.inflate(mContext, R.layout.album_list_show_view, null);
        this.addView(v);
        mBackupIcon = v.findViewById(R.id.backup_data_icon);
        mBackupAction = v.findViewById(R.id.backup_data_action);
        mAlbumDataSizeTitle = v.findViewById(R.id.backup_data_title);
        mAlbumDataSize = v.findViewById(R.id.backup_data_content);
        mAlbumIgnore = v.findViewById(R.id.backup_data_ignore);
        mGridView = v.findViewById(R.id.album_list_show_grid);
        // The backed-up album grid uses two columns.
        mGridView.setNumColumns(2);
        mChooseCamera = v.findViewById(R.id.choose_camera_ll);
        mInstructionsTextView = v.findViewById(R.id.choose_camera_instructions_tv);
        mGridRecyclerView = v.findViewById(R.id.choose_camera_recyclerView);

        mTopRl = v.findViewById(R.id.backup_data_show_rl);

        mDeleteRl = v.findViewById(R.id.backup_data_delete_rl);
        mDeleteAction = v.findViewById(R.id.backup_data_delete_action);
        mDeleteSize = v.findViewById(R.id.delete_size_title);
        mDeleteSizeVaue = v.findViewById(R.id.delete_size_title_content);
        mDeleteNumber = v.findViewById(R.id.delete_num_title);

        mEmptyView = v.findViewById(R.id.file_manager_file_empty_view);
        mEmptyImageView = v.findViewById(R.id.file_manager_file_empty_image);
        mEmptyTextView = v.findViewById(R.id.file_manager_file_empty_text);

        mSelectAll = v.findViewById(R.id.choose_camera_all);
        mSelectCruuent = v.findViewById(R.id.choose_camera_current);
    }

    private void initData() {
        mSpUtils = new SpUtils(mContext);
        mAlbumDataSizeTitle.setText(Strings.getString(R.string.Phone_Backup_Reflash_Finish, mContext));
        mBackupAction.setText(Strings.getString(R.string.ALbum_Backup_Now, mContext));
        initBackupView(false);
        mDeleteSize.setText(Strings.getString(R.string.Phone_Backup_Release_Size_Lable, mContext));
        mInstructionsTextView.setText(Strings.getString(R.string.Backup_Setting_Lable_Select_BackupCamera, mContext));
        mEmptyTextView.setText(Strings.getString(R.string.Album_List_Empty, mContext));
        mEmptyImageView.setImageResource(R.drawable.ic_no_album_list);
        mAlbumIgnore.setVisibility(View.GONE);
        mAlbumListAdapter = new AlbumListAdapter(mContext, mHandler, mAlbumList, false);
        mGridView.setAdapter(mAlbumListAdapter);

        // The album chooser uses three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mGridRecyclerView.setLayoutManager(gridLayoutManager);
        mNoBackList = PhoneBackupDataInstance.getInstance().getmNoBackupAlbumList();
        mCameraGridAdapter = new ChooseCameraGridAdapter(mContext, mNoBackList);
        mGridRecyclerView.setAdapter(mCameraGridAdapter);
        // Backup stays disabled until the count posted by reflashSelectBottom reports at least one
        // selected album.
        mBackupAction.setEnabled(false);
        reflashSelectBottom();
        emptyViewHideOrVisibility();

        // With nothing pending there is nothing to choose or back up, so the chooser and the
        // backup button are hidden.
        if (mNoBackList == null || mNoBackList.size() == 0) {
            mChooseCamera.setVisibility(View.GONE);
            mBackupAction.setVisibility(View.GONE);
        } else {
            mChooseCamera.setVisibility(View.VISIBLE);
            mBackupAction.setVisibility(View.VISIBLE);
        }


        // The backed-up grid stays hidden until a backup starts or hideTopAndShowAlbumView is
        // called.
        mGridView.setVisibility(View.GONE);
        mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));
        mSelectCruuent.setText(Strings.getString(R.string.App_File_Select_Size, mContext) + "(0)");
    }

    /**
     * Shows the pending-album count in the top row and broadcasts it through
     * MainFrameHandleInstance. At zero it hides the row, broadcasts 0 and falls back to the delete
     * row.
     */
    private void initBackupView(boolean isReflsh) {
        List<FileNode> noBackupList = PhoneBackupDataInstance.getInstance().getmNoBackupData();
        if (noBackupList != null && noBackupList.size() > 0) {
            //isReflsh 为 true 时不计最后一项
            int size = isReflsh ? noBackupList.size() - 1 : noBackupList.size();
            // Example: 3 pending with isReflsh true gives 2, shown as (2). 1 pending with isReflsh
            // true gives 0 and takes the same path as an empty list.
            if (size > 0) {
                mTopRl.setVisibility(View.VISIBLE);
                mAlbumDataSize.setText("(" + size + ")");
                MainFrameHandleInstance.getInstance().sendAlbumNoBackupNumberBoradcastNotify(size);
            } else {
                mTopRl.setVisibility(View.GONE);
                initDeleteView();
                MainFrameHandleInstance.getInstance().sendAlbumNoBackupNumberBoradcastNotify(0);
            }
        } else {
            mTopRl.setVisibility(View.GONE);
            initDeleteView();
            MainFrameHandleInstance.getInstance().sendAlbumNoBackupNumberBoradcastNotify(0);
        }
    }

    /**
     * 加载已经备份视图
     */
    private void initDeleteView() {
        // Both branches show the delete row. The action is enabled only when the top row is hidden
        // and at least one backed-up album exists.
        List hasBackupData = PhoneBackupDataInstance.getInstance().getmHasBackupData();
        //存在待备份数据或没有已备份文件
        if (mTopRl.getVisibility() == View.VISIBLE || hasBackupData == null || hasBackupData.size() <= 0) {
            mDeleteRl.setVisibility(View.VISIBLE);
            mDeleteNumber.setText(Strings.getString(R.string.Phone_Backup_Release_Size_Lable, mContext) + "(0)");
            mDeleteAction.setEnabled(false);
        } else {//显示已备份相册
            mDeleteRl.setVisibility(View.VISIBLE);
            mDeleteAction.setEnabled(true);
            // Hands mHandler to the data instance. The size label mDeleteSizeVaue is written only
            // in the handler's case 73, from a String in obj.
            PhoneBackupDataInstance.getInstance().getmHasBackupDataSize(mHandler);
            mDeleteNumber.setText(Strings.getString(R.string.Phone_Backup_Release_Size_Lable, mContext) + "(" + hasBackupData.size() + ")");
        }
    }

    private void initListener() {
        mGridView.setOnItemClickListener(this);
        mBackupAction.setOnClickListener(this);
        mDeleteAction.setOnClickListener(this);
        mAlbumIgnore.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mGridView.setOnItemLongClickListener(this);

        // The chooser is a RecyclerView adapter with its own click interface, not the GridView
        // listeners above.
        mCameraGridAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While a backup runs, taps only show a wait toast.
        if (mIsBackupAlbum) {
            UtilTools.showToast(mContext, Strings.getString(R.string.Phone_Backup_Backuping_Wait, mContext));
        } else if (mAlbumListAdapter != null) {
            //非编辑状态下才可跳转
            if (!mAlbumListAdapter.ismIsEdit()) {
                FileNode fileNode = mAlbumList.get(position);
                // Local albums get their device path rebuilt from mBackupDir. For example,
                // directory B and name Camera become B + File.separator + Camera before the album
                // view opens.
                if (fileNode.isLocal()) {
                    String path = mBackupDir + File.separator + fileNode.getmFileName();
                    fileNode.setmFileDevPath(path);
                }
                MainFrameHandleInstance.getInstance().showBackupAlbumShowActivity(mContext, fileNode.getmFileDevPath(), fileNode.getmFileName());
            } else {
                // A tap while in edit mode leaves edit mode instead of opening the album.
                exitEditMode(false);
            }
        }
    }

    //退出编辑模式
    public void exitEditMode(boolean isEdit) {
        // Sets edit mode to isEdit, which onItemLongClick also uses to enter edit mode. The full
        // refresh redraws every item in the new mode.
        mAlbumListAdapter.setmIsEdit(isEdit);
        mAlbumListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if (mIsBackupAlbum) {
            UtilTools.showToast(mContext, Strings.getString(R.string.Phone_Backup_Backuping_Wait, mContext));
        } else if (mAlbumListAdapter != null) {
            boolean isEdit = mAlbumListAdapter.ismIsEdit();
            //非编辑状态下视图长按转化为编辑状态
            if (!isEdit) {
                // The animator is attached only when entering edit mode, using the on-screen item
                // view when that position is visible.
                View itemView = getViewByPosition(position, mGridView);
                mAlbumListAdapter.setAnimator(itemView);
            }
            exitEditMode(!isEdit);
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    public void reflashSelectBottom() {
        // Counts selected albums off the UI thread and reports the result through mHandler, whose
        // switch updates the views.
        new Thread() {
            @Override
            public void run() {
                boolean isSelectedAll = false;
                int selectNumber = 0;
                for (FileNode fn : mNoBackList) {
                    if (fn.ismFileIsSelected()) {
                        // isSelectedAll turns true as soon as one album is selected, and the
                        // handler uses it only to enable the backup button. Example: 2 of 5
                        // selected posts obj true and arg1 2.
                        isSelectedAll = true;
                        selectNumber++;
                    }
                }
                Message message = Message.obtain();
                message.obj = isSelectedAll;
                message.arg1 = selectNumber;
                message.what = ACCEPT_SELECT_ALBUM_FINISH;
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 指定GridView指定位置的View对象
     */
    public View getViewByPosition(int pos, GridView listView) {
        LogWD.writeMsg(this, 512, "getViewByPosition()");
        // Example: first visible position 4 with 6 children makes the last visible position 9. pos
        // 7 returns child 3, while pos 12 asks the adapter for a new view with no convertView,
        // which is not attached to the grid.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    @Override
    public void onClick(View v) {
        // The same button starts a backup or, while one runs, cancels it. Starting only resets
        // mBackUpIndex and asks mHandler to resolve the target directory first.
        if (v.getId() == R.id.backup_data_action) {
            if (!mIsBackupAlbum) {
                mBackUpIndex = 0;
                mHandler.sendEmptyMessage(CHPOOSE_ALBUM_FINISH);
            } else {
                LogWD.writeMsg(this, 512, "取消备份");
                CacelBackup();
            }
        } else if (v.getId() == R.id.backup_data_delete_action) {
            if (!mIsBackupAlbum) {
                showDeleteFileDialog();
            }
        } else if (v.getId() == R.id.backup_data_ignore) {
            // Ignoring the pending albums just hides the top row and shows the delete row state.
            mTopRl.setVisibility(View.GONE);
            initDeleteView();
        }  else if (v.getId() == R.id.choose_camera_all) {
            boolean isSelectAll = false;
            int selectNumber = 0;
            if (mNoBackList != null && mNoBackList.size() > 0) {
                // The current label text, compared with the localized strings, decides the
                // direction. A label matching neither string leaves selections unchanged but still
                // posts a zero count.
                String currentOperation = mSelectAll.getText().toString();
                if (Strings.getString(R.string.File_Operate_Select_All, mContext).equals(currentOperation)) {
                    selectNumber = mNoBackList.size();
                    isSelectAll = true;
                    mSelectAll.setText(Strings.getString(R.string.File_Operate_Unselect_All, mContext));
                    for (FileNode fn : mNoBackList) {
                        fn.setmFileIsSelected(true);
                    }
                } else if (Strings.getString(R.string.File_Operate_Unselect_All, mContext).equals(currentOperation)) {
                    mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));
                    for (FileNode fn : mNoBackList) {
                        fn.setmFileIsSelected(false);
                    }
                }

                mCameraGridAdapter.notifyDataSetChanged();
                // The counts are posted directly instead of being recounted. Selecting gives obj
                // true with arg1 equal to the list size, and unselecting gives false with 0.
                Message message = Message.obtain();
                message.obj = isSelectAll;
                message.arg1 = selectNumber;
                message.what = ACCEPT_SELECT_ALBUM_FINISH;
                mHandler.sendMessage(message);
            }
        }
    }

    private void showDeleteFileDialog() {
        if (!mIsBackupAlbum) {
            GeneralDialog dialog;
            // The dialog is given mHandler. The handler's BUTTON_CLICK_OK branch is the one that
            // calls deleteLocalPhoto.
            dialog = new GeneralDialog(mContext, R.style.wdDialog, mHandler, R.string.Phone_Backup_Delete_Local_Photo_Warning);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void startBackupAction() {
        LogWD.writeMsg(this, 512,"mIsBackupAlbum : " + mIsBackupAlbum);
        // The progress dialog is shown for both branches. The start branch hides it on the first
        // UPDATA_UPLOAD_PROCESS or on ALBUM_BACKUP_FINISH.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        if (!mIsBackupAlbum) {//启动备份相册
            mIsCancel = false;
            mAlbumDataSizeTitle.setText(Strings.getString(R.string.Phone_Backup_Need_Backup_Size, mContext));
            mBackupAction.setText(Strings.getString(R.string.ALbum_Backup_Cancel, mContext));
            mChooseCamera.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mDeleteRl.setVisibility(View.VISIBLE);
            mTopRl.setVisibility(View.GONE);

            startAnimation(mBackupIcon);
            mDeleteRl.setVisibility(View.GONE);
            LogWD.writeMsg(this, 512,"mNoBackList : " + mNoBackList.size());
            // The flag is raised before the first upload, so taps and deletes are blocked from the
            // start. albumUpload(0) matches mBackUpIndex, which the backup button reset to 0.
            mIsBackupAlbum = true;
            albumUpload(0);
        } else {//取消备份
            LogWD.writeMsg(this, 512,"取消备份");
            // Cancelling posts ALBUM_BACKUP_FINISH before the refresh, so the button and the flag
            // are reset before the grid and delete row are redrawn.
            mIsCancel = true;
            PhoneBackupTransferInstanse.getInstance().cancelBackup();
            mHandler.sendEmptyMessage(ALBUM_BACKUP_FINISH);
            mHandler.sendEmptyMessage(UPDATA_ADAPTER_TO_REFLASH);
        }
    }

    /**
     * 从指定位置开始备份选中的相册
     */

    private void albumUpload(int index) {
        // Skips unselected albums by recursion, one level per consecutive unselected album, and
        // uploads only the first selected one found; the next step happens in albumBackupFinish.
        // Example: selections false, false, true from index 0 leave mBackUpIndex at 2 and upload
        // the third album.
        if (mNoBackList != null && mNoBackList.size() > index && !mIsCancel) {
            FileNode fileNode = mNoBackList.get(index);
            if (fileNode.ismFileIsSelected()){
                LogWD.writeMsg(this, 512,"开始备份此相册: " + fileNode.getmFileName());
                PhoneBackupTransferInstanse.getInstance().satrtBackupUppload(AlbumListShowView.this, true, mSpUtils, fileNode, mBackupDir);
            }else {
                mBackUpIndex++;
                albumUpload(mBackUpIndex);
            }
        } else {
            LogWD.writeMsg(this, 512,"所有相册备份完成");
            // Reached when the index passes the end of the queue or mIsCancel is set. Both cases
            // end the run by resetting the button and the flag, then refreshing the grid.
            mHandler.sendEmptyMessage(ALBUM_BACKUP_FINISH);
            mHandler.sendEmptyMessage(UPDATA_ADAPTER_TO_REFLASH);
        }
    }

    /**
     * 取消备份
     */
    public void CacelBackup() {
        // mIsCancel is set before cancelling, so a late albumBackupFinish that reaches albumUpload
        // ends the run instead of starting the next album.
        mIsCancel = true;
        PhoneBackupTransferInstanse.getInstance().cancelBackup();
        mHandler.sendEmptyMessage(ALBUM_BACKUP_FINISH);
        mHandler.sendEmptyMessage(UPDATA_ADAPTER_TO_REFLASH);
    }

    @Override
    public void albumBackupFinish(int successNumber, int skipNumber, boolean isCancel, LinkedList<CopyTaskInfoBean> fileTrace) {
        LogWD.writeMsg(this, 512,"当前相册备份完成");
        // Results arriving when mBackUpIndex is past the end of the queue are ignored, and the run
        // does not advance.
        if (mNoBackList != null && mNoBackList.size() > mBackUpIndex) {

            // The uploaded album leaves the queue only when success plus skip equals its pending
            // count, for example 12 pending with 10 copied and 2 skipped; otherwise it stays and
            // is offered again by albumUpload(mBackUpIndex).
            if (mNoBackList.get(mBackUpIndex).getmNoBackupList().size() == (successNumber + skipNumber)) {
                mNoBackList.remove(mBackUpIndex);
            }
            albumUpload(mBackUpIndex);
        }
    }

    @Override
    public void disketteCapacity() {
        // Disk-full is routed through mHandler, so the dialog and the cancel run on the handler's
        // thread.
        acceptDisketteCapacityHandler();
    }

    @Override
    public void backupUploadBegin(boolean isUpdate, FileNode fileNode) {
        // Serializes begin callbacks on this view's monitor, so two of them never edit mAlbumList
        // at the same time.
        synchronized (this) {
            acceptUploadBeginHandler(isUpdate, fileNode);
        }
    }

    @Override
    public void updataBackupProcess(final int backupNumver, final int totalNumber, final int allBackupProcess, final int singleFileProcess,
                                    final FileNode fileNode) {

        // Progress work touches the grid's item views, so it is moved to the UI thread of
        // mContext, which must be an Activity. Any exception thrown there is dropped, and that
        // update is lost.
        if (mAlbumListAdapter != null ) {
            ((Activity) mContext).runOnUiThread(() -> {
                try {
                    acceptBackupProcessHandler(backupNumver, totalNumber, allBackupProcess, singleFileProcess, fileNode);
                } catch (Exception ignored) {
                }
            });

        }
    }

    private void acceptDisketteCapacityHandler() {
        mHandler.sendEmptyMessage(UPLOAD_DISK_SPACE_NOT_ENOUGH);
    }

    private void acceptUploadBeginHandler(final boolean isUpdate, final FileNode fileNode) {
        // Keeps the album being uploaded at index 0, the position acceptBackupProcessHandler
        // reads. An update moves the existing node with the same name to the front, keeping that
        // node rather than fileNode. A new album is prepended and the grid refreshed.
        if (isUpdate) {
            for (int i = 0; i < mAlbumList.size(); i++) {
                FileNode fn = mAlbumList.get(i);
                if (fn.getmFileName().equals(fileNode.getmFileName())) {
                    mAlbumList.remove(fn);
                    mAlbumList.addFirst(fn);
                    break;
                }
            }
        } else {
            mAlbumList.addFirst(fileNode);
            mHandler.sendEmptyMessage(UPDATA_ADAPTER_TO_REFLASH);
        }
    }

    private void acceptBackupProcessHandler(final int backupNumver, final int totalNumber, final int allBackupProcess, final int singleFileProcess,
                                            final FileNode fileNode) {
        // Progress always targets the item at position 0, which acceptUploadBeginHandler keeps as
        // the active album.
        View view = getViewByPosition(0, mGridView);
        BackupUploadProcessBean bean = new BackupUploadProcessBean();
        bean.setItemView(view);
        bean.setBackupSize(backupNumver);
        bean.setTotalSize(totalNumber);
        bean.setAllBackupProcess(allBackupProcess);
        // A zero single-file value is replaced by a random value from 0 to 100 inclusive, since
        // nextInt(101) excludes 101.
        bean.setSingleFileFrocess(singleFileProcess == 0 ? new Random().nextInt(101) : singleFileProcess);
        bean.setFileNode(fileNode);

        // The bean goes through mHandler, whose branch shows it only while mIsBackupAlbum is still
        // true, so progress arriving after a finish or cancel is not displayed.
        Message message = Message.obtain();
        message.what = UPDATA_UPLOAD_PROCESS;
        message.obj = bean;
        mHandler.sendMessage(message);
    }

    public void startAnimation(View view) {
        // Makes one full turn around the view's centre every 2000 ms at constant speed. It repeats
        // until clearAnimation(View) stops it and hides the icon.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(2000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(rotate);
        }
    }

    public void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    private void deleteLocalPhoto() {
        // The progress dialog stays up until the handler's case 74 hides it and shows a result
        // toast.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        PhoneBackupDataInstance.getInstance().deleteHasBackupData(mHandler);
    }
    ChooseCameraGridAdapter.ItemClickListener itemClickListener = new ChooseCameraGridAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Toggles one album's selection, redraws only that cell, then recounts the whole list
            // on a worker thread.
            FileNode fileNode = mNoBackList.get(position);
            if (fileNode.ismFileIsSelected()) {

                fileNode.setmFileIsSelected(false);
            } else {
                fileNode.setmFileIsSelected(true);
            }

            mCameraGridAdapter.notifyItemChanged(position);
            reflashSelectBottom();

        }
    };

    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the view. Overriding dispatchMessage sends every message through this switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case UPDATA_ADAPTER_TO_REFLASH:
                    if (mAlbumListAdapter != null) {
                        mAlbumListAdapter.notifyDataSetChanged();
                    }
                    emptyViewHideOrVisibility();
                    initDeleteView();
                    break;
                case UPDATA_UPLOAD_PROCESS:
                    // The first progress update closes the dialog opened by startBackupAction. The
                    // delete row and the empty view are refreshed on every update.
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    if (mAlbumListAdapter != null) {
                        initDeleteView();
                        if (mIsBackupAlbum) {
                            BackupUploadProcessBean bean = (BackupUploadProcessBean) msg.obj;
                            mAlbumListAdapter.showBackupInfoPage(bean.getItemView(), bean);
                        }
                    }
                    emptyViewHideOrVisibility();
                    break;
                case UPLOAD_DISK_SPACE_NOT_ENOUGH:
                    // On a full disk it shows a warning dialog and then cancels exactly as
                    // CacelBackup does.
                    new GeneralDialog(mContext, R.style.wdDialog, mHandler, R.string.Transfer_File_Disk_Space_Not_Enough).show();
                    mIsCancel = true;
                    PhoneBackupTransferInstanse.getInstance().cancelBackup();
                    mHandler.sendEmptyMessage(ALBUM_BACKUP_FINISH);
                    mHandler.sendEmptyMessage(UPDATA_ADAPTER_TO_REFLASH);
                    break;
                case ALBUM_BACKUP_FINISH:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // Resets the run state. The backup button is then hidden rather than shown
                    // again.
                    mIsBackupAlbum = false;
                    clearAnimation(mBackupIcon);
                    mBackupAction.setText(Strings.getString(R.string.ALbum_Backup_Now, mContext));
                    mBackupAction.setVisibility(View.GONE);
                    break;
                case CHPOOSE_ALBUM_FINISH:
                    // mContext must be an Activity, and nothing starts if it is finishing or
                    // destroyed, since the later steps may show dialogs. For device type 4 the HID
                    // root directory must be non-empty or the click does nothing. Otherwise
                    // AcceptRootDir reports back through acceptRootDirFinish.
                    if (!((Activity)mContext).isDestroyed() && !((Activity)mContext).isFinishing()) {
                        if(FunctionSwitch.CURRENT_DEVICE_TYPE == 4){
                            String rootDirectory = HidOtgDeviceInstance.getInstance().getRootDirectory();
                            if (!TextUtils.isEmpty(rootDirectory)){
                                mHandler.sendEmptyMessage(51);
                            }
                        }else {
                            mAcceptRootDir = new AcceptRootDir(AlbumListShowView.this);
                            mAcceptRootDir.acceptRootDir();
                        }

                    }
                    break;
                case 52:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // obj must hold the StorageCardInfoBean list built in acceptRootDirFinish.
                    List<StorageCardInfoBean> cardInfoBeens = (List<StorageCardInfoBean>) msg.obj;
                    showChooseBackupDirDialog(cardInfoBeens);
                    break;
                // Codes 51 and 61 both start the backup. This class sends 51 once the directory
                // check passes.
                case 51:
                    startBackupAction();
                    break;
                case 61:
                    startBackupAction();
                    break;
                case GeneralDialog.BUTTON_CLICK_OK:
                    //arg1 为 999 时不删除
                    if (msg.arg1 != 999) {
                        deleteLocalPhoto();
                    }
                    break;
                case 73:
                    // obj must be a String, and it becomes the releasable-size text.
                    String size = (String) msg.obj;
                    mDeleteSizeVaue.setText(size);
                    break;
                case 74:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    UtilTools.showResultToast(mContext, true);
                    initDeleteView();
                    break;
                case ACCEPT_SELECT_ALBUM_FINISH:
                    // A partial count leaves the select-all label unchanged. Example: 5 pending
                    // with 5 selected shows (5) and the unselect label. 0 selected shows (0),
                    // disables backup and restores the select label.
                    boolean isSelect = (boolean) msg.obj;
                    int selcetNuber = msg.arg1;
                    mBackupAction.setEnabled(isSelect);
                    mSelectCruuent.setText(Strings.getString(R.string.App_File_Select_Size, mContext) + "(" + selcetNuber + ")");
                    if (selcetNuber == 0) {
                        isSelectAll = true;
                        mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));
                    } else if (selcetNuber == mNoBackList.size()) {
                        isSelectAll = false;
                        mSelectAll.setText(Strings.getString(R.string.File_Operate_Unselect_All, mContext));
                    }
                    break;
            }
        }
    };

    /**
     * 切换语言
     */
    public void changeLanguage() {
        mInstructionsTextView.setText(Strings.getString(R.string.Backup_Setting_Lable_Select_BackupCamera, mContext));
        // Rewrites every visible label in the current language and requests the backed-up size
        // again. The pending-count title always uses the need-backup text here.
        mAlbumDataSizeTitle.setText(Strings.getString(R.string.Phone_Backup_Need_Backup_Size, mContext));
        mBackupAction.setText(Strings.getString(R.string.ALbum_Backup_Now, mContext));
        List<FileNode> NoBackup = PhoneBackupDataInstance.getInstance().getmNoBackupData();

        int localNoBackUpSize = NoBackup.size();
        // Only a count of exactly 1 is shown as 0, while 3 stays (3).
        if (localNoBackUpSize == 1) {
            localNoBackUpSize = 0;
        }
        mAlbumDataSize.setText("(" + localNoBackUpSize + ")");

        mDeleteSize.setText(Strings.getString(R.string.Phone_Backup_Release_Size_Lable, mContext));

        List hasBackupData = PhoneBackupDataInstance.getInstance().getmHasBackupData();
        int localBackUpSize = hasBackupData.size();

        PhoneBackupDataInstance.getInstance().getmHasBackupDataSize(mHandler);

        mDeleteNumber.setText(Strings.getString(R.string.Phone_Backup_Release_Size_Lable, mContext) + "(" + localBackUpSize + ")");

        // isSelectAll picks the label from its last all-or-none value. reflashSelectBottom then
        // posts a fresh count that can replace it.
        if (isSelectAll) {
            mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));
        } else {
            mSelectAll.setText(Strings.getString(R.string.File_Operate_Unselect_All, mContext));
        }

        reflashSelectBottom();
    }

    /**
     * 隐藏备份操作视图显示已备份相册
     */
    public void hideTopAndShowAlbumView() {
        // Switches to the backed-up grid alone, hiding both rows, the chooser and the backup
        // button.
        mTopRl.setVisibility(View.GONE);
        mDeleteRl.setVisibility(View.GONE);
        emptyViewHideOrVisibility();

        mBackupAction.setVisibility(View.GONE);
        mChooseCamera.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
    }

    private void emptyViewHideOrVisibility(){
        // The empty view shows only when no album is pending and the backed-up list is null or
        // empty. Any pending album or backed-up entry hides it.
        if (mAlbumList == null || mNoBackList.size() == 0) {
            if (mAlbumList == null || mAlbumList.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            }
        }

        mEmptyView.setVisibility(View.GONE);
    }

    public String getmBackupDir() {
        return mBackupDir;
    }

    @Override
    public void acceptRootDirFinish(boolean isSuccess) {

        // isSuccess is not consulted. The outcome depends only on whether the saved last backup
        // directory still exists.
        String mLastBackupDir = new SpUtils(mContext).getString(Constant.DEFAULT_BACKUP_PATH, "");
        boolean isExist = mAcceptRootDir.checkLastBackDirExist(mLastBackupDir);
        if (!isExist) {
                // The list is built here and shown through case 52, which closes the progress
                // dialog and opens the directory chooser.
                List<StorageCardInfoBean> cardInfoBeens = mAcceptRootDir.converDirList();

                Message message = Message.obtain();
                message.what = 52;
                message.obj = cardInfoBeens;
                mHandler.sendMessage(message);

        } else {
            mHandler.sendEmptyMessage(51);
        }
    }

    private void showChooseBackupDirDialog(List<StorageCardInfoBean> list) {
        ChooseBackupDirDialog dialog = new ChooseBackupDirDialog(mContext, list, mHandler);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The no-argument call is View's own clearAnimation for this layout. The icon's rotation
        // is stopped by clearAnimation(View) in the ALBUM_BACKUP_FINISH branch.
        clearAnimation();
        removeCallbacks(null);
    }
}
