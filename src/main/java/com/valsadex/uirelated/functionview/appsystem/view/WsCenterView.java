/*
 * A settings panel built on CenterView that inflates the ws_main_info layout into itself and keeps
 * references to two setting lists and a save button. The int constants are menu-item and message
 * codes with no use inside this class. Several values collide across groups: LANGUAGE_ITEM,
 * ABOUT_ITEM and BACKUP_SETTING_ITEM equal WSCV_REFRESH_UI, WSCV_SHOW_PG and WSCV_SEND_CMD (1, 2,
 * 3). A code is therefore only meaningful together with the group it was taken from.
 */
package com.valsadex.uirelated.functionview.appsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.orico.R;

public class WsCenterView extends CenterView {
	//设置的菜单
	public final static int CATCH_ITEM=0;
	public final static int LANGUAGE_ITEM=1;

    public final static int LOG_SHARE_ITEM=12;
    public final static int USER_ITEM=11;
    public final static int RFEMOTE_ITEM=10;
    public final static int FORMAT_ITEM=9;
    public final static int PARTITION_MANAGE=8;
    public final static int FINGERPRINT_MANAGE=7;
    public final static int FIRMWARE_CHECK=6;

    public final static int DEVICE_SETTING_ITEM=5;
    /**
     * SPEED_ITEM (124) and SECURITY_ITEM (123) fall in the same numeric range as the 120-series
     * items below, but all of these values are distinct.
     */
    public final static int SPEED_ITEM=124;
	public final static int SECURITY_ITEM=123;
	public final static int PRIVACY_ITEM=4;
	public final static int BACKUP_SETTING_ITEM=3;
	public final static int ABOUT_ITEM=2;

	
	//NetWork 的菜单选项 1+
	public final static int LAN_SETTING_ITEM=100;
	public final static int INTERRNT_SETTING_ITEM=101;
	public final static int WIFI_SETTING_ITEM=102;
	public final static int WIFI_SETTING_5G_ITEM=103;
	public final static int SYSTEM_SETTING_ITEM=104;

	//安全设置开放 2+
	public final static int DLNA_SERVICE_ITEM=112;
	public final static int MASK_ADRESS_ITEM=111;
	public final static int IP_ITEM=110;
	
	//更多设置 3+
	public final static int USER_SETTING_ITEM=130;
	public final static int HOST_SETTING_ITEM=131;
	public final static int SN_CREAT_ITEM=132;
	public final static int CHANNEL_ITEM=121;
	public final static int SSID_ITEM=120;

	public final static int MODEL_ITEM=122;
    public final static int ENCRYPT_ITEM=13;
    public final static int WRITE_PROTECT=14;
    public final static int NFC_MANAGE=15;

    /**
     * These message codes reuse the values 1 to 3 of the menu items above, so they must be handled
     * in a separate switch from item codes.
     */
    public final static int WSCV_REFRESH_UI=1;
    public final static int WSCV_SHOW_PG=2;    
	public final static int WSCV_SEND_CMD=3;
	protected ListView mSettingListview;
    protected ListView mSettingListview2;
    protected TextView mSaveBtn;


	public WsCenterView(Context context) {
		// Delegating with null attrs keeps inflation and view binding in a single constructor.
		this(context, null);
	}

	public WsCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout's views as children of this panel.
		// That is why findViewById in initUI can find them, and initUI must run after this call or
		// the fields stay null.
		getInflater().inflate(R.layout.ws_main_info,
	    		 this);
	    		 initUI();
	}

	private void initUI(){
		this.mSettingListview=(ListView)findViewById(R.id.setting_listview);
        this.mSettingListview2=(ListView)findViewById(R.id.setting_listview2);
        this.mSaveBtn=(TextView) findViewById(R.id.ws_main_okll_okbtn);
  }

}
