/*
 * Decodes a raw endpoint payload into a DataEvent. The bytes are read as a JSON object in the
 * entry's encoding, the header fields are checked and copied into the event, and subclasses turn
 * the body into data objects through processInternal. A payload reaches processInternal only if it
 * has no uptodate flag and has eof, typ, ver and minver.
 */
package com.pelrivo.android.library.data.processor.impl;

import com.pelrivo.android.library.data.DataConfig;
import com.pelrivo.android.library.data.DataEvent;
import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.processor.IDataProcessor;
import com.pelrivo.android.library.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * process data from a data endpoint.
 *
 */
public abstract class BaseProcessor<T extends DataObject> implements IDataProcessor<DataEvent<T>, T> {

    /**
     * the tag.
     */
    private static final String TAG = BaseProcessor.class.getSimpleName();

    @Override
    public DataEvent<T> process(DataConfig.DataConfigEntry dataEntry, byte[] data) {
        // Returned on every path. When decoding, parsing or a header check fails, it goes back
        // with no status set here and with no data.
        DataEvent<T> event = new DataEvent<T>();

        String dataString;

        try {
            dataString = new String(data, dataEntry.getEncoding());

            JSONObject jData;

            try {
                jData = new JSONObject(dataString);

                // An uptodate flag wins over every other check, so such a payload comes back as
                // UPTODATE even when eof or the version fields are missing.
                if (jData.has("uptodate")) {
                    event.setStatus(DataEvent.Status.UPTODATE);
                    Logger.i(TAG, "upToDate: " + dataEntry.getName());
                    return event;
                }
                // A payload without eof is treated as incomplete and dropped before any header is
                // read.
                if (!jData.has("eof")) {
                    Logger.warn(TAG, "eof not found in data for: " + dataEntry.getName());
                    return event;
                }
                if (!jData.has("typ") || !jData.has("ver") || !jData.has("minver")) {
                    Logger.warn(TAG, "may something is wrong with " + dataEntry.getName() + ": "
                            + dataString);
                    return event;
                }

                String type = jData.getString("typ");
                // subtyp is optional and falls back to an empty string, never null, so the log
                // line and the event always carry a value for it.
                String subType = "";

                if (jData.has("subtyp")) {
                    subType = jData.getString("subtyp");
                }

                String version = jData.getString("ver");
                String minVersion = jData.getString("minver");

                String deleteKey = null;

                if (jData.has("del")) {
                    deleteKey = jData.getString("del");
                }

                Logger.i(TAG, type + "[" + subType + "] version/minversion: " + version + "/"
                        + minVersion + ", del: " + deleteKey);

                // Status and header keys are set before processInternal runs. A JSONException
                // thrown there is only logged by the catch below, so the caller gets a NEW event
                // that holds the headers but no data.
                event.setStatus(DataEvent.Status.NEW);
                // eof is stored with a null value and only records that the field was present.
                event.put("eof", null);
                event.put("typ", type);
                event.put("subtyp", subType);
                event.put("ver", version);
                event.put("minver", minVersion);

                if (deleteKey != null) {
                    event.put("del", deleteKey);
                }

                event.setData(processInternal(dataEntry, jData));
            } catch (JSONException e) {
                Logger.e(TAG, "can't read json object: " + dataString, e);
            }
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "can't read data for: " + dataEntry.getName(), e);
        }

        return event;
    }

    /**
     * process the internal data.
     *
     * @param dataEntry
     *            the data entry.
     * @param jData
     *            the json data.
     * @return the processed data objects.
     * @throws JSONException
     *             the exception.
     */
    protected abstract List<T> processInternal(DataConfig.DataConfigEntry dataEntry, JSONObject jData)
            throws JSONException;
}
