/*
 * Search screen for files on the connected device: it reads the target path and DLNA type from the
 * launching intent, builds a FileDataAcceptAndOperation for the current device type and restyles
 * the SearchView. A submitted query or a tapped history row both start a search under mCurrentPath
 * and save the text as a history record through DataBaseManager, keyed by the device serial
 * number. The history list is read once on creation and is the same List object the adapter holds,
 * so clears and deletions edit it in place and then refresh the adapter.
 */
package com.valsadex.uirelated.functionview.filemanager.searchfile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.logicrelated.system.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.searchfile.adapter.SearchHistoryAdapter;
import com.valsadex.uirelated.functionview.filemanager.searchfile.bean.SearchKeyInfoBean;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.lang.reflect.Field;
import java.util.List;

public class SearchFileActivity extends AppCompatActivity implements View.OnClickListener,
        SearchView.OnQueryTextListener,
        AdapterView.OnItemClickListener, SearchHistoryAdapter.OnDeleteClickLisenser , IExplorerManagerDelegate{

    private SearchView mSearchView;
    private ImageView mBackBtn;
    private ImageView mSelectView;
    private TextView mSearchHistoryEmpty;
    private RelativeLayout mShowSearchHistory;

    private TextView mHistoryTitle;
    private ImageView mHistoryDelete;
    private ListView mHistoryListView;

    /**
     * Filled by acceptSearchHistory and handed to SearchHistoryAdapter by reference, so clear and
     * remove calls here change the adapter's data too.
     */
    private List<SearchKeyInfoBean> mSeachHistorList;
    /**
     * Only created when the loaded history is non-empty; otherwise it stays null.
     */
    private SearchHistoryAdapter mSearchHistoryAdapter;

    private int mDlnaType;

    private String mCurrentPath;

    /**
     * Created in setDataSourceParameter; searchFileBegin relies on it, which the call order in
     * onCreate provides.
     */
    private FileDataAcceptAndOperation fileDataAcceptAndOperation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        MainFrameHandleInstance.getInstance().initCenterProgressDialog(SearchFileActivity.this,
                Strings.getString(R.string.App_CenterProgress_Loading, SearchFileActivity.this));
        SystemUtil.setStatusBarColor(this);
        // Views must be bound before initData writes texts and the hint into them, and listeners
        // are attached last, once the data source and adapter exist.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mSearchView = findViewById(R.id.action_search_file);
        mBackBtn = findViewById(R.id.search_back);
        mSelectView = findViewById(R.id.search_file_select);
        mSearchHistoryEmpty = findViewById(R.id.search_history_empty);
        mShowSearchHistory = findViewById(R.id.show_search_history);

        mHistoryTitle = findViewById(R.id.search_history_title);
        mHistoryDelete = findViewById(R.id.search_history_delete);
        mHistoryListView = findViewById(R.id.search_history_list);

    }

    private void initData() {
        // The launching intent must carry extras, since a missing bundle would throw here; a
        // missing DLNA_TYPE key gives 0 from getInt and a missing path gives null.
        Bundle data = this.getIntent().getExtras();
        mDlnaType = data.getInt(Constant.DLNA_TYPE);
        mCurrentPath = data.getString(Constant.CURRENT_PATH);

        // Runs after mDlnaType is read because the data source constructor takes it.
        setDataSourceParameter();

        mSearchView.setQueryHint(Strings.getString(R.string.File_Label_Search,this));
        setSearchViewParameter();


        mHistoryTitle.setText(Strings.getString(R.string.Search_History_Lable, SearchFileActivity.this));
        mSearchHistoryEmpty.setText(Strings.getString(R.string.Search_History_Empty, SearchFileActivity.this));
        // History is read only here, so keys saved later while this screen is open are stored but
        // not added to the shown list.
        acceptSearchHistory();
    }

    private void setDataSourceParameter() {
        //设备类型：2：存储设备，否则为WIFI设备
        if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2){
            LogWD.writeMsg(this, 2, "Storage");
            // The second argument is 2 for device type 2 and 1 for every other type, so type 0 and
            // type 3 both give 1.
            fileDataAcceptAndOperation = new FileDataAcceptAndOperation(this,2,mDlnaType);
        }else{
            LogWD.writeMsg(this, 2, "WIFI");
            fileDataAcceptAndOperation = new FileDataAcceptAndOperation(this,1,mDlnaType);
        }
    }

    private void acceptSearchHistory() {
        // Type 2 takes the serial from the storage device API and any other type the stored
        // CURRENT_DEVICE_SN; clearAllSearchHistory and addSearchKey2Sql make the same choice, so
        // history is read, saved and cleared under one key.
        String mDevSN = FunctionSwitch.CURRENT_DEVICE_TYPE == 2?
                UStorageDeviceCommandAPI.getInstance().getDeviceSN() : FunctionSwitch.CURRENT_DEVICE_SN;
        mSeachHistorList = DataBaseManager.getInstance().acceptSearchKeyInfoBean(mDevSN);
        // Empty history shows only the empty-state text; otherwise the list panel is shown and a
        // new adapter is bound to the list.
        if(mSeachHistorList.size() == 0){
            mShowSearchHistory.setVisibility(View.GONE);
            mSearchHistoryEmpty.setVisibility(View.VISIBLE);
        }else{
            mShowSearchHistory.setVisibility(View.VISIBLE);
            mSearchHistoryEmpty.setVisibility(View.GONE);
            mSearchHistoryAdapter = new SearchHistoryAdapter(this, mSeachHistorList, this);
            mHistoryListView.setAdapter(mSearchHistoryAdapter);
        }
    }

    private void initListener() {
        mBackBtn.setOnClickListener(this);
        mSelectView.setOnClickListener(this);
        mHistoryDelete.setOnClickListener(this);
        mSearchView.setOnQueryTextListener(this);
        mHistoryListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_back:
                finish();
                break;
            case R.id.search_file_select:

                break;
            case R.id.search_history_delete:
                clearAllSearchHistory();
                break;
        }
    }

    private void clearAllSearchHistory() {
        LogWD.writeMsg(this, 4096, "清除所有搜索记录");
        String deviceSN = FunctionSwitch.CURRENT_DEVICE_TYPE == 2?
                UStorageDeviceCommandAPI.getInstance().getDeviceSN() : FunctionSwitch.CURRENT_DEVICE_SN;

        // Database rows are removed first; the list and views change only if that succeeds,
        // otherwise a failure toast appears and the list stays as it was.
        boolean clearResult = DataBaseManager.getInstance().clearSearchTableDataForDevSn(deviceSN);
        if(clearResult){
            mSeachHistorList.clear();
            mSearchHistoryAdapter.setmSeachHistorList(mSeachHistorList);
            mSearchHistoryAdapter.notifyDataSetChanged();
            mShowSearchHistory.setVisibility(View.GONE);
            mSearchHistoryEmpty.setVisibility(View.VISIBLE);
        }else{
            UtilTools.showResultToast(this, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mSeachHistorList directly, the same list the adapter draws its rows
        // from.
        String searchKey = mSeachHistorList.get(position).getmSearchHistoryKey();
        LogWD.writeMsg(this, 4096, "搜索 searchHistoryKey："+searchKey);
        searchFileBegin(searchKey);
        // Saving after the search stores the tapped key again with the current path and a fresh
        // time.
        addSearchKey2Sql(searchKey);
    }

    @Override
    public void onDeleteClick(SearchKeyInfoBean mySearchKeyInfoBean) {
        // Deletion uses the serial and key stored in the bean, not the current device serial.
        boolean deleteResult = DataBaseManager.getInstance().deleteSearchRecordFromDevsnAndKey(mySearchKeyInfoBean.getmSearchHistoryDevSN(),mySearchKeyInfoBean.getmSearchHistoryKey());
        if(deleteResult){
            // The bean comes from the adapter, which took it from this same list, so remove finds
            // that exact instance.
            mSeachHistorList.remove(mySearchKeyInfoBean);
            mSearchHistoryAdapter.setmSeachHistorList(mSeachHistorList);
            mSearchHistoryAdapter.notifyDataSetChanged();
            if(mSeachHistorList.size()==0){
                mShowSearchHistory.setVisibility(View.GONE);
                mSearchHistoryEmpty.setVisibility(View.VISIBLE);
            }
        }else{
            UtilTools.showResultToast(this, false);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String searchText) {
        LogWD.writeMsg(this, 4096, "搜索 searchText："+searchText);
        searchFileBegin(searchText);
        addSearchKey2Sql(searchText);
        // Returning false lets SearchView also perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing starts no search; only a submit or a history tap does.
        return false;
    }

    private void searchFileBegin(String searchText) {
        // Searches under the path from the intent with the given text and the stored DLNA type;
        // the text is passed as is, including an empty string.
        fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptSearchFileList(mCurrentPath, searchText, mDlnaType, 0);
    }

    private void addSearchKey2Sql(String searchText) {
        //存入历史搜索记录
        String mDevSN = FunctionSwitch.CURRENT_DEVICE_TYPE == 2?
                UStorageDeviceCommandAPI.getInstance().getDeviceSN() : FunctionSwitch.CURRENT_DEVICE_SN;
        SearchKeyInfoBean mySearchKeyInfoBean = new SearchKeyInfoBean();
        mySearchKeyInfoBean.setmSearchHistoryKey(searchText);
        mySearchKeyInfoBean.setmSearchHistoryDevSN(mDevSN);
        mySearchKeyInfoBean.setmSearchPath(mCurrentPath);
        // Stored as the current milliseconds since the epoch written as a decimal string.
        mySearchKeyInfoBean.setmSearchTime(System.currentTimeMillis()+"");
        DataBaseManager.getInstance().saveSearchKeyInfoBean(mySearchKeyInfoBean);
    }

    /**
     * 设置搜索文本的参数
     */
    private void setSearchViewParameter() {
        // 获取搜索框背景区域的id
        int search_plate_id = mSearchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        // Framework view ids are resolved by name at run time; all styling below runs only when
        // the plate view is found.
        View autoCompleteTextView = mSearchView.findViewById(search_plate_id);
        if (autoCompleteTextView != null) {
            // 设置搜索文本控件的view
            TextView textView = autoCompleteTextView.findViewById(
                    autoCompleteTextView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            if (textView != null) {
                // 输入的字的颜色
                textView.setTextColor(Color.BLACK);
                // 提示语的颜色
                textView.setHintTextColor(Color.GRAY);
                // 输入字的大小
                textView.setTextSize(12);
                // setTextSize above takes its value in sp, so 12 means 12sp.
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // The cast requires the text view's parent to be a LinearLayout; it sits outside
                // the try block, so another layout type would throw here.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                lp.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(lp);
            }

            //修改光标颜色，并去掉搜索框背景
            try {
                // Reads private framework fields by reflection; if a field is absent or textView
                // is null, the exception is caught and printed, and the rest of this block,
                // including clearing the plate background, is skipped.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(textView, R.drawable.search_cursor_color);
                // The field is looked up on the runtime class of mSearchView, so it is found only
                // when that class itself declares mSearchPlate.
                Field searchPlate = mSearchView.getClass().getDeclaredField("mSearchPlate");
                searchPlate.setAccessible(true);
                ((View) searchPlate.get(mSearchView)).setBackgroundColor(Color.TRANSPARENT);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void acceptFileListDataSuccful(List<FileNode> fileNodes) {
        // Only the number of returned nodes is logged, 0 for an empty list; the nodes are not used
        // further here.
        LogWD.writeMsg(this, 4096, "搜索 fileNodes.size()："+fileNodes.size());
    }

    @Override
    public void acceptFileListDataError(int errorInfo) {
    }

    @Override
    public void operationSuccful(int commandType) {

    }

    @Override
    public void operationError(int commandType, int errorInfo) {

    }
}
