/*
 * Shows a guide screen that asks for the two contacts permissions before the complex home page
 * opens. During creation, checkPermission2 finds which permissions are still denied. If none are
 * denied, the screen opens the home page and closes without showing any text to the user.
 * Otherwise it waits for a tap on the next-step text. The tap checks again and either goes home or
 * asks the system for the denied permissions; the result callback then also goes home. needRPDatas
 * holds the denied list from the latest check, and onRequestPermissionsResult reads it.
 */
package com.valsadex.uirelated.maincontrolpage.guidepage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;

public class GuidePermissionActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTvTitle, mTvPoint, mTvNext;

    /**
     * Permissions checked in this order; if only WRITE_CONTACTS is denied, checkAllPermissions
     * returns [WRITE_CONTACTS].
     */
    private String[] needRequestPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
    };

    /**
     * Matched in onRequestPermissionsResult; callbacks with any other request code are ignored.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Replaced by each check and read by onRequestPermissionsResult to pick which returned results
     * count.
     */
    private ArrayList<String> needRPDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_permission);

        SystemUtil.setStatusBarColor(this);

        // initView must run first, because initData writes into the views it looks up and may
        // already finish the activity.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch (keyCode){
            // Returning true consumes the back key, so this screen can only be left through
            // gotoHomePage; other keys get default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Only mTvNext registers this listener, so any click here is the next-step tap.
        checkPermission();
    }

    private void initView(){
        mTvTitle = (TextView)findViewById(R.id.guide_permission_title);
        mTvPoint = (TextView)findViewById(R.id.guide_permission_point);
        mTvNext = (TextView)findViewById(R.id.guide_permission_next);
    }

    private void initData(){
        mTvTitle.setText(Strings.getString(R.string.Authorization_Contact_Title, this));
        mTvPoint.setText(Strings.getString(R.string.Authorization_Contact_Tip_Message, this));
        mTvNext.setText(Strings.getString(R.string.App_Button_NextStep, this));

        // The automatic check at creation never opens the system dialog; it only skips ahead when
        // everything is already granted.
        checkPermission2();
    }

    private void initListener(){
        mTvNext.setOnClickListener(this);
    }

    private void checkPermission(){
        needRPDatas = checkAllPermissions();
        if(needRPDatas.size() == 0){
            gotoHomePage();
        }else{
            // toArray into an array of the right size yields the String[] that requestPermissions
            // takes.
            String[] tempPermissions = new String[needRPDatas.size()];
            this.requestPermissions(needRPDatas.toArray(tempPermissions), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    private void checkPermission2(){
        LogWD.writeMsg(this, 8, "checkPermission2()");

        needRPDatas = checkAllPermissions();
        if(needRPDatas.size() == 0){
            gotoHomePage();
        }
    }

    public ArrayList<String> checkAllPermissions(){
        LogWD.writeMsg(this, 8, "checkAllPermissions()");

        ArrayList<String> needRequestPermissionList = new ArrayList<>();

        // Only denied entries are added, so an empty list means all permissions are granted.
        for(String permission : needRequestPermissions){
            if(checkPermission(permission)){
                needRequestPermissionList.add(permission);
            }
        }

        return needRequestPermissionList;
    }

    /**
     * 检查权限，看用户是否已经给与应用此权限.
     *
     * @param permission 权限如: Manifest.permission.READ_CONTACTS
     * @return true:表示没有权限   false: 表示已经授权此权限
     */
    private boolean checkPermission(String permission) {
        return (this.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Stays true unless one of the requested permissions comes back denied.
                boolean isRref = true;

                // permissions and grantResults are parallel arrays paired by index i; if they are
                // empty, the loop does nothing and isRref stays true.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];

                    if(!isRref){
                        break;
                    }

                    // With permissions [READ_CONTACTS, WRITE_CONTACTS] and results [GRANTED,
                    // DENIED], the match at i=1 sets isRref to false and the next outer pass
                    // stops.
                    for(String needPer : needRPDatas){
                        if (permission.equals(needPer)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                isRref = false;
                                break;
                            }
                        }
                    }
                }

                // Both outcomes call gotoHomePage, so the home page opens whether or not the user
                // granted access.
                if(isRref){
                    gotoHomePage();
                }else{
                    gotoHomePage();
                }
                break;
        }
    }

    private void gotoHomePage(){
        //跳转到复杂首页
        MainFrameHandleInstance.getInstance().showComplexHomepageActivity(this);
        // Finishing removes this guide from the back stack, so leaving the home page does not
        // return here.
        finish();
    }


}
