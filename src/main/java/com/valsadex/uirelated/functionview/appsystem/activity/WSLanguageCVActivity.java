/*
 * Builds the language settings screen in code: a title and one radio button per entry in
 * LANGUAGE_IDS. The button matching the saved language is checked before the listener is attached.
 * A later change saves and applies the new language through Strings.setLanguage, redraws the title
 * in it, and broadcasts LANGUAGE_CHANGE_NOTIFY. LANGUAGE_IDS and LANGUAGE_NAMES are parallel
 * arrays, so both must keep the same length and order.
 */
package com.valsadex.uirelated.functionview.appsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityLanguageBinding;
import com.valsadex.uirelated.otherabout.Language.LanguageInfo;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * Language choice from the settings list: follow the system, English or Simplified Chinese.
 * A choice is applied and saved at once, and LANGUAGE_CHANGE_NOTIFY tells the open screens.
 */
public class WSLanguageCVActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

    // Language ids in list order; each name is shown in its own language.
    private static final String[] LANGUAGE_IDS = {"auto", "english", "schinese"};
    /**
     * Shown names, by the same index as LANGUAGE_IDS.
     */
    private static final String[] LANGUAGE_NAMES = {"Auto", "English", "简体中文"};

    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root is cast to LinearLayout by its declared type, and the title and the
        // radio group are then added to it in that order.
        LinearLayout root = ActivityLanguageBinding.inflate(getLayoutInflater()).getRoot();
        setContentView(root);
        root.setOrientation(LinearLayout.VERTICAL);

        mTitle = new TextView(this);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(18);
        mTitle.setPadding(0, 40, 0, 40);
        root.addView(mTitle);

        // "" (never chosen) counts as auto.
        String saved = LanguageInfo.getInstance().getSetLanguage(this);
        RadioGroup group = new RadioGroup(this);
        for (int i = 0; i < LANGUAGE_IDS.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, so each button maps back to its array index as id minus 1.
            button.setId(i + 1);
            button.setText(LANGUAGE_NAMES[i]);
            button.setPadding(40, 30, 40, 30);
            group.addView(button);
            // The saved id is matched against each entry; an empty value checks the first button,
            // "auto".
            if (LANGUAGE_IDS[i].equals(saved) || (i == 0 && saved.isEmpty())) {
                group.check(button.getId());
            }
        }
        // The listener is attached only after the initial check, so opening the screen does not
        // save the language again or broadcast.
        group.setOnCheckedChangeListener(this);
        root.addView(group);
        reflashText();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking English, id 2, gives LANGUAGE_IDS[1], which is "english".
        String language = LANGUAGE_IDS[checkedId - 1];
        LogWD.writeMsg(this, 8, "setLanguage " + language);
        Strings.setLanguage(getApplicationContext(), language);
        // The title is refreshed after setLanguage, so it is shown in the newly chosen language.
        reflashText();
        // The broadcast goes out last, after the language is stored, so receivers that read it get
        // the new value.
        sendBroadcast(new Intent("LANGUAGE_CHANGE_NOTIFY"));
    }

    private void reflashText() {
        mTitle.setText(Strings.getString(R.string.Settings_Label_Language, this));
    }
}
