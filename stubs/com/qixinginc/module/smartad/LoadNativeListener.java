/*
 * Stand-in for the maker's ad module, which is not served: it shows plain placeholders and loads nothing.
 */
package com.qixinginc.module.smartad;

import java.util.List;

public interface LoadNativeListener {
    void onTaskDone(boolean success, List<BaseNativeAd> ads);
}
