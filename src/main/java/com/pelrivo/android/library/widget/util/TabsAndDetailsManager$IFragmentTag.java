package com.pelrivo.android.library.widget.util;

/**
 * Interface defined to propagate the tag of the Fragment created via
 * an TabsAndDetailsManager tab to Fragments that implement this interface.
 *
 */
public interface TabsAndDetailsManager$IFragmentTag {

    /**
     * Receives the tag under which the tab created this Fragment.
     */
    void setTag(String tag);
}
