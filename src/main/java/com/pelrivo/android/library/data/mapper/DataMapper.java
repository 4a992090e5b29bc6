package com.pelrivo.android.library.data.mapper;

import com.pelrivo.android.library.data.DataObject;

/**
 * Turns a plain row into the requested type through that type's (DataObject) constructor.
 */
public final class DataMapper {

	private DataMapper() {
	}

	public static <T extends DataObject> T map(Class<T> clazz, DataObject dataObject) {
		if (clazz.isInstance(dataObject)) {
			return clazz.cast(dataObject);
		}
		try {
			return clazz.getConstructor(DataObject.class).newInstance(dataObject);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("can't map a row to " + clazz.getName(), e);
		}
	}
}
