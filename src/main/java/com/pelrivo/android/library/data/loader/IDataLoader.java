/*
 * Contract for fetching a config entry's raw bytes, given params and a force flag. The outcome is
 * reported through a listener as success with the data, as an error, or as skipped.
 */
package com.pelrivo.android.library.data.loader;

import com.pelrivo.android.library.data.DataConfig.DataConfigEntry;

import java.util.Map;

public interface IDataLoader {
	
	public interface IDataLoaderListener {
		public void dataLoadSuccess(DataConfigEntry dataEntry, byte[] data);
		public void dataLoadError(DataConfigEntry dataEntry);
		public void dataLoadSkipped(DataConfigEntry dataEntry);
	}
	
	public void load(IDataLoaderListener listener, DataConfigEntry dataEntry, Map<String, String> params, boolean force);

}
