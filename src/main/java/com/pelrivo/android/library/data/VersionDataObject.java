/*
 * Typed view that copies a DataObject's id, parent, children and values and exposes its type,
 * subtype and version entries, printed as "type [subtype]: version".
 */
package com.pelrivo.android.library.data;

public class VersionDataObject extends DataObject {
	
	
	public VersionDataObject(DataObject configObject) {
		super(configObject.getId(), configObject.getParent(), configObject.getChildren(), configObject.getValues());
	}
	
	public String getSubtype() {
		return getValue("subtyp");
	}
	
	public String getType() {
		return getValue("typ");
	}
	
	public String getVersion() {
		return getValue("ver");
	}
	
	@Override
	public String toString() {
		return getType() + " [" + getSubtype() + "]: " + getVersion();
	}

}
