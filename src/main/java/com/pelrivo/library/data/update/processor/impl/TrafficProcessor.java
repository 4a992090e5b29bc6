/*
 * Specializes DataProcessor for traffic by wrapping each DataObject passed to createSpecificBDO in
 * a TrafficDataObject.
 */
package com.pelrivo.library.data.update.processor.impl;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.data.processor.impl.DataProcessor;
import com.pelrivo.library.data.TrafficDataObject;

public class TrafficProcessor extends DataProcessor<TrafficDataObject>{

	@Override
	public TrafficDataObject createSpecificBDO(DataObject data) {
		return new TrafficDataObject(data);
	}

}
