/*
 * Renames an existing music group in a dialog that reuses the create-group layout, with a rename
 * title and the current name preselected. OK checks the typed name, asks the music database
 * manager to rename the group, and on success shows a toast and sends
 * RENAME_OR_DELETE_MUSIC_GROUP_SUCC to the caller's Handler. Cancel dismisses the dialog.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.audioplay.adapter.OurCreatSongListAdapter;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

public class RenameMusicGroupDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Handler mHandler;
    private TextView mCreatTitle;
    private EditText mEditGroupName;
    private BaseButtonDialog mBtnOkOrCancel;
    private MusicGroupInfo musicGroupInfo;
    
    public RenameMusicGroupDialog(Context context) {
        super(context);
    }
    /**
     * Only this constructor sets the handler, context and group. initView reads the group's name,
     * so that group must not be null.
     */
    public RenameMusicGroupDialog(Context context, int theme,Handler handler,MusicGroupInfo groupInfo) {
        super(context, theme);
        mHandler = handler;
        mContext = context;
        this.musicGroupInfo = groupInfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creat_music_group);
        initView();
        initListener();
        
    }
    private void initView() {
        mCreatTitle = (TextView)findViewById(R.id.creat_music_dialog_title);
        mEditGroupName = (EditText)findViewById(R.id.creat_music_dialog_edit);
        mBtnOkOrCancel = (BaseButtonDialog)findViewById(R.id.creat_group_button);
        mCreatTitle.setText(Strings.getString(R.string.MusicPlay_Rename_Group,mContext));
        mEditGroupName.setText(musicGroupInfo.getGroupName());
        // Selects the whole current name, for example 0 to 4 for "Road", so typing replaces it at
        // once.
        mEditGroupName.setSelection(0, musicGroupInfo.getGroupName().length());
    }
    
    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Both buttons of the bar dispatch here and are told apart by view id.
        if(v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()){
            this.dismiss();
        } else if(v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            creatMusicGroup();
        }
        
    }
    
    private void creatMusicGroup() {
        String newMusicGroupName = mEditGroupName.getText().toString();
        /* 名字为空 */
        if(TextUtils.isEmpty(newMusicGroupName)){
            Toast.makeText(mContext, Strings.getString(R.string.MusicPlay_Rename_Group_not_empty,mContext), Toast.LENGTH_SHORT).show();
            return;
        }
        
        /* 相同的名字 */
        if(newMusicGroupName.equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, mContext)) || newMusicGroupName.equals(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, mContext))){
            Toast.makeText(mContext, Strings.getString(R.string.KHTransfer_Error_ExistHandle,mContext), Toast.LENGTH_SHORT).show();
            return;
        } 
        // Passes the new name together with the old group info. Only the results 0, 1 and 2 are
        // handled; any other value gives no toast and no message.
        int ret = DataBaseManager.getInstance().getmMusicSQLManager().updataGroupList(newMusicGroupName,musicGroupInfo);
        if(ret==0){
            //重名
            Toast.makeText(mContext, Strings.getString(R.string.KHTransfer_Error_ExistHandle,mContext), Toast.LENGTH_SHORT).show();
            return;
        } else if(ret==1){
            //重命名成功
            UtilTools.showResultToast(mContext, true);
            // The message carries only its code and no group, so the receiver must work out what
            // changed.
            mHandler.sendEmptyMessage(OurCreatSongListAdapter.RENAME_OR_DELETE_MUSIC_GROUP_SUCC);
        } else if(ret==2){
            //操作数据库异常
            UtilTools.showResultToast(mContext, false);
        }
       
    }

}
