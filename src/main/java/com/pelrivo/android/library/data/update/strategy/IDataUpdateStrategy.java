package com.pelrivo.android.library.data.update.strategy;

import com.pelrivo.android.library.data.DataConfig;

import java.util.Map;

/**
 * IDataUpdateStrategy
 * ----------------------
 *
 * Interface provides a method to handle all necessary
 * steps for updating data using one of the loader ({@link IDataLoader} implementations.
 *
 */
public interface IDataUpdateStrategy
{
    /**
     * Perform the necessary steps for initiating the entry update and process of data.
     *
     * @param configEntry {@link DataConfig.DataConfigEntry}
     * @param params Map with parameters to be sent to webservice.
     * @param isForeground If true processing takes place in foreground thread.
     */
    void updateData(DataConfig.DataConfigEntry configEntry, Map<String, String> params,
        boolean isForeground);
}
