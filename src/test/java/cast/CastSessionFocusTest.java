/*
 * Checks the focus rules of CastSessionFocusKt with two Holders: the first request takes focus, a
 * plain request cannot take it from another holder, and a transfer succeeds only when the current
 * holder agrees to give it up.
 */
package cast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CastSessionFocusTest {
    static final class Holder implements CastSessionFocusable {
        boolean giveUp = true;
        boolean focused;

        @Override
        public boolean requestFocus(boolean focus) {
            // Any request to gain focus is accepted; one to give it up only while giveUp is true.
            return focus || giveUp;
        }

        @Override
        public void setFocused(boolean focused) {
            this.focused = focused;
        }
    }

    @Test
    public void oneHolderAtATime() {
        Holder first = new Holder();
        Holder second = new Holder();
        assertTrue(CastSessionFocusKt.isFocusRequestable(first, true));
        assertTrue(first.focused && CastSessionFocusKt.isFocused(first));
        // another holder's focus is never taken by a request
        assertFalse(CastSessionFocusKt.isFocusRequestable(second, true));
        // a transfer asks the holder, which may refuse
        first.giveUp = false;
        assertFalse(CastSessionFocusKt.transferFocus(second, true));
        assertTrue(CastSessionFocusKt.isFocused(first));
        first.giveUp = true;
        assertTrue(CastSessionFocusKt.transferFocus(second, true));
        assertTrue(second.focused && !first.focused);
        // Passing false returns false and leaves second unfocused.
        assertFalse(CastSessionFocusKt.transferFocus(second, false));
        assertFalse(second.focused);
    }
}
