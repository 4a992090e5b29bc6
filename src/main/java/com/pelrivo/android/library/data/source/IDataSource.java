package com.pelrivo.android.library.data.source;

import android.content.Context;

import com.pelrivo.android.library.data.DataObject;

import java.util.List;
import java.util.Map;

/**
 * Interface for Accessing Data.
 * 
 */
public interface IDataSource {
    String SELECTOR_LESS_THAN = "_LT_";
    String SELECTOR_GREATER_THAN = "_GT_";
    String SELECTOR_EQUALS = "_EQ_";
    String SELECTOR_IN = "_IN_";

    /**
     * get a data.
     * 
     * @param dataKey
     *            the key which is the database table name.
     * @param filters
     *            the filters.
     * @param clazz
     *            class reference of type T.
     * @return the value.
     */
    <T extends DataObject> List<T> getData(String dataKey, Map<String, String> filters,
            Class<T> clazz);

    /**
     * get a data.
     * 
     * @param rawQuery
     *            the raw sql query.
     * @param clazz
     *            class reference of type T.
     * @param selectionArgs
     *            the selection args.
     * @return the value.
     */
    <T extends DataObject> List<T> getDataByRawQuery(String rawQuery, Class<T> clazz,
            String... selectionArgs);

    /**
     * insert or update one data.
     * 
     * @param dataKey
     *            the key which is the database table name.
     * @param entries
     *            the map with column -> value definition.
     * @return the rowId or -1 if an error occurred.
     */
    long insertOrUpdateData(String dataKey, Map<String, String> entries);

    /**
     * insert or update some lines of data.
     * 
     * @param dataKey
     *            the key which is the database table name.
     * @param dataList
     *            the data list.
     * @return the rowId of the last insert or -1 if an error occurred.
     */
    long insertOrUpdateBatchData(String dataKey, List<Map<String, String>> dataList);

    /**
     * delete some lines of data by DO.
     * 
     * @param dataKey
     *            the key which is the database table name.
     * @param dataObject
     *            the data objects.
     * @return the number of rows affected if a whereClause is passed in, 0 otherwise.
     */
    long deleteData(String dataKey, DataObject dataObject);

    /**
     * delete some lines of data.
     * 
     * @param dataKey
     *            the key which is the database table name.
     * @param filters
     *            the filters.
     * @return the number of rows affected if a whereClause is passed in, 0 otherwise.
     */
    long deleteData(String dataKey, Map<String, String> filters);

    /**
     * add a view. this view can be read with getData.
     * 
     * @param viewKey
     *            the key.
     * @param viewSql
     *            the sql.
     */
    void addView(String viewKey, String viewSql);

    /**
     * remove a view.
     * 
     * @param viewKey
     *            the key of the view.
     */
    void removeView(String viewKey);

    /**
     * close the data source.
     */
    void close();

    /**
     * initializes the db access.
     * 
     * @param context
     *            the context.
     * @param propertyPath
     *            db properties path.
     */
    void initialize(Context context, String propertyPath);
}
