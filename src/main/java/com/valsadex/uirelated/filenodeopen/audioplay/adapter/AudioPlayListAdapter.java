/*
 * Backs the now-playing song list: each row shows a song name, a checkbox in edit mode, and a
 * collapsible bottom bar of love, add-to-group, remove and share actions. The row whose name
 * matches the current song is highlighted and shows the singer and a thumbnail. Display state
 * lives on each SongsInfo (bar open, checkbox shown, checked), so getView only reads it, while
 * click handlers write it back and call notifyDataSetChanged. Remove and share are posted as
 * messages to the audio handler passed in. Love and add-to-group write straight to the music
 * database and report the integer result as a toast; add-to-group opens a bottom dialog listing
 * user groups, which mHandler refreshes after a new group is created.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.AudioPlayerActivity;
import com.valsadex.uirelated.filenodeopen.audioplay.MusicDatarTempSave;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.SongsInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.dialog.CreatMusicGroupDialog;
import com.valsadex.uirelated.filenodeopen.audioplay.fragment.AudioListFragment;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppSrceenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表适配器
 */

public class AudioPlayListAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context mContext;
    private List<SongsInfo> mSongsInfoList;
    /**
     * Singer text and current song name are used only for the row whose song name equals
     * mCurPlarSongName.
     */
    private String singerName;
    private Bitmap musicBitmap;
    private String mCurPlarSongName;
    /**
     * Called after every checkbox toggle without a null check, so it must be set through
     * setOnShowItemClickListener before any checkbox is tapped.
     */
    private OnShowItemClickListener mOnShowItemClickListener;
    private CreatMusicGroupDialog mCreatMusicGroupDialog;
    /**
     * mHandler treats a message with this what value as a finished group creation and reloads the
     * group list.
     */
    public static final int CREAT_MUSIC_GROUP_SUCC = 0;
    private MusicGroupListAdapter mMusicGroupApapter;
    /**
     * The same list instance is cleared and refilled with groups of type 2 each time the
     * add-to-group dialog opens and after a group is created, and it is what the group adapter
     * reads.
     */
    private List<MusicGroupInfo> mMusicGroupInfoList = new ArrayList<>();
    /**
     * These views belong to the most recently opened add-to-group dialog and are looked up again
     * on each opening.
     */
    private ListView mGroupList;
    private TextView mAddTitle;
    private TextView mLoveGroup;
    private TextView mCreatGroup;
    private TextView mCancelDialog;
    /**
     * Song waiting for the dialog's love option; it is set when the dialog opens and cleared after
     * any database add.
     */
    private SongsInfo addSongInfo;
    /**
     * Current add-to-group dialog, dismissed on cancel, on the love option, or when an add
     * succeeds.
     */
    private Dialog dialog;
    private DownLoadFileDialog mDownLoadFileDialog;
    /**
     * Receives REMOVE_MUSIC and SHARE_MUSIC messages carrying the song or its FileNode.
     */
    private final Handler mAudioHandler;
    private boolean isOpenMore;
    private int saveLastPostion;
    /**
     * Receives SCROLL_TO_LAST when the last row's more button is tapped.
     */
    private final Handler mUiHandler;

    /**
     * The song list is kept by reference, not copied, so the flags this adapter sets on its
     * SongsInfo items are the caller's objects.
     */
    public AudioPlayListAdapter(Context context, List<SongsInfo> mSongsInfoList, Handler handler, Handler mUIHandler) {
        this.mContext = context;
        this.mSongsInfoList = mSongsInfoList;
        this.mAudioHandler = handler;
        this.mUiHandler = mUIHandler;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        if (mSongsInfoList == null || mSongsInfoList.size() == 0) {
            return 0;
        } else {
            return mSongsInfoList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mSongsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever songs are reordered or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongsInfo songsInfo = mSongsInfoList.get(position);
        ViewHolder mViewHolder;
        // Rows are recycled, so every visual property set below must be set in both branches of
        // each check, or a reused view would keep the previous song's state.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_current_playing, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        //处理tv的
        mViewHolder.mTvSongname.setText(songsInfo.getSongName());

        //勾选框的显示状态
        updateEditUI(mViewHolder, songsInfo);
        //cb选中状态的改变
        cbChanageListener(mViewHolder, songsInfo);
        //cb的选中状态的保持
        cbOnClickStatusPerfrom(mViewHolder, songsInfo);

        // Shows the action bar only for the song whose isOpenMore flag is set.
        updateOpenMoreUI(position, mViewHolder, songsInfo);

        //处理item内部UI动态变化的
        updateItemUI(mViewHolder, songsInfo, position);

        //底部按钮的处理
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // 更多
                if (id == R.id.iv_currentplay_more) {
                    openMoreStatusChanage(songsInfo, position);
                    // 喜欢
                } else if (id == R.id.bottom_love_rl
                        || id == R.id.iv_current_love_icon) {
                    add2Love(songsInfo);
                    // 添加到
                } else if (id == R.id.bottom_addto_rl
                        || id == R.id.iv_current_MusicPlay_EditMenu_Addother_icon) {
                    add2Group(songsInfo);

                    // 删除
                } else if (id == R.id.bottom_remove_rl
                        || id == R.id.iv_current_MusicPlay_EditMenu_Remove_icon) {
                    removeSong(songsInfo);
                    // 分享
                } else if (id == R.id.bottom_share_rl
                        || id == R.id.iv_current_share_icon) {
                    shareSong(songsInfo);
                }
            }
        };
        // The bar containers and their icons share one listener, so tapping either the icon or the
        // area around it runs the same action.
        mViewHolder.iv_currentplay_more.setOnClickListener(listener);

        mViewHolder.rlLove.setOnClickListener(listener);
        mViewHolder.rlAddTo.setOnClickListener(listener);
        mViewHolder.rlRemove.setOnClickListener(listener);
        mViewHolder.rlShare.setOnClickListener(listener);
        mViewHolder.rlLoveIV.setOnClickListener(listener);
        mViewHolder.rlAddToIV.setOnClickListener(listener);
        mViewHolder.rlRemoveIV.setOnClickListener(listener);
        mViewHolder.rlShareIV.setOnClickListener(listener);

        mViewHolder.cb_currentplay.setSelected(songsInfo.getIsChecked());


        return convertView;
    }

    private void updateOpenMoreUI(int position, ViewHolder mViewHolder, SongsInfo songsInfo) {
        if (songsInfo.isOpenMore()) {
            mViewHolder.item_ll_bottom_opt.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.item_ll_bottom_opt.setVisibility(View.GONE);
        }
    }

    private void updateEditUI(ViewHolder mViewHolder, SongsInfo songsInfo) {
        if (songsInfo.getShowCb()) {
            mViewHolder.cb_currentplay.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.cb_currentplay.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the checkbox look from the model on each bind; without it a recycled view would
     * show the checked state of the row it displayed before.
     */
    private void cbOnClickStatusPerfrom(ViewHolder mViewHolder, SongsInfo songsInfo) {
            if (songsInfo.getIsChecked()) {
                mViewHolder.cb_currentplay.setSelected(true);
            } else {
                mViewHolder.cb_currentplay.setSelected(false);
            }
    }

    /**
     * Each tap flips both the model flag and the view's selected state, then reports the song. For
     * example, tapping an unselected box sets isChecked to true and selects the view before the
     * listener runs.
     */
    private void cbChanageListener(ViewHolder mViewHolder, SongsInfo songsInfo) {
        mViewHolder.cb_currentplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (v.isSelected()) {
                songsInfo.setIsChecked(false);
                v.setSelected(false);
            } else {
                songsInfo.setIsChecked(true);
                v.setSelected(true);
            }
            mOnShowItemClickListener.onShowItemClick(songsInfo);
            }
        });
    }

    private void updateItemUI(ViewHolder mViewHolder, SongsInfo songsInfo, int position) {

        // If setCurPlaySong was never called the name is null, equals returns false, and no row is
        // highlighted; songs with the same name are all highlighted together.
        if (songsInfo.getSongName().equals(mCurPlarSongName)) {
            mViewHolder.mIvSongPhoto.setVisibility(View.VISIBLE);
            mViewHolder.mTvSinger.setText(singerName);
            mViewHolder.mTvSinger.setVisibility(View.VISIBLE);
            // The thumbnail is forced to a 45dp square, converted to pixels for the current
            // screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppSrceenInfo.getInstance().dip2px(mContext, 45.0F), AppSrceenInfo.getInstance().dip2px(mContext, 45.0F));
            mViewHolder.mIvSongPhoto.setLayoutParams(params);
            // The thumbnail comes from the MusicDatarTempSave singleton on each bind and replaces
            // any bitmap given through setMusicBitmap; when it is null the default drawable is
            // used.
            musicBitmap = MusicDatarTempSave.getInstance().getmThumb();
            if (musicBitmap != null) {
                mViewHolder.mIvSongPhoto.setImageBitmap(musicBitmap);
            } else {
                mViewHolder.mIvSongPhoto.setImageResource(R.drawable.ic_musicplay_bg1);
            }
            mViewHolder.bgLayout.setSelected(true);
        } else {
            // Non-current rows are reset explicitly so that a recycled highlighted view loses its
            // background, photo and singer.
            mViewHolder.bgLayout.setSelected(false);
            mViewHolder.mIvSongPhoto.setVisibility(View.GONE);
            mViewHolder.mTvSinger.setVisibility(View.GONE);
        }
    }

    //打开底部操作
    private void openMoreStatusChanage(SongsInfo songsInfo, final int position) {
        // With 5 songs, tapping more on position 4 posts SCROLL_TO_LAST. This happens before the
        // edit-mode check, so it is sent even when no bar is toggled.
        if (position == (mSongsInfoList.size()-1)){
            // 通知界面点击的是最后一首
            mUiHandler.sendEmptyMessage(AudioListFragment.SCROLL_TO_LAST);
        }
        // In edit mode the more button does nothing to the bars.
        if (!AudioListFragment.getIsEdit()){
            // Keeps at most one bar open. Tapping the open row closes it; tapping another row
            // closes every bar and then opens that one. For example, if row 1 is open and row 3 is
            // tapped, row 1 closes and row 3 opens.
            if (songsInfo.isOpenMore()) {
                songsInfo.setIsOpenMore(false);
            } else {
                for (SongsInfo mSongsInfo : mSongsInfoList){
                    mSongsInfo.setIsOpenMore(false);
                }
                songsInfo.setIsOpenMore(true);
            }
            // Rebinds all visible rows so updateOpenMoreUI applies the new flags.
            notifyDataSetChanged();
        }
    }



    /**
     * 分享
     * @param songsInfo
     */
    private void shareSong(SongsInfo songsInfo) {
        FileNode fileNode = songsInfo.getFileNode();
        Message msg = Message.obtain();
        // Carries the FileNode; the handler's owner interprets it.
        msg.what = AudioPlayerActivity.SHARE_MUSIC;
        msg.obj = fileNode;
        mAudioHandler.sendMessage(msg);
    }
    //主要更新歌曲list数据
    public void setmSongsInfoList(List<SongsInfo> mSongsInfoList){
        // Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
        // show the new data.
        this.mSongsInfoList = mSongsInfoList;
    }
    /**
     * 删除歌曲
     * @param songsInfo
     */
    private void removeSong(SongsInfo songsInfo) {
        Message msg = Message.obtain();
        // Carries the whole SongsInfo; removal itself is left to the handler's owner.
        msg.what = AudioPlayerActivity.REMOVE_MUSIC;
        msg.obj = songsInfo;
        mAudioHandler.sendMessage(msg);
    }

    /**
     * 添加到歌曲组
     * @param songsInfo
     */
    private void add2Group(SongsInfo songsInfo) {
        // Remembered so the dialog's love option, handled in onClick, knows which song to add.
        addSongInfo = songsInfo;
        LinearLayout linearLayout = (LinearLayout) View.inflate(mContext,
                R.layout.add_music_to_othergroup, null);
        AlertDialog alertDialog2 = new AlertDialog.Builder(
                new ContextThemeWrapper(mContext, R.style.wdDialog)).create();
        dialog = alertDialog2;
        // The custom layout is set only after show(), because AlertDialog installs its own content
        // when first shown and would otherwise replace this layout.
        alertDialog2.show();
        dialog.getWindow().setContentView(linearLayout);
        Window window = dialog.getWindow();
        // 设置弹出的位置
        window.setGravity(Gravity.BOTTOM);
        // With the decor padding removed and a MATCH_PARENT width, the sheet spans the full screen
        // width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 宽度铺满，高度自适应
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);

        // Views must be looked up first, because initDialogListViewData sets its adapter on
        // mGroupList.
        initDialogViewAndListener(linearLayout,songsInfo);

        initDialogListViewData();

    }

    /**
     * Only groups of type 2 are listed; add2Love writes to group type 1 on its own. A new
     * MusicGroupListAdapter is made for every dialog opening and shares mMusicGroupInfoList.
     */
    private void initDialogListViewData() {
        mMusicGroupInfoList.clear();
        List<MusicGroupInfo> list = DataBaseManager.getInstance()
                .getmMusicSQLManager().getAllGroupList();
        for (MusicGroupInfo musicGroupInfo : list) {
            if (musicGroupInfo.getGroupType() ==2) {
                mMusicGroupInfoList.add(musicGroupInfo);
            }
        }
        mMusicGroupApapter = new MusicGroupListAdapter(mContext,
                mMusicGroupInfoList);
        mGroupList.setAdapter(mMusicGroupApapter);
    }

    private void initDialogViewAndListener(LinearLayout linearLayout,SongsInfo songsInfo) {
        mAddTitle = (TextView) linearLayout.findViewById(R.id.add_other_group);
        mGroupList = (ListView) linearLayout
                .findViewById(R.id.tv_add_other_group_list);
        mLoveGroup = (TextView) linearLayout
                .findViewById(R.id.tv_add_love_group);
        mCreatGroup = (TextView) linearLayout.findViewById(R.id.tv_creat_group);
        mCancelDialog = (TextView) linearLayout
                .findViewById(R.id.tv_add_other_group_cancel);
        mAddTitle.setText(Strings.getString(
                R.string.MusicPlay_Add_Group_Title,mContext));
        mLoveGroup.setText(Strings.getString(
                R.string.MusicPlay_EditMenu_Addlike,mContext));
        mCreatGroup.setText(Strings.getString(
                R.string.MusicPlay_Create_NewGroup,mContext));
        mCancelDialog
                .setText(Strings.getString(R.string.App_Button_Cancel,mContext));

        mAddTitle.setOnClickListener(this);
        mLoveGroup.setOnClickListener(this);
        mCreatGroup.setOnClickListener(this);
        mCancelDialog.setOnClickListener(this);

        // The click uses the songsInfo argument captured here rather than addSongInfo, so picking
        // a group still works after addSongInfo has been cleared.
        mGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row position indexes mMusicGroupInfoList directly, which is valid because
                // the group adapter displays that same list in the same order.
                MusicGroupInfo musicGroupInfo = mMusicGroupInfoList
                        .get(position);
                int id_audio = songsInfo.getSongId();
                String fileMD5 = songsInfo.getUuid();
                int groupType = musicGroupInfo.getGroupType();
                String groupName = musicGroupInfo.getGroupName();
                // The returned code decides the toast in showResult.
                int addSong2Group = DataBaseManager.getInstance()
                        .getmMusicSQLManager()
                        .addSong2Group(id_audio, groupType, fileMD5, groupName);
                // Clearing this makes a later tap on the dialog's love option do nothing until the
                // dialog is opened again.
                addSongInfo = null;
                showResult(addSong2Group);
            }
        });
    }

    /**
     * Codes: 0 means the song is already in the group, 1 means added (the dialog closes), and 2
     * means no such group. On 0 or 2 the dialog stays open, and any other value shows nothing.
     */
    private void showResult(int addSong2Group) {
        if (0 == addSong2Group) {// 歌曲已经存在了歌曲组
            Toast.makeText(
                    mContext,
                    Strings.getString(
                            R.string.MusicPlay_SongExists_TipMessage,mContext),
                    Toast.LENGTH_SHORT).show();
        } else if (1 == addSong2Group) {// 添加成功
            Toast.makeText(
                    mContext,
                    Strings.getString(
                            R.string.MusicPlay_AddSuccess_TipMessage,mContext),
                    Toast.LENGTH_SHORT).show();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (2 == addSong2Group) {// 无此歌曲组，存入失败
            Toast.makeText(
                    mContext,
                    Strings.getString(
                            R.string.MusicPlayView_Msg_GroupAddError,mContext),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * //执行添加到喜欢的操作
     * @param songsInfo
     */
    private void add2Love(SongsInfo songsInfo) {
        // Love is stored as group type 1, with the localized add-to-like string as its group name,
        // so that name follows the app's current language.
        int id_audio = songsInfo.getSongId();
        String fileMD5 = songsInfo.getUuid();
        int groupType = 1;
        String groupName = Strings.getString(R.string.MusicPlay_EditMenu_Addlike,mContext);
        int addSong2Group = DataBaseManager.getInstance().getmMusicSQLManager()
                .addSong2Group(id_audio, groupType, fileMD5, groupName);
        addSongInfo = null;
        showResult(addSong2Group);
    }

    /**
     * Handles the add-to-group dialog's text views, which were registered in
     * initDialogViewAndListener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_creat_group) {// 创建新歌曲组
            // The create dialog gets mHandler so that it can report CREAT_MUSIC_GROUP_SUCC back
            // here.
            mCreatMusicGroupDialog = new CreatMusicGroupDialog(mContext,
                    R.style.wdDialog, mHandler);
            mCreatMusicGroupDialog.show();
            mCreatMusicGroupDialog.setCanceledOnTouchOutside(false);
        } else if (v.getId() == R.id.tv_add_other_group_cancel) {
            dialog.dismiss();
        } else if (v.getId() == R.id.tv_add_love_group) {
            // Nothing happens once addSongInfo has been cleared by an earlier add from this
            // dialog.
            if (addSongInfo != null) {
                add2Love(addSongInfo);
                dialog.dismiss();
            }
        }
    }

    /**
     * Overriding dispatchMessage handles every message directly, in place of the usual callback
     * and handleMessage path. The no-argument Handler binds to the looper of the thread that
     * creates the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case CREAT_MUSIC_GROUP_SUCC:// 创建好了
                    // Reloads the type 2 groups into the shared list and refreshes the existing
                    // group adapter. This assumes add2Group has already created that adapter,
                    // which is the case because group creation is only reachable from its dialog.
                    mCreatMusicGroupDialog.dismiss();
                    mMusicGroupInfoList.clear();
                    List<MusicGroupInfo> list = DataBaseManager.getInstance()
                            .getmMusicSQLManager().getAllGroupList();
                    for (MusicGroupInfo musicGroupInfo : list) {
                        if (musicGroupInfo.getGroupType() ==  2) {
                            mMusicGroupInfoList.add(musicGroupInfo);
                        }
                    }
                    mMusicGroupApapter
                            .setmMusicGroupInfoList(mMusicGroupInfoList);

                    mMusicGroupApapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

    public void setOnShowItemClickListener(OnShowItemClickListener listener) {
        this.mOnShowItemClickListener = listener;
    }
    /**
     * Receives the song right after its isChecked flag has been flipped.
     */
    public interface OnShowItemClickListener {
        public void onShowItemClick(SongsInfo songsInfo);
    }
    /**
     * These setters do not refresh the list; a notifyDataSetChanged call is needed for visible
     * rows to change.
     */
    public void setSingerName(String singerName){
        this.singerName = singerName;
    }
    public void setMusicBitmap(Bitmap musicBitmap){
        this.musicBitmap = musicBitmap;
    }

    public void setCurPlaySong(String curPlaySong){
        this.mCurPlarSongName = curPlaySong;
    }
    /**
     * Holds a row's views so that recycled rows skip findViewById. The four bar labels get their
     * localized text once, when the view is inflated.
     */
    class ViewHolder {
        LinearLayout bgLayout;
        ImageView mIvSongPhoto;
        TextView mTvSinger;
        TextView mTvSongname;
        LinearLayout itemLayout;
        ImageView cb_currentplay;
        ImageView iv_currentplay_more;
        RelativeLayout item_ll_bottom_opt;
        RelativeLayout rlLove;
        RelativeLayout rlAddTo;
        RelativeLayout rlRemove;
        RelativeLayout rlShare;
        ImageView rlLoveIV;
        ImageView rlAddToIV;
        ImageView rlRemoveIV;
        ImageView rlShareIV;
        TextView mTvLove;
        TextView mTvAdd;
        TextView mTvDelete;
        TextView mTvShare;

        public ViewHolder(View convertView) {
            bgLayout = convertView.findViewById(R.id.ll_musicPlayView_bg);
            iv_currentplay_more = convertView.findViewById(R.id.iv_currentplay_more);
            cb_currentplay = convertView.findViewById(R.id.cb_currentplay);
            item_ll_bottom_opt = convertView.findViewById(R.id.item_ll_bottom_opt);
            itemLayout = convertView.findViewById(R.id.itemLayout);
            mTvSongname = convertView.findViewById(R.id.tv_currentplay_songname);
            mIvSongPhoto = convertView.findViewById(R.id.iv_currentplay_songphoto);
            mTvSinger = convertView.findViewById(R.id.tv_currentplay_singer);
            rlLove = convertView.findViewById(R.id.bottom_love_rl);
            rlAddTo = convertView.findViewById(R.id.bottom_addto_rl);
            rlRemove = convertView.findViewById(R.id.bottom_remove_rl);
            rlShare = convertView.findViewById(R.id.bottom_share_rl);
            rlLoveIV = convertView.findViewById(R.id.iv_current_love_icon);
            rlAddToIV = convertView.findViewById(R.id.iv_current_MusicPlay_EditMenu_Addother_icon);
            rlRemoveIV = convertView.findViewById(R.id.iv_current_MusicPlay_EditMenu_Remove_icon);
            rlShareIV = convertView.findViewById(R.id.iv_current_share_icon);
            mTvLove = convertView.findViewById(R.id.mainframe_copy);
            mTvAdd = convertView.findViewById(R.id.mainframe_delete);
            mTvDelete = convertView.findViewById(R.id.mainframe_share);
            mTvShare = convertView.findViewById(R.id.mainframe_more);
            mTvLove.setText(Strings.getString(
                    R.string.MusicPlay_EditMenu_Addlike,mContext));
            mTvAdd.setText(Strings.getString(
                    R.string.MusicPlay_EditMenu_Addother,mContext));
            mTvDelete.setText(Strings.getString(
                    R.string.MusicPlay_EditMenu_Remove,mContext));
            mTvShare.setText(Strings.getString(
                    R.string.EditModel_ToolBtn_Title_Share,mContext));
        }
    }
}
