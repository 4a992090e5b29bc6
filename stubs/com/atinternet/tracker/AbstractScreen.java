// Stand-in for the AT Internet SmartTag SDK's screen (see ATInternet): name and custom variables.
package com.atinternet.tracker;

import java.util.TreeMap;

public class AbstractScreen {

    private final Tracker tracker;
    private final String name;
    private final CustomVars customVars = new CustomVars();

    AbstractScreen(Tracker tracker, String name) {
        this.tracker = tracker;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The stand-in keeps the screens' names and custom variables only. */
    public AbstractScreen setLevel2(Integer level2) {
        return this;
    }

    public CustomVars CustomVars() {
        return customVars;
    }

    public void sendView() {
        tracker.sent(this);
    }

    /** Custom variables by slot. */
    public static class CustomVars extends TreeMap<Integer, CustomVar> {
        public CustomVar add(int id, String value, CustomVar.CustomVarType type) {
            CustomVar customVar = new CustomVar(value);
            put(id, customVar);
            return customVar;
        }
    }
}
