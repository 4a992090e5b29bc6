/*
 * Declares the one step that turns the raw bytes of one endpoint entry into a typed event that
 * carries its data objects.
 */
package com.pelrivo.android.library.data.processor;

import com.pelrivo.android.library.data.DataConfig;
import com.pelrivo.android.library.data.DataEvent;
import com.pelrivo.android.library.data.DataObject;

/**
 * process data from a data endpoint.
 * 
 */
public interface IDataProcessor<T extends DataEvent<U>, U extends DataObject> {

    T process(DataConfig.DataConfigEntry dataEntry, byte[] data);
}
