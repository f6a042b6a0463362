/*
 * Shows the current play list of the audio player and gives it a multi-select edit mode whose
 * bottom bar can add the checked songs to the favourite group, add them to a custom group, remove
 * them from the current group, or share one of them. The fragment and AudioPlayerActivity talk
 * through two handlers: it takes the activity's audio handler to ask for playback and sharing, and
 * registers its own mUiHandler so the activity and the dialogs can push list updates, edit-mode
 * switches and finished group operations back. Group changes go through the music database
 * manager, and the player singleton is re-seeded with the reloaded list after a removal.
 * initHandler must run before initData, because the list adapter is built with both handlers.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.AudioPlayerActivity;
import com.valsadex.uirelated.filenodeopen.audioplay.MusicEditModelHandle;
import com.valsadex.uirelated.filenodeopen.audioplay.adapter.AudioPlayListAdapter;
import com.valsadex.uirelated.filenodeopen.audioplay.adapter.MusicGroupListAdapter;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.SongsInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.dialog.CreatMusicGroupDialog;
import com.valsadex.uirelated.filenodeopen.audioplay.dialog.RemoveLotMusicFromGroupDialog;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.MusicPlayerInstance;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.List;

public class AudioListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener,
        AdapterView.OnItemLongClickListener, AudioPlayListAdapter.OnShowItemClickListener, MusicEditModelHandle
{

    private ListView mLvCurrentPlayList;//正在播放的歌曲列表
    private AudioPlayListAdapter mAudioPlayListAdapter;

    /**
     * Bottom edit-bar buttons; each RelativeLayout and the ImageView inside it are both wired to
     * this fragment, and onClick maps each pair to the same action.
     */
    private RelativeLayout mIvLove;
    private RelativeLayout mIvAddTo;
    private RelativeLayout mIvRemove;
    private RelativeLayout mIvShare;
    private ImageView mIvLoveIV;
    private ImageView mIvAddToIV;
    private ImageView mIvRemoveIV;
    private ImageView mIvShareIV;
    private TextView mTvLove;
    private TextView mTvAdd;
    private TextView mTvDelete;
    private TextView mTvShare;
    /**
     * Container of the edit bar: made visible on entering edit mode and set to GONE on leaving it.
     */
    private RelativeLayout bottomView;

    /**
     * The add-to-group bottom sheet; assigned anew each time showGroupListDialog runs, and
     * dismissed by its cancel button or after a group is picked.
     */
    private Dialog dialog;
    private TextView mAddTitle;
    private ListView mGroupList;
    private TextView mCreatGroup;
    private TextView mCancelDialog;
    /**
     * Created on the "new group" click and given mUiHandler; the handler's case 0 dismisses it
     * once the group exists.
     */
    private CreatMusicGroupDialog creatMusicGroupDialog;

    /**
     * Given mUiHandler, so the removal result comes back as REMOVE_MUSIC_BACK and this reference
     * is dismissed there.
     */
    private RemoveLotMusicFromGroupDialog mRemoveMusicFromGroupDialog;

    /**
     * Built only when the add-to-group dialog opens, so the case 0 refresh relies on that dialog
     * having been shown first.
     */
    private MusicGroupListAdapter mMusicGroupApapter;

    /**
     * Static, so the edit state is shared by every instance and can be read through getIsEdit
     * without a fragment reference.
     */
    private static boolean isEdit;
    /**
     * Message codes for mUiHandler; JOIN_EDIT_MODEL is also the code the long click sends to the
     * activity's audio handler.
     */
    public static final int JOIN_EDIT_MODEL = 100;
    public static final int SELECT_ALL_MUSIC = 101;
    public static final int CANCEL_EDIT_MODEL = 102;
    public static final int CHANGE_MUSIC_UPDATA_UI = 103;
    public static final int UPDATA_DATA_TO_GROUP = 104;
    public static final int REMOVE_MUSIC_BACK = 105;
    public static final int UPDATA_MUSIC_LIST = 106;
    public static final int UPDATA_MUSIC_SELECT = 107;
    public static final int SCROLL_TO_LAST = 108;
    private List<FileNode> data = null;

    private Handler mAudioHandler;

    private boolean isSameSong = false;
    private static ArrayList<Integer> audio_random_list;

    /**
     * Holds only custom groups (type 2), in database order, so a row position in the group dialog
     * indexes straight into it.
     */
    private List<MusicGroupInfo> mMusicGroupInfoList = new ArrayList<MusicGroupInfo>();
    private String selectText;
    /**
     * Mirror of the checked songs kept in step by onShowItemClick and selectMusicAll; the bar
     * actions read the check flags through getAllSelectSong instead.
     */
    private ArrayList<SongsInfo> mSelectList = null;
    /**
     * Songs shown by the adapter; may still be null when initData runs, so updataSongList or a
     * handler message supplies it later.
     */
    private List<SongsInfo> mSongsInfoList = null;
    private ArrayList<FileNode> musicLists;

    private String defaultGroupName = "全部";

    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: handlers first, then views, then the adapter that needs both handlers and
        // the list view, and item listeners last.
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initViewAndListener(view);
        initData();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated the audio handler is still null, so a visibility change that early
        // sends nothing.
        if (isVisibleToUser) {//列表显示的时候
            if (mAudioHandler != null) {
                Message msg = Message.obtain();
                msg.what = AudioPlayerActivity.MULTI_TV_IS_HIDE;// refresh the player UI for the current music
                // false is passed as the message object with MULTI_TV_IS_HIDE each time the list
                // becomes visible.
                msg.obj = false;
                mAudioHandler.sendMessage(msg);
            }
        }
    }

    private void initHandler() {
        // Both calls cast the host activity, so this fragment only works inside
        // AudioPlayerActivity.
        mAudioHandler = ((AudioPlayerActivity) getActivity()).getmAudioHandle();
        ((AudioPlayerActivity) getActivity()).setUiHandler(mUiHandler);
    }

    public void initViewAndListener(View view) {
        mLvCurrentPlayList = (ListView) view.findViewById(R.id.lv_current_play);
        mIvLove = (RelativeLayout) view.findViewById(R.id.bottom_love_rl);
        mIvAddTo = (RelativeLayout) view.findViewById(R.id.bottom_addto_rl);
        mIvRemove = (RelativeLayout) view.findViewById(R.id.bottom_remove_rl);
        mIvShare = (RelativeLayout) view.findViewById(R.id.bottom_share_rl);

        mIvLoveIV = (ImageView) view.findViewById(R.id.iv_current_love_icon);
        mIvAddToIV = (ImageView) view.findViewById(R.id.iv_current_MusicPlay_EditMenu_Addother_icon);
        mIvRemoveIV = (ImageView) view.findViewById(R.id.iv_current_MusicPlay_EditMenu_Remove_icon);
        mIvShareIV = (ImageView) view.findViewById(R.id.iv_current_share_icon);

        // The label views reuse the main-frame ids, so the text order here (favourite, add,
        // remove, share) must match their order in the layout.
        mTvLove = (TextView) view.findViewById(R.id.mainframe_copy);
        mTvAdd = (TextView) view.findViewById(R.id.mainframe_delete);
        mTvDelete = (TextView) view.findViewById(R.id.mainframe_share);
        mTvShare = (TextView) view.findViewById(R.id.mainframe_more);
        mTvLove.setText(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, getActivity()));
        mTvAdd.setText(Strings.getString(R.string.MusicPlay_EditMenu_Addother, getActivity()));
        mTvDelete.setText(Strings.getString(R.string.MusicPlay_EditMenu_Remove, getActivity()));
        mTvShare.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share, getActivity()));

        bottomView = (RelativeLayout) view.findViewById(R.id.handler_music_other_layout);

        mIvLove.setOnClickListener(this);
        mIvAddTo.setOnClickListener(this);
        mIvRemove.setOnClickListener(this);
        mIvShare.setOnClickListener(this);

        mIvLoveIV.setOnClickListener(this);
        mIvAddToIV.setOnClickListener(this);
        mIvRemoveIV.setOnClickListener(this);
        mIvShareIV.setOnClickListener(this);
    }

    public void initData() {
        mSelectList = new ArrayList<>();
        // The adapter gets the same list reference, which may be null at this point;
        // updataSongList swaps in a real list later.
        mAudioPlayListAdapter = new AudioPlayListAdapter(getActivity(), mSongsInfoList, mAudioHandler, mUiHandler);
        mLvCurrentPlayList.setAdapter(mAudioPlayListAdapter);
        mAudioPlayListAdapter.setOnShowItemClickListener(this);
        int currPosi = MusicPlayerInstance.getInstance().getCurIndex();
        // Scrolls so the song at the player's current index is in view when the list first
        // appears.
        mLvCurrentPlayList.setSelection(currPosi);

        ((AudioPlayerActivity) getActivity()).setCurrentAdapter(mAudioPlayListAdapter);
    }

    public void initListener() {
        mLvCurrentPlayList.setOnItemClickListener(this);
        mLvCurrentPlayList.setOnItemLongClickListener(this);
    }

    /*========================================================管理UI的Handler=======================================================================*/
    public Handler mUiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Sent back by CreatMusicGroupDialog: the dialog is closed and the custom-group
                // list is re-read from the database so the new group appears in the open sheet.
                case 0:// a new group was created: refresh the custom group list
                    creatMusicGroupDialog.dismiss();
                    mMusicGroupInfoList.clear();
                    List<MusicGroupInfo> allGroupList = DataBaseManager.getInstance().getmMusicSQLManager().getAllGroupList();
                    for (MusicGroupInfo musicGroupInfo : allGroupList) {
                        if (musicGroupInfo.getGroupType() == 2)//自定义分组-2
                            mMusicGroupInfoList.add(musicGroupInfo);
                    }
                    mMusicGroupApapter.setmMusicGroupInfoList(mMusicGroupInfoList);
                    mMusicGroupApapter.notifyDataSetChanged();
                    break;
                case JOIN_EDIT_MODEL:

                    multiMusicSelect();
                    break;
                case SELECT_ALL_MUSIC:
                    // The sender passes the select-all label view itself, whose text doubles as
                    // the toggle state.
                    TextView tvEdit = (TextView) msg.obj;

                    selectMusicAll(tvEdit);
                    break;
                case CANCEL_EDIT_MODEL:

                    cancelEditModel();
                    break;
                case CHANGE_MUSIC_UPDATA_UI:

                    if (mAudioPlayListAdapter != null) {
                        // The message object is the singer name string, which the adapter uses
                        // when drawing rows.
                        String singerName = (String) msg.obj;

                        mAudioPlayListAdapter.setSingerName(singerName);
                        mAudioPlayListAdapter.notifyDataSetChanged();
                    }

                    break;
                case UPDATA_DATA_TO_GROUP:
                    List<SongsInfo> groupSongs = (List<SongsInfo>) msg.obj;

                    // Swaps the visible list and redraws, unlike UPDATA_MUSIC_LIST below, which
                    // only stores the list.
                    mSongsInfoList = groupSongs;
                    mAudioPlayListAdapter.setmSongsInfoList(groupSongs);
                    mAudioPlayListAdapter.notifyDataSetChanged();
                    break;
                case REMOVE_MUSIC_BACK:
                    // Reply from RemoveLotMusicFromGroupDialog; the message object is the group
                    // the songs were removed from, used to reload it.
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    UtilTools.showResultToast(getActivity(), true);
                    mRemoveMusicFromGroupDialog.dismiss();

                    MusicGroupInfo musicGroupInfo = (MusicGroupInfo) msg.obj;

                    removeMusicBackUpdata(musicGroupInfo);
                    break;
                case UPDATA_MUSIC_LIST:
                    List<SongsInfo> data = (List<SongsInfo>) msg.obj;

                    // Only the field changes; the adapter keeps its old list until a later redraw
                    // that hands it the new one.
                    mSongsInfoList = data;

                    break;
                case UPDATA_MUSIC_SELECT:

                    int index = MusicPlayerInstance.getInstance().getCurIndex();
                    mLvCurrentPlayList.setSelection(index);
                    break;
                case SCROLL_TO_LAST:
                    // Scrolls to the last row, such as after a song has been appended.
                    mLvCurrentPlayList.smoothScrollToPosition(mLvCurrentPlayList.getCount() - 1);
                    break;
            }

        }
    };


    private void cancelEditModel() {
        isEdit = false;
        onEditModel(false);
    }

    private void multiMusicSelect() {//JOIN_EDIT_MODEL
        isEdit = true;
        onEditModel(true);
    }

    private void selectMusicAll(TextView tvEdit) {
        // The label text is the state: if it reads "select all", every song is checked and added
        // once to mSelectList, then the label flips to "unselect all"; the reverse clears them. A
        // label matching neither string changes nothing.
        if (Strings.getString(R.string.File_Operate_Select_All, getActivity()).equals(tvEdit.getText().toString())) {
            for (SongsInfo songsInfo : mSongsInfoList) {
                if (!songsInfo.getIsChecked()) {
                    songsInfo.setIsChecked(true);
                    if (!mSelectList.contains(songsInfo)) {
                        mSelectList.add(songsInfo);
                    }

                }
            }

            mAudioPlayListAdapter.notifyDataSetChanged();
            tvEdit.setText(Strings.getString(R.string.File_Operate_Unselect_All, getActivity()));
        } else if (Strings.getString(R.string.File_Operate_Unselect_All, getActivity()).equals(tvEdit.getText().toString())) {

            for (SongsInfo songsInfo : mSongsInfoList) {
                songsInfo.setIsChecked(false);
                if (mSelectList.contains(songsInfo)) {
                    mSelectList.remove(songsInfo);
                }
            }
            mAudioPlayListAdapter.notifyDataSetChanged();
            tvEdit.setText(Strings.getString(R.string.File_Operate_Select_All, getActivity()));
        }
    }

    /*=====================================================================================================*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tapping the song already at the player's current index does nothing; any other row asks
        // the activity to play that position.
        if (MusicPlayerInstance.getInstance().getCurIndex() != position) {
            Message msg = new Message();
            msg.what = AudioPlayerActivity.AUDIO_CURRENT_PLAY;// play the music selected in the current page
            msg.arg1 = position;
            mAudioHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false while editing leaves the long press unhandled; otherwise the request is
        // routed through the activity's audio handler rather than entering edit mode here.
        if (isEdit) {
            return false;
        } else {
            mAudioHandler.sendEmptyMessage(JOIN_EDIT_MODEL);
            return true;
        }

    }

    @Override
    public void onClick(View v) {

        // Ids from the main layout and from the add-to-group sheet share this switch; ids with no
        // case, such as the sheet's title, are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.bottom_love_rl:
            case R.id.iv_current_love_icon:
                add2Love();
                break;
            case R.id.bottom_addto_rl:
            case R.id.iv_current_MusicPlay_EditMenu_Addother_icon:
                add2Group();
                break;
            case R.id.bottom_remove_rl:
            case R.id.iv_current_MusicPlay_EditMenu_Remove_icon:
                deleteData();
                break;
            case R.id.bottom_share_rl:
            case R.id.iv_current_share_icon:
                shareData();
                break;
            case R.id.tv_creat_group:
                // mUiHandler is handed over so the dialog can report the created group back as
                // message 0.
                creatMusicGroupDialog = new CreatMusicGroupDialog(getActivity(), R.style.wdDialog, mUiHandler);
                creatMusicGroupDialog.show();
                creatMusicGroupDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.tv_add_other_group_cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * 是否在编辑模式，如果true显示多选删除页面，false，恢复播放列表中的页面
     * isEditModel  false 不是编辑模式 ，true是编辑模式
     */
    @Override
    public void onEditModel(boolean isEditModel) {
        // With no list loaded yet, neither mode change has any effect, including the edit bar's
        // visibility.
        if (mSongsInfoList == null) {
            return;
        }
        if (isEditModel) {//长按传过来TRUE 代表要进入编辑模式，进入编辑模式时需要显示多选按钮

            // Entering resets every check flag and collapsed row, and disables long click so a
            // second long press cannot restart edit mode.
            mSelectList.clear();
            for (SongsInfo songsInfo : mSongsInfoList) {
                songsInfo.setIsChecked(false);
                songsInfo.setIsOpenMore(false);
                songsInfo.setShowCb(true);
            }
            mAudioPlayListAdapter.notifyDataSetChanged();
            mLvCurrentPlayList.setLongClickable(false);

            bottomView.setVisibility(View.VISIBLE);

        } else {//退出编辑模式时隐藏多选按钮



            // Leaving hides the check boxes and the edit bar and restores long click; the songs'
            // check flags are not touched here.
            mSelectList.clear();
            for (SongsInfo songsInfo : mSongsInfoList) {
                songsInfo.setShowCb(false);
                songsInfo.setIsOpenMore(false);

            }
            mAudioPlayListAdapter.notifyDataSetChanged();

            mLvCurrentPlayList.setLongClickable(true);
            bottomView.setVisibility(View.GONE);
        }

    }


    @Override
    public void add2Group() {

        // An empty selection only shows a hint toast; otherwise the group picker opens for the
        // checked songs.
        List<SongsInfo> selectList = getAllSelectSong();
        if (selectList.size() == 0) {

            Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_Choose_TipMessage, getActivity()), Toast.LENGTH_SHORT).show();
        } else {

            showGroupListDialog(selectList);
        }

    }

    @Override
    public void deleteData() {

        List<SongsInfo> selectList = getAllSelectSong();

        if (selectList.size() == 0) {
            Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_Choose_TipMessage, getActivity()), Toast.LENGTH_SHORT).show();
            return;
        }
        // The target group comes from the activity's current group name; the device id is read
        // from a static field of the activity.
        String uuid = AudioPlayerActivity.mDeviceSn;
        String groupName = ((AudioPlayerActivity) getActivity()).getCurrPlayMusicGroupName();
        int groupType;
        // Group type is chosen by matching the name against localized titles: the "all" title
        // gives 0, the favourite title gives 1, anything else is taken as a custom group, 2.
        if (groupName.equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, getActivity()))) {
            groupType = 0;// all songs group
        } else if (groupName.equals(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, getActivity()))) {
            groupType = 1;// favourite group
        } else {
            groupType = 2;// custom group

        }

        // The id is looked up from type, name and device id, and the dialog gets a MusicGroupInfo
        // built from those same values so the reply can reload the group.
        int groupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId(groupType, groupName, uuid);
        MusicGroupInfo musicGroupInfo = new MusicGroupInfo(groupId, groupType, groupName, uuid);
        mRemoveMusicFromGroupDialog = new RemoveLotMusicFromGroupDialog(getActivity(), R.style.wdDialog, selectList, musicGroupInfo, mUiHandler);
        mRemoveMusicFromGroupDialog.show();
        mRemoveMusicFromGroupDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void shareData() {

        List<SongsInfo> selectList = getAllSelectSong();
        if (selectList.size() == 0) {
            Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_Choose_TipMessage, getActivity()), Toast.LENGTH_SHORT).show();
        } else {
            // Exactly one checked song is shared by sending its FileNode to the activity; with two
            // or more, no message is sent and the share button is only enabled.
            if (selectList.size() == 1) {

                SongsInfo songsInfo = selectList.get(0);

                FileNode fileNode = songsInfo.getFileNode();
                Message msg = Message.obtain();
                msg.what = AudioPlayerActivity.SHARE_MUSIC;
                msg.obj = fileNode;

                mAudioHandler.sendMessage(msg);
            } else {
                mIvShare.setEnabled(true);
            }
        }
    }

    @Override
    public void add2Love() {

        List<SongsInfo> selectList = getAllSelectSong();

        if (selectList.size() == 0) {
            Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_Choose_TipMessage, getActivity()), Toast.LENGTH_SHORT).show();
        } else {
            // Each checked song is written to group type 1 under the localized favourite name; the
            // inserts run synchronously between showing and hiding the progress dialog.
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            for (SongsInfo songsInfo : selectList) {
                int songID = songsInfo.getSongId();
                String uuid = songsInfo.getUuid();
                String groupName = Strings.getString(R.string.MusicPlay_EditMenu_Addlike, getActivity());
                int groupType = 1;// favourite group

                DataBaseManager.getInstance().getmMusicSQLManager().addSong2Group(songID, groupType, uuid, groupName);
            }
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
            Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_AddSuccess_TipMessage, getActivity()), Toast.LENGTH_SHORT).show();
        }
    }

    private void showGroupListDialog(final List<SongsInfo> songsInfoList) {
        LinearLayout layout = null;
        // The sheet layout is inflated without a parent and set as the dialog window's content
        // after show().
        layout = (LinearLayout) View.inflate(getActivity(), R.layout.add_music_to_othergroup, null);

        AlertDialog.Builder builder = null;

        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                R.style.wdDialog));
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        Window window = dialog.getWindow();
        // Pinned to the bottom edge, full width with no decor padding, so it shows as a bottom
        // sheet.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);

        // The views must be bound before the list data, because initDialogListViewData sets its
        // adapter on mGroupList.
        initDialogViewAndListener(layout, songsInfoList);
        initDialogListViewData();
    }

    private void initDialogListViewData() {

        // Rebuilds the custom-group list from scratch each time, keeping only type 2 groups, and
        // creates a fresh adapter over it.
        mMusicGroupInfoList.clear();
        List<MusicGroupInfo> groupList = DataBaseManager.getInstance().getmMusicSQLManager().getAllGroupList();
        for (MusicGroupInfo musicGroupInfo : groupList) {
            if (musicGroupInfo.getGroupType() == 2)//自定义分组-2
                mMusicGroupInfoList.add(musicGroupInfo);
        }
        mMusicGroupApapter = new MusicGroupListAdapter(getActivity(), mMusicGroupInfoList);
        mGroupList.setAdapter(mMusicGroupApapter);
    }

    private void initDialogViewAndListener(LinearLayout layout, final List<SongsInfo> songsInfoList) {
        mAddTitle = (TextView) layout.findViewById(R.id.add_other_group);
        mGroupList = (ListView) layout.findViewById(R.id.tv_add_other_group_list);
        mCreatGroup = (TextView) layout.findViewById(R.id.tv_creat_group);
        TextView tvFav = (TextView) layout.findViewById(R.id.tv_add_love_group);
        View viewLine1 = (View) layout.findViewById(R.id.view_line1);
        mCancelDialog = (TextView) layout.findViewById(R.id.tv_add_other_group_cancel);

        // The favourite row and its divider are hidden, leaving only custom groups plus the create
        // button.
        tvFav.setVisibility(View.GONE);
        viewLine1.setVisibility(View.GONE);

        mAddTitle.setText(Strings.getString(R.string.MusicPlay_Add_Group_Title, getActivity()));
        // A literal "+" is put before the localized "new group" text.
        mCreatGroup.setText("+" + Strings.getString(R.string.MusicPlay_Create_NewGroup, getActivity()));
        mCancelDialog.setText(Strings.getString(R.string.App_Button_Cancel, getActivity()));

        mAddTitle.setOnClickListener(this);
        mCreatGroup.setOnClickListener(this);
        mCancelDialog.setOnClickListener(this);

        // Picking a row adds every song captured when the sheet opened to that custom group, shows
        // a success toast and closes the sheet.
        mGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                for (SongsInfo songsInfo : songsInfoList) {
                    // The same group is read on each pass, since the position does not change
                    // inside the loop.
                    MusicGroupInfo musicGroupInfo = mMusicGroupInfoList.get(position);
                    int songID = songsInfo.getSongId();
                    String uuid = songsInfo.getUuid();
                    int groupType = musicGroupInfo.getGroupType();
                    String groupName = musicGroupInfo.getGroupName();

                    DataBaseManager.getInstance().getmMusicSQLManager().addSong2Group(songID, groupType, uuid, groupName);
                }
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_AddSuccess_TipMessage, getActivity()), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds a new list from the songs whose check flag is set, in list order; an empty result is
     * what triggers the hint toasts.
     */
    private List<SongsInfo> getAllSelectSong() {
        List<SongsInfo> selectList = new ArrayList<>();
        for (SongsInfo songsInfo : mSongsInfoList) {
            if (songsInfo.getIsChecked()) {
                selectList.add(songsInfo);
            }
        }
        return selectList;
    }


    /*==========================================audioPlayListAdapter 中item点击回调========================================================================*/
    @Override
    public void onShowItemClick(SongsInfo songsInfo) {
        // Called by the adapter after a row's check box changes; adds or removes the song in
        // mSelectList so it holds each checked song once.
        if (songsInfo.getIsChecked()) {
            if (!mSelectList.contains(songsInfo)) {
                mSelectList.add(songsInfo);
            }
        } else {
            if (mSelectList.contains(songsInfo)) {
                mSelectList.remove(songsInfo);
            }
        }
    }

    public static boolean getIsEdit() {
        return isEdit;
    }

    /*============================================更新播放列表==========================================================================*/
    public void updataSongList(List<SongsInfo> list) {
        // If this runs before the view exists, the list is only stored, and initData later hands
        // it to the new adapter.
        if (mAudioPlayListAdapter == null) {
            mSongsInfoList = list;
            return;
        }
        mSongsInfoList = list;
        mAudioPlayListAdapter.setmSongsInfoList(mSongsInfoList);
        mAudioPlayListAdapter.notifyDataSetChanged();

    }

    private void removeMusicBackUpdata(MusicGroupInfo musicGroupInfo) {

        // The group is reloaded from the database by device id and group id, which drops the
        // removed songs.
        int groupId = musicGroupInfo.getGroupId();
        String uuid = musicGroupInfo.getUuid();

        if (musicGroupInfo.getGroupName().equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, getActivity()))) {
            mSongsInfoList = DataBaseManager.getInstance().getmMusicSQLManager().getGrooupMusics(uuid, groupId);
        } else {
            mSongsInfoList = DataBaseManager.getInstance().getmMusicSQLManager().getGrooupMusics(uuid, groupId);
        }
        int size = mSongsInfoList.size();

        FileNode fileNode = null;
        SongsInfo songsInfo;
        List<FileNode> musicData = new ArrayList<FileNode>();
        String curMusicName = MusicPlayerInstance.getInstance().getCurMusicName();
        // The adapter is told the current song's name before the rows are rebuilt.
        mAudioPlayListAdapter.setCurPlaySong(curMusicName);

        int index = 0;
        // Each reloaded song keeps its check box shown, and its FileNode is collected in order for
        // the player. The current index is the last row whose song name equals the playing name,
        // or 0 if none does: with rows A, B, C and B playing, the index becomes 1.
        for (int i = 0; i < size; i++) {

            songsInfo = mSongsInfoList.get(i);
            songsInfo.setShowCb(true);
            fileNode = songsInfo.getFileNode();
            musicData.add(fileNode);
            if (songsInfo.getSongName().equals(curMusicName)) {
                index = i;
            }
        }

        // The player's data and index are replaced together, so its position refers to the
        // reloaded list.
        MusicPlayerInstance.getInstance().setData(musicData);
        MusicPlayerInstance.getInstance().setCurIndex(index);
        mAudioPlayListAdapter.setmSongsInfoList(mSongsInfoList);
        mAudioPlayListAdapter.notifyDataSetChanged();

    }
}
