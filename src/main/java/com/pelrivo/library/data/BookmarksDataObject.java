/*
 * Wraps a stored data row as a bookmark without adding keys; it checks that the data column parses
 * as JSON and logs a warning when it does not.
 */
package com.pelrivo.library.data;

import android.util.Log;

import com.pelrivo.android.library.data.DataObject;

import external.lang.text.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarksDataObject extends DataObject {

	private static final String TAG = BookmarksDataObject.class.getSimpleName();

	public BookmarksDataObject(DataObject dataObject) {
		super(dataObject.getId(), dataObject.getParent(), dataObject.getChildren(), dataObject.getValues());

		String data = getValue("data");
		if(StringUtils.isNotEmpty(data)) {
			try {
				JSONObject jsonData = new JSONObject(data);
			} catch(JSONException jsonExc) {
				Log.w(TAG, "can't convert: " + data);
			}
		}
	}
}
