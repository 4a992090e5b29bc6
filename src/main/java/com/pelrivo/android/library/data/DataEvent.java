package com.pelrivo.android.library.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The outcome of one update of a data entry, handed to its listeners: a status, the envelope's
 * parameters (typ, subtyp, ver, minver, del, eof) and the rows. An event is an error until a
 * processor sets another status.
 */
public class DataEvent<T extends DataObject> {

	public enum Status {
		NEW, UPTODATE, ERROR
	}

	private Status status;
	private Map<String, String> params = new HashMap<String, String>();
	private List<T> rows;

	public DataEvent() {
		this(Status.ERROR);
	}

	public DataEvent(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getParam(String key) {
		return params.get(key);
	}

	public void setData(List<T> rows) {
		this.rows = rows;
	}

	public List<T> getRows() {
		return rows;
	}
}
