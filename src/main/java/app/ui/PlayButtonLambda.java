/*
 * Singleton three-argument callback that, inside its d0_2 receiver, lays out the play icon
 * followed by the fixed text "Abspielen". It builds the layout node by hand. First it gets a
 * measure policy from c0_2.a using the vertical alignment t0.b_2.a.h(). It then creates or reuses
 * a node through the composer and writes the measure policy, local map and key hash into it. Only
 * after that are the two children emitted.
 */
package app.ui;

import functions.p_2;
import functions.q_2;

import androidx.compose.ui.d_2;

import bh.t_2;

import g0.e_2;
import g0.i_2;
import g0.l_2;
import g0.p2_2;
import g0.t3_2;
import g0.w_2;

import m1.g0_2;

import mg.i0_2;

import y.a_2;
import y.c0_2;
import y.d0_2;
import y.e0_2;

final class PlayButtonLambda implements q_2 {

    public static final PlayButtonLambda INSTANCE = new PlayButtonLambda();

    @Override
    public Object d(Object first, Object second, Object third) {
        content((d0_2) first, (l_2) second, ((Number) third).intValue());
        return i0_2.a;
    }

    public final void content(d0_2 Button, l_2 composer, int changed) {
        t_2.h(Button, "$this$Button");
        // Same skip rule as the cancel button: changed & 81 must equal 16 and composer.s() must be
        // true.
        if ((changed & 81) == 16 && composer.s()) {
            composer.x();
            return;
        }
        t0.b_2.c_2 verticalAlignment = t0.b_2.a.h();
        composer.e(693286680);
        d_2.a_2 modifier = d_2.a_5;
        g0_2 measurePolicy = c0_2.a(a_2.a.f(), verticalAlignment, composer, 48);
        composer.e(-1323940314);
        int compositeKeyHash = i_2.a(composer, 0);
        w_2 localMap = composer.B();
        o1.g_2.a_2 nodeCompanion = o1.g_2.r;
        ah.a_2<o1.g_2> nodeFactory = nodeCompanion.a();
        q_2<p2_2<o1.g_2>, l_2, Integer, i0_2> skippableUpdate = m1.w_2.a(modifier);
        // If composer.u() is not an e_2, i_2.c() is called before the node is started.
        if (!(composer.u() instanceof e_2)) {
            i_2.c();
        }
        composer.r();
        // When composer.m() is true, the node comes from E(nodeFactory); otherwise D() is called
        // on the existing one.
        if (composer.m()) {
            composer.E(nodeFactory);
        } else {
            composer.D();
        }
        l_2 updater = t3_2.a(composer);
        t3_2.b(updater, measurePolicy, nodeCompanion.c());
        t3_2.b(updater, localMap, nodeCompanion.e());
        p_2 setCompositeKeyHash = nodeCompanion.b();
        // The key hash is written only for a new node or when the stored value differs from
        // compositeKeyHash.
        if (updater.m() || !t_2.d(updater.f(), compositeKeyHash)) {
            updater.F(compositeKeyHash);
            updater.t(compositeKeyHash, setCompositeKeyHash);
        }
        skippableUpdate.d(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        e0_2 rowScope = e0_2.a;
        DisplayListComposableKt.ShowIcon("elderio-icon-play", null, null, 0.0f, composer, 6, 14);
        e0.w1_2.b("Abspielen", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        // These closing calls mirror, in reverse, the three e calls and the r call above; adding
        // or dropping one on either side unbalances them.
        composer.M();
        composer.N();
        composer.M();
        composer.M();
    }
}
