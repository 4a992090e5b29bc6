/*
 * Text entry, such as a titled block of content, built from a copied DataObject. It parses the
 * "data" JSON, storing "t" as "title" and "s" as "description", which the getters and toString
 * read back.
 */
package com.pelrivo.library.data;

import android.util.Log;

import com.pelrivo.android.library.data.DataObject;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TextDataObject extends DataObject {

    private static final String TAG = TextDataObject.class.getSimpleName();

    public TextDataObject(DataObject dataObject) {
        super(dataObject.getId(), dataObject.getParent(), dataObject.getChildren(), dataObject.getValues());

        String data = getValue("data");

        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("t")) {
                    addValue("title", jsonObject.getString("t"));
                } else {
                    addValue("title", "");
                }
                if (jsonObject.has("s")) {
                    addValue("description", jsonObject.getString("s"));
                } else {
                    addValue("description", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.w(TAG, "can't convert: " + data);
            }
        }
    }

    public String getTitle() {
        return getValue("title");
    }

    public String getDescription() {
        return getValue("description");
    }

    @Override
    public String toString() {
        // Produces text such as "A9 : Closed" from a title of "A9" and a description of "Closed".
        return getTitle() + " : " + getDescription();
    }
}
