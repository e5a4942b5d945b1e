/*
 * Inflates the settings layout, sets the action bar title and initializes the custom action bar.
 * It then fills the version line with AppUtils' app name and version name, joined by one space.
 */
package com.dalreno.reciteword.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;

/**
 * Shows the app's name and version under the settings bar.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.action_bar_title)).setText("设置");
        initCustomActionBar();
        ((TextView) findViewById(R.id.app_version)).setText(AppUtils.getAppName() + " " + AppUtils.getAppVersionName());
    }
}
