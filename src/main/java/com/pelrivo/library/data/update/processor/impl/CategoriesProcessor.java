/*
 * Specializes the generic DataProcessor for categories: its one override wraps each DataObject
 * passed to it in a new CategoriesDataObject.
 */
package com.pelrivo.library.data.update.processor.impl;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.processor.impl.DataProcessor;
import com.pelrivo.library.data.CategoriesDataObject;

public class CategoriesProcessor extends DataProcessor<CategoriesDataObject> {
    private static final String TAG = "CategoriesProcessor";

    @Override
    public CategoriesDataObject createSpecificBDO(DataObject data) {
        return new CategoriesDataObject(data);
    }
}
