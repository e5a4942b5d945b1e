/*
 * Stand-in for the maker's ad module, which is not served: it shows plain placeholders and loads nothing.
 */
package com.qixinginc.module.smartad;

import android.view.ViewGroup;

public class BaseNativeAd {

    /** Puts a placeholder labelled 广告 into the container. */
    public void into(ViewGroup container) {
        container.removeAllViews();
        container.addView(SmartAd.placeholder(container));
    }
}
