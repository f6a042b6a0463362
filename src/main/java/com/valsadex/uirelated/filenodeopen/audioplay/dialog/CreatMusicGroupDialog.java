/*
 * Dialog that asks for a name and adds a new music group to the database under the current
 * device's serial. It rejects an empty name and the titles of the built-in groups. It tells the
 * owner through mHandler with message 0 when the insert succeeds, so the owner can reload its
 * group list.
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
import com.valsadex.uirelated.filenodeopen.audioplay.AudioPlayerActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

public class CreatMusicGroupDialog extends Dialog implements View.OnClickListener {

    private TextView mCreatTitle;
    private EditText mEditGroupName;
    private BaseButtonDialog mBtnOkOrCancel;

    private Context mContext;
    private Handler mHandler;

    /**
     * Leaves mContext and mHandler null, while initView and creatMusicGroup both use them; only
     * the three-argument constructor gives the dialog what it needs.
     */
    public CreatMusicGroupDialog(Context context) {
        super(context);
    }

    public CreatMusicGroupDialog(Context context, int themeResId,Handler mHandler) {
        super(context, themeResId);
        this.mHandler = mHandler;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views exist only after setContentView, so initView must run after it and
        // initListener after initView.
        setContentView(R.layout.creat_music_group);
        initView();
        initListener();
    }

    private void initView(){
        mCreatTitle = (TextView)findViewById(R.id.creat_music_dialog_title);
        mEditGroupName = (EditText) findViewById(R.id.creat_music_dialog_edit);
        mBtnOkOrCancel = (BaseButtonDialog)findViewById(R.id.creat_group_button);
        mCreatTitle.setText(Strings.getString(R.string.MusicPlay_Create_NewGroup,mContext));
    }
    private void initListener(){
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }
    @Override
    public void onClick(View v) {

        // BaseButtonDialog supplies the ids of its OK and cancel buttons, and the clicked view's
        // id is matched against them.
        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()){
            dismiss();
        } else if(v.getId()==mBtnOkOrCancel.getBaseDialogOKbtn()){
            creatMusicGroup();
        }
    }

    /**
     * 创建音乐播放组
     */
    private void creatMusicGroup() {

        String groupName = mEditGroupName.getText().toString();
        // An empty name is rejected before any database call.
        if (TextUtils.isEmpty(groupName)){
            Toast.makeText(mContext, Strings.getString(R.string.MusicPlay_Group_Not_Empty,mContext), Toast.LENGTH_SHORT).show();
        } else if (groupName.equals(Strings.getString(R.string.MusicPlay_AllGroup_Title,mContext))
                || groupName.equals(Strings.getString(R.string.MusicPlay_EditMenu_Addlike,mContext))){
            // A name equal to the localized title of the all-songs group or the add-like group
            // gets the same "already exists" message as a real duplicate.
            Toast.makeText(mContext,Strings.getString(R.string.KHTransfer_Error_ExistHandle,mContext),Toast.LENGTH_SHORT).show();
        } else {
            String uuid = AudioPlayerActivity.mDeviceSn;
            // The group is stored under AudioPlayerActivity.mDeviceSn. The returned code picks the
            // toast below.
            int insertNum = DataBaseManager.getInstance().getmMusicSQLManager().addGroupList(2, groupName,uuid);
            // 0 = 组已存在, 1 = 插入成功, 2 = 插入失败
            if (insertNum == 0) {
                Toast.makeText(mContext,Strings.getString(R.string.KHTransfer_Error_ExistHandle,mContext),Toast.LENGTH_SHORT).show();
            } else if (insertNum == 1) {

                UtilTools.showResultToast(mContext,true);
                // Message 0 goes out only on a successful insert; the dialog is not dismissed
                // here.
                mHandler.sendEmptyMessage(0);
            } else if (insertNum == 2) {
                UtilTools.showResultToast(mContext,false);
            }
        }
    }
}
