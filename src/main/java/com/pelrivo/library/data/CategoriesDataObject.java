/*
 * Wraps a generic DataObject as a category. The constructor copies the source's id, parent,
 * children and values, then parses the JSON text under "data" and stores its "k1" entry as "name"
 * and its "i" entry as "categoryId". The getters and toString read those values back.
 */
package com.pelrivo.library.data;

import android.util.Log;

import com.pelrivo.android.library.data.DataObject;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesDataObject extends DataObject {

    private static final String TAG = CategoriesDataObject.class.getSimpleName();

    public CategoriesDataObject(DataObject dataObject) {
        super(dataObject.getId(), dataObject.getParent(), dataObject.getChildren(), dataObject.getValues());

        String data = getValue("data");

        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("k1")) {
                    addValue("name", jsonObject.getString("k1"));
                }
                if (jsonObject.has("i")) {
                    addValue("categoryId", jsonObject.getString("i"));
                }
            } catch (JSONException e) {
                Log.w(TAG, "can't convert: " + data);
            }
        }
    }

    public String getCategoryId() {
        return getValue("categoryId");
    }

    public String getName() {
        return getValue("name");
    }

    @Override
    public String toString() {
        return getName();
    }
}
