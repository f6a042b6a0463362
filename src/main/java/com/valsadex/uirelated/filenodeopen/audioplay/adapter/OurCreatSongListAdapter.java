/*
 * Shows the song lists whose group type is 2 (the user-created ones) as list rows, each with the
 * group name, its song count read from the music database, and an animated playing icon when the
 * name matches curPlayGroup. Each row's bottom panel with rename and delete follows the item's own
 * open-more flag, and tapping the more icon opens that panel and closes all the others. The rename
 * and delete dialogs are given mHandler. When it receives RENAME_OR_DELETE_MUSIC_GROUP_SUCC, the
 * adapter closes both dialogs, refills the list from the database and redraws.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.dialog.DeleteMusicGroupDialog;
import com.valsadex.uirelated.filenodeopen.audioplay.dialog.RenameMusicGroupDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;

import java.util.List;

public class OurCreatSongListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MusicGroupInfo> mGroupInfos = null;
    /**
     * Compared by equals with each group name in getView, so null or an unknown name shows the
     * playing icon on no row.
     */
    private String curPlayGroup;
    private boolean isOpenMore;
    /**
     * The what value that mHandler reacts to; the handler ignores any other value.
     */
    public final static int RENAME_OR_DELETE_MUSIC_GROUP_SUCC = 0;
    private RenameMusicGroupDialog mRenameMusicGroupDialog;
    private DeleteMusicGroupDialog mDeleteMusicGroupDialog;
    /**
     * Overrides dispatchMessage rather than handleMessage, so any callback on a posted message is
     * bypassed. The no-arg Handler binds to the looper of the thread that builds this adapter.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case RENAME_OR_DELETE_MUSIC_GROUP_SUCC:
                    if (mRenameMusicGroupDialog != null) {
                        mRenameMusicGroupDialog.dismiss();
                    }
                    if (mDeleteMusicGroupDialog != null) {
                        mDeleteMusicGroupDialog.dismiss();
                    }
                    // The list is cleared and refilled in place, so the list passed to the
                    // constructor or setmGroupInfos is the one that changes for the caller too.
                    mGroupInfos.clear();
                    List<MusicGroupInfo> temp = DataBaseManager.getInstance().getmMusicSQLManager().getAllGroupList();
                    for (MusicGroupInfo gpInfomusicGroupInfo : temp) {
                        // keep only the user-created song lists
                        if(gpInfomusicGroupInfo.getGroupType() == 2) {
                            mGroupInfos.add(gpInfomusicGroupInfo);
                        }
                    }
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    public OurCreatSongListAdapter(Context context, List<MusicGroupInfo> list) {
        mContext = context;
        mGroupInfos = list;
    }

    @Override
    public int getCount() {
        // A null or empty list both report zero rows.
        if (mGroupInfos != null && mGroupInfos.size() != 0) {
            return mGroupInfos.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return mGroupInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when rows are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MusicGroupInfo groupInfo = mGroupInfos.get(position);
        ViewHolder holder;
        // Reuses a recycled row and its cached ViewHolder, and inflates only when none is offered.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_new_songlist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (groupInfo.getGroupName().equals(curPlayGroup)) {
            // The frame animation is restarted on every bind of the playing row. Both branches set
            // visibility because a recycled row keeps the state of its last item.
            holder.iv_music_laba.setVisibility(View.VISIBLE);
            holder.iv_music_laba.setImageResource(R.drawable.music_play_animation_cur);
            AnimationDrawable drawable = (AnimationDrawable) holder.iv_music_laba.getDrawable();
            drawable.start();
        } else {
            holder.iv_music_laba.setVisibility(View.GONE);
        }
        // Runs a database query on every bind to get the current song count, e.g. "Road (12)".
        List musicNodes = DataBaseManager.getInstance().getmMusicSQLManager().getGrooupMusics(groupInfo.getUuid(), groupInfo.getGroupId());
        holder.tv_music_groupname.setText(groupInfo.getGroupName() + " (" + musicNodes.size() + ")");
        updateOpenMoreUI(position, holder, groupInfo);

        // A fresh listener on each bind captures this position's groupInfo, so a recycled row
        // never acts on the item it showed before.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_music_more:
                        openMoreStatusChange(groupInfo);
                        break;
                    case R.id.bottom_delete_rl:
                        deleteGroup(groupInfo);
                        break;
                    case R.id.bottom_rename_rl:
                        renameGroupname(groupInfo);
                        break;
                }
            }
        };

        holder.iv_music_more.setOnClickListener(listener);
        holder.rlReGroupname.setOnClickListener(listener);
        holder.rlDeGroupname.setOnClickListener(listener);
        return convertView;
    }

    private void updateOpenMoreUI(int position, ViewHolder holder, MusicGroupInfo groupInfo) {
        if (groupInfo.isOpenMore()) {
            holder.item_ll_grouplist_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.item_ll_grouplist_bottom.setVisibility(View.GONE);
        }

    }

    /**
     * Example: A is open and B is tapped, so every flag is cleared and then B is set, leaving only
     * B open. Tapping A while it is open clears A alone.
     */
    private void openMoreStatusChange(MusicGroupInfo groupInfo) {
        if (groupInfo.isOpenMore()) {
            groupInfo.setIsOpenMore(false);
        } else {
            for(MusicGroupInfo groupInfo2 : mGroupInfos) {
                groupInfo2.setIsOpenMore(false);
            }
            groupInfo.setIsOpenMore(true);
        }
        notifyDataSetChanged();
    }

    private void deleteGroup(MusicGroupInfo groupInfo) {
        // The dialog gets mHandler so it can report success. Touches outside it are turned off
        // right after show().
        mDeleteMusicGroupDialog = new DeleteMusicGroupDialog(mContext, R.style.wdDialog, mHandler, groupInfo);
        mDeleteMusicGroupDialog.show();
        mDeleteMusicGroupDialog.setCanceledOnTouchOutside(false);

    }

    private void renameGroupname(MusicGroupInfo groupInfo) {
        mRenameMusicGroupDialog = new RenameMusicGroupDialog(mContext, R.style.wdDialog, mHandler, groupInfo);
        mRenameMusicGroupDialog.show();
        mRenameMusicGroupDialog.setCanceledOnTouchOutside(false);
    }

    private void closeMoreView(ViewHolder holder) {
        holder.item_ll_grouplist_bottom.setVisibility(View.GONE);
        isOpenMore = false;
    }

    private void openMoreView(int position, ViewHolder holder) {

        holder.item_ll_grouplist_bottom.setVisibility(View.VISIBLE);
        isOpenMore = true;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to change.
     */
    public void setmGroupInfos(List<MusicGroupInfo> mGroupInfos) {
        this.mGroupInfos = mGroupInfos;
    }

    /**
     * Caches the row's views once at inflation and sets the localized rename and delete labels
     * there, so binds don't repeat those lookups.
     */
    class ViewHolder {
        ImageView iv_music_laba;
        ImageView iv_music_more;
        TextView tv_music_groupname;
        LinearLayout item_newgroup;
        LinearLayout item_ll_grouplist_bottom;
        RelativeLayout rlReGroupname;
        RelativeLayout rlDeGroupname;
        TextView rename, delete;

        public ViewHolder(View convertView) {
            iv_music_laba = (ImageView) convertView.findViewById(R.id.iv_music_laba);
            iv_music_more = (ImageView) convertView.findViewById(R.id.iv_music_more);
            tv_music_groupname = (TextView) convertView.findViewById(R.id.tv_music_groupname);
            item_newgroup = (LinearLayout) convertView.findViewById(R.id.item_newgroup);
            item_ll_grouplist_bottom = (LinearLayout) convertView.findViewById(R.id.item_ll_grouplist_bottom);
            rlReGroupname = (RelativeLayout) convertView.findViewById(R.id.bottom_rename_rl);
            rlDeGroupname = (RelativeLayout) convertView.findViewById(R.id.bottom_delete_rl);
            delete = (TextView) convertView.findViewById(R.id.mainframe_delete);
            // The rename label is written into the view with id mainframe_copy.
            rename = (TextView) convertView.findViewById(R.id.mainframe_copy);
            rename.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Rename, mContext));
            delete.setText(Strings.getString(R.string.App_Button_Delete, mContext));
        }
    }

    /**
     * Does not redraw by itself; the new name takes effect on the next bind.
     */
    public void setCurPlayGroup(String curPlayGroup) {
        this.curPlayGroup = curPlayGroup;
    }

}
