/*
 * Specializes the generic DataProcessor for release articles: its one override wraps each
 * DataObject passed to it in a new ReleaseArticleDataObject.
 */
package com.pelrivo.library.data.update.processor.impl;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.processor.impl.DataProcessor;
import com.pelrivo.library.data.ReleaseArticleDataObject;

public class ReleaseArticleProcessor extends DataProcessor<ReleaseArticleDataObject> {
    private static final String TAG = "ReleaseArticleProcessor";

    @Override
    public ReleaseArticleDataObject createSpecificBDO(DataObject data) {
        return new ReleaseArticleDataObject(data);
    }
}
