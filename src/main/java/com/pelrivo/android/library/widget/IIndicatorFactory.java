package com.pelrivo.android.library.widget;

import android.view.View;

import java.util.Map;

/**
 * Makes the indicator view of a tab from its options, and gives the tab size.
 */
public interface IIndicatorFactory {

    View getIndicatorView(Map<String, Object> indicatorOptions);

    int getTabHeight();

    int getTabWidth();
}
