/*
 * Implements the indicator factory contract without views: getIndicatorView always returns null
 * and both tab sizes stay zero. The static helper builds option maps keyed by the two public
 * constants, pairing a selected/unselected drawable with a content description.
 */
package com.pelrivo.library.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.pelrivo.android.library.widget.IIndicatorFactory;

import java.util.HashMap;
import java.util.Map;

public class DummyIndicatorFactory implements IIndicatorFactory {
	public final static String INDICATOR_OPTION_DRAWABLE = "INDICATOR_OPTION_DRAWABLE";
	public final static String INDICATOR_OPTION_CONTENT_DESCRIPTION = "INDICATOR_OPTION_CONTENT_DESCRIPTION";
	private int tabWidth = 0;
	private int tabHeight = 0;
	private Context context;

	public DummyIndicatorFactory(Context context) {
		this.context = context;
		tabWidth = 0;
		tabHeight = 0;
	}

	/**
	 * The returned map holds a StateListDrawable under the drawable key and the description under
	 * the description key.
	 */
	public static Map<String, Object> createIndicatorOptions(Context context, String contentDescription, int selectedDrawableResId, int notSelectedDrawableResId) {
		Map<String, Object> indicatorOptions = new HashMap<String, Object>();

		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(selectedDrawableResId));
		// Order matters: a StateListDrawable uses the first state set that matches, and the empty
		// set matches every state, so adding it first would hide the selected image.
		drawable.addState(new int[]{}, context.getResources().getDrawable(notSelectedDrawableResId));

		indicatorOptions.put(INDICATOR_OPTION_DRAWABLE, drawable);
		indicatorOptions.put(INDICATOR_OPTION_CONTENT_DESCRIPTION, contentDescription);

		return indicatorOptions;
	}

	@Override
	public View getIndicatorView(Map<String, Object> indicatorOptions) {
		return null;
	}

	@Override
	public int getTabHeight() {
		return tabHeight;
	}

	@Override
	public int getTabWidth() {
		return tabWidth;
	}
}
