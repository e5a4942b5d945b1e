/*
 * Stand-in for the maker's ad module, which is not served: it shows plain placeholders and loads nothing.
 */
package com.qixinginc.module.smartad;

public interface LoadPopupListener {
    void onTaskDone(boolean success);
}
