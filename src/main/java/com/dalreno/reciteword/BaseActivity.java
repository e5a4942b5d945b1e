/*
 * Supplies the helpers that each screen shares. It casts the Application to InitApp and hands out
 * one ad object for the whole process. It starts and finishes screens with matched slide
 * animations, wires the back button of the bar in each layout, and writes events to the debug log.
 * A reward ad gates features through Listener, and onDestroy drops any EventBus registration a
 * subclass made.
 */
package com.dalreno.reciteword;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.qixinginc.module.smartad.ShowPopupListener;
import com.qixinginc.module.smartad.SmartAd;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Base of every screen: the app, the ad module, slide transitions, the custom bar and analytics.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Static, so every screen in the process shares the same ad instance.
     */
    private static final SmartAd AD = new SmartAd();

    public interface Listener {
        void onPermissionGranted();
    }

    public InitApp getApp() {
        // The cast holds only while the manifest names InitApp as the Application class.
        return (InitApp) getApplication();
    }

    public SmartAd getAd() {
        return AD;
    }

    public void stratActivityByRightTransferAnim(Intent intent) {
        startActivity(intent);
        // Runs after startActivity so the new screen slides in from the right; animFinish plays
        // the mirror slide when a screen closes.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void animFinish() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The layouts carry their own bar; its back button closes the screen.
     */
    public void initCustomActionBar() {
        // Needs a layout that holds action_bar_back, so call it only after setContentView.
        findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animFinish();
            }
        });
    }

    public void logEvent(String name) {
        LogUtils.dTag("event", name);
    }

    public void logEvent(String name, Map<String, Object> map) {
        LogUtils.dTag("event", name, map);
    }

    /**
     * Grants only when the reward ad reports that it was watched to the end.
     */
    public void requestVipPermission(String adName, final Listener listener) {
        getAd().showReward(adName, new ShowPopupListener() {
            @Override
            public void onTaskDone(boolean rewarded) {
                if (rewarded) {
                    // Runs only when the ad reports rewarded; otherwise a short toast is shown and
                    // the listener never hears back.
                    listener.onPermissionGranted();
                } else {
                    Toast.makeText(getApplicationContext(), "观看完激励广告后即可开始测试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The check lets screens that never registered pass through, and subclasses that do
        // register need not unregister themselves.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
