package com.pelrivo.library.fragment.weather;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelrivo.library.R;
import com.pelrivo.library.widget.PageIndicator;

/**
 * The dots of the weather detail's pager, one per page with the current one selected; the first
 * dot shows the location sign when the first page is the current-location city.
 */
public class CircleIndicator extends PageIndicator {

    private boolean firstAsGPS;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstAsGPS(boolean firstAsGPS) {
        this.firstAsGPS = firstAsGPS;
    }

    /** One dot per page of the pager's adapter; the selection follows the pager. */
    public void setViewPager(ViewPager viewPager) {
        setup(viewPager.getAdapter().getCount());
        if (firstAsGPS && getChildCount() > 0) {
            ((ImageView) getChildAt(0)).setImageResource(R.drawable.search_gps);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }
}
