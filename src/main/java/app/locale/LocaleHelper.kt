package app.locale

import java.util.Locale

object LocaleHelper {

    /**
     * Fails with ClassCastException unless resolver.a() returns a b2.a_2.
     */
    @JvmStatic
    fun getLocale(resolver: b2.d_2): Locale =
        (resolver.a() as b2.a_2).b()
}
