package com.pelrivo.android.library.data.writer;

import com.pelrivo.android.library.data.DataConfig;
import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.source.IDataSource;

import java.util.List;
import java.util.Map;

/**
 * IDataWriter
 * -----------
 *
 * Processing received data (e.g. row data, errors).
 *
 * Writing incoming row data to data source.
 */
public interface IDataWriter<T extends IDataSource, U extends DataObject>
{
	/**
	 * Writes a list of {@link DataObject} to data source.
	 *
    * @param dataSource Data source
    * @param configEntry {@link DataConfig.DataConfigEntry}
	 * @param rows List of {@link DataObject}.
	 * @return Number of affected rows.
	 */
	long write(T dataSource, DataConfig.DataConfigEntry configEntry, List<U> rows);

    /**
     * Delete a row represented by a {@link DataObject}.
     *
     * @param dataSource {@link IDataSource}
     * @param configEntry {@link DataConfig.DataConfigEntry}
     * @param data {@link DataObject}
     * @return Number of deleted items.
     */
    long delete(T dataSource, DataConfig.DataConfigEntry configEntry, U data);

    /**
     * Delete row(s) from data source using a filter.
     *
     * @param dataSource {@link IDataSource}
     * @param configEntry {@link DataConfig.DataConfigEntry}
     * @param filter By transfering a filter, it is possible to delete one or more rows using
     *  a filter expression.
     * @return Number of deleted items.
     */
    long delete(T dataSource, DataConfig.DataConfigEntry configEntry, Map<String, String> filter);
}
