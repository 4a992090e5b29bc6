// Stand-in for the AT Internet SmartTag SDK's custom variable (see ATInternet).
package com.atinternet.tracker;

public class CustomVar {

    public enum CustomVarType { App }

    private final String value;

    CustomVar(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
