/*
 * Specializes the generic DataProcessor for articles: its one override wraps each DataObject
 * passed to it in a new ArticlesDataObject.
 */
package com.pelrivo.library.data.update.processor.impl;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.processor.impl.DataProcessor;
import com.pelrivo.library.data.ArticlesDataObject;

public class ArticlesProcessor extends DataProcessor<ArticlesDataObject> {
    private static final String TAG = "ArticlesProcessor";

    @Override
    public ArticlesDataObject createSpecificBDO(DataObject data) {
        return new ArticlesDataObject(data);
    }
}
