package app.locale

import java.util.Locale

object LocaleHelper {

    /**
     * The java.util.Locale that a Compose Locale stands for.
     */
    @JvmStatic
    fun getLocale(resolver: androidx.compose.ui.text.intl.Locale): Locale =
        resolver.platformLocale
}
