package com.pelrivo.android.library.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of data: an id and its values as strings, by column or key name. The values map is
 * the live one, so typed views built over a row share its values.
 */
public class DataObject implements java.io.Serializable {

	private String id;
	private DataObject parent;
	private List<DataObject> children;
	private Map<String, String> values;

	public DataObject() {
		this(null, null, null, null);
	}

	public DataObject(String id, Map<String, String> values) {
		this(id, null, null, values);
	}

	public DataObject(String id, DataObject parent, List<DataObject> children, Map<String, String> values) {
		this.id = id;
		this.parent = parent;
		this.children = children;
		this.values = values != null ? values : new HashMap<String, String>();
	}

	public String getId() {
		return id;
	}

	public DataObject getParent() {
		return parent;
	}

	public List<DataObject> getChildren() {
		return children;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public String getValue(String key) {
		return values.get(key);
	}

	public void addValue(String key, String value) {
		values.put(key, value);
	}

	@Override
	public String toString() {
		return id + " " + values;
	}
}
