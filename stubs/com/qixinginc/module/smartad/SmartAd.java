/*
 * Stand-in for the maker's ad module, which is not served: it shows plain placeholders and loads nothing.
 */
package com.qixinginc.module.smartad;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SmartAd {
    private static boolean rewarded;

    /** Only a test's own call sets this; a reward ad otherwise reports "not rewarded". */
    public static void setRewardedForTest(boolean value) {
        rewarded = value;
    }

    static TextView placeholder(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setMinHeight(120);
        return view;
    }

    public void loadBanner(String name, ViewGroup container) {
        container.removeAllViews();
        container.addView(placeholder(container), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void loadPopup(String name) {
    }

    public void loadPopup(String name, LoadPopupListener listener) {
        listener.onTaskDone(true);
    }

    /** Popups show nothing. */
    public void showPopup(String name) {
    }

    public void showPopup(String name, ShowPopupListener listener) {
        listener.onTaskDone(false);
    }

    public void loadNative(String name, int count, LoadNativeListener listener) {
        List<BaseNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new BaseNativeAd());
        }
        listener.onTaskDone(true, ads);
    }

    /** Reports whether the user watched the reward ad to its end. */
    public void showReward(String name, ShowPopupListener listener) {
        listener.onTaskDone(rewarded);
    }
}
