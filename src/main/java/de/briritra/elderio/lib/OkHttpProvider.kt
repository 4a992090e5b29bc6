package de.briritra.elderio.lib

import okhttp3.OkHttpClient

/**
 * The HTTP client the SDK loads media, page resources and artwork with; the host may set its own.
 */
object OkHttpProvider {
    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()

    fun readOkHttpClient(): OkHttpClient? = okHttpClient
}
