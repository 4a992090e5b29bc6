/*
 * Specializes DataProcessor for texts by wrapping each DataObject passed to createSpecificBDO in a
 * TextDataObject.
 */
package com.pelrivo.library.data.update.processor.impl;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.processor.impl.DataProcessor;
import com.pelrivo.library.data.TextDataObject;

public class TextProcessor extends DataProcessor<TextDataObject>{

	@Override
	public TextDataObject createSpecificBDO(DataObject data) {
		return new TextDataObject(data);
	}

}
