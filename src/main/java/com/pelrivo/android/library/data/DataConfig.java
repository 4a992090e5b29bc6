/*
 * Reads a properties asset in init and turns it into named data sources and data entries. Sources
 * are created and initialized first, then the optional default params, then each entry. Each entry
 * looks its source up by name and gets its writer, loader, processor and updater from one cache
 * keyed by class name, so entries naming the same class share one object. Sources and entries keep
 * the order they are listed in, and both maps stay empty until init runs. Each entry then holds
 * its own listeners and their params, which getParams and publishEvent read.
 */
package com.pelrivo.android.library.data;

import android.content.Context;

import com.pelrivo.android.library.data.loader.IDataLoader;
import com.pelrivo.android.library.data.loader.impl.HttpLoader;
import com.pelrivo.android.library.data.processor.IDataProcessor;
import com.pelrivo.android.library.data.source.IDataSource;
import com.pelrivo.android.library.data.update.strategy.IDataUpdateStrategy;
import com.pelrivo.android.library.data.writer.IDataWriter;
import com.pelrivo.library.data.DataConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data entries and data sources named in a properties asset:
 * <pre>
 * data.sources=db                      source.db.class=..., source.db.properties=schema asset
 * data.entries=config,...              default.params=k=v&amp;... (optional)
 * &lt;entry&gt;.url       endpoint; ${name} is replaced by the system property name (see PropertiesLoader)
 * &lt;entry&gt;.processor / .updater / .writer / .loader   class names (loader "http" = HttpLoader)
 * &lt;entry&gt;.source / .table / .refresh (s) / .encoding / .description
 * </pre>
 * An entry without url or updater is never updated; it only names a table or view in its source.
 */
public class DataConfig {

	/**
	 * Captures the name inside ${...}, and a name can't contain '}', so ${a}${b} gives two
	 * matches, a and b.
	 */
	private static final Pattern SETTING = Pattern.compile("\\$\\{([^}]+)\\}");

	private final String propertiesName;
	private final Map<String, DataConfigEntry> entries = new LinkedHashMap<String, DataConfigEntry>();
	private final Map<String, IDataSource> dataSources = new LinkedHashMap<String, IDataSource>();
	/**
	 * Objects made by shared, one per class name, across every entry and role.
	 */
	private final Map<String, Object> instances = new HashMap<String, Object>();
	/**
	 * Stays null when the asset has no default.params.
	 */
	private Map<String, String> defaultParams;

	public DataConfig(String propertiesName) {
		this.propertiesName = propertiesName;
	}

	public void init(Context context) {
		Properties properties = new Properties();
		// The stream is closed by try-with-resources; a missing or unreadable asset stops init
		// with IllegalStateException before any source is made.
		try (InputStream in = context.getAssets().open(propertiesName)) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("can't load data config " + propertiesName, e);
		}

		String[] sourceNames = properties.getProperty("data.sources", "").split(",");
		for (String sourceName : sourceNames) {
			// Each listed source is created by class name and initialized with its own schema
			// asset; a failure here propagates out of init.
			IDataSource source = (IDataSource) create(properties.getProperty("source." + sourceName + ".class"));
			source.initialize(context, properties.getProperty("source." + sourceName + ".properties"));
			dataSources.put(sourceName, source);
		}

		String defaults = properties.getProperty("default.params");
		if (defaults != null) {
			defaultParams = new HashMap<String, String>();
			for (String pair : defaults.split("&")) {
				// Only the first '=' splits a pair, so "a=1&b=x=y&c" gives a=1, b=x=y and c with
				// an empty value.
				String[] keyValue = pair.split("=", 2);
				defaultParams.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
		}

		// Entries come after the sources because each one looks its source up in dataSources.
		for (String name : properties.getProperty("data.entries", "").split(",")) {
			DataConfigEntry entry = new DataConfigEntry(this, name);
			entry.url = properties.getProperty(name + ".url");
			// Table name and description fall back to the entry name.
			entry.tableName = properties.getProperty(name + ".table", name);
			entry.description = properties.getProperty(name + ".description", name);
			entry.encoding = properties.getProperty(name + ".encoding", DataConstants.DEFAULT_DATA_ENCODING);
			// The value is in seconds (see isUpdatable); one that isn't a whole number throws
			// NumberFormatException out of init.
			entry.refresh = Long.parseLong(properties.getProperty(name + ".refresh",
					String.valueOf(DataConstants.DEFAULT_DATA_UPDATE_REFRESH)));
			// Without .source the entry gets the first source listed in data.sources; an unknown
			// name leaves the source null.
			entry.dataSource = dataSources.get(properties.getProperty(name + ".source", sourceNames[0]));
			entry.writer = (IDataWriter) shared(properties.getProperty(name + ".writer", DataConstants.DEFAULT_DATA_WRITER));
			String loader = properties.getProperty(name + ".loader", DataConstants.DEFAULT_DATA_LOADER);
			// The short name http stands for HttpLoader; any other value is taken as a class name.
			entry.loader = (IDataLoader) shared("http".equals(loader) ? HttpLoader.class.getName() : loader);
			String processor = properties.getProperty(name + ".processor");
			// Processor and updater are optional and stay null when unset, and a null updater
			// keeps isUpdatable false.
			entry.processor = processor != null ? (IDataProcessor) shared(processor) : null;
			String updater = properties.getProperty(name + ".updater");
			entry.updater = updater != null ? (IDataUpdateStrategy) shared(updater) : null;
			// A repeated entry name replaces the earlier entry but keeps its first position in the
			// map.
			entries.put(name, entry);
		}
	}

	/**
	 * Returns the cached instance for className, creating it on first use, so one class used by
	 * several entries is one object and any state it keeps is shared between them.
	 */
	private Object shared(String className) {
		Object instance = instances.get(className);
		if (instance == null) {
			instance = create(className);
			instances.put(className, instance);
		}
		return instance;
	}

	private static Object create(String className) {
		try {
			// Needs a public no-argument constructor; any reflective or runtime failure, including
			// NullPointerException from a null class name, comes out as IllegalStateException
			// naming the class.
			return Class.forName(className).getConstructor().newInstance();
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new IllegalStateException("can't create " + className, e);
		}
	}

	public Map<String, DataConfigEntry> getEntries() {
		// The live map, not a copy, so a caller's changes change this config.
		return entries;
	}

	public Map<String, IDataSource> getDataSources() {
		return dataSources;
	}

	public IDataSource getDataSource(String name) {
		return dataSources.get(name);
	}

	/**
	 * The params an update gets when its caller passes none, or null.
	 */
	public Map<String, String> getDefaultParams() {
		return defaultParams;
	}

	/**
	 * One configured data entry: where it is loaded from, how it is processed and stored, and who
	 * listens to its updates.
	 */
	public static class DataConfigEntry {

		private final DataConfig config;
		private final String name;
		private String url;
		private String tableName;
		private String description;
		private String encoding;
		private long refresh;
		private IDataSource dataSource;
		private IDataWriter writer;
		private IDataLoader loader;
		private IDataProcessor processor;
		private IDataUpdateStrategy updater;
		/**
		 * Zero until set, so a new loadable entry is updatable at once; volatile, so a write from
		 * one thread is seen by isUpdatable on another.
		 */
		private volatile long lastUpdate;
		/**
		 * Copy-on-write, so publishEvent iterates a snapshot while listeners are added or removed.
		 */
		private final List<DataManager.IDataListener> listeners = new CopyOnWriteArrayList<DataManager.IDataListener>();
		/**
		 * A plain HashMap, so every access is synchronized on the map itself.
		 */
		private final Map<DataManager.IDataListener, Map<String, String>> listenerParams =
				new HashMap<DataManager.IDataListener, Map<String, String>>();

		DataConfigEntry(DataConfig config, String name) {
			this.config = config;
			this.name = name;
		}

		public DataConfig getConfig() {
			return config;
		}

		public String getName() {
			return name;
		}

		public String getTableName() {
			return tableName;
		}

		public String getDescription() {
			return description;
		}

		public String getEncoding() {
			return encoding;
		}

		/**
		 * The endpoint with each ${setting} replaced by its system property (left as is if unset).
		 */
		public String getUrl() {
			if (url == null) {
				return null;
			}
			Matcher matcher = SETTING.matcher(url);
			// Matcher.appendReplacement takes a StringBuffer.
			StringBuffer resolved = new StringBuffer();
			while (matcher.find()) {
				String value = System.getProperty(matcher.group(1));
				// quoteReplacement keeps $ and backslash in the value literal; an unset property
				// puts the whole ${name} back, e.g. ${host}/x with host=h1 gives h1/x.
				matcher.appendReplacement(resolved, Matcher.quoteReplacement(value != null ? value : matcher.group()));
			}
			matcher.appendTail(resolved);
			return resolved.toString();
		}

		public IDataSource getDataSource() {
			return dataSource;
		}

		public IDataWriter getWriter() {
			return writer;
		}

		public IDataLoader getLoader() {
			return loader;
		}

		public IDataProcessor getProcessor() {
			return processor;
		}

		public IDataUpdateStrategy getUpdater() {
			return updater;
		}

		public void setLastUpdate(long lastUpdate) {
			this.lastUpdate = lastUpdate;
		}

		/**
		 * True for a loadable entry whose last update is at least its refresh interval old.
		 */
		public boolean isUpdatable() {
			// Refresh is in seconds: with refresh 300 the entry turns updatable 300000 ms after
			// lastUpdate.
			return url != null && updater != null
					&& System.currentTimeMillis() - lastUpdate >= refresh * 1000L;
		}

		/**
		 * The params the registered listeners asked for, one map each; the timer updates the entry
		 * once per map.
		 */
		public List<Map<String, String>> getParams() {
			List<Map<String, String>> params = new ArrayList<Map<String, String>>();
			synchronized (listenerParams) {
				for (Map<String, String> p : listenerParams.values()) {
					// Maps equal by content count once, so two listeners asking for {q=1} give one
					// map and one update; null params are skipped.
					if (p != null && !params.contains(p)) {
						params.add(p);
					}
				}
			}
			return params;
		}

		public void addListener(DataManager.IDataListener listener, Map<String, String> params) {
			// Adding a listener again keeps one list entry but replaces its params.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
			synchronized (listenerParams) {
				listenerParams.put(listener, params);
			}
		}

		public boolean removeListener(DataManager.IDataListener listener) {
			synchronized (listenerParams) {
				listenerParams.remove(listener);
			}
			// True only if the listener was registered.
			return listeners.remove(listener);
		}

		@SuppressWarnings("unchecked")
		public void publishEvent(String dataName, DataEvent event) {
			// Each listener gets the same event object, in registration order.
			for (DataManager.IDataListener listener : listeners) {
				listener.onDataRefresh(dataName, event);
			}
		}
	}
}
