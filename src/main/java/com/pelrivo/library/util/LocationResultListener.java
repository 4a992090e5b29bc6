package com.pelrivo.library.util;

import android.location.Address;

import java.util.List;

/**
 * addressList is null when the geocoder fails. searchString lets callers drop results of older
 * searches, which can arrive out of order.
 */
public interface LocationResultListener {

    /**
     * Notifies caller about search result together with the search string it belongs to.
     *
     * @param addressList
     * @param searchString
     * @see LocationSearchHelper.LocationSearchRunnable
     */
    public void onSearchResult(List<Address> addressList,String searchString);

    /**
     * called if input is shorter than three characters
     */
    public void onInputCleared();
}
