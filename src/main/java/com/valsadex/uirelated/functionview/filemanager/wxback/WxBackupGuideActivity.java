/*
 * Builds the backup guide screen: a top bar whose back arrow closes the screen, and one switch
 * whose state is kept in the application's shared SpUtils store under WX_BACKUP_SWITCH. The switch
 * is read once in onCreate and written on every click. When FunctionSwitch.CURRENT_DEVICE_TYPE is
 * 4, the switch row and its prompt are hidden.
 */
package com.valsadex.uirelated.functionview.filemanager.wxback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityWxbackupGuideBinding;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;

/**
*@Desc: 微信备份界面
*/
public class WxBackupGuideActivity extends AppCompatActivity {

    ActivityWxbackupGuideBinding binding;
    /**
     * Preference key for the backup switch; a missing key reads as false, so the switch starts
     * off.
     */
    public static final String WX_BACKUP_SWITCH = "WX_BACKUP_SWITCH";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWxbackupGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);

        binding.appTopbar.appTopbarCenterText.setText("微信备份");
        ImageView appTopbarLeftImage = binding.appTopbar.appTopbarLeftImage;
        appTopbarLeftImage.setImageResource(R.drawable.ic_app_back);
        appTopbarLeftImage.setVisibility(View.VISIBLE);
        appTopbarLeftImage.setOnClickListener(view -> finish());

        SpUtils spUtils = WDApplication.getInstance().getSpUtils();

        boolean backupSwitch = spUtils.getBoolean(WX_BACKUP_SWITCH, false);
        // The stored state is applied before the click listener is attached, so restoring it does
        // not write back to the store.
        binding.wxBackupSwitch.setChecked(backupSwitch);
        // A click on a CompoundButton toggles it before the listener runs, so isChecked() here is
        // already the new state that gets saved.
        binding.wxBackupSwitch.setOnClickListener(v -> spUtils.putBoolean(WX_BACKUP_SWITCH,binding.wxBackupSwitch.isChecked()));

        // Device type 4 has no backup switch
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4){
            // Only the views are hidden; any value already stored under WX_BACKUP_SWITCH stays as
            // it is.
            binding.backupSwitchLl.setVisibility(View.GONE);
            binding.backupSwitchPrompt.setVisibility(View.GONE);
         }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
