/*
 * A ViewPager that claims no horizontal scrolling and consumes no touches, so its pages change
 * only from code.
 */
package com.pelrivo.library.fragment.weather.weather0ld;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;


public class DeactivatedViewPager extends ViewPager {

	public DeactivatedViewPager(Context context) {
		super(context);
	}

	public DeactivatedViewPager(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		// disables Slider
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves touch events to the child views instead of the pager.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

}
