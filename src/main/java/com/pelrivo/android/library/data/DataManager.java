package com.pelrivo.android.library.data;

import android.content.Context;

import com.pelrivo.android.library.data.source.IDataSource;
import com.pelrivo.android.library.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Resolves data requests through the entries of a DataConfig and, while updates are enabled,
 * refreshes updatable entries every 5 seconds.
 */
public class DataManager {
	
	/* private static constants */
	
	private final static String TAG = DataManager.class.getSimpleName();
	
	/* fields */
	
	private DataConfig dataConfig;
	
	/**
	 * Keyed by listener, so a listener that registers again for another missing name keeps only
	 * the last name.
	 */
	private Map<IDataListener, String> pendingListeners;
	
	private boolean updatesEnabled;
	
	/**
	 * True while a refresh chain is scheduled or refreshing. It keeps startUpdates from starting a
	 * second refresh chain.
	 */
	private boolean timerPending;
	
	/* interface */
	
	public interface IDataListener<T extends DataObject> {
		public void onDataRefresh(String dataName, DataEvent<T> dataEvent);
	}
	
	/* constructor */
	
	public DataManager(Context context, String dataConfigName) {
		this.dataConfig = null;
		this.pendingListeners = null;
		this.updatesEnabled = true;
		this.timerPending = false;
		
		Logger.d(TAG, "create");

		// The config is initialised with the context before any entry or source lookup.
		this.dataConfig = new DataConfig(dataConfigName);
		this.dataConfig.init(context);
		this.pendingListeners = new HashMap<IDataListener, String>();
	}
	
	/* private methods */
	
	private void refreshAll() {
		// Entries that are not updatable are skipped. An entry with no params gets one update with
		// its defaults, unless its URL takes a listener's value ({subtyp}), otherwise one update
		// per params map. Timer refreshes are never forced.
		for (Map.Entry<String, DataConfig.DataConfigEntry> entry : dataConfig.getEntries().entrySet()) {
			DataConfig.DataConfigEntry dc = entry.getValue();
			if (dc.isUpdatable()) {
				if (dc.getParams().isEmpty()) {
					if (!dc.getUrl().contains("{subtyp}")) {
						updateEntry(dc, null, false);
					}
				} else  {
					for (Map<String, String> params : dc.getParams()) {
						updateEntry(dc, params, false);
					}
				}
			}
		}
		// Restart timer
		startTimer();
	}
	
	private void startTimer() {
		Logger.d(TAG, "startTimer");
		
		timerPending = true;
		
		// Each call creates a new Timer whose thread runs the task after 5000 ms. refreshAll and
		// the next startTimer run on that thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				Logger.d(TAG, "startTimer run after 5000 milliseconds");
				// Kept set while the chain continues. After stopUpdates it is cleared and the chain
				// ends here, and a later startUpdates can schedule a new one.
				boolean refresh;
				synchronized (DataManager.this) {
					refresh = updatesEnabled;
					timerPending = refresh;
				}
				if (refresh) {
					refreshAll();
				}
			}
		}, 5000L);
	}
	
	/**
	 * Updates the data identified by the provided DataConfigEntry.
	 */
	private void updateEntry(DataConfig.DataConfigEntry dataEntry, Map<String, String> params, boolean forceLoad) {
		Logger.d(TAG, "updateData for " + dataEntry.getName() + "[" + forceLoad + "] (params=" + params + ")");
		Logger.a(TAG, "updateData for " + dataEntry.getName());
		
		// Null params fall back to the config's defaults, then to an empty map, so the updater
		// never receives null.
		if (params == null) {
			params = ((DataConfig.DataConfigEntry)dataEntry).getConfig().getDefaultParams();
		}
		
		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		dataEntry.getUpdater().updateData(dataEntry, params, forceLoad);
	}
	
	/* public methods */
	
	/**
	 * Close all registered data sources
	 */
	public void closeAll() {
		for (Map.Entry<String, IDataSource> entry : dataConfig.getDataSources().entrySet()) {
			entry.getValue().close();
		}
	}
	
	/**
	 * Delete the provided data object via the deleter of the entry behind the key
	 */
	public void deleteData(String key, DataObject dataObject) {
		Logger.d(TAG, "deleteData for " + key + ": " + dataObject);
		
		// The key must name an existing entry; there is no null check before use.
		DataConfig.DataConfigEntry dataEntry =
				(DataConfig.DataConfigEntry)dataConfig.getEntries().get(key);
		dataEntry.getWriter().delete(dataEntry.getDataSource(), dataEntry, dataObject);
	}
	
	/**
	 * Query data without any selection or selectionArguments (and so with no parameters)
	 */
	public <T extends DataObject> List<T> getData2(String dataName, Class<T> clazz) {
		return queryData(dataName, null, null, clazz);
	}
	
	/**
	 * Query data with optional selection and selectionArguments for the parameters
	 */
	public <T extends DataObject> List<T> queryData(String dataName, String selection, Map<String,String> selectionArgs, Class<T> clazz) {
		Logger.d(TAG, "getData for " + dataName + "/" + selection + " with selectionArgs " + selectionArgs);
		
		DataConfig.DataConfigEntry entry = (DataConfig.DataConfigEntry)dataConfig.getEntries().get(dataName);
		// An unknown name yields null, not an empty list.
		if (entry == null) {
			Logger.e(TAG, "(getData) found no data config entry for " + dataName + ". it's ok for dynamic data, which may loads currently");
			return null;
		} else {
			// Without a selection, the data name itself is used as the selection.
			return entry.getDataSource().getData(selection != null ? selection : dataName, selectionArgs, clazz);
		}
	}
	
	/**
	 * Query data with only the selectionArguments given (the data name is used as selection)
	 */
	public <T extends DataObject> List<T> getDataWithParams(String dataName, Map<String,String> params, Class<T> clazz) {
		return queryData(dataName, null, params, clazz);
	}
	
	/**
	 * Return the raw data (e.g. from sql)
	 */
	public <T extends DataObject> List<T> getDataByRawQuery2(String dataName, String sql, Class<T> clazz, String ... selectionArgs) {
		return dataConfig.getDataSource(dataName).getDataByRawQuery(sql, clazz, selectionArgs);
	}
	
	public DataConfig.DataConfigEntry getDataConfigEntry(String dataName) {
		Logger.d(TAG, "getDataConfigEntry for " + dataName);
		
		return (DataConfig.DataConfigEntry)dataConfig.getEntries().get(dataName);
	}
	
	/**
	 * Return only the first element of the search result
	 */
	public <T extends DataObject> T getFirstData(String dataName, String selection, Map<String, String> selectionArgs, Class<T> clazz) {
		List<T> list = queryData(dataName, selection, selectionArgs, clazz);
		// Both a null and an empty result give null.
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Insert or update the provided data object in the data source for the key
	 */
	public void insertData(String key, DataObject dataObject) {
		Logger.d(TAG, "insertData for " + key + ": " + dataObject);
		
		DataConfig.DataConfigEntry dataEntry =
				(DataConfig.DataConfigEntry)dataConfig.getEntries().get(key);
		dataEntry.getDataSource().insertOrUpdateData(key, dataObject.getValues());
	}
	
	public void registerListener(IDataListener listener, String dataName, Map<String,String> params, boolean forceLoad) {
		Logger.d(TAG, "register listener for " + dataName + ": " + listener + " (" + params + ")");
		
		DataConfig.DataConfigEntry dataEntry = (DataConfig.DataConfigEntry)dataConfig.getEntries().get(dataName);
		// Without an entry the listener is only parked. Params and forceLoad are dropped.
		if (dataEntry == null) {
			// put into pending list instead
			pendingListeners.put(listener, dataName);
			Logger.e(TAG, "(registerForData) found no data config entry for " + dataName + ". it's ok for dynamic data, which may loads currently => added " + listener + " to pending data listeners");
			return;
		}
		
		dataEntry.addListener(listener, params);

		// A forced update uses the caller's params, or the defaults when they are null.
		if (forceLoad) {
			updateEntry(dataEntry, params, true);
		}

	}

	public void registerForData(IDataListener listener, String dataName, boolean forceLoad) {
		registerListener(listener, dataName, null, forceLoad);
	}
	
	public synchronized void startUpdates() {
		Logger.d(TAG, "startUpdates [timerPending=" + timerPending + "]");
		updatesEnabled = true;
		// A pending timer will see updatesEnabled set again and continue the chain, so only one
		// timer is started.
		if (!timerPending) {
			startTimer();
		}
	}
	
	public synchronized void stopUpdates() {
		Logger.d(TAG, "stopUpdates [timerPending=" + timerPending + "]");
		// Only clears the flag. A pending timer still fires once but neither refreshes nor
		// reschedules.
		updatesEnabled = false;
	}
	
	public boolean unregisterListener(IDataListener listener, String dataName) {
		Logger.d(TAG, "unregister listener for " + dataName + ": " + listener);
		
		DataConfig.DataConfigEntry dataEntry = (DataConfig.DataConfigEntry)dataConfig.getEntries().get(dataName);
		if (dataEntry == null) {
			// point out, that there is no entry and search (if exists) and remove from pending list
			String found = pendingListeners.remove(listener);
			Logger.e(TAG, "(unregisterForData) found no data config entry for " + dataName + ". it's ok for dynamic data, which may loads currently => removed " + listener + " from pending data listeners: " + found);
			return false;
		}
		
		return dataEntry.removeListener(listener);
	}

		
}
