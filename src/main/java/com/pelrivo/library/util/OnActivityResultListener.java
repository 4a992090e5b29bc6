/*
 * Callback for forwarding an activity's request code, result code and result Intent.
 */
package com.pelrivo.library.util;

import android.content.Intent;

public interface OnActivityResultListener
{
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data);
}
