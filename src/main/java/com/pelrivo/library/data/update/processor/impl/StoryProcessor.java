/*
 * Specializes DataProcessor for stories by wrapping each DataObject passed to createSpecificBDO in
 * a StoryDataObject.
 */
package com.pelrivo.library.data.update.processor.impl;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.processor.impl.DataProcessor;
import com.pelrivo.library.data.StoryDataObject;

public class StoryProcessor extends DataProcessor<StoryDataObject>{

	@Override
	public StoryDataObject createSpecificBDO(DataObject data) {
		return new StoryDataObject(data);
	}

}
