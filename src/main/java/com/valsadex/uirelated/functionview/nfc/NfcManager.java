/*
 * Process-wide singleton around the default NFC adapter. On first use it builds the intent filters
 * and technology list once. enableForegroundDispatch and disableForegroundDispatch pass them to
 * the adapter for a given activity, and Android requires that pair to bracket the activity's time
 * in the foreground. On a device without NFC every method returns early or returns false.
 */
package com.valsadex.uirelated.functionview.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.os.PatternMatcher;

public class NfcManager {

    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static NfcManager instance;
    
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private IntentFilter[] mIntentFilters;
    private String[][] mTechLists;
    private Context mContext;

    private NfcManager(Context context) {
        // Keeps the application context so the singleton does not hold an activity.
        this.mContext = context.getApplicationContext();
        initNfc();
    }
    
    public static synchronized NfcManager getInstance(Context context) {
        if (instance == null) {
            instance = new NfcManager(context);
        }
        return instance;
    }

    private void initNfc() {
        // Get an instance of the NFC adapter
        mNfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
        // With no adapter, the filters and tech list stay null and are never used.
        if (mNfcAdapter != null) {
            // 创建一个意图过滤器
            IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
            ndef.addDataScheme("https");
            ndef.addDataAuthority("nfc-tag.example", null);
            ndef.addDataPath("/storage", PatternMatcher.PATTERN_PREFIX);

			// The URI-restricted NDEF filter plus unrestricted tech-discovered and tag-discovered
			// filters.
			mIntentFilters = new IntentFilter[] {
                ndef,
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
			};
			
			// Prepare a list with the NFC technologies your application is going to support
            String[] techList = new String[] { Ndef.class.getName(), IsoDep.class.getName(), NfcA.class.getName() };
			// A single inner array means a tag matches ACTION_TECH_DISCOVERED only when it
			// supports all three listed technologies.
			mTechLists = new String[][] { techList };
		}
	}

    public boolean isNfcAvailable() {
        return mNfcAdapter != null;
    }
    
    public boolean isNfcEnabled() {
        return mNfcAdapter != null && mNfcAdapter.isEnabled();
    }

    /**
     * 启用前台分发系统,使当前活动在前台有着更高的优先级
     */
    public void enableForegroundDispatch(Activity activity) {
        if(mNfcAdapter == null || activity == null) {
            return;
        }
        
        // Relaunches the same activity class; with SINGLE_TOP, an instance already on top receives
        // the tag in onNewIntent instead of a new instance being created.
        Intent intent = new Intent(activity, activity.getClass());
        intent.setPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_MUTABLE lets the system add the tag extras; UPDATE_CURRENT refreshes an existing
        // pending intent with request code 0.
        mPendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.
                FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        
        // Android requires this call on the main thread while the activity is in the foreground.
        mNfcAdapter.enableForegroundDispatch(activity, mPendingIntent, mIntentFilters, mTechLists);
    }
    
    /**
     * 禁用前台系统,停止当前活动在前台控制权
     */
    public void disableForegroundDispatch(Activity activity) {
        if(mNfcAdapter == null || activity == null) {
            return;
        }
        
        // Android requires this before the activity finishes onPause.
        mNfcAdapter.disableForegroundDispatch(activity);
    }
}
