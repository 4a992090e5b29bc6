package com.pelrivo.android.library.widget.util;

import com.pelrivo.android.library.data.DataObject;

/**
 * Interface defined to propagate created Fragment that implement it data a DataObject.
 *
 */
public interface TabsAndDetailsManager$IFragmentData {

    /**
     * Receives the DataObject to pass on to the created Fragment.
     */
    void setData(DataObject data);
}
