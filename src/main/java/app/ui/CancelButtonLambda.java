/*
 * Singleton three-argument callback that, inside its d0_2 receiver, renders the fixed text
 * "Abbrechen" with a value taken from x0_2.a.a(composer, x0_2.b).h().
 */
package app.ui;

import functions.q_2;

import bh.t_2;

import e0.x0_2;

import g0.l_2;

import mg.i0_2;

import y.d0_2;

final class CancelButtonLambda implements q_2 {

    public static final CancelButtonLambda INSTANCE = new CancelButtonLambda();

    @Override
    public Object d(Object first, Object second, Object third) {
        content((d0_2) first, (l_2) second, ((Number) third).intValue());
        return i0_2.a;
    }

    public final void content(d0_2 TextButton, l_2 composer, int changed) {
        t_2.h(TextButton, "$this$TextButton");
        // Text is skipped only when changed & 81 equals 16 and composer.s() is true; changed 20
        // also gives 16, while changed 2 gives 0 and always renders.
        if ((changed & 81) == 16 && composer.s()) {
            composer.x();
        } else {
            e0.w1_2.b("Abbrechen", null, x0_2.a.a(composer, x0_2.b).h(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
        }
    }
}
