/*
 * Converts density-independent pixels to pixels with the context's display density.
 */
package com.pelrivo.android.library.util;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        // E.g. 10 dp at density 1.5 gives 15 px; a half rounds up.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
