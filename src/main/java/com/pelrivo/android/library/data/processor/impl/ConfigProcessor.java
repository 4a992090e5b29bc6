package com.pelrivo.android.library.data.processor.impl;

import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.android.library.data.DataObject;

/**
 * creates config data objects from endpoint data.
 * <p/>
 * 
 */
public class ConfigProcessor extends DataProcessor<ConfigDataObject> {

    /**
     * {@inheritDoc}
     */
    @Override
    public ConfigDataObject createSpecificBDO(DataObject dataObject) {
        return new ConfigDataObject(dataObject);
    }
}
