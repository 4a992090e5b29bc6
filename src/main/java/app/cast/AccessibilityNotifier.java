/*
 * Wraps a CastSeekBar in a Runnable; each run makes the bar announce itself to accessibility
 * services as selected.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class AccessibilityNotifier implements Runnable {
    public final CastSeekBar seekBar;

    public AccessibilityNotifier(CastSeekBar castSeekBar) {
        this.seekBar = castSeekBar;
    }

    @Override
    public final void run() {
        // 4 = AccessibilityEvent.TYPE_VIEW_SELECTED
        this.seekBar.sendAccessibilityEvent(4);
    }
}
