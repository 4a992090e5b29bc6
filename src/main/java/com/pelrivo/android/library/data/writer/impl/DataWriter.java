/*
 * Writes and deletes rows in the fixed table "data" of a DbDataSource, whatever table the config
 * entry names. Rows go to the source as one batch of value maps, and deletion works only through a
 * filter map.
 */
package com.pelrivo.android.library.data.writer.impl;

import com.pelrivo.android.library.data.DataConfig;
import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.source.impl.DbDataSource;
import com.pelrivo.android.library.data.writer.IDataWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DataWriter
 * ------------------
 *
 * Writing incoming data to data source.
 */
public class DataWriter implements IDataWriter<DbDataSource, DataObject>
{
    @Override
    public long write(DbDataSource dataSource, DataConfig.DataConfigEntry configEntry,
        List<DataObject> rows)
    {
        // prepare storing de-normalized row data to local database
        // --------------------------------------------------------
        List<Map<String, String>> valuesList = new ArrayList<Map<String, String>>();
        for (DataObject row : rows)
        {
            valuesList.add(row.getValues());
        }

        // Only the value maps are handed over. The result is whatever insertOrUpdateBatchData
        // returns for the whole batch, not a per-row sum as in BaseDbDataSourceWriter.
        return (int) dataSource.insertOrUpdateBatchData("data", valuesList);
    }

    @Override
    public long delete(DbDataSource dataSource, DataConfig.DataConfigEntry configEntry,
        DataObject data)
    {
        // Deleting by object does nothing here and reports 0 rows.
        return 0;
    }

    @Override
    public long delete(DbDataSource dataSource, DataConfig.DataConfigEntry configEntry,
        Map<String, String> filter)
    {
        // Uses the same fixed table as write, so filters from any config entry act on "data".
        return dataSource.deleteData("data", filter);
    }
}
