/*
 * Singleton two-argument callback whose content draws the back icon from IconResources with a
 * fixed German label, sized by the icon size of the style read through
 * PlayerThemeKt.getLocalEmptyStyle().
 */
package app.ui;

import functions.p_2;

import androidx.compose.foundation.layout.s_2;
import androidx.compose.ui.d_2;

import de.briritra.elderio.lib.IconResources;

import e0.r0_2;

import g0.l_2;

import mg.i0_2;

final class BackIconLambda implements p_2 {

    public static final BackIconLambda INSTANCE = new BackIconLambda();

    @Override
    public Object m(Object first, Object second) {
        content((l_2) first, ((Number) second).intValue());
        return i0_2.a;
    }

    public final void content(l_2 composer, int changed) {
        // Drawing is skipped only when changed & 11 equals 2 and composer.s() is true: changed 6
        // gives 2 and may skip, changed 4 gives 0 and always draws.
        if ((changed & 11) == 2 && composer.s()) {
            composer.x();
        } else {
            r0_2.a(r1.c_2.d(IconResources.elderio_icon_back, composer, 0), "Zurück", s_2.n(d_2.a_5, composer.G(PlayerThemeKt.getLocalEmptyStyle()).getIconSize()), 0L, composer, 56, 8);
        }
    }
}
