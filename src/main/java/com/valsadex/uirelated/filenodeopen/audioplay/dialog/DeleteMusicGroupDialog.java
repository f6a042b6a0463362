/*
 * Dialog that confirms and then deletes one music group for its device. It reuses the create-group
 * layout with the name field hidden, and shows the group's name in the title. On success it sends
 * RENAME_OR_DELETE_MUSIC_GROUP_SUCC to the owner's handler so the group list can be refreshed. On
 * failure it only shows a failure toast.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.adapter.OurCreatSongListAdapter;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

public class DeleteMusicGroupDialog extends Dialog implements View.OnClickListener {


    private TextView mCreatTitle;
    private EditText mEditGroupName;
    private BaseButtonDialog mBtnOkOrCancel;


    private Context mContext;
    private Handler mHandler;
    private MusicGroupInfo musicGroupInfo;

    public DeleteMusicGroupDialog(Context context) {
        super(context);
    }

    /**
     * groupInfo must be non-null, because initView reads its name and deleteGroup reads its id and
     * uuid.
     */
    public DeleteMusicGroupDialog(Context context, int themeResId, Handler mHandler, MusicGroupInfo groupInfo) {
        super(context, themeResId);
        this.mHandler = mHandler;
        mContext = context;
        musicGroupInfo = groupInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.creat_music_group);
        initView();
        initListener();
    }
    private void initView(){
        mCreatTitle = (TextView)findViewById(R.id.creat_music_dialog_title);
        mEditGroupName = (EditText) findViewById(R.id.creat_music_dialog_edit);
        mBtnOkOrCancel = (BaseButtonDialog)findViewById(R.id.creat_group_button);
        // Only a confirmation is needed, so the name field of the shared layout is hidden.
        mEditGroupName.setVisibility(View.GONE);
        // Every occurrence of the literal text "name" in the localized template is replaced. For a
        // template such as "Delete name?" and group "Rock", the title becomes "Delete Rock?".
        mCreatTitle.setText(Strings.getString(R.string.MusicPlay_Ensure_Delete_Group,mContext).replace("name",musicGroupInfo.getGroupName()));
    }
    private void initListener(){
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }
    @Override
    public void onClick(View v) {

        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()){
            dismiss();
        } else if(v.getId()==mBtnOkOrCancel.getBaseDialogOKbtn()){
            deleteGroup();
        }
    }

    /**
     * 删除没有歌曲的播放组
     */
    private void deleteGroup() {
        int groupId = musicGroupInfo.getGroupId();
        String uuid = musicGroupInfo.getUuid();

        // The group is identified by both its uuid and its id. A false result only shows the
        // failure toast and sends no message.
        boolean isDeleteSuccess = DataBaseManager.getInstance().getmMusicSQLManager().deleteGroupWithoutSongs(uuid, groupId);
        if (isDeleteSuccess){
            UtilTools.showResultToast(mContext,true);
            mHandler.sendEmptyMessage(OurCreatSongListAdapter.RENAME_OR_DELETE_MUSIC_GROUP_SUCC);
        }else{
            UtilTools.showResultToast(mContext,false);
        }
    }
}
