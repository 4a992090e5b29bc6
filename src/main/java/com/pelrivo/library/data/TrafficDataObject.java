/*
 * Traffic message built from a copied DataObject. It parses the "data" JSON into "title" (from
 * "t"), "sort" (from "v") and "ts". getDate turns the seconds timestamp into a Date, and toString
 * joins the road with the title.
 */
package com.pelrivo.library.data;

import android.util.Log;

import com.pelrivo.android.library.data.DataObject;

import org.apache.commons.lang3.StringUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficDataObject extends DataObject
{
    private static final String TAG = TrafficDataObject.class.getSimpleName();

    public TrafficDataObject(DataObject dataObject)
    {
        super(dataObject.getId(), dataObject.getParent(), dataObject.getChildren(), dataObject.getValues());

        String data = getValue("data");
        if (StringUtils.isNotEmpty(data))
        {
            try{
                JSONObject jsonObject = new JSONObject(data);

                if (jsonObject.has("t"))
                {
                    addValue("title", jsonObject.getString("t"));
                }

                // The JSON field "v" is stored under the key "sort", not "v".
                if (jsonObject.has("v"))
                {
                    addValue("sort", jsonObject.getString("v"));
                }

                if (jsonObject.has("ts"))
                {
                    addValue("ts", jsonObject.getString("ts"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Log.w(TAG, "can't convert: " + data);
            }
        }
    }

    public String getTitle()
    {
        return getValue("title");
    }

    /**
     * Reads "k1" straight from the copied values; the constructor does not set it from the JSON.
     */
    public String getRoad()
    {
        return getValue("k1");
    }

    public Date getDate()
    {
        String ts = getValue("ts");

        // Returns null when no timestamp was stored.
        if(StringUtils.isEmpty(ts))
        {
            return null;
        }

        // timestamp is in seconds, Date expects milliseconds
        Long timestamp;
        try
        {
            // Appending "000" multiplies by 1000 as text, so "1500" becomes 1500000 ms. This
            // avoids arithmetic, but a value already in milliseconds would be scaled again.
            timestamp = Long.valueOf(ts + "000");
        }
        catch (NumberFormatException e)
        {
            // A non-numeric timestamp yields a Date at epoch 0 instead of an exception.
            timestamp = 0L;
            Log.w(TAG, "gut date with wrong timestamp: " + ts + " => fallback to 0");
        }

        return new Date(timestamp);
    }

    @Override
    public String toString()
    {
        // Produces "road : title"; either part prints as "null" when missing.
        return getRoad() + " : " + getTitle();
    }
}
