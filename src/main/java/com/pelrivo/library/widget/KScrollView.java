/*
 * ScrollView that forwards every scroll position change to one optional listener, passing itself
 * along with the new and old offsets. The listener is set through setScrollViewListener, and a
 * null listener means changes are only handled by the base class.
 */
package com.pelrivo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class KScrollView extends ScrollView {

    public KScrollView(Context context) {
        super(context);
    }

    public KScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollViewListener {

        void onScrollChanged(KScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener = null;

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class handles the scroll first, so the listener sees the view already at its
        // new offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
