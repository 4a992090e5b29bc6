/*
 * Row of small dot images that marks which page of a paged view is shown. setup must run first: it
 * clears the row, builds one dot per page with a fixed size and gap in dp, and selects the first
 * dot. select then moves the selected state from the old dot to the new one, and currentPage
 * remembers which dot that is.
 */
package com.pelrivo.library.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrivo.android.library.util.DimensionUtils;
import com.pelrivo.library.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator extends LinearLayout {

    /**
     * Gap in dp left of each dot except the first.
     */
    private static final int INDICATOR_MARGIN = 9;
    private static final int INDICATOR_SIZE = 7;

    private Context context;
    private List<ImageView> indicators;
    private int currentPage;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public int getCurrentPage() {

        return currentPage;
    }

    /**
     * Page numbers at or past the dot count are ignored, and the current page stays as it was.
     */
    public void select(int page) {

        if (page < indicators.size()) {
            // currentPage may still hold a page from an earlier, longer setup, so the old dot is
            // only cleared while it still exists. For example, if page 5 was selected and setup(3)
            // runs, select(0) skips clearing and just selects dot 0.
            if (currentPage < indicators.size()) {
                indicators.get(currentPage).setSelected(false);
            }
            currentPage = page;
            indicators.get(page).setSelected(true);
        }
    }

    public void setup(int count) {

        // Clears dots from an earlier call so that repeated setup calls do not add more rows.
        removeAllViews();
        indicators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.page_indicator));
            LayoutParams params = new LayoutParams(
                    DimensionUtils.dpToPx(context, INDICATOR_SIZE),
                    DimensionUtils.dpToPx(context, INDICATOR_SIZE));
            // Only the space between dots gets a margin, so the row starts flush with the first
            // dot.
            if (i != 0) {
                params.setMargins(DimensionUtils.dpToPx(context, INDICATOR_MARGIN), 0, 0, 0);
            }
            iv.setLayoutParams(params);
            indicators.add(iv);
            addView(iv);
        }
        // With a count of 0 this selects nothing, because 0 is not below the empty list's size.
        select(0);
    }
}
