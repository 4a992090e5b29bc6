/*
 * Serves the player WebView's resources, links and remote-control keys. shouldInterceptRequest
 * tries, in order, an empty answer for poster frames, the local asset loader,
 * PlayerConfig.assetLoader2 and an OkHttp fetch that toWebResponse converts; returning null lets
 * the WebView load the resource itself. Links open through an ACTION_VIEW intent. Keys are
 * remapped and re-dispatched to playerView.webView, and enterHeld is kept across calls to hold
 * back each ENTER press until release.
 */
package de.briritra.elderio.lib

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import okhttp3.Request
import okhttp3.Response
import java.util.Locale

class PlayerWebViewClient(
    context: Context,
    private val playerView: EldeRioView<*>
) : WebViewClient() {

    /**
     * Set while a withheld ENTER press is being re-sent; while it is true, ENTER events go
     * straight to the WebView.
     */
    private var enterHeld = false

    /**
     * Uses WebViewAssetLoader's default domain, the same origin that loadViaOkHttp puts in its
     * origin header.
     */
    private val assetLoader: WebViewAssetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .addPathHandler("/resources/", WebViewAssetLoader.ResourcesPathHandler(context))
        .build()

    /**
     * Matches e.g. "/x/base/img/posterframe-intro.jpg"; such requests get an empty response.
     */
    private val posterPattern = Regex("base/img/posterframe-\\w+\\.jpg$")
    private val imagePattern = Regex("\\.(jpe?g|svg|webp|png|gif|bmp|heif)")

    private val keyMappings = mapOf(
        KeyEvent.KEYCODE_DPAD_CENTER to KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_DPAD_UP to KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_LEFT to KeyEvent.KEYCODE_TAB,
        KeyEvent.KEYCODE_DPAD_DOWN to KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_RIGHT to KeyEvent.KEYCODE_TAB,
        KeyEvent.KEYCODE_MENU to KeyEvent.KEYCODE_M
    )

    /**
     * These modifiers replace the event's own. With keyMappings, left becomes SHIFT+TAB, right
     * becomes plain TAB and center becomes ENTER. Up and down gain CTRL+SHIFT, and MENU becomes
     * CTRL+ALT+SHIFT+M.
     */
    private val metaStateMappings = mapOf(
        KeyEvent.KEYCODE_DPAD_CENTER to 0,
        KeyEvent.KEYCODE_DPAD_UP to (KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_ON),
        KeyEvent.KEYCODE_DPAD_LEFT to KeyEvent.META_SHIFT_ON,
        KeyEvent.KEYCODE_DPAD_DOWN to (KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_ON),
        KeyEvent.KEYCODE_DPAD_RIGHT to 0,
        KeyEvent.KEYCODE_MENU to (KeyEvent.META_CTRL_ON or KeyEvent.META_ALT_ON or KeyEvent.META_SHIFT_ON)
    )

    private fun loadViaOkHttp(view: WebView?, urlStr: String): WebResourceResponse? {
        // Favicon requests get an empty image/png response without touching the network.
        if (urlStr.contains("/favicon.ico")) {
            return WebResourceResponse("image/png", null, null)
        }
        // Image-like URLs use okHttpClient and all others use readOkHttpClient(); a null client
        // skips the fetch and returns null.
        val client = (if (imagePattern.containsMatchIn(urlStr)) {
            OkHttpProvider.okHttpClient
        } else {
            OkHttpProvider.readOkHttpClient()
        }) ?: run {
            EldeRioLog.logger.info(TAG, "Skipped okhttp for url: $urlStr")
            return null
        }
        var response: WebResourceResponse? = null
        EldeRioLog.logger.info(TAG, "Loading url: $urlStr")
        try {
            val request = Request.Builder()
                .url(urlStr).addHeader("origin", "https://appassets.androidplatform.net")
                .build()
            // Blocks this thread until the response arrives; any failure is logged and yields
            // null.
            val call = client.newCall(request)
            response = toWebResponse(call.execute())
        } catch (e: Throwable) {
            EldeRioLog.logger.error(TAG, "Failed to load request: $urlStr", e)
        }
        return response
    }

    /**
     * Copies the status, reason, headers and body stream into a WebResourceResponse, splitting
     * Content-Type into MIME type and charset. Returns null when there is no body or when anything
     * throws.
     */
    private fun toWebResponse(okHttpResponse: Response): WebResourceResponse? {
        try {
            val body = okHttpResponse.body
            if (body != null) {
                // WebResourceResponse rejects an empty reason phrase, and HTTP/2 responses have
                // none.
                val message = okHttpResponse.message.let {
                    if (it.isEmpty()) "unknown" else it
                }
                // The returns inside this let leave toWebResponse itself, so the default type and
                // the constructor at the end run only when there is no Content-Type header.
                val type = okHttpResponse.header("Content-Type")?.let { header ->
                    header
                        .lowercase(Locale.ROOT)
                        .let { type ->
                            val charsetIdx = type.indexOf("charset=")
                            // E.g. "Text/HTML; Charset=UTF-8" is lowercased and split into MIME
                            // "text/html" and charset "utf-8". If a part is blank, as in
                            // "text/html; charset=", or the header starts with "charset=", the
                            // whole lowercased header becomes the MIME type.
                            if (charsetIdx > 0) {
                                val contentTypeMeta = type
                                    .split(";").map {
                                        it.trim()
                                    }
                                val contentTypeMetaType =
                                    contentTypeMeta.firstOrNull {
                                        !it.startsWith("charset=")
                                    }
                                val contentTypeMetaCharset =
                                    contentTypeMeta.firstOrNull {
                                        it.startsWith("charset=")
                                    }?.drop(8)

                                if (contentTypeMetaType?.isNotBlank() == true
                                    && contentTypeMetaCharset?.isNotBlank() == true
                                ) {
                                    return WebResourceResponse(
                                        contentTypeMetaType,
                                        contentTypeMetaCharset,
                                        okHttpResponse.code,
                                        message,
                                        okHttpResponse.headers.toMap(),
                                        body.byteStream()
                                    )
                                }
                            }
                            return WebResourceResponse(
                                type,
                                null,
                                okHttpResponse.code,
                                message,
                                okHttpResponse.headers.toMap(),
                                body.byteStream()
                            )
                        }
                } ?: "application/octet-stream"
                // In every branch, headers.toMap() keeps one value per name, the last one when a
                // name repeats.
                return WebResourceResponse(
                    type,
                    null,
                    okHttpResponse.code,
                    message,
                    okHttpResponse.headers.toMap(),
                    body.byteStream()
                )
            }
        } catch (e: Throwable) {
            // Conversion failed, possibly inside the WebResourceResponse constructor; closing the
            // body releases the connection.
            EldeRioLog.logger.error(
                TAG,
                "Failed to process response from " + okHttpResponse.request.url,
                e
            )
            okHttpResponse.body?.close()
        }
        return null
    }

    /**
     * Returning true keeps the WebView from loading the URL, even when activityContext is null and
     * nothing starts. If startActivity throws, e.g. because no app handles the URL, false lets the
     * WebView load it.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean = try {
        playerView.activityContext?.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        true
    } catch (e: Throwable) {
        false
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
    ): Boolean = try {
        playerView.activityContext?.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
        true
    } catch (e: Throwable) {
        false
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request == null) return null
        val path = request.url.path ?: ""
        if (posterPattern.containsMatchIn(path)) {
            //Swallow poster frame requests
            return WebResourceResponse(null, null, null)
        }
        // Local asset paths take precedence over assetLoader2, which takes precedence over the
        // network.
        return assetLoader.shouldInterceptRequest(request.url)
            ?: PlayerConfig.assetLoader2?.load(request.url)
            ?: loadViaOkHttp(view, request.url.toString())
    }

    override fun shouldOverrideKeyEvent(
        view: WebView?,
        event: KeyEvent?
    ): Boolean {
        // Returning true consumes the key; no key is handled until playerView.webViewReady is
        // true.
        if (event == null || !playerView.webViewReady) return false
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
            // ENTER DOWN events, repeats included, are swallowed. The UP then sends a synthetic
            // DOWN copied from it, followed by the UP itself, so the page gets one press per
            // release.
            if (!enterHeld) {
                if (event.action == KeyEvent.ACTION_UP) {
                    // Set first so that ENTER events reaching this method during the dispatch
                    // return false instead of being withheld again.
                    enterHeld = true
                    // dispatch a artificial down key
                    playerView.webView.dispatchKeyEvent(
                        KeyEvent(
                            event.downTime,
                            event.eventTime,
                            KeyEvent.ACTION_DOWN,
                            event.keyCode,
                            event.repeatCount,
                            event.metaState,
                            event.deviceId,
                            event.scanCode,
                            event.flags,
                            event.source
                        )
                    )
                    playerView.webView.dispatchKeyEvent(event)
                }
                return true
            } else {
                if (event.action == KeyEvent.ACTION_UP) {
                    enterHeld = false
                }
                return false
            }
        }

        val mappedKeyCode = keyMappings[event.keyCode]
        if (mappedKeyCode != null) {
            EldeRioLog.logger.verbose(
                "$TAG[KEYCODE]",
                "mapping ${KeyEvent.keyCodeToString(event.keyCode)}(${event.keyCode}) -> " +
                        "${KeyEvent.keyCodeToString(mappedKeyCode)}($mappedKeyCode)"
            )
            // An event that already carries the target code and modifiers passes through
            // unchanged, e.g. DPAD_UP with CTRL+SHIFT, while a plain DPAD_UP is re-sent with
            // CTRL+SHIFT. A re-sent event that comes back here takes this branch.
            if (event.keyCode == mappedKeyCode && (metaStateMappings[event.keyCode]
                    ?: event.metaState) == event.metaState
            ) {
                EldeRioLog.logger.verbose("$TAG[KEYCODE]", "identity mapping, skipping")
                return false
            }
            playerView.webView.dispatchKeyEvent(
                KeyEvent(
                    event.downTime,
                    event.eventTime,
                    event.action,
                    mappedKeyCode,
                    event.repeatCount,
                    metaStateMappings[event.keyCode] ?: event.metaState,
                    event.deviceId,
                    event.scanCode,
                    event.flags,
                    event.source
                )
            )
            return true
        } else {
            EldeRioLog.logger.verbose(
                "$TAG[KEYCODE]",
                "not mapping ${KeyEvent.keyCodeToString(event.keyCode)}(${event.keyCode})"
            )
        }
        return false
    }

    private companion object {
        private const val TAG = "[APlayer]"
    }
}
