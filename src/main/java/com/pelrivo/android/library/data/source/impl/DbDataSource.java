/*
 * Stores and queries rows in a SQLite database described by a properties file from the app assets:
 * its tables, unique columns, default filter and order, and named views. initialize must run
 * first. It parses that file into TableConfig and Column entries and a view map, and creates the
 * DatabaseHelper, which creates the tables and unique indexes when the database is first created
 * or upgraded. Writes run REPLACE statements in one transaction, so rows that collide on the
 * unique index are replaced. Reads build a SELECT from a table config or a registered view, add
 * filters, and hand each cursor row on as a DataObject. Deletes turn prefixed filter keys into
 * parameterized WHERE clauses.
 */
package com.pelrivo.android.library.data.source.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.mapper.DataMapper;
import com.pelrivo.android.library.data.source.IDataSource;
import com.pelrivo.android.library.util.Logger;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Implementation of local data caching with sqlite.
 * 
 */
public class DbDataSource implements IDataSource {
    /**
     * the log tag.
     */
    private static final String TAG = DbDataSource.class.getSimpleName();

    /**
     * the dbHelper.
     */
    private DatabaseHelper dbHelper = null;

    /**
     * the table configs.
     */
    private Map<String, TableConfig> tableConfigs = null;

    /**
     * the views.
     */
    private Map<String, String> views = null;

    /**
     * helper for the database.
     * 
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * the properties.
         */
        private Properties properties = null;

        /**
         * constructor.
         * 
         * @param context
         *            the context.
         * @param name
         *            the db name.
         * @param version
         *            the db version.
         * @param properties
         *            the db properties.
         */
        public DatabaseHelper(Context context, String name, int version, Properties properties) {
            // SQLiteOpenHelper compares this version with the one stored in the database file to
            // choose between onCreate and onUpgrade when the database is opened.
            super(context, name, null, version);
            Logger.i(TAG, "enter DatabaseHelper(" + context + ", " + name + ", " + version + ", "
                    + properties + ")");
            // The properties are kept only until the database is open: createTables reads them and
            // onOpen drops them.
            this.properties = properties;
        }

        /**
         * creates the tables.
         * 
         * @param db
         *            the database.
         */
        private void createTables(SQLiteDatabase db) {
            // db.schema is a comma-separated list of table names, and each name's .config property
            // is a comma-separated list of name|type pairs. For example
            // t.config=id|TEXT,title|TEXT yields CREATE TABLE IF NOT EXISTS 't' ('id' TEXT,
            // 'title' TEXT);. Every entry needs a |, or columnConfig[1] throws
            // ArrayIndexOutOfBoundsException.
            for (String tableName : this.properties.getProperty("db.schema", "").split(",")) {
                String[] columns = this.properties.getProperty(tableName + ".config", "").split(
                        ",");
                StringBuffer createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS '");
                createTableSql.append(tableName);
                createTableSql.append("' (");

                for (int i = 0; i < columns.length; i++) {
                    String[] columnConfig = columns[i].split("\\|");

                    createTableSql.append("'" + columnConfig[0] + "' " + columnConfig[1]);

                    if (i < columns.length - 1) {
                        createTableSql.append(", ");
                    }
                }

                createTableSql.append(");");

                Logger.i(DbDataSource.TAG, "create table (if not exists): " + createTableSql);

                // IF NOT EXISTS lets onCreate and onUpgrade share this method without failing on
                // tables that already exist; tables that exist are left unchanged.
                db.execSQL(createTableSql.toString());

                String[] uniqueColumns = this.properties.getProperty(
                        tableName + ".unique.columns", "").split(",");

                // The index name joins the table name and its unique columns with underscores, so
                // table t with t.unique.columns=id,lang gives uidx_t_id_lang on ('id', 'lang').
                // This unique index is what lets REPLACE in insertOrUpdateBatchData overwrite a
                // matching row instead of adding a second one.
                StringBuffer createIndexSql = new StringBuffer("CREATE UNIQUE INDEX IF NOT EXISTS 'uidx_");
                createIndexSql.append(tableName);
                createIndexSql.append("_");
                createIndexSql.append(StringUtils.join(uniqueColumns, '_'));
                createIndexSql.append("' ON '");
                createIndexSql.append(tableName);
                createIndexSql.append("' (");

                for (int i = 0; i < uniqueColumns.length; i++) {
                    createIndexSql.append("'" + uniqueColumns[i] + "'");

                    if (i < uniqueColumns.length - 1) {
                        createIndexSql.append(", ");
                    }
                }
                createIndexSql.append(");");

                Logger.i(DbDataSource.TAG, "create index: " + createIndexSql);

                db.execSQL(createIndexSql.toString());
            }
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            Logger.i(DbDataSource.TAG, "create database: " + database);
            createTables(database);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            Logger.i(DbDataSource.TAG, "open database: " + db);

            // SQLiteOpenHelper calls onCreate or onUpgrade before onOpen, so the properties are no
            // longer needed once the database is open and are released here.
            this.properties = null;

            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.w(DbDataSource.TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will create tables if they do not exist"
            );

            // An upgrade only adds tables and indexes that are missing; config changes to a table
            // that already exists are not applied to it.
            createTables(db);
        }
    }

    @Override
    public void initialize(Context context, String propertyPath) {
        Properties properties = new Properties();
        try {
            // The properties file is read from the app assets, and finally closes the stream even
            // when load fails.
            InputStream propertyStream = context.getAssets().open(propertyPath);
            try {
                properties.load(propertyStream);
            } finally {
                propertyStream.close();
            }

            // Without db.name or db.version the database is named test with version 1. A
            // non-numeric version makes Integer.valueOf below throw NumberFormatException, which
            // the IOException catch does not handle.
            String name = properties.getProperty("db.name", "test");
            String version = properties.getProperty("db.version", "1");

            this.tableConfigs = new HashMap<String, TableConfig>();
            String[] tables = properties.getProperty("db.schema", "").split(",");
            for (String tableName : tables) {
                String uniqueColumnsSpec = properties.getProperty(
                        tableName + ".unique.columns", null);
                // Every schema table needs a non-empty .unique.columns property, or initialization
                // stops with IllegalStateException. The unique columns drive both the unique index
                // and deletion by object.
                if (!StringUtils.isEmpty(uniqueColumnsSpec)) {
                    String[] columns = properties.getProperty(tableName + ".config", "").split(",");
                    Column[] extensions = new Column[columns.length];
                    int i = 0;
                    // The optional .where and .order properties become a default WHERE and ORDER
                    // BY for every getData on this table; an empty string means none.
                    String where = properties.getProperty(tableName + ".where", "");
                    String order = properties.getProperty(tableName + ".order", "");

                    for (String column : columns) {
                        String[] columnConfig = column.split("\\|");
                        extensions[i++] = new Column(columnConfig[0], columnConfig[1]);
                    }

                    TableConfig tableConfig = new TableConfig(tableName, extensions,
                            uniqueColumnsSpec, where, order);
                    this.tableConfigs.put(tableName, tableConfig);
                } else {
                    throw new IllegalStateException("can't configure db table for [" + tableName
                            + "] => missing at least 1 unique column in " + tableName
                            + ".unique.columns");
                }
            }

            this.views = new HashMap<String, String>();
            // db.view lists view names. Each needs a non-empty <name>.query property holding the
            // SQL that getData runs for that key.
            String viewsProp = properties.getProperty("db.view", null);
            if (viewsProp != null) {
                String[] views = viewsProp.split(",");

                for (String view : views) {
                    String query = properties.getProperty(view + ".query", null);

                    if (!StringUtils.isEmpty(query)) {
                        this.views.put(view, query);
                    } else {
                        throw new IllegalStateException("can't configure db view for [" + view
                                + "] => missing property " + view + " query");
                    }
                }
            }

            // The helper is created last, so an IOException while loading is only logged and
            // leaves dbHelper null. The database itself is not opened until the first
            // getReadableDatabase or getWritableDatabase call.
            this.dbHelper = new DatabaseHelper(context, name, Integer.valueOf(version), properties);
        } catch (IOException e) {
            Logger.e(TAG, "can't load " + propertyPath, e);
        }
    }

    @Override
    public long insertOrUpdateData(String dataKey, Map<String, String> entries) {
        // One row is written as a one-element batch, so it follows the same transaction and
        // return-value rules as insertOrUpdateBatchData.
        return insertOrUpdateBatchData(dataKey, Arrays.asList(entries));
    }

    @Override
    public long insertOrUpdateBatchData(String dataKey, List<Map<String, String>> dataList) {
        // oId stays 0 when the table is unknown or the list is empty, becomes -1 on SQLException,
        // and otherwise holds the row id returned for the last entry.
        long oId = 0;
        TableConfig tableConfig = this.tableConfigs.get(dataKey);

        if (tableConfig != null) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();

            String[] uniqueColumns = tableConfig.getUniqueColumns();
            String tableName = tableConfig.getName();
            Column[] columns = tableConfig.getColumns();

            Logger.i(TAG, "[" + dataKey + "] insert or replace " + dataList.size()
                    + " lines of data in " + dataKey);
            Logger.d(TAG, "[" + dataKey + "] insert or replace " + dataList);
            // REPLACE first deletes any row that conflicts on the unique index and then inserts. A
            // row whose unique columns match an existing one therefore replaces it whole, and
            // columns missing from the entry become NULL instead of keeping their old values.
            StringBuilder insertQuery = new StringBuilder(

            "REPLACE INTO ");
            insertQuery.append(tableName);
            insertQuery.append(" (");

            // Columns are listed in config order, and the bind loop below uses the same order, so
            // placeholder i+1 always matches columns[i].
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    insertQuery.append(",");
                }

                insertQuery.append(columns[i].getName());
            }
            // One placeholder is written here and columns.length - 1 more in the loop below, so
            // three columns give VALUES(?,?,?);.
            insertQuery.append(") VALUES(?");

            try {
                // All entries run in one transaction. setTransactionSuccessful is reached only
                // when every insert succeeds, so on SQLException endTransaction rolls back the
                // whole batch.
                db.beginTransaction();
                Date start = new Date();

                for (Map<String, String> entry : dataList) {
                    StringBuilder insertOrUpdateQuery = new StringBuilder(insertQuery);

                    for (int i = 1; i < columns.length; i++) {
                        insertOrUpdateQuery.append(",?");
                    }

                    insertOrUpdateQuery.append(");");

                    Logger.i(TAG, "execute query: " + insertOrUpdateQuery.toString());
                    Logger.i(TAG, "with values: " + entry);

                    SQLiteStatement sqlStatement = db.compileStatement(insertOrUpdateQuery
                            .toString());

                    for (int i = 0; i < columns.length; i++) {
                        // Values are looked up by column name. Entry keys that are not configured
                        // columns are ignored, and columns missing from the entry are bound as
                        // NULL.
                        String value = entry.get(columns[i].getName());
                        if (value == null) {
                            sqlStatement.bindNull(i + 1);
                        } else {
                            sqlStatement.bindString(i + 1, value);
                        }
                    }
                    oId = sqlStatement.executeInsert();
                    sqlStatement.close();

                    Logger.i(TAG, "executeInsert result: " + oId);
                }

                Logger.i(TAG, "insert or replace " + dataList.size() + " lines of data in "
                        + dataKey + " needs " + (new Date().getTime() - start.getTime()) + "ms");

                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger.e(TAG, "insert or replace failed for " + dataKey, e);
                oId = -1;
            } finally {
                db.endTransaction();
            }
        } else {
            Logger.warn(TAG, "did not found table config for dataKey " + dataKey);
        }

        return oId;
    }

    /**
     * apply filters.
     * 
     * @param query
     *            the query.
     * @param filters
     *            the filters.
     * @param additionalFilters
     *            additional filters.
     * @return the query with filters.
     */
    private String applyFilters(String query, Map<String, String> filters,
            StringBuffer additionalFilters) {
        String selectQuery = query;

        // A filter whose key appears as {key} in the query is substituted into that spot as plain
        // text. Every other filter is appended as a condition: key='value' with single quotes
        // doubled, or key IS NULL for a null value. With query SELECT a FROM t, a seeded " WHERE
        // x=1" and filter lang=d'x, the result is SELECT a FROM t WHERE x=1 AND lang='d''x'.
        if (filters != null && !filters.isEmpty()) {
            for (Map.Entry<String, String> entry : filters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                String detectedReplacement = "{" + key + "}";
                if (selectQuery.contains(detectedReplacement)) {
                    // replacement value
                    selectQuery = selectQuery.replace(detectedReplacement, value);
                } else {
                    // normal where clause
                    if (additionalFilters == null) {
                        // The first plain condition opens the WHERE clause unless the caller
                        // already seeded one, in which case the condition is joined with AND.
                        additionalFilters = new StringBuffer(" WHERE ");
                    } else {
                        additionalFilters.append(" AND ");
                    }

                    additionalFilters.append(key);
                    if (value == null) {
                        additionalFilters.append(" IS NULL");
                    } else {
                        additionalFilters.append("='");
                        // escape quotes inside the sql string literal
                        additionalFilters.append(value.replace("'", "''"));
                        additionalFilters.append("'");
                    }
                }
            }

            // Conditions are only appended to the end of the query, so they must come before any
            // ORDER BY; getData adds its ORDER BY after this call.
            if (additionalFilters != null) {
                selectQuery += additionalFilters.toString();
            }
        }

        return selectQuery;
    }

    /**
     * generic read method.
     * 
     * @param selectQuery
     *            the selectQuery.
     * @param classReference
     *            class reference for specific type.
     * @param selectionArgs
     *            the selection args.
     * @return the result.
     */
    private <T extends DataObject> List<T> readRows(String selectQuery, Class<T> classReference,
            String... selectionArgs) {
        Logger.d(TAG, "enter read(" + selectQuery + ", " + selectionArgs + ", " + classReference
                + ")");
        Logger.i(TAG, "execute query: " + selectQuery);

        // selectionArgs fill the ? placeholders in the query. getData passes none, so its filters
        // reach the database only as text inside the query.
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery(selectQuery, selectionArgs);

        List<T> result = new ArrayList<T>();

        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DataObject dataObject = new DataObject();

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Every column is read as a string under its result column name, so aliases such
                // as the _dt columns from getData appear as keys of their own.
                dataObject.addValue(cursor.getColumnName(i), cursor.getString(i));
            }

            // The generic row is passed to DataMapper.map with the requested class, and the
            // returned object is what goes into the list.
            result.add(DataMapper.map(classReference, dataObject));

            cursor.moveToNext();
        }

        cursor.close();

        Logger.d(TAG, "exit read(" + result + ")");
        return result;
    }

    @Override
    public <T extends DataObject> List<T> getData(String dataKey, Map<String, String> filters,
            Class<T> clazz) {
        Logger.d(TAG, "enter getData(" + dataKey + ", " + filters + ")");

        // result stays null, not an empty list, when neither a table config nor a view matches
        // dataKey.
        List<T> result = null;
        String selectQuery = null;

        TableConfig tableConfig = this.tableConfigs.get(dataKey);
        if (tableConfig != null) {
            Column[] columns = tableConfig.getColumns();
            StringBuffer columnsBuffer = new StringBuffer();

            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    columnsBuffer.append(",");
                }

                // A DATETIME column is selected twice: converted to local time under name_dt, and
                // unchanged under its own name. For a DATETIME column named created this emits
                // datetime(created, 'localtime') as created_dt,created.
                if (columns[i].getType().contains("DATETIME")) {
                    // special handling of datetime columns for local time.
                    columnsBuffer.append("datetime(" + columns[i].getName()
                            + ", 'localtime') as " + columns[i].getName());
                    columnsBuffer.append("_dt,");
                }

                columnsBuffer.append(columns[i].getName());
            }

            // The table's configured where clause seeds the WHERE, so caller filters are ANDed
            // onto it. The query reads FROM dataKey, which equals the configured name because
            // configs are keyed by table name.
            selectQuery = applyFilters("SELECT " + columnsBuffer.toString() + " FROM " + dataKey,
                    filters, (StringUtils.isNotEmpty(tableConfig.getWhere()) ? new StringBuffer(
                            " WHERE " + tableConfig.getWhere()) : null));

            if (StringUtils.isNotEmpty(tableConfig.getOrder())) {
                selectQuery += " ORDER BY " + tableConfig.getOrder();
            }
        }

        // Views are consulted only when dataKey has no table config, so a table hides a view of
        // the same name; view SQL gets no default where or order.
        if (StringUtils.isEmpty(selectQuery)) {
            // so, look in the views for the required key:
            selectQuery = this.views.get(dataKey);
            if (StringUtils.isNotEmpty(selectQuery)) {
                // apply filters:
                selectQuery = applyFilters(selectQuery, filters, null);
            }
        }

        if (StringUtils.isEmpty(selectQuery)) {
            Logger.warn(TAG, "no db config or view found for dataKey: " + dataKey);
        } else {
            result = readRows(selectQuery, clazz);
        }

        Logger.d(TAG, "exit getData()");
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends DataObject> List<T> getDataByRawQuery(String rawQuery, Class<T> clazz,
            String... selectionArgs) {
        return readRows(rawQuery, clazz, selectionArgs);
    }

    @Override
    public long deleteData(String dataKey, Map<String, String> filters) {
        // The writable database is opened even when dataKey has no table config; in that case
        // nothing is deleted and 0 is returned.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int result = 0;

        TableConfig tableConfig = this.tableConfigs.get(dataKey);
        if (tableConfig != null) {
            String tableName = tableConfig.getName();

            // A null filter map deletes every row of the table. An empty map produces an empty
            // where clause, which SQLiteDatabase.delete also treats as deleting every row.
            if (filters == null) {
                result = db.delete(tableName, null, null);
            } else {
                StringBuffer where = new StringBuffer();
                List<String> sqlParameters = new ArrayList<String>();

                for (Map.Entry<String, String> filter : filters.entrySet()) {
                    String key = filter.getKey();
                    String value = filter.getValue();

                    if (where.length() > 0) {
                        where.append(" AND ");
                    }

                    // A key prefix picks the operator and is stripped to leave the column name:
                    // _LT_ gives <, _GT_ gives >, _EQ_ gives = or LIKE, _IN_ gives IN, and no
                    // prefix gives =. Values are passed as bound parameters, not written into the
                    // SQL text.
                    if (key.startsWith(IDataSource.SELECTOR_LESS_THAN)) {
                        where.append(key.replace(IDataSource.SELECTOR_LESS_THAN, ""));
                        where.append(" < ?");

                        sqlParameters.add(value);
                    } else if (key.startsWith(IDataSource.SELECTOR_GREATER_THAN)) {
                        where.append(key.replace(IDataSource.SELECTOR_GREATER_THAN, ""));
                        where.append(" > ?");

                        sqlParameters.add(value);
                    } else if (key.startsWith(IDataSource.SELECTOR_EQUALS)) {
                        where.append(key.replace(IDataSource.SELECTOR_EQUALS, ""));

                        // An _EQ_ value that contains % is compared with LIKE, so the % acts as a
                        // wildcard.
                        if (value.contains("%")) {
                            where.append(" LIKE ?");
                        } else {
                            where.append(" = ?");
                        }

                        sqlParameters.add(value);
                    } else if (key.startsWith(IDataSource.SELECTOR_IN)) {
                        where.append(key.replace(IDataSource.SELECTOR_IN, ""));
                        where.append(" IN (");

                        // The value is split on commas with one placeholder per part, so _IN_id
                        // with 1,2 becomes id IN (?,?) with parameters 1 and 2.
                        String[] inValues = value.split(",");
                        for (int i = 0; i < inValues.length; i++) {
                            if (i != 0) {
                                where.append(",");
                            }
                            where.append("?");

                            sqlParameters.add(inValues[i]);
                        }

                        where.append(")");
                    } else {
                        where.append(key);
                        where.append(" = ?");

                        sqlParameters.add(value);
                    }
                }

                Logger.i(TAG, "execute delete in " + tableName + ": " + where);
                Logger.i(TAG, "with whereClause values: " + sqlParameters);

                result = db.delete(tableName,
                        where.toString(), sqlParameters.toArray(new String[sqlParameters.size()])
                );
            }

            Logger.i(TAG, "Deleted " + Integer.toString(result) + " rows for "
                    + dataKey + ": " + filters);
        }

        return result;
    }

    @Override
    public long deleteData(String dataKey, DataObject dataObject) {
        TableConfig tableConfig = this.tableConfigs.get(dataKey);

        Map<String, String> where = new HashMap<String, String>();
        // Deletion by object compares every configured unique column for equality, taking each
        // value from the object. It therefore targets the row identified by the table's unique
        // key.
        for (String uniqueColumnName : tableConfig.getUniqueColumns()) {
            where.put(uniqueColumnName, dataObject.getValue(uniqueColumnName));
        }

        return deleteData(dataKey, where);
    }

    @Override
    public void addView(String viewKey, String viewSql) {
        // getData looks up views added here the same way as configured ones, and an existing view
        // with the same key is replaced; they live only in memory.
        this.views.put(viewKey, viewSql);
    }

    @Override
    public void removeView(String viewKey) {
        this.views.remove(viewKey);
    }

    @Override
    public void close() {
        // Closing the helper releases the database it has open.
        this.dbHelper.close();
    }

    /**
     * table configuration item.
     * 
     */
    private class TableConfig {
        /**
         * the table name.
         */
        private String name = null;

        /**
         * the columns.
         */
        private Column[] columns = null;

        /**
         * the unique columns.
         */
        private String[] uniqueColumns = null;

        /**
         * where clause.
         */
        private String where = null;

        /**
         * order by columns.
         */
        private String order = null;

        /**
         * constructor.
         * 
         * @param name
         *            the table name.
         * @param columns
         *            the columns.
         * @param uniqueColumnsSpec
         *            the uniqueColumns separated by ','.
         * @param where
         *            the where clause.
         * @param order
         *            the order definition.
         */
        public TableConfig(String name, Column[] columns, String uniqueColumnsSpec, String where,
                String order) {
            this.name = name;
            this.columns = columns;
            // The unique columns are split on commas, the same way createTables splits them for
            // the index, so both use the same column list.
            this.uniqueColumns = (uniqueColumnsSpec != null ? uniqueColumnsSpec.split(",") : null);
            this.where = where;
            this.order = order;
        }

        /**
         * @return the columns
         */
        public Column[] getColumns() {
            return this.columns;
        }

        /**
         * @return the order
         */
        public String getOrder() {
            return this.order;
        }

        /**
         * @return the name
         */
        public String getName() {
            return this.name;
        }

        /**
         * @return the uniqueColumns
         */
        public String[] getUniqueColumns() {
            return this.uniqueColumns;
        }

        /**
         * @return the where
         */
        public String getWhere() {
            return this.where;
        }
    }

    /**
     * a column.
     * 
     */
    private class Column {
        /**
         * the name.
         */
        private String name;

        /**
         * the type.
         */
        private String type;

        /**
         * constructor.
         *
         * @param name
         *            the name.
         * @param type
         *            the type.
         */
        public Column(String name, String type) {
            this.name = name;
            this.type = type;
            if (type.toLowerCase().contains("not null default")) {
                // ignore
            }
        }

        /**
         * @return the name
         */
        public String getName() {
            return this.name;
        }

        /**
         * @return the type
         */
        public String getType() {
            return this.type;
        }
    }
}
