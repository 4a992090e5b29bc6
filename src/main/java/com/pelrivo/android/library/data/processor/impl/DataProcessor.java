/*
 * Turns the data array of an endpoint JSON object into data objects. Each array element becomes a
 * map of column values, built from the payload's typ and subtyp plus the element's short field
 * names renamed to column names. The subclass then wraps each map through createSpecificBDO. The
 * resulting list goes back to BaseProcessor.process as the event data.
 */
package com.pelrivo.android.library.data.processor.impl;

import com.pelrivo.android.library.data.DataConfig;
import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * process the "data" entries of endpoint data into data objects.
 * <p/>
 * 
 */
public abstract class DataProcessor<T extends DataObject> extends BaseProcessor<T> {

    /**
     * the tag.
     */
    private static final String TAG = DataProcessor.class.getSimpleName();

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<T> processInternal(DataConfig.DataConfigEntry dataEntry, JSONObject jData)
            throws JSONException {
        List<T> specificDataObjects = new ArrayList<T>();
        // type stays null when typ is absent, and that null is stored under typ in every item map;
        // subtyp falls back to an empty string instead.
        String type = null;
        String subType = "";

        if (jData.has("typ")) {
            type = jData.getString("typ");
        }
        if (jData.has("subtyp")) {
            subType = jData.getString("subtyp");
        }

        if (jData.has("data")) {
            JSONArray data = jData.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object. That aborts
                // the whole list and the exception propagates to the caller.
                JSONObject jIntern = data.getJSONObject(i);
                Map<String, String> dataValues = new HashMap<String, String>();
                // Every item map starts with the payload-level typ and subtyp, and the item's own
                // keys are added on top.
                dataValues.put("typ", type);
                dataValues.put("subtyp", subType);

                @SuppressWarnings("unchecked")
                Iterator<String> dataKeyIter = jIntern.keys();
                String id = null;
                while (dataKeyIter.hasNext()) {
                    String dataKey = dataKeyIter.next();

                    // Short keys are renamed: i becomes did and also the object id, s becomes
                    // sort, v becomes ver and d becomes data. k1 to k5 and i1 to i5 keep their
                    // names, and any other key is dropped. For example {"i":"7","d":"x","q":"1"}
                    // gives id 7 with did=7, data=x, typ and subtyp.
                    if ("i".equals(dataKey)) {
                        id = jIntern.getString(dataKey);
                        dataValues.put("did", jIntern.getString(dataKey));
                    } else if ("s".equals(dataKey)) {
                        dataValues.put("sort", jIntern.getString(dataKey));
                    } else if ("v".equals(dataKey)) {
                        dataValues.put("ver", jIntern.getString(dataKey));
                    } else if ("d".equals(dataKey)) {
                        dataValues.put("data", jIntern.getString(dataKey));
                    } else if ("k1".equals(dataKey)) {
                        dataValues.put("k1", jIntern.getString(dataKey));
                    } else if ("k2".equals(dataKey)) {
                        dataValues.put("k2", jIntern.getString(dataKey));
                    } else if ("k3".equals(dataKey)) {
                        dataValues.put("k3", jIntern.getString(dataKey));
                    } else if ("k4".equals(dataKey)) {
                        dataValues.put("k4", jIntern.getString(dataKey));
                    } else if ("k5".equals(dataKey)) {
                        dataValues.put("k5", jIntern.getString(dataKey));
                    } else if ("i1".equals(dataKey)) {
                        dataValues.put("i1", jIntern.getString(dataKey));
                    } else if ("i2".equals(dataKey)) {
                        dataValues.put("i2", jIntern.getString(dataKey));
                    } else if ("i3".equals(dataKey)) {
                        dataValues.put("i3", jIntern.getString(dataKey));
                    } else if ("i4".equals(dataKey)) {
                        dataValues.put("i4", jIntern.getString(dataKey));
                    } else if ("i5".equals(dataKey)) {
                        dataValues.put("i5", jIntern.getString(dataKey));
                    }
                }
                // An item without i gets a null id but is still added to the list.
                specificDataObjects.add(createSpecificBDO(new DataObject(id, dataValues)));
            }
        } else {
            // A missing data field gives an empty list, not an exception.
            Logger.warn(TAG, "data for " + dataEntry.getName() + " is missing field [data]");
        }

        return specificDataObjects;
    }

    /**
     * creates the specific data object from the basic one.
     * 
     * @param dataObject
     *            basic data object.
     * @return specific data object.
     */
    public abstract T createSpecificBDO(DataObject dataObject);
}
