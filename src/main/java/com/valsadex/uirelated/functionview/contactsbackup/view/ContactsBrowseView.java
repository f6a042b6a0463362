/*
 * Shows a contact list, either taken from a backup downloaded by device path or read from the list
 * held by the main frame, sorted and grouped by first letter with a side bar index. With a device
 * path, initData starts a download. The download success callback hands the local file to the
 * vCard helper, and acceptContacts2FileFinish stores the parsed list and calls groupingContact.
 * Without a device path, the main frame list is grouped directly. Grouping runs on a worker
 * thread, fills mTypePosition and then posts GROUPING_CONTACT_FINISH to mHandler, which hides the
 * progress dialog and builds the adapter. Side bar touches and list scrolls then use mTypePosition
 * and the sort letters to keep the list and the side bar in step.
 */
package com.valsadex.uirelated.functionview.contactsbackup.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.logicrelated.function.contactsbackup.ContactsBackupPathInstance;
import com.valsadex.logicrelated.function.contactsbackup.IReadOrWritePhoneContactsDelegate;
import com.valsadex.logicrelated.function.contactsbackup.IUploadOrDownloadDelegate;
import com.valsadex.logicrelated.function.contactsbackup.VCardHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.contactsbackup.adapter.ContactDetailAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.CharacterParser;
import com.valsadex.uirelated.otherabout.valsadexUtil.PinyinComparator;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.SideBar;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactsBrowseView extends RelativeLayout implements SideBar.OnTouchingLetterChangedListener, AbsListView.OnScrollListener,IUploadOrDownloadDelegate,IReadOrWritePhoneContactsDelegate {

    private List<UserBean> mContactsList;
    private Context mContext;

    private TextView mNoBackupContact;
    private ListView mContactDetail;
    private SideBar mSideBar;
    private TextView mSideBarDialog;
    private RelativeLayout mSideBarDialogRl;
    //二级索引对应信息
    private HashMap<String, Integer> mTypePosition = new HashMap<String, Integer>();
    /**
     * A non-empty value makes initData download that backup instead of using the main frame list.
     */
    private String mDevPath;

    /**
     * Posted when grouping has finished and also when the download fails, so the progress dialog
     * is hidden in both cases.
     */
    public static final int GROUPING_CONTACT_FINISH = 10;

    public ContactsBrowseView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ContactsBrowseView(Context context,String devPath) {
        super(context);
        this.mContext = context;
        this.mDevPath = devPath;
        init();
    }

    /**
     * Views must be looked up first, because initData writes to the placeholder text and
     * initListener attaches to the side bar and list.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        View contactsView = View.inflate(mContext, R.layout.view_contacts_browse, null);
        this.addView(contactsView);
        mNoBackupContact = (TextView) contactsView.findViewById(R.id.no_back_data);
        mContactDetail = (ListView) contactsView.findViewById(R.id.backup_contact_detail);
        mSideBar = (SideBar) contactsView.findViewById(R.id.backup_contact_detail_sidebar);
        mSideBarDialog = (TextView) contactsView.findViewById(R.id.backup_contact_detail_dialog);
        mSideBarDialogRl = (RelativeLayout) contactsView.findViewById(R.id.backup_contact_detail_dialog_rl);
    }

    public void initData(){
        // The loading text stays visible until the handler either hides the placeholder or
        // replaces it with the no-backup text.
        mNoBackupContact.setText(Strings.getString(R.string.App_CenterProgress_Loading, mContext));
        if(!TextUtils.isEmpty(mDevPath)) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            ContactsBackupPathInstance.getInstance().downLoadOtherBackupContacts(mContext,mDevPath,this);
        } else {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            mContactsList = MainFrameHandleInstance.getInstance().getmContactsList();
            groupingContact();
        }

    }

    private void groupingContact() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Works in place on the shared list: contacts with a null name keep whatever sort
                // letter they already had.
                for (UserBean userBean : mContactsList) {
                    String userName = userBean.getUserName();
                    if (userName != null) {
                        //获取姓名拼音首字母
                        String firstName = CharacterParser.getOnlyFirstSpell(userName);
                        userBean.setSortLetters(firstName);
                        System.out.println("userName: " + userName + "  firstName: " + firstName);
                    }
                }

                //使用PinyinComparator指定的比较器进行排序
                PinyinComparator pinyinComparator = new PinyinComparator();
                // Sorting must finish before the index pass, because the stored positions refer to
                // the sorted order that the adapter displays.
                Collections.sort(mContactsList, pinyinComparator);

                //区域分组排序后为各个字母姓名集合在总集合中对应的的索引位置
                for (int i=0;i<mContactsList.size();i++) {
                    String firstName = mContactsList.get(i).getSortLetters();

                    // Only the first index of each letter is recorded, so a jump lands on the top
                    // of that group.
                    if (firstName != null && !mTypePosition.containsKey(firstName)) {
                        mTypePosition.put(firstName,i);
                    }
                }

                // The views are only changed from the handler, not from this worker thread.
                mHandler.sendEmptyMessage(GROUPING_CONTACT_FINISH);
            }
        }).start();
    }

    private void initListener() {

        mSideBar.setOnTouchingLetterChangedListener(this);
        mContactDetail.setOnScrollListener(this);

    }

    /**
     * SideBar 滑动选中区域后滑动ListView列表至选中区域
     * @param perhaps_tag 选中的分组字母
     */
    @Override
    public void onTouchingLetterChanged(String perhaps_tag) {

        //仅在存在该字母分组时跳转
        if (mTypePosition.containsKey(perhaps_tag)) {
            // Letters with no contacts were filtered out above, so this lookup always finds a
            // value.
            int target_position_1 = mTypePosition.get(perhaps_tag);
            mContactDetail.setSelection(target_position_1);
        }
    }

    /**
     * 滑动列表时出现的分组字母与侧边栏选中的各个分组字母的区分
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The range check keeps get() from failing when the reported first row falls outside the
        // list, for example while it is still empty.
        if (mContactsList != null && firstVisibleItem >= 0 && firstVisibleItem < mContactsList.size()) {
            String key = mContactsList.get(firstVisibleItem).getSortLetters();
            if (!TextUtils.isEmpty(key)) {
                // Highlights the side bar letter of the top visible row, so the index follows
                // manual scrolling.
                mSideBar.setSelectPosition(key);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public String getmDevPath() {
        return mDevPath;
    }

    /**
     * 处理分组完成后的列表显示及滚动到列表底部
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case GROUPING_CONTACT_FINISH:

                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // With a null or empty list the placeholder says there is no backup.
                    if (mContactsList != null && mContactsList.size() > 0) {

                        mSideBar.setTextView(mSideBarDialog, mSideBarDialogRl);
                        mSideBar.setVisibility(View.VISIBLE); // 初始化分组索引
                        mNoBackupContact.setVisibility(GONE);
                        mContactDetail.setVisibility(View.VISIBLE);

                        // The adapter receives the handler and the letter index; no code in this
                        // class sends message 211.
                        ContactDetailAdapter adapter = new ContactDetailAdapter(mContext, mContactsList,mHandler,mTypePosition);
                        mContactDetail.setAdapter(adapter);

                    } else {
                        mNoBackupContact.setText(Strings.getString(R.string.Contacts_No_Backup, mContext));
                    }
                    break;
                case 211:
                    if (mContactDetail != null && mContactsList != null) {
                        // Scrolls to the last contact row.
                        mContactDetail.smoothScrollToPosition(mContactsList.size()-1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void uploadOrDownloadSuccessful(int busiCode, String localFilePath, FileNode fileNode) {
        LogWD.writeMsg(this,2048,"下载成功 开始读取备份信息");
        // Parsing is asynchronous; the contacts arrive in acceptContacts2FileFinish.
        VCardHelperInstance.getInstance().acceptContacts2File(localFilePath,this);
    }

    @Override
    public void uploadOrDownloadError(int errorCode) {
        // Skips grouping: when the download fails and no list has been loaded, the handler shows
        // the no-backup text.
        mHandler.sendEmptyMessage(GROUPING_CONTACT_FINISH);
    }

    /**
     * The remaining delegate callbacks are not used by this view.
     */
    @Override
    public void writePhoneContactsFinish(boolean isSuccess) {

    }

    @Override
    public void writeContacts2FileProcess(int pro) {

    }

    @Override
    public void writeContacts2FileFinish(boolean isSuccess) {

    }

    @Override
    public void acceptContacts2FileFinish(List<UserBean> infos) {
        LogWD.writeMsg(this,2048,"读取文件联系人数据成功");
        // Replaces the list with the parsed backup before grouping it.
        mContactsList = infos;
        groupingContact();
    }

    @Override
    public void acceptPhoneContactsFinish(List<UserBean> contacts) {

    }

    @Override
    public void deleteContactsFinsish(boolean isSuccess) {

    }

    @Override
    public void checkContactsBackupEnvironment(boolean sdStatus) {

    }
}
