/*
 * Fetches an entry's URL over HTTP on a new thread for each request and passes the response text
 * as bytes to the caller's listener. load tracks one LoadTask per entry URL in pendingLoads. A
 * repeated non-forced request is reported as skipped, while a forced one cancels the running task
 * and replaces it. Each task builds its final URL, reads the response, clears its own map entry
 * and then reports success or error.
 */
package com.pelrivo.android.library.data.loader.impl;

import com.pelrivo.android.library.data.DataConfig.DataConfigEntry;
import com.pelrivo.android.library.data.loader.IDataLoader;
import com.pelrivo.android.library.util.AppInfo;
import com.pelrivo.android.library.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class HttpLoader implements IDataLoader {
	
	/* private static constants */
	
	private final static String LOG_TAG = HttpLoader.class.getSimpleName();

	/* fields */
	
	private Map<String, LoadTask> pendingLoads;

	/* inner classes */
	
	private class LoadTask implements Runnable {
		/**
		 * Set from the caller's thread and read on the task's thread, hence volatile. The read
		 * loop checks it after each line.
		 */
		private volatile boolean cancelled;
		private IDataLoaderListener listener = null;
		private DataConfigEntry dataEntry = null;
		private Map<String, String> params = null;
		
		public LoadTask(IDataLoaderListener listener, DataConfigEntry dataEntry, Map<String, String> params) {
			this.cancelled = false;
			this.listener = listener;
			this.dataEntry = dataEntry;
			this.params = params;
		}
		
		public void cancel() {
			this.cancelled = true;
		}
		
		@Override
		public void run() {
			
			String finalUrl = dataEntry.getUrl();
			
			if (this.params != null) {
				for (Map.Entry<String, String> entry : this.params.entrySet()) {
					// Each param key is matched literally against the URL. If the key is present,
					// every occurrence is replaced; otherwise "&key=value" is appended. Example: a
					// URL ending "?t={subtyp}" with {"{subtyp}":"news","lang":"en"} becomes
					// "?t=news&lang=en".
					if (finalUrl.indexOf(entry.getKey()) != -1) {
						String entryValue = entry.getValue() == null ? "null" : entry.getValue(); 
						finalUrl = finalUrl.replace(entry.getKey(), entryValue);
					} else {
						finalUrl = finalUrl + "&" + entry.getKey() + "=" + entry.getValue();
					}
				}
			}
			
			// {av} stays in the URL unchanged when the app version is empty.
			if (finalUrl.contains("{av}") && !AppInfo.getVersion().equals("")) {
				finalUrl = finalUrl.replace("{av}", AppInfo.getVersion());
			}
			
			Logger.a(LOG_TAG, "start load thread id: " + this + " finalUrl: " + finalUrl);
			
			byte[] bytes = null;
			boolean success = false;
			InputStream stream = null;

			try {
				
				StringBuilder sb = new StringBuilder();
				URL url = new URL(finalUrl);
				URLConnection con = url.openConnection();
				stream = con.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						stream, dataEntry.getEncoding()));
				String inputLine;
				
				while ((inputLine = in.readLine()) != null && !cancelled) {
                    // Lines are rejoined with "\n", so the original line terminators become "\n"
                    // and the text always ends with one.
                    sb.append(inputLine).append("\n");
                }
				
				in.close();
				
				if (cancelled) {
					Logger.a(LOG_TAG, "cancel load for id: " + this + " resourceUrl " + dataEntry.getUrl() + " --- " + params);
					
					synchronized (pendingLoads) {
						// The entry is removed only if it still points to this task. After a
						// forced reload it belongs to the replacement, which must stay registered.
						if (pendingLoads.get(this.dataEntry.getUrl()) == this) {
							pendingLoads.remove(this.dataEntry.getUrl());
						}
					}
					
					// A cancelled task returns without notifying its listener.
					return;
				}

				String input = sb.toString();
				// Encodes with the platform default charset, not the entry's encoding that was
				// used for reading.
				bytes = input.getBytes();
				
				success = true;
				
			} catch (MalformedURLException e) {
				Logger.e(LOG_TAG, "can't load data (mfurl) for resource: " + finalUrl + " (" + e.getMessage() + ")");
				
			} catch (IOException e) {
				Logger.e(LOG_TAG, "can't load data (io) for resource: " + finalUrl + " (" + e.getMessage() + ")");
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
			
			// Reached after success and after both caught failures, so the URL is freed for new
			// loads before the listener hears the result.
			synchronized (pendingLoads) {
				if (pendingLoads.get(this.dataEntry.getUrl()) == this) {
					pendingLoads.remove(this.dataEntry.getUrl());
				}
			}
			
			Logger.d(LOG_TAG, "exit load thread and inform delegates id: " + this + " url: " + this.dataEntry.getUrl() + " bytes loaded: " + (bytes == null ? 0 : bytes.length));
			
			if (success) {
				listener.dataLoadSuccess(dataEntry, bytes);
			} else {
				listener.dataLoadError(dataEntry);
			}
		}
	}
	
	/* constructor */
	
	public HttpLoader() {
		this.pendingLoads = null;
		
		this.pendingLoads = new HashMap<String, LoadTask>();
	}
	
	
	/* public methods */

	@Override
	public void load(IDataLoaderListener listener, DataConfigEntry dataEntry, Map<String, String> params, boolean force) {
		String resourceUrl = dataEntry.getUrl();
		
		Logger.d(LOG_TAG, "enter loadData for resourceUrl: " + resourceUrl);
		
		synchronized (pendingLoads) {
			boolean loading = pendingLoads.containsKey(resourceUrl);
			// The key is the template URL, so requests for the same entry with different params
			// also count as already loading.
			if (loading && !force) {
				Logger.a(LOG_TAG, "skipped load, 'cause " + resourceUrl + " is already laoding");
				listener.dataLoadSkipped(dataEntry);
			} else {
				if (loading) {
					Logger.a(LOG_TAG, "cancel former request - id: " + pendingLoads.get(resourceUrl) + " resourceUrl:" + resourceUrl);
					pendingLoads.get(resourceUrl).cancel();
				}
				
				LoadTask task = new LoadTask(listener, dataEntry, params);
			    pendingLoads.put(resourceUrl, task);
			    
			    new Thread(task).start();
			}
		}
		
		Logger.d(LOG_TAG, "exit loadData for resourceKey: " + resourceUrl);
	}
}
