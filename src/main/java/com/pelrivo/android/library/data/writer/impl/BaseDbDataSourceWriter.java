/*
 * Writes and deletes rows in the DbDataSource table named by the config entry, passing each call
 * straight through to the data source.
 */
package com.pelrivo.android.library.data.writer.impl;

import com.pelrivo.android.library.data.DataConfig;
import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.source.impl.DbDataSource;
import com.pelrivo.android.library.data.writer.IDataWriter;

import java.util.List;
import java.util.Map;

/**
* BaseDbDataSourceWriter
* ------------------
*
* Writing incoming data to data source.
*/
public class BaseDbDataSourceWriter implements IDataWriter<DbDataSource, DataObject>
{
    @Override
    public long write(DbDataSource dataSource, DataConfig.DataConfigEntry configEntry,
        List<DataObject> rows)
    {
        int nbrWrittenRows = 0;

        // Makes one insertOrUpdateData call per row and adds up the results; an empty list writes
        // nothing and returns 0.
        for (DataObject row : rows)
        {
            nbrWrittenRows += dataSource.insertOrUpdateData(
                configEntry.getTableName(),
                row.getValues());
        }

        return nbrWrittenRows;
    }

    @Override
    public long delete(DbDataSource dataSource, DataConfig.DataConfigEntry configEntry,
        DataObject data)
    {
        return dataSource.deleteData(configEntry.getTableName(), data);
    }

    @Override
    public long delete(DbDataSource dataSource, DataConfig.DataConfigEntry configEntry,
        Map<String, String> filter)
    {
        // The filter map goes through unchanged, such as the _LT_ver/_EQ_typ/_EQ_subtyp map that
        // the update strategy builds for a minver entry.
        return dataSource.deleteData(configEntry.getTableName(), filter);
    }
}
