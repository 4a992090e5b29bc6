package com.pelrivo.android.library.listitem;

import android.view.View;

/**
 * One row of a ListItemAdapter: it builds (or rebinds convertView to) its own view.
 */
public interface IListItem {

	View getView(View convertView, int position);

	/** The row's view type, below the adapter's view type count. */
	int getViewType();

	boolean isEnabled();
}
