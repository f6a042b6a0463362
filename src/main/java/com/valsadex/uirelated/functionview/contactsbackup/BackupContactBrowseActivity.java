/*
 * Shows a screen that hosts a ContactsBrowseView below a top bar with a back button and a title.
 * onCreate builds the views, fills the bar, attaches click listeners and registers a receiver for
 * the "DEVICE_OFFLINE_NOTIFY" broadcast, and onDestroy unregisters that receiver. Both the back
 * button and that broadcast close the activity through finish().
 */
package com.valsadex.uirelated.functionview.contactsbackup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.contactsbackup.view.ContactsBrowseView;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

public class BackupContactBrowseActivity extends Activity implements View.OnClickListener
{
    private LinearLayout mTopBarLayout;
    private ImageView mBack;
    private TextView mTitle;
    private RelativeLayout mContentRl;
    private ImageView mRestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_browse);
        SystemUtil.setStatusBarColor(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        initView();
        initData();
        initListener();
        registReceiver();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This call must stay paired with registReceiver in onCreate, because Android throws
        // IllegalArgumentException when asked to unregister a receiver that was never registered.
        unregisterReceiver(logoutReceiver);
    }

    private void initView()
    {
        mTopBarLayout = findViewById(R.id.title_browse_topBar);
        // The three top-bar views are searched only inside mTopBarLayout, so these ids must exist
        // within the title_browse_topBar layout.
        mBack = mTopBarLayout.findViewById(R.id.app_topbar_left_image);
        mTitle = mTopBarLayout.findViewById(R.id.app_topbar_center_text);
        mRestore = mTopBarLayout.findViewById(R.id.app_topbar_right_image);
        mContentRl = findViewById(R.id.contacts_browse_rl);
    }

    private void initData() {
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(Strings.getString(R.string.App_Contacts_Lable, this));
        // The browse list is built in code and added as a child of the relative layout, so the
        // layout file supplies only the container.
        ContactsBrowseView contactsView = new ContactsBrowseView(this);
        mContentRl.addView(contactsView);
    }

    private void initListener()
    {
        mBack.setOnClickListener(this);
        mRestore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
         // Only the left top-bar image has a branch here, and it closes the screen; clicks on
         // other views do nothing.
         int viewId = view.getId();
         if(viewId == R.id.app_topbar_left_image)
        {
            finish();
        }
    }

    /**注册广播
     * register
     */
    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OFFLINE_NOTIFY");
        // From API 34, a receiver registered at runtime must declare whether it is exported, or
        // registration throws. RECEIVER_NOT_EXPORTED lets the offline broadcast reach it only from
        // this app.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(logoutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, logoutReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is compared with the same string added to the filter in registReceiver,
            // and any other action is ignored.
            if (action.equals("DEVICE_OFFLINE_NOTIFY")) {
                finish();
            }

        }
    };
}
