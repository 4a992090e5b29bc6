// Stand-in for the AT Internet SmartTag SDK's custom variable (see ATInternet).
package com.atinternet.tracker;

public class CustomVar {

    public enum CustomVarType { App }

    private final String value;
    private final CustomVarType type;

    CustomVar(String value, CustomVarType type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public CustomVarType getType() {
        return type;
    }
}
