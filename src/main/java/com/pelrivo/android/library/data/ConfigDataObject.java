/*
 * Typed view that copies a DataObject's id, parent, children and values and reads fixed value keys
 * from them. Two instances are equal when their k1 and k2 values match, whatever their type,
 * subtype or version.
 */
package com.pelrivo.android.library.data;

public class ConfigDataObject extends DataObject {
	
	
	public ConfigDataObject(DataObject configObject) {
		super(configObject.getId(), configObject.getParent(), configObject.getChildren(), configObject.getValues());
	}
	
	public String getK1() {
		return getValue("k1");
	}
	
	public String getK2() {
		return getValue("k2");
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
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ConfigDataObject)) return false;
        ConfigDataObject configObject = (ConfigDataObject) obj;
        // Only k1 and k2 decide equality, so configs that differ only in version are equal.
        // hashCode mixes the same two values so that it stays consistent with equals.
        return (getK1().equals(configObject.getK1()) && getK2().equals(configObject.getK2()));
    }
	
	@Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + getK1().hashCode();
        hash = hash * 31 + getK2().hashCode();
        return hash;
    }
	
	@Override
	public String toString() {
		return getType() + " [" + getSubtype() + "]: " + getVersion() + ", " + getK1() + ", " + getK2();
	}
	

}
