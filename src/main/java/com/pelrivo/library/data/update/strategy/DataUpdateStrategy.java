/*
 * Adapts the base update strategy to this app's type names and to the application's data manager.
 */
package com.pelrivo.library.data.update.strategy;

import com.pelrivo.android.library.data.DataManager;
import com.pelrivo.android.library.data.update.strategy.impl.KonsoleLabsDataUpdateStrategy1;
import com.pelrivo.library.Application;

public class DataUpdateStrategy extends KonsoleLabsDataUpdateStrategy1 {

    /**
     * Only "traffic_detail" yields a sub-type, "detail". Every other value yields "". typ must not
     * be null.
     */
    @Override
    protected String getSubTyp(String typ) {
        if (typ.equals("traffic_detail")) {
            return "detail";
        }
        return "";
    }

    /**
     * Folds aliases into a main type: "traffic_detail" becomes "traffic", and "region1" or
     * "region2" becomes "region". Other values pass through unchanged.
     */
    @Override
    protected String getTyp(String typ) {
        if (typ.equals("traffic_detail")) {
            return "traffic";
        }
        if (typ.equals("region1") || typ.equals("region2")) {
            return "region";
        }
        return typ;
    }

    @Override
    protected DataManager getDataManager() {
        return Application.getDataManager();
    }

}
