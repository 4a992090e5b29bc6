/*
 * Singleton two-argument callback whose content draws the close icon from IconResources with a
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

final class CloseIconLambda implements p_2 {

    public static final CloseIconLambda INSTANCE = new CloseIconLambda();

    @Override
    public Object m(Object first, Object second) {
        content((l_2) first, ((Number) second).intValue());
        return i0_2.a;
    }

    public final void content(l_2 composer, int changed) {
        // Same skip rule as the back icon: changed & 11 must equal 2 and composer.s() be true,
        // otherwise the icon is drawn.
        if ((changed & 11) == 2 && composer.s()) {
            composer.x();
        } else {
            r0_2.a(r1.c_2.d(IconResources.elderio_icon_close, composer, 0), "Schliessen", s_2.n(d_2.a_5, composer.G(PlayerThemeKt.getLocalEmptyStyle()).getIconSize()), 0L, composer, 56, 8);
        }
    }
}
