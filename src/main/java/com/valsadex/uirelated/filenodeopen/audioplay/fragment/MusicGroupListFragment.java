/*
 * Shows the music-group page: a fixed "all songs" entry and a "liked songs" entry, each with its
 * song count, plus a list of user-created groups, all read through DataBaseManager's music SQL
 * manager. initData loads the two fixed groups by the activity's device serial and keeps only
 * type-2 groups for the custom list. It also shows a play icon next to whichever fixed group
 * matches the activity's current group name, animated while MusicPlayerInstance reports playing.
 * Clicks pass a non-empty song list to one of AudioPlayerActivity's page-switch methods, or show
 * an empty-list toast. The create entry opens CreatMusicGroupDialog with mHandler, whose message 0
 * closes the dialog and refreshes the custom list in place.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.AudioPlayerActivity;
import com.valsadex.uirelated.filenodeopen.audioplay.adapter.OurCreatSongListAdapter;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.SongsInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.dialog.CreatMusicGroupDialog;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.MusicPlayerInstance;
import com.valsadex.uirelated.otherabout.Language.Strings;

import java.util.ArrayList;
import java.util.List;

public class MusicGroupListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mTvAllSongs;
    private TextView mTvLoveSongs;
    private TextView mTvCreatGroup;
    private ListView mOurGroupList;
    private TextView mOurPlayList;
    private ImageView mPlayIconAll;
    private ImageView mPlayIconLove;

    /**
     * Holds only type-2 groups; the same list instance is given to the adapter, so both mHandler
     * and initData clear and refill it in place.
     */
    private List<MusicGroupInfo> mMusicGroupInfoList = new ArrayList<>();

    private OurCreatSongListAdapter mOurCreatSongListAdapter;
    private CreatMusicGroupDialog creatMusicGroupDialog;
    private List<SongsInfo> allSongsList;
    private List<SongsInfo> loveSongsList;

    private Handler mAudioHandler;


    /**
     * Only message 0 is handled; it dismisses the dialog stored by showCreatDialog and uses the
     * adapter built in initData, so both must exist before it arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    creatMusicGroupDialog.dismiss();
                    mMusicGroupInfoList.clear();
                    List<MusicGroupInfo> allGroups = DataBaseManager.getInstance().getmMusicSQLManager().getAllGroupList();
                    for (MusicGroupInfo info : allGroups) {
                        // group type 2: user-created group
                        if (info.getGroupType() == 2)
                            mMusicGroupInfoList.add(info);
                    }
                    // Resetting the adapter's list and notifying redraws the rows without building
                    // a new adapter as initData does.
                    mOurCreatSongListAdapter.setmGroupInfos(mMusicGroupInfoList);
                    mOurCreatSongListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_musicgroup_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initView must find the widgets before initData writes labels and icons,
        // and initListener attaches to those same widgets.
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initView(view);
        initData();
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAudioHandler is null until the view is created, so visibility changes before that are
        // ignored. Later ones tell the activity's handler (MULTI_TV_IS_HIDE, obj true) and reload
        // counts and groups, picking up edits made on other pages.
        if (isVisibleToUser && mAudioHandler != null) {
            Message message = Message.obtain();
            message.what = AudioPlayerActivity.MULTI_TV_IS_HIDE;
            message.obj = true;
            mAudioHandler.sendMessage(message);
            initData();
        }

    }

    private void initHandler() {
        // Assumes the host is AudioPlayerActivity; the cast fails for any other activity.
        mAudioHandler = ((AudioPlayerActivity) getActivity()).getmAudioHandle();
    }

    private void initView(View view) {
        mTvAllSongs = (TextView) view.findViewById(R.id.tv_songlist_all);
        mTvLoveSongs = view.findViewById(R.id.tv_songlist_love);
        mTvCreatGroup = (TextView) view.findViewById(R.id.tv_songlist_newlist);
        mOurGroupList = view.findViewById(R.id.lv_new_songlist);
        mOurPlayList = view.findViewById(R.id.our_creat_list);
        mPlayIconAll = view.findViewById(R.id.iv_play_icon_all);
        mPlayIconLove = view.findViewById(R.id.iv_play_icon_love);
        String newGroupText = Strings.getString(R.string.MusicPlay_Create_NewGroup, getActivity());
        mTvCreatGroup.setText(newGroupText);
        mOurPlayList.setText(Strings.getString(R.string.MusicPlay_CustomGroup_Title, getActivity()));
    }

    private void initData() {

        String mDeviceSn = AudioPlayerActivity.mDeviceSn;

        String allGroupName = Strings.getString(R.string.MusicPlay_AllGroup_Title, getActivity());
        // The fixed group's id is looked up by type 0, its localized title and the device serial,
        // then its songs are fetched with that id.
        int allGroupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId(0,
                allGroupName, mDeviceSn);
        allSongsList = DataBaseManager.getInstance().getmMusicSQLManager().getGrooupMusics(mDeviceSn, allGroupId);

        // With 12 songs the label reads the localized title followed by "(12)"; the list is kept
        // for onClick.
        mTvAllSongs.setText(Strings.getString(R.string.MusicPlay_AllGroup_Title, getActivity()) + "(" + allSongsList.size() + ")");

        String addLikeName = Strings.getString(R.string.MusicPlay_EditMenu_Addlike, getActivity());
        int loveGroupId = DataBaseManager.getInstance().getmMusicSQLManager().getGroupId(1,
                addLikeName, mDeviceSn);
        loveSongsList = DataBaseManager.getInstance().getmMusicSQLManager().getGrooupMusics(mDeviceSn, loveGroupId);
        mTvLoveSongs.setText(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, getActivity()) + "(" + loveSongsList.size() + ")");

        // The current group name is compared with the same localized titles, so it must be
        // non-null and produced with the same strings for an icon to appear.
        String currPlayMusicGroupName = ((AudioPlayerActivity) getActivity()).getCurrPlayMusicGroupName();
        if (currPlayMusicGroupName.equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, getActivity()))) {
            mPlayIconAll.setVisibility(View.VISIBLE);
            changePlayIconStatus();
        } else {
            mPlayIconAll.setVisibility(View.GONE);
        }

        if (currPlayMusicGroupName.equals(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, getActivity()))) {
            mPlayIconLove.setVisibility(View.VISIBLE);
            changeLoveIconStatus();
        } else {
            mPlayIconLove.setVisibility(View.GONE);
        }

        // Cleared first so repeated calls from setUserVisibleHint do not duplicate rows.
        mMusicGroupInfoList.clear();
        List<MusicGroupInfo> allGroups = DataBaseManager.getInstance().getmMusicSQLManager().getAllGroupList();
        for (MusicGroupInfo info : allGroups) {
            if (info.getGroupType() == 2)
                mMusicGroupInfoList.add(info);
        }
        // Each call builds a new adapter, replacing the old one, and tells it the playing group's
        // name so it can mark that row.
        mOurCreatSongListAdapter = new OurCreatSongListAdapter(getActivity(), mMusicGroupInfoList);
        mOurCreatSongListAdapter.setCurPlayGroup(currPlayMusicGroupName);
        mOurGroupList.setAdapter(mOurCreatSongListAdapter);

    }

    /**
     * While the player reports playing, shows the all-songs icon and starts its animation;
     * otherwise it sets the static icon and leaves visibility unchanged. The cast requires
     * music_play_animation_cur to be an AnimationDrawable.
     */
    public void changePlayIconStatus() {
        if (MusicPlayerInstance.getInstance().getMusicStatus()) {
            mPlayIconAll.setVisibility(View.VISIBLE);
            mPlayIconAll.setImageResource(R.drawable.music_play_animation_cur);
            AnimationDrawable animationDrawable = (AnimationDrawable) mPlayIconAll.getDrawable();
            animationDrawable.start();
        } else {
            mPlayIconAll.setImageResource(R.drawable.ic_playing_btn);
        }
    }

    /**
     * Same logic as changePlayIconStatus, applied to the liked-songs icon.
     */
    public void changeLoveIconStatus() {
        if (MusicPlayerInstance.getInstance().getMusicStatus()) {
            mPlayIconLove.setVisibility(View.VISIBLE);
            mPlayIconLove.setImageResource(R.drawable.music_play_animation_cur);
            AnimationDrawable animationDrawable = (AnimationDrawable) mPlayIconLove.getDrawable();
            animationDrawable.start();
        } else {
            mPlayIconLove.setImageResource(R.drawable.ic_playing_btn);
        }
    }

    private void initListener() {
        mTvAllSongs.setOnClickListener(this);
        mTvLoveSongs.setOnClickListener(this);
        mTvCreatGroup.setOnClickListener(this);
        mOurGroupList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_songlist_all) {
            // An empty group opens no page; a toast is shown instead.
            if (allSongsList.size() > 0) {
                ((AudioPlayerActivity) getActivity()).changAllMusicPage(allSongsList);
            } else {
                Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_Group_List_Empt, getActivity()), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_songlist_love) {
            if (loveSongsList.size() > 0) {
                ((AudioPlayerActivity) getActivity()).changLoveMusicPage(loveSongsList);
            } else {
                Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_Group_List_Empt, getActivity()), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_songlist_newlist) {
            showCreatDialog();
        }
    }

    public void showCreatDialog() {
        // A new dialog is built on each tap and replaces the field that mHandler dismisses; it
        // receives mHandler itself.
        creatMusicGroupDialog = new CreatMusicGroupDialog(getActivity(), R.style.wdDialog, mHandler);
        creatMusicGroupDialog.show();
        // Touches outside the dialog do not cancel it.
        creatMusicGroupDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //new song list, not follow AudioPlayerActivity.mDeviceSn
        MusicGroupInfo groupInfo = mMusicGroupInfoList.get(position);
        // Rows map to mMusicGroupInfoList by position because the adapter shows that same list; an
        // empty group gives a toast instead of a page.
        List<SongsInfo> grooupMusics = DataBaseManager.getInstance().getmMusicSQLManager().getGrooupMusics(groupInfo.getUuid(), groupInfo.getGroupId());
        if (grooupMusics.size() > 0) {
            ((AudioPlayerActivity) getActivity()).changOurMusicPage(grooupMusics, groupInfo);
        } else {
            Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_Group_List_Empt, getActivity()), Toast.LENGTH_SHORT).show();
        }
    }


}
