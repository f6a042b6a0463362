/*
 * Shows a guide screen about the photo storage permissions and tells the activity that started it
 * that it is done by returning RESULT_OK. During creation, checkPermission2 closes the screen at
 * once if read and write external storage are both granted. Otherwise a tap on the next-step text
 * closes it with the same result and asks for no permission. The request path through
 * checkPermission and onRequestPermissionsResult keeps the denied list in needRPDatas and also
 * ends in gotoHomePage.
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

import java.util.ArrayList;

/**
 * 照片权限申请页面
 * */
public class PhotoPermissionActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTvTitle, mTvPoint, mTvNext;

    /**
     * checkAllPermissions returns the subset of these two that is still denied, in this order.
     */
    private String[] needRequestPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static final int PHOTO_PERMISSION_ACTIVITY_DISMISS = 225;

    /**
     * Matched in onRequestPermissionsResult; callbacks with other request codes do nothing.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private ArrayList<String> needRPDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_permission);

        SystemUtil.setStatusBarColor(this);

        // initView must come before initData, which writes into those views and may already finish
        // the activity.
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
            // Consuming the back key means the user can only leave through the next-step tap or
            // the automatic skip, so a result is always set.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The tap closes the screen with RESULT_OK directly, showing no system permission dialog.
        gotoHomePage();
    }

    private void initView(){
        mTvTitle = (TextView)findViewById(R.id.photo_permission_title);
        mTvPoint = (TextView)findViewById(R.id.photo_permission_point);
        mTvNext = (TextView)findViewById(R.id.photo_permission_next);
    }

    private void initData(){
        mTvTitle.setText(Strings.getString(R.string.Authorization_Photo_Title, this));
        mTvPoint.setText(Strings.getString(R.string.Authorization_Photo_Tip_Message, this));
        mTvNext.setText(Strings.getString(R.string.App_Button_NextStep, this));

        // Runs once during creation and never requests anything; with both storage permissions
        // granted, the screen closes before the user sees it.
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
            // A correctly sized array lets toArray fill it and return the String[] that
            // requestPermissions expects.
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

        // Only denied entries are collected, so an empty result means nothing is left to ask for.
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
     * @param permission 权限如: Manifest.permission.READ_EXTERNAL_STORAGE
     * @return true:表示没有权限   false: 表示已经授权此权限
     */
    private boolean checkPermission(String permission) {
        return (this.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Becomes false as soon as any permission from needRPDatas is reported denied.
                boolean isRref = true;

                // permissions and grantResults are parallel arrays paired by index; empty arrays
                // leave isRref true.
                for (int i = 0; i < permissions.length; i++) {
                    String permissionItem = permissions[i];
                    if(!isRref){
                        break;
                    }

                    // Results for permissions outside needRPDatas are ignored; e.g. a DENIED
                    // result for WRITE_EXTERNAL_STORAGE at index 1 sets isRref false.
                    for(String needRP : needRPDatas){
                        if (permissionItem.equals(needRP)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                isRref = false;
                                break;
                            }
                        }
                    }
                }

                // Both branches call gotoHomePage, so the caller gets RESULT_OK either way.
                if(isRref){
                    gotoHomePage();
                }else{
                    gotoHomePage();
                }
                break;
        }
    }

    private void gotoHomePage(){
        // The result must be set before finish so the calling activity receives RESULT_OK when
        // this one closes.
        setResult(RESULT_OK);
        finish();
    }


}
