/*
 * Callback that receives a selected tab's tag and answers with a boolean.
 */
package com.pelrivo.android.library.widget.util;

public interface TabsAndDetailsManager$OnTabSelectListener {

    boolean onTabSelected(String tag);
}
