/*
 * Keeps data objects in memory, in a map from filter string to a list of objects, with no database
 * behind it. initialize creates the empty map and must run before the insert, delete and get
 * methods, since they all read it. insertOrUpdateData creates a filter's list on first use and
 * matches rows by their "key" value against each object's id. deleteData uses the same "key" value
 * to pick one object, or clears the whole list when no params are given. getData hands back the
 * stored list; views, close and raw queries do nothing here.
 */
package com.pelrivo.android.library.data.source.impl;

import android.content.Context;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.source.IDataSource;
import com.pelrivo.android.library.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMemoryDataSource implements IDataSource
{
	private static final String TAG = "InMemoryDataSource";

	/**
	 * Null until initialize runs. Each list is a CopyOnWriteArrayList, whose iterators work on a
	 * snapshot, so a list returned by getData can be iterated while items are added or removed.
	 */
	private Map<String, List<DataObject>> itemsByKey = null;

	/**
	 * Returns the first item whose id equals id, or null when id is null or nothing matches;
	 * insertOrUpdateData treats null as "append a new item".
	 */
	private DataObject findItemById(List<DataObject> items, String id)
	{
		if (id != null)
		{
			for (DataObject item: items)
			{
				if (item.getId() != null && id.equals(item.getId()))
				{
					return item;
				}
			}
		}

		return null;
	}

	@Override
	public void initialize(Context context, String dbName)
	{
		// Replaces any earlier map, so calling initialize again drops all stored items.
		itemsByKey = new HashMap<String, List<DataObject>>();
	}

	@Override
	public void close()
	{
	}

	@Override
	public long deleteData(String filter, DataObject item)
	{
		// The item's own values map becomes the params, so its "key" entry picks what is removed,
		// not getId(); a null or empty values map clears the whole list.
		return deleteData(filter, item.getValues());
	}

    @Override
    public long deleteData(String filter, Map<String, String> params)
    {
        Logger.info(TAG, "delete data for " + filter);

        long nbrDeletedObjects = 0;

        // A filter that was never inserted into has no list, so nothing is removed and 0 is
        // returned.
        if (itemsByKey.containsKey(filter))
        {
            if (params == null || params.isEmpty())
            {
                // if no item key is specified => delete all items for filter
                // ---------------------------------------------------------
                nbrDeletedObjects = itemsByKey.get(filter).size();

                itemsByKey.get(filter).clear();

                Logger.info(TAG, "Deleted all data objects for data object key: " + filter);
            }
            else
            {
                // find and delete only one object
                // -------------------------------
                DataObject itemToDelete = null;
                for (DataObject item: itemsByKey.get(filter))
                {
                    // Only the first object whose id equals the "key" param is removed. For
                    // example, {"key":"42"} removes one item with id "42" and returns 1, even if
                    // several items share that id; other params entries play no part.
                    if (item.getId() != null && item.getId().equals(params.get("key")))
                    {
                        itemToDelete = item;
                        break;
                    }
                }

                if (itemToDelete != null)
                {
                    itemsByKey.get(filter).remove(itemToDelete);
                    nbrDeletedObjects = 1;
                    Logger.info(TAG, "Deleted data object for key: " + params);
                }
                else
                {
                    Logger.info(TAG, "Did not find data object to delete for key: "
                        + params);
                }
            }
        }
        else
        {
            Logger.info(TAG, "Did not find data object to delete for key: " + params);
        }

        Logger.debug(TAG, "exit deleteData()");

        return nbrDeletedObjects;
    }

	@Override
	public long insertOrUpdateData(String filter, Map<String, String> values)
	{
		Logger.info(TAG, "replace data for " + filter);

		if (!itemsByKey.containsKey(filter))
		{
			// The first insert for a filter creates its list.
			itemsByKey.put(filter, new CopyOnWriteArrayList<DataObject>());
		}

		List<DataObject> items = itemsByKey.get(filter);

		String objectKey = values.get("key");

		// Without a "key" entry, objectKey is null, no match is found and a new object is appended
		// on every call.
		DataObject item = findItemById(items, objectKey);

		if (item == null)
		{
			item = new DataObject(objectKey, values);

			items.add(item);
		}
		else
		{
			for (Map.Entry<String, String> entry: values.entrySet())
			{
				// For an existing object, each passed value goes to addValue on the stored object,
				// which keeps its place in the list.
				item.addValue(entry.getKey(), entry.getValue());
			}
		}

		Logger.debug(TAG, "exit insertOrUpdateData()");

		// Always reports one affected row, for insert and update alike.
		return 1;
	}

	@Override
	public long insertOrUpdateBatchData(String tableName, List<Map<String, String>> valuesList)
	{
		// Starts at 1, so an empty list also yields 1; otherwise the result is that of the last
		// row, which is always 1.
		long rowsAffected = 1;

		for (Map<String, String> values: valuesList)
		{
			rowsAffected = insertOrUpdateData(tableName, values);
		}

		return rowsAffected;
	}

	@Override
	public void removeView(String viewName)
	{
	}

	@Override
	public void addView(String viewName, String viewQuery)
	{
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends DataObject> List<T> getData(String filter, Map<String, String> params,
		Class<T> clazz)
	{
		Logger.info(TAG, "get data for " + filter);

		// The stored list itself is returned, so callers see later inserts and deletes; the result
		// is null if nothing was ever inserted for filter.
		List<DataObject> items = itemsByKey.get(filter);

		Logger.info(TAG, "found " + ((items == null)? "null" : items.size()) + " items");

		return (List<T>) items;
	}

	@Override
	public <T extends DataObject> List<T> getDataByRawQuery(String query, Class<T> clazz,
		String... arguments)
	{
		return null;
	}
}
