/*
 * Shows one folder or media category inside a RelativeLayout. It picks one of three forms from the
 * device type and data source type given at construction: a paged ListView, a photo timeline grid
 * grouped by time tag, or a RecyclerView fed by the local category scanner. Queries and file
 * commands go through a FileDataAcceptAndOperation whose delegate is this view, and its callbacks
 * become messages on mHandler, which rebuilds or redraws the adapters and relays status codes to
 * the parent's Handler. Selection lives on the FileNode objects in mFileList, which the node
 * manager shares, so taps, swipe selection, select-all and delete all act on the same nodes. Edit
 * mode is held by whichever adapter exists and is read back through isEditMode. Only the
 * constructors that take a Handler build the views and start loading.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.thumbnail.IThumbGenerateReflashDelegate;
import com.valsadex.logicrelated.function.thumbnail.ThumbImageGenerateInstance;
import com.valsadex.logicrelated.hid.LocalDlnaClassfyInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.logicrelated.system.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.FileNodeOpenInstance;
import com.valsadex.uirelated.functionview.filemanager.addupload.adapter.ExplorFileListAdapter;
import com.valsadex.uirelated.functionview.filemanager.browse.BrowseBackupDataActivity;
import com.valsadex.uirelated.functionview.filemanager.fileshow.DlnaFileManagerAvtivity;
import com.valsadex.uirelated.functionview.filemanager.fileshow.EasyFileManagerActivity;
import com.valsadex.uirelated.functionview.filemanager.fileshow.IEditAction;
import com.valsadex.uirelated.functionview.filemanager.fileshow.adapter.LocalDlnaAdapter;
import com.valsadex.uirelated.functionview.filemanager.fileshow.adapter.PhotoTimelineRecyclerAdapter;
import com.valsadex.uirelated.functionview.filemanager.selectpath.SelectFileActivity;
import com.valsadex.uirelated.functionview.filemanager.transfer.ShowCopyFileActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.DeleteEndDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppSrceenInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The view implements the data-source delegate, both refresh-layout listeners, the ListView click,
 * long-click and scroll listeners, the edit-action interface and the thumbnail delegate itself, so
 * all of these callbacks land on this one instance and share its fields.
 */
public class FileListShowContentView extends RelativeLayout implements IExplorerManagerDelegate, OnLoadmoreListener, AdapterView.OnItemClickListener, IEditAction, OnRefreshListener, AdapterView.OnItemLongClickListener, IThumbGenerateReflashDelegate, AbsListView.OnScrollListener {

    /**
     * Context the view was built with; besides inflation and strings it is checked with instanceof
     * to find the hosting activity, both for its edit-mode state and for running category
     * callbacks on the UI thread.
     */
    private Context mContext;

    /**
     * Device type; the value 4 combined with data source type 1, 2, 3 or 4 makes
     * beginGetDataSource take the local category path instead of querying a folder.
     */
    protected int mDeviceType;

    /**
     * Data source type fixed at construction; it chooses the query in beginGetDataSource, list or
     * photo timeline display, and which refresh, paging, open and not-found rules apply.
     */
    protected int mDataSourceType;

    protected LayoutInflater mInflater;

    //发送给父Handler的消息
    public static final int HANDLER_MESSAGE_FILESHOW_OPEN_FILENODE = 0X03;
    /**
     * The view posts these codes to mParentHandler, which decides what each one does; of them only
     * REFLASH_BOTTOMBAR_STATUS is also accepted by mHandler, which relays it unchanged.
     */
    public static final int HANDLER_MESSAGE_FILESHOW_EDIT_MODE = 0X04;
    public static final int HANDLER_MESSAGE_FILESHOW_ITEM_CLICK_EDIT_MODE = 0X07;
    public static final int HANDLER_MESSAGE_FILESHOW_REFLASH_FILE_SIZE = 0X08;
    public static final int HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS = 0X09;
    public static final int HANDLER_MESSAGE_FILESHOW_REFLASH_ACCEPT_FILE_SIZE = 0X0a;
    //刷新创建按钮的状态
    public static final int HANDLER_MESSAGE_FILESHOW_REFLASH_CREATBTN_STATUS = 0X0b;

    //内部处理的Handler
    public static final int GET_EXPLOR_DATA_FINISH = 0X01;
    /**
     * Codes that carry operation results from the delegate callbacks into mHandler: msg.obj holds
     * the operation action as an Integer, and for a failure arg1 holds the error code.
     */
    public static final int HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL = 0X05;
    public static final int HANDLER_MESSAGE_FILE_OPERATION_FAIL = 0X06;
    /**
     * Unlike the two codes above, this one carries in msg.obj the list of nodes whose operation
     * failed, not an action code.
     */
    public static final int HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL_HAS_ERROR = 0X0c;
    /**
     * Sent only to mHandler, after acceptFileListDataSuccful has built the time groups for data
     * source 3.
     */
    private final int GET_PHOTO_DATA_FINISH = 0X00;
    /**
     * Handler from the hosting screen; it receives folder opens, edit-mode requests and size,
     * button and bottom-bar refresh codes. It is used without a null check, so the loading
     * constructors must be given one.
     */
    protected Handler mParentHandler;

    /**
     * Root inflated from show_contentview; every other child view is looked up inside it.
     */
    protected RelativeLayout mShowListView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private ClassicsHeader mClassicsHeader;
    private ListView mListView;
    protected RelativeLayout mEmptyView;
    protected TextView mEmptyTextView;

    /**
     * Timeline grid used for data source 3 on the folder path; it is hidden whenever the plain
     * ListView is shown.
     */
    private RecyclerView mPhotoTimelineRecycler;

    /**
     * Photos grouped under time-tag keys, rebuilt by selectHeadIdDay and passed with mFileList to
     * the timeline adapter; the linked map keeps the groups in insertion order.
     */
    private LinkedHashMap<String, LinkedList<FileNode>> mTimeTagArrays;
    protected PhotoTimelineRecyclerAdapter mPhotoTimeLineAdapter;
    /**
     * Owns the data source, the node list manager and the file commands; its delegate is this
     * view, so query and command results come back through the IExplorerManagerDelegate methods.
     */
    private FileDataAcceptAndOperation fileDataAcceptAndOperation = null;
    protected ExplorFileListAdapter mFileListAdapter;
    /**
     * Adapter of recyclerView on the local category path; it stays null on every other path, and
     * several methods use that to tell the paths apart.
     */
    private LocalDlnaAdapter localDlnaAdapter;
    /**
     * The list on screen. On the folder path it is the manager's own list; on the local category
     * path it is a copy pushed into the manager. Adapter positions, swipe selection and open calls
     * all index into it.
     */
    private List<FileNode> mFileList;

    /**
     * 当前处于列表显示的位置起始
     */
    private int mCurShowposition = 0;
    /**
     * Position and node saved before the existence check for data sources 6 and 7, read back when
     * the check reports action 3 as success (open the node) or failure (drop it).
     */
    protected int mOpenPosttion;
    protected FileNode mOpenFileNode;
    private boolean mIsLoad = false;

    /**
     * Handler created on the thread that constructs the view; delegate callbacks and adapters send
     * it codes so that list rebuilding and adapter notifications run on its looper. It overrides
     * dispatchMessage, so every message sent to it goes through this switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // The generator serves one list at a time: only a list on screen takes it.
                case GET_EXPLOR_DATA_FINISH:
                    reflashContentListView();
                    if (isShown()) {
                        startThumbGenerate();
                    }
                    break;
                case GET_PHOTO_DATA_FINISH:
                    reflashContentPhotoGridView();
                    if (isShown()) {
                        startThumbGenerate();
                    }
                    break;
                //进入编辑模式
                case 100:
                    // Code 100, sent by a long press and by joinEditMode, turns list edit mode on
                    // at most once, then asks the parent to show its edit controls and refresh the
                    // bottom bar; with no list adapter it does nothing.
                    if (null != mFileListAdapter) {
                        if (!mFileListAdapter.ismIsEditMode()) {
                            mFileListAdapter.setmIsEditMode(true);
                            mFileListAdapter.notifyDataSetChanged();
                        }
                        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_ITEM_CLICK_EDIT_MODE);
                        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
                    }
                    break;
                //文件列表选中状态改变
                case 101:
                    // Code 101 redraws every list row and refreshes the parent's bottom bar;
                    // mHandler is handed to ExplorFileListAdapter when it is created, so the
                    // adapter can post here.
                    if (null != mFileListAdapter) {
                        mFileListAdapter.notifyDataSetChanged();
                        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
                    }
                    break;
                //照片列表选中状态改变
                case 102:
                    // Code 102 does the same for the photo timeline adapter.
                    if (null != mPhotoTimeLineAdapter) {
                        mPhotoTimeLineAdapter.notifyDataSetChanged();
                        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
                    }
                    break;
                case HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL:
                    operationActionSuccfulHandler(msg);
                    break;
                case HANDLER_MESSAGE_FILE_OPERATION_FAIL:
                    operationActionErrorHandler(msg);
                    break;
                case HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS:
                    mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
                    break;
                case HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL_HAS_ERROR:
                    // The cast matches operationSuccfulHasError, which puts the failed nodes list
                    // in msg.obj.
                    List<FileNode> fileNodes = (List<FileNode>) msg.obj;
                    operationActionEndHasError(fileNodes);
                    break;
            }

        }
    };
    //删除时保存要删除的数据
    List<FileNode> deleteList;

    /**
     * Stores only the second context; no child views, data handler or listeners are created, so
     * methods that use them need one of the loading constructors.
     */
    public FileListShowContentView(Context context,Context mContext) {
        super(context);
        this.mContext=mContext;
    }

    /**
     * The order matters: the data handler must exist before beginGetDataSource; initChildView
     * creates recyclerView and the swipe handler that initListener and beginGetDataSource use;
     * loading starts last, once views and listeners are in place.
     */
    public FileListShowContentView(Context mContext, Handler pHandler, int mDeviceType, String mInitPath, int mDataSourceType) {
        super(mContext);
        this.mParentHandler = pHandler;
        this.mDataSourceType = mDataSourceType;
        this.mDeviceType = mDeviceType;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initDataSourceHandler(mDeviceType, mDataSourceType);
        initChildView();
        initListener();
        beginGetDataSource(mInitPath);
    }

    /**
     * When true, new list and timeline adapters start in edit mode, long presses are ignored, and
     * a tap opens a node only while nothing is selected.
     */
    boolean isSelectFileModel=false;

    /**
     * Same steps as the five-argument constructor; the select-file flag is stored before the
     * adapters are created, since they read it on creation.
     */
    public FileListShowContentView(Context mContext, Handler pHandler, int mDeviceType, String mInitPath, int mDataSourceType, boolean isSelectFileModel) {
        super(mContext);
        this.mParentHandler = pHandler;
        this.mDataSourceType = mDataSourceType;
        this.mDeviceType = mDeviceType;
        this.isSelectFileModel=isSelectFileModel;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initDataSourceHandler(mDeviceType, mDataSourceType);
        initChildView();
        initListener();
        beginGetDataSource(mInitPath);
    }

    /**
     * Builds the query and command object with this view as its delegate, before any child view
     * exists, so beginGetDataSource can use it at the end of construction.
     */
    private void initDataSourceHandler(int mDeviceType, int mDataSourceType) {
        LogWD.writeMsg(this, 2, "deviceType： " + mDeviceType + "    dataSourceType: " + mDataSourceType);
        fileDataAcceptAndOperation = new FileDataAcceptAndOperation(this, mDeviceType, mDataSourceType);
    }

    /**
     * Inflates the layout, finds the children and sets the refresh header and footer labels. Those
     * labels are static fields of ClassicsFooter and ClassicsHeader, so the values apply to every
     * header and footer of those classes. The swipe handler is created last because initListener
     * needs it.
     */
    private void initChildView() {
        mShowListView = (RelativeLayout) mInflater.inflate(R.layout.show_contentview, null);
        addView(mShowListView);

        mSmartRefreshLayout = mShowListView.findViewById(R.id.file_manager_refresh_layout);
        mListView = (ListView) mShowListView.findViewById(R.id.file_manager_file_list);

        mPhotoTimelineRecycler = (RecyclerView) mShowListView.findViewById(R.id.photo_timeline_recycler);

        mClassicsFooter = mShowListView.findViewById(R.id.file_manager_footer);
        mClassicsHeader = mShowListView.findViewById(R.id.file_manager_header);

        mEmptyView = (RelativeLayout) mShowListView.findViewById(R.id.file_manager_file_empty_view);
        mEmptyTextView = (TextView) mShowListView.findViewById(R.id.file_manager_file_empty_text);
        mEmptyTextView.setText(Strings.getString(R.string.File_Label_FileList_Empty, mContext));
        recyclerView = mShowListView.findViewById(R.id.recycler);
        ClassicsFooter.REFRESH_FOOTER_LOADING = Strings.getString(R.string.App_CenterProgress_Loading, mContext);
        ClassicsFooter.REFRESH_FOOTER_FINISH = Strings.getString(R.string.File_Label_Loading_Finish, mContext);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = Strings.getString(R.string.MJRefresh_AutoFooterNoMoreDataText, mContext);

        ClassicsHeader.REFRESH_HEADER_PULLDOWN =  Strings.getString(R.string.MJRefresh_HeaderIdleText, mContext);
        ClassicsHeader.REFRESH_HEADER_RELEASE =  Strings.getString(R.string.MJRefresh_HeaderPullingText, mContext);
        ClassicsHeader.REFRESH_HEADER_FAILED =  Strings.getString(R.string.File_Label_Loading_Finish, mContext);
        ClassicsHeader.REFRESH_HEADER_FINISH =  Strings.getString(R.string.File_Label_Loading_Finish, mContext);
        ClassicsHeader.REFRESH_HEADER_REFRESHING =  Strings.getString(R.string.ALbum_Refashing, mContext);

        // Hides the last-refresh time line in the pull-down header.
        mClassicsHeader .setEnableLastTime(false);
        initSwipeSelectHandler();
    }
    private void initListener() {
        mListView.setOnItemClickListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnItemLongClickListener(this);
        // Both RecyclerViews send touches to the same SwipeSelectHandler; the interceptor returns
        // false while its recycler is not VISIBLE, so a hidden list never starts a swipe
        // selection.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                if(recyclerView.getVisibility()!=VISIBLE)    return false;
                return mSwipeSelectHandler.onInterceptTouchEvent(recyclerView, motionEvent);
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                mSwipeSelectHandler.onTouchEvent(recyclerView, motionEvent);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
                mSwipeSelectHandler.onRequestDisallowInterceptTouchEvent(b);
            }
        });
        // Same routing for the photo timeline; the visibility check uses the field, the same view
        // this listener is attached to.
        mPhotoTimelineRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                if(mPhotoTimelineRecycler.getVisibility()!=VISIBLE)    return false;
                return mSwipeSelectHandler.onInterceptTouchEvent(recyclerView, motionEvent);
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                mSwipeSelectHandler.onTouchEvent(recyclerView, motionEvent);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
                mSwipeSelectHandler.onRequestDisallowInterceptTouchEvent(b);
            }
        });
    }

    /**
     * Only passes the listener to RelativeLayout; nothing is added.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    // ==================== 滑动批量选择 Handler ====================

    /** 滑动批量选择的业务处理 */
    private SwipeSelectHandler mSwipeSelectHandler;

    /**
     * 初始化滑动批量选择功能
     */
    private void initSwipeSelectHandler() {
        // The callbacks give SwipeSelectHandler the shared mFileList, a way to set selection on
        // its nodes, and a mapping from adapter rows to file indexes. Selection is written to the
        // FileNode objects, so every adapter and the manager see it.
        mSwipeSelectHandler = new SwipeSelectHandler(new SwipeSelectHandler.OnSwipeSelectListener() {
            @Override
            public List<FileNode> getFileList() {
                return mFileList;
            }

            @Override
            public void onItemSelectChanged(int position, boolean isSelected) {
                // A null list or an out-of-range index is ignored, so a gesture over a header row
                // or past the last item cannot throw.
                if (mFileList == null || position < 0 || position >= mFileList.size()) return;
                mFileList.get(position).setmFileIsSelected(isSelected);

                // 按当前显示的列表刷新对应条目
                if (localDlnaAdapter != null && recyclerView.getVisibility() == VISIBLE) {
                    // Only the visible list is redrawn: the local recycler and the timeline get a
                    // partial "selection" update for one row, while the ListView has no per-row
                    // update and redraws all rows.
                    localDlnaAdapter.notifyItemChanged(position, "selection");
                } else if (mPhotoTimeLineAdapter != null && mPhotoTimelineRecycler.getVisibility() == VISIBLE) {
                    // Timeline rows include headers, so the file index is mapped back to a row; -1
                    // means no photo row holds it and nothing is redrawn.
                    int adapterPos = findPhotoAdapterPosition(position);
                    if (adapterPos != -1) {
                        mPhotoTimeLineAdapter.notifyItemChanged(adapterPos, "selection");
                    }
                } else if (mFileListAdapter != null) {
                    mFileListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSwipeSelectFinished() {
                // Sent through mHandler, which relays it to the parent, so the bottom bar
                // refreshes once when the swipe ends rather than for each item.
                mHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
            }

            @Override
            public boolean isEditMode() {
                return FileListShowContentView.this.isEditMode();
            }

            @Override
            public int mapAdapterPositionToFileIndex(int adapterPosition) {
                // Outside the timeline the adapter position already is the file index, because
                // those lists show mFileList one row per node; -1 passes through unchanged.
                if (adapterPosition == -1) return -1;
                if (mPhotoTimeLineAdapter != null && mPhotoTimelineRecycler.getVisibility() == VISIBLE) {
                    return mPhotoTimeLineAdapter.getPhotoIndex(adapterPosition);
                }
                return adapterPosition;
            }
        }, mContext);
    }

    /**
     * 根据 mFileList 的 index 找到 PhotoTimelineRecyclerAdapter 的 position
     */
    private int findPhotoAdapterPosition(int fileListPosition) {
        // Linear search of the timeline rows for the photo row whose photoIndex matches. Example:
        // rows [header, photo 0, photo 1, header, photo 2]; file index 2 returns row 4, and an
        // index with no row returns -1. The cost grows with the row count on each call.
        if (mPhotoTimeLineAdapter == null) return -1;
        List<PhotoTimelineRecyclerAdapter.TimelineItem> items = mPhotoTimeLineAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            PhotoTimelineRecyclerAdapter.TimelineItem item = items.get(i);
            // itemType 为 1 的是照片条目
            if (item.itemType == 1
                    && item.photoIndex == fileListPosition) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The local category path (device 4 with source 1, 2, 3 or 4) shows recyclerView instead of
     * the refresh layout, so pull-to-refresh and paging do not apply there. It registers a
     * callback and returns, and the list arrives later through initFileList. Every other case
     * queries through fileDataAcceptAndOperation under the central progress dialog, which the
     * display or error path hides.
     */
    private void beginGetDataSource(String mInitPath) {
        if (mDeviceType == 4) {
            if (mDataSourceType == 3
                    || mDataSourceType == 2
                    || mDataSourceType == 1
                    || mDataSourceType == 4) {
                LogWD.writeMsg(this, 2, "hid dlna 模式");
                recyclerView.setVisibility(VISIBLE);
                mSmartRefreshLayout.setVisibility(GONE);
                // Source 3 gets a grid with 4 columns on phones and 8 otherwise, spaced by 6dp
                // converted to pixels; the other sources get a vertical list with dividers.
                if (mDataSourceType == 3) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, AppSrceenInfo.getInstance().isPhoneVersion() ? 4 : 8));
                    recyclerView.addItemDecoration(new ItemDecoration(UtilTools.dp2px(mContext, 6)));
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                    recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
                }
                // Each category callback is ignored unless it matches this view's data source, so
                // only one of the four lists reaches initFileList. The list is moved to the UI
                // thread only when mContext is a DlnaFileManagerAvtivity or
                // ComplexHomepageActivity; under any other context the data is not shown. scanEnd
                // does nothing.
                LocalDlnaClassfyInstance.getInstance().setLocalDlnaDataCallBack(new LocalDlnaClassfyInstance.LocalDlnaDataCallBack() {
                    @Override
                    public void photoListCallback(List<FileNode> photoList) {
                        if (mDataSourceType == 3) {
                            if (mContext instanceof DlnaFileManagerAvtivity) {
                                ((DlnaFileManagerAvtivity) mContext).runOnUiThread(() -> initFileList(photoList));
                            } else if (mContext instanceof ComplexHomepageActivity) {
                                ((ComplexHomepageActivity) mContext).runOnUiThread(() -> initFileList(photoList));
                            }
                        }
                    }

                    @Override
                    public void videoListCallback(List<FileNode> videoList) {
                        if (mDataSourceType == 2) {
                            if (mContext instanceof DlnaFileManagerAvtivity) {
                                ((DlnaFileManagerAvtivity) mContext).runOnUiThread(() -> initFileList(videoList));
                            } else if (mContext instanceof ComplexHomepageActivity) {
                                ((ComplexHomepageActivity) mContext).runOnUiThread(() -> initFileList(videoList));
                            }
                        }
                    }

                    @Override
                    public void audioListCallback(List<FileNode> audioList) {
                        if (mDataSourceType == 1) {
                            if (mContext instanceof DlnaFileManagerAvtivity) {
                                ((DlnaFileManagerAvtivity) mContext).runOnUiThread(() -> initFileList(audioList));
                            } else if (mContext instanceof ComplexHomepageActivity) {
                                ((ComplexHomepageActivity) mContext).runOnUiThread(() -> initFileList(audioList));
                            }
                        }
                    }

                    @Override
                    public void docListCallback(List<FileNode> docList) {
                        if (mDataSourceType == 4) {
                            if (mContext instanceof DlnaFileManagerAvtivity) {
                                ((DlnaFileManagerAvtivity) mContext).runOnUiThread(() -> initFileList(docList));
                            } else if (mContext instanceof ComplexHomepageActivity) {
                                ((ComplexHomepageActivity) mContext).runOnUiThread(() -> initFileList(docList));
                            }
                        }
                    }

                    @Override
                    public void scanEnd() {
                    }
                });
                return;
            }
        }
        LogWD.writeMsg(this, 2, "storage dlna 模式");
        // The path and the source type are set on the handler before any query reads them.
        fileDataAcceptAndOperation.setmCurrentPath(mInitPath);
        //设置数据源
        fileDataAcceptAndOperation.setDataSourceType(mDataSourceType);
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        // The saved sort mode, 201 when none is stored, is also written to the global
        // DataContants.CURRENT_SORT_TYPE, which changeSortMode and refreshList read later.
        int sortMode = new SpUtils(mContext).getInt(Constant.SAVW_SORT_MODE, 201);
        DataContants.CURRENT_SORT_TYPE = sortMode;
        LogWD.writeMsg(this, 2, "获取之前的排序方式 sortMode：" + sortMode);
        // Sources 6 and 7, and source 5 with an empty path, load a root list; source 8 uses the
        // 2All query with sort 201 fixed; every other source loads the given folder with the saved
        // sort.
        if (mDataSourceType == 6
                || mDataSourceType == 7
                || (mDataSourceType == 5 && TextUtils.isEmpty(mInitPath))) {
            fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptRootFileList(false);
        } else if (mDataSourceType == 8) {
            fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath2All(mInitPath, 201, false);
        } else {
            fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(mInitPath, sortMode, false);
        }
    }

    /**
     * Copies the incoming list so the adapter never shares the caller's list. The adapter and its
     * click listener are made on the first call, and later calls swap in the new list.
     */
    private synchronized void initFileList(List<FileNode> photoList) {
        mFileList = new ArrayList<>(photoList);
        if (localDlnaAdapter == null) {
            // Mode 1 goes with source 3 and mode 2 with the rest, the same split as the grid or
            // list layout chosen in beginGetDataSource.
            localDlnaAdapter = new LocalDlnaAdapter(mContext, mFileList, mDataSourceType == 3 ? 1 : 2);
            recyclerView.setAdapter(localDlnaAdapter);
            localDlnaAdapter.setOnItemClickListener(new LocalDlnaAdapter.OnItemClickListener() {
                @Override
                public void onClick(int pos) {
                    // In edit mode a tap only refreshes the bottom bar, so it never opens a node.
                    if (localDlnaAdapter.isEditMode()) {
                        mHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
                        return;
                    }
                    FileNode node = mFileList.get(pos);
                    itemHandler(pos, node);
                }

                @Override
                public void onLongClick(int pos) {
                    joinEditMode();
                }
            });
        } else {
            localDlnaAdapter.setDlist(mFileList);
            localDlnaAdapter.notifyItemInserted(mFileList.size() - 1);
        }
        // The copy becomes the manager's list, so selection, select-all, delete and the parent's
        // size count all work on the nodes shown here.
        fileDataAcceptAndOperation.getmFileNodeArrayManager().setmFileList(mFileList);
        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_FILE_SIZE);
    }


    /**
     * Called by the data source after a query, a page or a refresh; the list is read from the node
     * manager, not from the argument. Drawing is handed to mHandler, while the create-button state
     * and the end of the refresh layout's animations are handled here.
     */
    @Override
    public void acceptFileListDataSuccful(List<FileNode> fileNodes) {
        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_ACCEPT_FILE_SIZE);
        mFileList = fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList();
        // Source 3 must be grouped by time before display, so the groups are built before
        // GET_PHOTO_DATA_FINISH is sent.
        if (mDataSourceType == 3) {
            fileDataAcceptAndOperation.getmFileNodeArrayManager().selectHeadIdDay();
            mTimeTagArrays = fileDataAcceptAndOperation.getmFileNodeArrayManager().getTimeTagArrays();
            mHandler.sendEmptyMessage(GET_PHOTO_DATA_FINISH);
        } else {
            mHandler.sendEmptyMessage(GET_EXPLOR_DATA_FINISH);
        }
        boolean mIsRootDir = fileDataAcceptAndOperation.getmFileListDataSourceHandler().isRootDir();
        Message message = Message.obtain();
        // The parent gets the root-directory flag boxed as a Boolean in msg.obj.
        message.obj = mIsRootDir;
        message.what = HANDLER_MESSAGE_FILESHOW_REFLASH_CREATBTN_STATUS;
        mParentHandler.sendMessage(message);
        // Ends both the footer and header animations, whichever one started the query.
        if (null != mSmartRefreshLayout) {
            mSmartRefreshLayout.finishLoadmore();
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void acceptFileListDataError(int code) {
        // A folder that can't be listed ends the loading as a listed one does.
        post(() -> MainFrameHandleInstance.getInstance().showCenterProgressDialog(false));
        if (null != mSmartRefreshLayout) {
            mSmartRefreshLayout.finishLoadmore();
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * The three operation callbacks only pack their results into messages, so the handling runs on
     * mHandler's looper; operationAction travels boxed in msg.obj.
     */
    @Override
    public void operationSuccful(int operationAction) {
        Message msg = Message.obtain();
        msg.what = HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL;
        msg.obj = operationAction;
        mHandler.sendMessage(msg);
    }

    @Override
    public void operationError(int operationAction, int errorCode) {
        Message msg = Message.obtain();
        msg.what = HANDLER_MESSAGE_FILE_OPERATION_FAIL;
        msg.obj = operationAction;
        msg.arg1 = errorCode;
        mHandler.sendMessage(msg);
    }

    @Override
    public void operationSuccfulHasError(int operationAction, List<FileNode> fileNodes) {
        Message msg = Message.obtain();
        msg.what = HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL_HAS_ERROR;
        msg.obj = fileNodes;
        mHandler.sendMessage(msg);
    }

    /**
     * Source 8 never pages. Otherwise, when the data source reports more pages, the next page is
     * requested and the result returns through acceptFileListDataSuccful, which ends the load
     * state; when none remain, the footer is marked finished so it stops asking.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        LogWD.writeMsg(this, 2, "mDataSourceType:  " + mDataSourceType + "  --  " + fileDataAcceptAndOperation.getmFileListDataSourceHandler().isLoadMoreAble());
        if (mDataSourceType == 8) {
            if (null != mSmartRefreshLayout) {
                mSmartRefreshLayout.finishLoadmore();
            }
        } else if (null != fileDataAcceptAndOperation && fileDataAcceptAndOperation.getmFileListDataSourceHandler().isLoadMoreAble()) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptNextPageFileList();
        } else {
            if (null != mSmartRefreshLayout) {
                if (!fileDataAcceptAndOperation.getmFileListDataSourceHandler().isLoadMoreAble()) {
                    mSmartRefreshLayout.setLoadmoreFinished(true);
                }
                mSmartRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Pull-to-refresh is refused, with only the header animation ended, for source 8, while any
     * adapter is in edit mode (so the selection survives), and for source 5 at its root. Otherwise
     * the manager's list is emptied and the folder is queried again; clearing the finished flag
     * lets paging start over on the new list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 数据源类型为8时不刷新
        if (mDataSourceType == 8) {
            if (null != mSmartRefreshLayout) {
                mSmartRefreshLayout.finishRefresh();
            }
        } else {
            if (null != mFileListAdapter && mFileListAdapter.ismIsEditMode()) {
                if (null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                }
            } else if (null != mPhotoTimeLineAdapter && mPhotoTimeLineAdapter.isEditMode()) {
                if (null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                }
            } else if (localDlnaAdapter != null && localDlnaAdapter.isEditMode()) {
                if (null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                }
            } else if (null != fileDataAcceptAndOperation) {
                if (mDataSourceType == 5 && fileDataAcceptAndOperation.getmFileListDataSourceHandler().isRootDir()) {
                    if (null != mSmartRefreshLayout) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                } else {
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList().clear();
                    fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryReflashFileList();
                    //可重复的加载
                    mSmartRefreshLayout.setLoadmoreFinished(false);
                }
            } else {
                if (null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        }
    }


    /**
     * Edit state comes from the hosting activity, not from the adapter; under SelectFileActivity
     * it is isSelectFileModel, and an unknown host counts as not editing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogWD.writeMsg(this, 1024, "onItemClick");

        boolean isEditMode;
        if (mContext instanceof BrowseBackupDataActivity) {
            isEditMode = ((BrowseBackupDataActivity) mContext).ismIsEditMode();
        } else if (mContext instanceof EasyFileManagerActivity) {
            isEditMode = ((EasyFileManagerActivity) mContext).ismIsEditMode();
        } else if (mContext instanceof ComplexHomepageActivity) {
            isEditMode = ((ComplexHomepageActivity) mContext).ismIsEditMode();
        } else if (mContext instanceof DlnaFileManagerAvtivity) {
            isEditMode = ((DlnaFileManagerAvtivity) mContext).ismIsEditMode();
        } else if (mContext instanceof ShowCopyFileActivity) {
            isEditMode = ((ShowCopyFileActivity) mContext).ismIsEditMode();
        }
        else if (mContext instanceof SelectFileActivity) {
            isEditMode = isSelectFileModel;
        } else {
            isEditMode = false;
        }

        //选择文件模式下：没有选中文件时直接打开节点，否则切换选中状态
        if (isSelectFileModel) {
            // In select-file mode a tap opens the node while nothing is selected anywhere in the
            // manager, and toggles the node once anything is; only rows of the file ListView are
            // handled.
            if (this.fileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode().isEmpty()) {
                if (parent.getId() == R.id.file_manager_file_list) {
                    FileNode node = mFileListAdapter.getmFileList().get(position);
                    itemHandler(position, node);
                }
            } else {
                if (parent.getId() == R.id.file_manager_file_list) {
                    FileNode node = mFileListAdapter.getmFileList().get(position);
                    node.setmFileIsSelected(!node.ismFileIsSelected());
                    mFileListAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
                }
            }
        } else {
            if (parent.getId() == R.id.file_manager_file_list) {
                FileNode node = mFileListAdapter.getmFileList().get(position);
                if (isEditMode) {
                    node.setmFileIsSelected(!node.ismFileIsSelected());
                    mFileListAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
                } else {
                    // For sources 6 and 7 the node is first checked with tryExistFile; the saved
                    // position and node are used when the result comes back as action 3, which
                    // opens it on success and removes it on failure.
                    if (mDataSourceType == 6
                            || mDataSourceType == 7) {
                        mOpenPosttion = position;
                        mOpenFileNode = node;
                        fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().tryExistFile(node);
                    } else {
                        itemHandler(position, node);
                    }
                }

            }
        }
    }

    /**
     * Outside select-file mode a long press on the file list asks mHandler to enter edit mode with
     * code 100; it returns false, so the event is reported as not consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //选择文件模式下不响应长按
        if(isSelectFileModel){
            return false;
        }
        if (parent.getId() == R.id.file_manager_file_list) {
            mHandler.sendEmptyMessage(100);
        }
        return false;
    }

    /**
     * A file is opened through FileNodeOpenInstance with the whole list; a folder goes to the
     * parent as HANDLER_MESSAGE_FILESHOW_OPEN_FILENODE with the node taken from mFileList, so
     * position must index mFileList. The message is sent to the parent in both cases.
     */
    private void itemHandler(int position, FileNode node) {
        Message msg = Message.obtain();
        //如果是点击的是文件夹的话进行打开
        if (node.isFile()) {
            FileNodeOpenInstance.getInstance().openFile(mContext, position, node, mDataSourceType, mFileList);
            LogWD.writeMsg(this, 2, "点击节点处理");
        } else {
            msg.what = HANDLER_MESSAGE_FILESHOW_OPEN_FILENODE;
            msg.obj = mFileList.get(position);
        }
        mParentHandler.sendMessage(msg);
    }

    /**
     * deleteList is captured only on the local category path, where deleted nodes must also leave
     * the LocalDlnaClassfyInstance cache. tryDeleteFile takes no argument and reports through
     * operationSuccful or operationSuccfulHasError.
     */
    @Override
    public void deleteFile() {
        if (localDlnaAdapter != null) {
            deleteList = fileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
        }
        if (null != fileDataAcceptAndOperation) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().tryDeleteFile();
        }
    }

    /**
     * Rename, create and select-all show the progress dialog, which the success or error handler
     * hides when the result arrives; copy shows none.
     */
    @Override
    public void renameFile(FileNode fNode, String inputString) {
        if (null != fileDataAcceptAndOperation) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().tryRenameFileName(fNode, inputString);
        }
    }

    @Override
    public void creatFolder(String folderName) {
        if (null != fileDataAcceptAndOperation) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().tryCreatFolder(folderName);
        }
    }

    @Override
    public void copyFile() {
        if (null != fileDataAcceptAndOperation) {
            fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().tryCopyFileList();
        }
    }

    @Override
    public void selectOrUnSelectAll(boolean isSelect) {
        if (null != fileDataAcceptAndOperation) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().trySelectOrUnselectAll(isSelect);
        }
    }

    /**
     * Reads the new sort from DataContants.CURRENT_SORT_TYPE, so the caller must set it first. The
     * list is cleared and the footer reopened before the current folder is queried again, and the
     * result arrives through acceptFileListDataSuccful.
     */
    @Override
    public void changeSortMode() {
        LogWD.writeMsg(this, 2, "更改排序方式 重新获取数据 并清掉之前数据");
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        if (null != mSmartRefreshLayout) {
            mSmartRefreshLayout.setLoadmoreFinished(false);
        }
        fileDataAcceptAndOperation.getmFileNodeArrayManager().clearFileNodeList();
        String mCurrentPath = fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().getmCurFolderPath();
        fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(mCurrentPath, DataContants.CURRENT_SORT_TYPE, false);
    }


    /**
     * Like the other two-context constructor, it only stores the context and the layout
     * attributes.
     */
    public FileListShowContentView(Context context, AttributeSet attrs, Context mContext) {
        super(context, attrs);
        this.mContext = mContext;
    }


    /**
     * 操作成功后的handler
     *
     * @param msg 参数： 0 新建文件夹
     *            1 重命名
     *            2 删除
     *            -1 刷新底栏状态
     *            3 打开文件
     */
    private void operationActionSuccfulHandler(Message msg) {
        // Actions 0 and 2 change which nodes exist, so the list is reread from the manager and
        // pushed into every adapter that exists, and source 3 also rebuilds its time groups;
        // deleted nodes leave the local cache first. Every path ends by redrawing all adapters.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        int operationAction = (Integer) msg.obj;
        if (operationAction == 2 ||
                operationAction == 0) {

            if (operationAction == 2) {
                if (deleteList != null && !deleteList.isEmpty()) {
                    LocalDlnaClassfyInstance.getInstance().removeData(mDataSourceType, deleteList);
                }
            }

            mFileList = fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList();
            if (null != mFileListAdapter) {
                mFileListAdapter.setmFileList(mFileList);
            }
            if (null != mPhotoTimeLineAdapter && mDataSourceType == 3) {
                fileDataAcceptAndOperation.getmFileNodeArrayManager().selectHeadIdDay();
                mTimeTagArrays = fileDataAcceptAndOperation.getmFileNodeArrayManager().getTimeTagArrays();
                mPhotoTimeLineAdapter.setData(mFileList, mTimeTagArrays);
                LogWD.writeMsg(this, 2, "刷新数据 ");
            }
            if (localDlnaAdapter != null) {
                localDlnaAdapter.setDlist(mFileList);
            }


        }
        // Example: creating a folder in an empty folder hides the empty view here. Action 3 is the
        // successful existence check from onItemClick, which now opens the saved node.
        if (operationAction == 0) {
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
            }
            UtilTools.showToast(this.mContext, Strings.getString(R.string.File_Operate_Create_Folder_Successfully, mContext));
            mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_FILE_SIZE);
        } else if (operationAction == 1) {
            UtilTools.showToast(this.mContext, Strings.getString(R.string.File_Operate_Rename_Success, mContext));
            startThumbGenerate();
        } else if (operationAction == 2) {
            UtilTools.showToast(this.mContext, Strings.getString(R.string.File_Operate_Delete_Successfully, mContext));
            mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_FILE_SIZE);
            mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_ACCEPT_FILE_SIZE);
            mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
        } else if (operationAction == -1) {
            mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
        } else if (operationAction == 3) {
            itemHandler(mOpenPosttion, mOpenFileNode);
        }

        if (null != mFileListAdapter) {
            mFileListAdapter.notifyDataSetChanged();
        }
        if (null != mPhotoTimeLineAdapter) {
            mPhotoTimeLineAdapter.notifyDataSetChanged();
        }
        if (localDlnaAdapter != null) {
            localDlnaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Partial delete: the nodes in fileNodes failed, so they are taken out of deleteList first and
     * only the rest are removed from the local cache. For example, three selected with one failure
     * leaves two to remove. The list is then reloaded as after a full delete, and a
     * DeleteEndDialog shows the failed nodes.
     */
    private void operationActionEndHasError(List<FileNode> fileNodes) {
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        if (deleteList != null && !deleteList.isEmpty()) {
            deleteList.removeAll(fileNodes);
            LocalDlnaClassfyInstance.getInstance().removeData(mDataSourceType, deleteList);
        }

        mFileList = fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList();
        if (null != mFileListAdapter) {
            mFileListAdapter.setmFileList(mFileList);
        }
        if (null != mPhotoTimeLineAdapter && mDataSourceType == 3) {
            fileDataAcceptAndOperation.getmFileNodeArrayManager().selectHeadIdDay();
            mTimeTagArrays = fileDataAcceptAndOperation.getmFileNodeArrayManager().getTimeTagArrays();
            mPhotoTimeLineAdapter.setData(mFileList, mTimeTagArrays);
            LogWD.writeMsg(this, 2, "刷新数据 ");
        }
        if (localDlnaAdapter != null) {
            localDlnaAdapter.setDlist(mFileList);
        }

        new DeleteEndDialog(mContext, fileNodes).show();
        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_FILE_SIZE);
        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_ACCEPT_FILE_SIZE);
        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
        if (null != mFileListAdapter) {
            mFileListAdapter.notifyDataSetChanged();
        }
        if (null != mPhotoTimeLineAdapter) {
            mPhotoTimeLineAdapter.notifyDataSetChanged();
        }
        if (localDlnaAdapter != null) {
            localDlnaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 操作失败后的handler
     *
     * @param msg 参数： 0 新建文件夹失败
     *            1 重命名失败
     *            2 删除失败
     *            3 文件不存在
     */
    private void operationActionErrorHandler(Message msg) {
        // Actions 0 to 2 only hide the dialog and show a toast; action 3 means the existence check
        // failed, and the saved node is dropped.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        int operationAction = (Integer) msg.obj;
        int errorCode = msg.arg1;
        if (operationAction == 0) {
            UtilTools.showToast(this.mContext, Strings.getString(R.string.KHTransfer_Error_CreateFolder, mContext));
        } else if (operationAction == 1) {
            UtilTools.showToast(this.mContext, Strings.getString(R.string.KHTransfer_Error_Rename, mContext));
        } else if (operationAction == 2) {
            UtilTools.showToast(this.mContext, Strings.getString(R.string.File_Operate_Delete_Fail, mContext));
        } else if (operationAction == 3) {
            fileNotExistHandler();
        }
    }

    /**
     * The device serial comes from the storage command API when the current device type is 2, and
     * from FunctionSwitch otherwise. With it and the node's path, the matching record is removed
     * through the recent call for source 6 or the quick-link call for source 7, and then the node
     * leaves the list on screen.
     */
    private void fileNotExistHandler() {
        UtilTools.showToast(this.mContext, Strings.getString(R.string.File_Not_Exist, mContext));
        String mDevSN;
        if(FunctionSwitch.CURRENT_DEVICE_TYPE==2){
            mDevSN=UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        }else{
            mDevSN=FunctionSwitch.CURRENT_DEVICE_SN;
        }

        if (mDataSourceType == 6) {
            DataBaseManager.getInstance().deleteRecentFromDevsnAndPath(mDevSN, mOpenFileNode.getmFileDevPath());
        } else if (mDataSourceType == 7) {
            DataBaseManager.getInstance().deleteQuickLinkFromDevsnAndPath(mDevSN, mOpenFileNode.getmFileDevPath());
        }

        mFileList.remove(mOpenFileNode);
        reflashExporAdapter();
    }

    /**
     * 在调用刷新条目是调用本函数
     */
    public void reflashExporAdapter() {
        // Pushes mFileList back into the list adapter and redraws it; the timeline and local
        // adapters are not touched.
        if (null != mFileListAdapter) {
            mFileListAdapter.setmFileList(mFileList);
            mFileListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 回退时的整体数据刷新
     */

    public void backEditModeReflashData() {
        // The swipe gesture is cancelled first so it cannot reselect nodes while they are cleared.
        // Every node in mFileList is then unselected and edit mode is turned off on all three
        // adapters, so mFileList must be set before this is called.
        if(mSwipeSelectHandler != null){
            mSwipeSelectHandler.cancel();
        }
        for (FileNode node : mFileList) {
            node.setmFileIsSelected(false);
        }
        if (null != mFileListAdapter) {
            mFileListAdapter.setmIsEditMode(false);
            mFileListAdapter.notifyDataSetChanged();
        }
        if (null != mPhotoTimeLineAdapter) {
            mPhotoTimeLineAdapter.setIsEditMode(false);
            mPhotoTimeLineAdapter.notifyDataSetChanged();
        }
        if (null != localDlnaAdapter) {
            localDlnaAdapter.setEditMode(false);
            localDlnaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击进入编辑模式时调用本函数
     */
    public void joinEditModeReflashData() {
        // Turns edit mode on for every adapter that exists; unlike joinEditMode it sends nothing
        // to the parent.
        if (null != mFileListAdapter) {
            mFileListAdapter.setmIsEditMode(true);
            mFileListAdapter.notifyDataSetChanged();
        }
        if (null != mPhotoTimeLineAdapter) {
            mPhotoTimeLineAdapter.setIsEditMode(true);
            mPhotoTimeLineAdapter.notifyDataSetChanged();
        }
        if (null != localDlnaAdapter) {
            localDlnaAdapter.setEditMode(true);
            localDlnaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the ListView and hides the timeline, and the empty view follows the list size. The
     * adapter is created once with mHandler so rows can post codes; it starts in edit mode in
     * select-file mode, receives the root flag only for source 5, and gets setHideCircle(true) for
     * source 8. Later calls go through reflashExporAdapter.
     */
    private void reflashContentListView() {
        mListView.setVisibility(VISIBLE);
        mPhotoTimelineRecycler.setVisibility(GONE);
        if (0 == mFileList.size()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (null == mFileListAdapter) {
            mFileListAdapter = new ExplorFileListAdapter(mContext, mFileList, mHandler);
            //选择文件弹框 直接进入编辑模式
            if(isSelectFileModel){
                mFileListAdapter.setmIsEditMode(true);
            }
            boolean isRootDir = fileDataAcceptAndOperation.getmFileListDataSourceHandler().isRootDir();
            if (mDataSourceType == 5) {
                mFileListAdapter.setmIsRootDir(isRootDir);
            } else {
                mFileListAdapter.setmIsRootDir(false);
            }
            if(mDataSourceType == 8){
                mFileListAdapter.setHideCircle(true);
            }
            mListView.setAdapter(mFileListAdapter);
        } else {
            reflashExporAdapter();
        }
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_FILE_SIZE);
    }

    /**
     * The span count (4 on phones, 8 otherwise) goes to both the adapter and the grid. The
     * adapter, layout manager, sticky header decoration and listeners are set up once, and later
     * calls only pass in the new list and groups.
     */
    private void reflashContentPhotoGridView() {
        mListView.setVisibility(GONE);
        mPhotoTimelineRecycler.setVisibility(VISIBLE);
        if (null == mFileList || mFileList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        /**
         * 此处针对平版做适配
         */
        boolean isPhoneVersion = AppSrceenInfo.getInstance().isPhoneVersion();
        int spanCount = isPhoneVersion ? 4 : 8;
        if (null == mPhotoTimeLineAdapter) {
            mPhotoTimeLineAdapter = new PhotoTimelineRecyclerAdapter(mContext, spanCount);
            //选择文件弹框 直接进入编辑模式
            if(isSelectFileModel){
                mPhotoTimeLineAdapter.setIsEditMode(true);
            }
            mPhotoTimeLineAdapter.setData(mFileList, mTimeTagArrays);

            GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
            // Each row's width in columns comes from the adapter, so header rows and photo cells
            // can take different spans in the same grid.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mPhotoTimeLineAdapter.getSpanSize(position);
                }
            });

            mPhotoTimelineRecycler.setLayoutManager(layoutManager);
            // The sticky header decoration reads its headers from the same adapter that it
            // decorates.
            mPhotoTimelineRecycler.addItemDecoration(new StickyHeaderItemDecoration(mContext, mPhotoTimeLineAdapter));
            mPhotoTimelineRecycler.setAdapter(mPhotoTimeLineAdapter);

            // 设置照片点击、长按监听
            mPhotoTimeLineAdapter.setOnPhotoItemClickListener(new PhotoTimelineRecyclerAdapter.OnPhotoItemClickListener() {
                @Override
                public void onPhotoClick(int position, FileNode fileNode) {
                    // 滑动批量选择期间忽略点击事件
                    if (mSwipeSelectHandler.isActive()) return;
                    // Taps that arrive while a swipe selection is active are ignored, so the swipe
                    // alone decides selection.
                    if (mPhotoTimeLineAdapter.isEditMode()) {
                        fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());
                        // position is a file index, so it is mapped back to its row so that only
                        // that photo is redrawn.
                        int adapterPos = findPhotoAdapterPosition(position);
                        if (adapterPos != -1) {
                            mPhotoTimeLineAdapter.notifyItemChanged(adapterPos);
                        }
                        mHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
                    } else {
                        itemHandler(position, fileNode);
                    }
                }

                @Override
                public void onPhotoLongClick(int position, FileNode fileNode) {
                    // A long press enters edit mode only outside select-file mode, where the
                    // timeline is already in edit mode from creation.
                    if (!isSelectFileModel) {
                        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_ITEM_CLICK_EDIT_MODE);
                        if (!mPhotoTimeLineAdapter.isEditMode()) {
                            mPhotoTimeLineAdapter.setIsEditMode(true);
                            mPhotoTimeLineAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onHeaderGroupSelectClick(String title) {
                }
            });
        } else {
            // Later loads reuse the adapter and only hand in the new list and time groups.
            mPhotoTimeLineAdapter.setData(mFileList, mTimeTagArrays);
            mPhotoTimeLineAdapter.notifyDataSetChanged();
        }
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_FILE_SIZE);
    }


    /**
     * Hands the list and the first visible position to the shared thumbnail generator, which
     * starts or switches to this list; nothing happens before a list has loaded.
     */
    public void startThumbGenerate() {
        if (null != mFileList) {
            ThumbImageGenerateInstance.getInstance().beginOrAlterFileArrayThumbImageAction(mFileList, mCurShowposition, this);
        }
    }

    /**
     * Stops the shared generator, whichever list it is working on.
     */
    public void endThumbGenerate() {
        ThumbImageGenerateInstance.getInstance().endFileArrayThumbImageAction();
    }

    @Override
    public void reflashThumb(int fileNodeIndex) {
    }

    /**
     * 更新要显示的缩略图
     *
     * @param firstShowPostition 当前在屏幕中显示的起始节点
     */
    private void reflashThumb2Show(int firstShowPostition) {
        try {
            if (null != mFileListAdapter) {
                View mCurView = getViewByPosition(firstShowPostition, mListView);
                mFileListAdapter.reflashItem2Thumb(firstShowPostition, mCurView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A visible position returns the list's existing child; any other position gets a new view
     * from the adapter with no recycled view, not attached to the list. Example: first visible 10
     * with 5 children gives last 14, so position 12 returns child 2 and position 20 a new view.
     */
    public View getViewByPosition(int pos, ListView listView) {
        LogWD.writeMsg(this, 512, "getViewByPosition()");
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }


    /**
     * Thumbnail work stops when a finger starts scrolling and restarts from the new first visible
     * row once scrolling is idle; fling changes neither.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            endThumbGenerate();
        } else if (scrollState == SCROLL_STATE_IDLE) {
            startThumbGenerate();
        }
    }

    /**
     * Records the first visible row so startThumbGenerate begins near what is on screen.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mCurShowposition = firstVisibleItem;
    }

    /**
     * RecyclerView for the local category path, looked up in initChildView and set up in
     * beginGetDataSource.
     */
    private RecyclerView recyclerView;
    /**
     * The local category adapter comes first; otherwise non-photo sources go through code 100 on
     * mHandler, and source 3 tells the parent and switches the timeline directly. Which branch
     * runs depends on which adapter exists.
     */
    public void joinEditMode() {
        if(localDlnaAdapter!=null){
            localDlnaAdapter.setEditMode(true);
            localDlnaAdapter.notifyDataSetChanged();
            mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_ITEM_CLICK_EDIT_MODE);
            mHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_BOTTOMBAR_STATUS);
        }else{
            if (mDataSourceType != 3) {
                mHandler.sendEmptyMessage(100);
            } else {
                mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_ITEM_CLICK_EDIT_MODE);
                if (null != mPhotoTimeLineAdapter) {
                    mPhotoTimeLineAdapter.setIsEditMode(true);
                    mPhotoTimeLineAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Reapplies the localized empty-list text and the same static refresh labels as initChildView;
     * since the labels are static, a call on any instance changes them for all instances.
     */
    public void changeLanguage(){
        mEmptyTextView.setText(Strings.getString(R.string.File_Label_FileList_Empty,mContext));

        ClassicsFooter.REFRESH_FOOTER_LOADING = Strings.getString(R.string.App_CenterProgress_Loading, mContext);
        ClassicsFooter.REFRESH_FOOTER_FINISH = Strings.getString(R.string.File_Label_Loading_Finish, mContext);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = Strings.getString(R.string.MJRefresh_AutoFooterNoMoreDataText, mContext);

        ClassicsHeader.REFRESH_HEADER_PULLDOWN =  Strings.getString(R.string.MJRefresh_HeaderIdleText, mContext);
        ClassicsHeader.REFRESH_HEADER_RELEASE =  Strings.getString(R.string.MJRefresh_HeaderPullingText, mContext);
        ClassicsHeader.REFRESH_HEADER_FAILED =  Strings.getString(R.string.File_Label_Loading_Finish, mContext);
        ClassicsHeader.REFRESH_HEADER_FINISH =  Strings.getString(R.string.File_Label_Loading_Finish, mContext);
        ClassicsHeader.REFRESH_HEADER_REFRESHING =  Strings.getString(R.string.ALbum_Refashing, mContext);
    }

    /**
     * Source 3 on device 4 removes the node from the local cache, rebuilds the list from its photo
     * list, pushes it to the adapter and the manager, and tells the parent to update its count;
     * this branch needs localDlnaAdapter. Source 3 elsewhere queries again and reopens paging, and
     * other sources query the current folder with the global sort.
     */
    public void refreshList(FileNode fileNode) {
        if (null != fileDataAcceptAndOperation) {
            if (mDataSourceType == 3) {
                if(mDeviceType==4){
                    fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList().clear();
                    LocalDlnaClassfyInstance.getInstance().removeData(fileNode);

                    mFileList = new ArrayList<>(LocalDlnaClassfyInstance.getInstance().getPhotoList());
                    localDlnaAdapter.setDlist(mFileList);
                    localDlnaAdapter.notifyDataSetChanged();

                    fileDataAcceptAndOperation.getmFileNodeArrayManager().setmFileList(mFileList);
                    mParentHandler.sendEmptyMessage(HANDLER_MESSAGE_FILESHOW_REFLASH_FILE_SIZE);
                }else{
                    fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList().clear();
                    fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryReflashFileList();
                    //可重复的加载
                    mSmartRefreshLayout.setLoadmoreFinished(false);
                }
            } else {
                fileDataAcceptAndOperation.getmFileNodeArrayManager().clearFileNodeList();
                String mCurrentPath = fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().getmCurFolderPath();
                fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(mCurrentPath, DataContants.CURRENT_SORT_TYPE, false);
            }
        }
    }

    public FileDataAcceptAndOperation getFileDataAcceptAndOperation() {
        return fileDataAcceptAndOperation;
    }

    /**
     * Returns the live list, not a copy; a later reload replaces the field, so callers see it only
     * by calling again.
     */
    public List<FileNode> getmFileList() {
        return mFileList;
    }

    public int getmDataSourceType(){
        return mDataSourceType;
    }

    public int getDeviceType(){
        return mDeviceType;
    }

    /**
     * True when any of the three adapters is in edit mode; a view with no adapter yet reports
     * false.
     */
    public boolean isEditMode() {
        if (null != mFileListAdapter && mFileListAdapter.ismIsEditMode()) {
            return true;
        }
        if (null != mPhotoTimeLineAdapter && mPhotoTimeLineAdapter.isEditMode()) {
            return true;
        }
        return null != localDlnaAdapter && localDlnaAdapter.isEditMode();
    }
    /**
     * Spacing for the local photo grid: each cell gets the same gap below and to its left, and top
     * and right stay zero.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With 6dp from beginGetDataSource, every cell has 6dp converted to pixels below and
            // to its left.
            outRect.bottom = space;
            outRect.left = space;
        }
    }


}
