package com.pelrivo.android.library.data.update.strategy.impl;

import com.pelrivo.android.library.data.DataConfig;
import com.pelrivo.android.library.data.DataEvent;
import com.pelrivo.android.library.data.DataManager;
import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.VersionDataObject;
import com.pelrivo.android.library.data.loader.IDataLoader;
import com.pelrivo.android.library.data.update.strategy.IDataUpdateStrategy;
import com.pelrivo.android.library.util.Logger;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KonsoleLabsDataUpdateStrategy1
 * ------------------------------
 *
 * Implementation of {@link IDataUpdateStrategy} providing strategy for updating data
 * using version 1 using typ, subtyp and version information for a
 * table/source.
 *
 */
public abstract class KonsoleLabsDataUpdateStrategy1 implements
    IDataUpdateStrategy, IDataLoader.IDataLoaderListener
{
	private static final String TAG = "KonsoleLabsDataUpdateStrategy1";

	/**
	 * Must provide {@link DataManager} instance for accessing the data.
	 * @return {@link DataManager}
	 */
	protected abstract DataManager getDataManager();

    /**
     * Load errors are only logged; no event is published on this path.
     */
    @Override
    public void dataLoadError(DataConfig.DataConfigEntry configEntry)
    {
		Logger.error(TAG, "dataLoadError (" + configEntry.getDescription() + ")");
    }

	@Override
	public void dataLoadSkipped(DataConfig.DataConfigEntry configEntry)
	{
		Logger.info(TAG, "dataLoadSkipped (" + configEntry.getDescription() + ")");
	}

    /**
     * After successful load of data the available data is processed using
     * {@link IDataProcessor#process(DataConfig.DataConfigEntry, byte[])}.
     * The transferred data including attached
     * meta data (params) is either checked for completeness or otherwise stored
     * using the associated {@link IDataWriter} implementation.
     *
     * Several steps are then performed in order to update the data properly:
     * - If meta data holds a minver entry any data below this version is deleted.
     * - If meta data holds a del entry any data listed in this param is deleted.
     * - If row data is available it is written (insert/update).
     * - If meta data holds a version entry, this version data is written to table "version".
     * - Event to process results is published.
     *
     * @param configEntry {@link DataConfig.DataConfigEntry}
     * @param data Data received after load.
     */
    @Override
    public void dataLoadSuccess(DataConfig.DataConfigEntry configEntry, byte[] data)
    {
        DataEvent<DataObject> event = null;

		// Null or empty data skips processing, so an ERROR event is published below.
		if (data != null && data.length > 0)
		{
            event = configEntry.getProcessor().process(configEntry, data);

			// there is no error => check for "uptodate" and process data
			// ----------------------------------------------------------
			if (DataEvent.Status.UPTODATE.equals(event.getStatus()))
			{
				Logger.info(TAG, "data up to date");
			}
			else if (event.getParams().containsKey("eof"))
			{
				List<DataObject> data2 = event.getRows();

				/* minver contains 'LT' which means that we have to delete all entries lower than
				 * given version.
				 */
				if (event.getParams().containsKey("minver"))
				{
					Map<String, String> deleteParams = new HashMap<String, String>();
					// Filter keys take the form _OP_column. This removes rows below minver with
					// the same typ and subtyp; a null subtyp becomes "", the value getSubTyp
					// returns by default.
					deleteParams.put("_LT_ver", event.getParam("minver"));
					deleteParams.put(
						"_EQ_typ", event.getParam("typ"));
					deleteParams.put(
						"_EQ_subtyp",
						(event.getParam("subtyp") == null) ? "" : event.getParam("subtyp"));

					configEntry.getWriter().delete(
                        configEntry.getDataSource(), configEntry, deleteParams);
				}

				/* delete the records listed in "del" */
				if (event.getParams().containsKey("del"))
				{
					Map<String, String> deleteParams = new HashMap<String, String>();
					// "del" arrives as a bracketed, quoted list; brackets and quotes are stripped,
					// so ["a","b"] becomes a,b for the IN filter.
					deleteParams.put("_IN_did", event
						.getParam("del").replace("[", "").replace("]", "")
						.replaceAll("\"", ""));
					deleteParams.put(
						"_EQ_typ", event.getParam("typ"));
					deleteParams.put(
						"_EQ_subtyp", (event.getParam("subtyp") != null)? event
							.getParam("subtyp") : "");

					configEntry.getWriter().delete(
                        configEntry.getDataSource(), configEntry, deleteParams);
				}

				// if there are records from the API call, they are inserted now
				if (data2 != null && data2.size() > 0)
				{
					configEntry.getWriter().write(configEntry.getDataSource(), configEntry, data2);
				}

				// only if a version is given a new entry is inserted into version table
                if (event.getParams().containsKey("ver"))
                {
                    // The version row is written through the "version" config entry's writer and
                    // source, not this entry's, so that entry must exist.
                    DataConfig.DataConfigEntry dataConfigEntry = getDataManager()
						.getDataConfigEntry("version");

					DataObject dataObject = new DataObject();
					dataObject.addValue("typ", event.getParam("typ"));
					dataObject.addValue("subtyp", event.getParam("subtyp"));
					dataObject.addValue("ver", event.getParam("ver"));

					dataConfigEntry.getWriter().write(
                        dataConfigEntry.getDataSource(),
                        dataConfigEntry,
                        Arrays.asList(dataObject));
				}
			}
			else
			{
				// Incomplete transfer: nothing is written, but the processor's event is still
				// published below.
				Logger.error(TAG, "eof not found => do data load again");
			}
		}

        // Reached with a null event only when data was null or empty.
        if (event == null)
        {
            event = new DataEvent<DataObject>(DataEvent.Status.ERROR);
        }

		// The last update time is set on every outcome, including errors and incomplete data.
		configEntry.setLastUpdate(new Date().getTime());
		configEntry.publishEvent(configEntry.getTableName(), event);
    }

	/**
	 * Providing the data for typ, subtyp for {@link VersionDataObject}.
	 * @param tableName {@link DataConfig.DataConfigEntry#getTableName()}
	 * @return Type of requested data of table tableName.
	 */
	protected String getTyp(String tableName)
	{
		return tableName;
	}

	/**
	 * Providing the subtype for given table name for {@link VersionDataObject}.
	 * @param tableName {@link DataConfig.DataConfigEntry#getTableName()}
	 * @return Subtype of requested data of table tableName.
	 */
	protected String getSubTyp(String tableName)
	{
		return "";
	}

    /**
     * Prepares retrieval of version information for stored data.
     *
     * In order to be able to inform the server about the newest version, typ/subtyp information
     * is offered and data is taken from available version data, it is required to store type
     * information from which the interface requests the respective data.
     *
     * @param configEntry {@link DataConfig.DataConfigEntry}
     * @param params Additional URL parameters.
     * @param isForeground Indicates if data is loaded syncronously or asyncronously.
     */
	@Override
	public void updateData(DataConfig.DataConfigEntry configEntry,
		Map<String, String> params, boolean isForeground)
	{
		// typ and subtyp passed in params override the table-based defaults from getTyp and
		// getSubTyp.
		String typ = (params != null && params.containsKey("typ"))?
		    params.get("typ") : getTyp(configEntry.getTableName());

		String subTyp = (params != null && params.containsKey("subtyp"))?
            params.get("subtyp") : getSubTyp(configEntry.getTableName());

		Logger.info(TAG, "get version info for typ/subtyp = " + typ + "/" + subTyp);

		Map<String, String> typeSubTypeParams = new HashMap<String, String>();
		typeSubTypeParams.put("typ", typ);
		typeSubTypeParams.put("subtyp", subTyp);

		List<VersionDataObject> list = getDataManager().getDataWithParams(
            "version",
            typeSubTypeParams,
            VersionDataObject.class);

		String version = null;
		if (list != null && !list.isEmpty())
		{
			// If several version rows match, the first one is used.
			if (list.size() > 1)
			{
				Logger.error(TAG, "more than one version entry for " +
                        configEntry.getTableName() + " found (" + list.size() +
                        ") => use first one in list");
			}

			VersionDataObject vdo = list.get(0);
			version = vdo.getVersion();
		}

		Map<String, String> properties = new HashMap<String, String>();

        // {subtyp} is substituted only when the caller passed subtyp explicitly.
        if (params != null && params.containsKey("subtyp"))
        {
            properties.put("{subtyp}", subTyp);
        }

        // "0" is sent when no version is stored for this typ and subtyp.
        properties.put("{ver}", (version == null) ? "0" : version);

        // This instance is passed as the listener, so the loader reports back through
        // dataLoadSuccess, dataLoadError or dataLoadSkipped.
        configEntry.getLoader().load(this, configEntry, properties, isForeground);
	}
}
