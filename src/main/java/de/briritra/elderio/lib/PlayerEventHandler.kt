package de.briritra.elderio.lib

/**
 * The player's requests that the host handles: share, recommendation, variant. Each has a default.
 */
interface PlayerEventHandler {
    /** Returns whether the host shared the link. */
    @Throws(InterruptedException::class)
    fun share(link: String, title: String?, subject: String?, body: String?, previewImg: String?): Boolean = false

    fun onRecommendationSelected(position: Int, id: String, device: Boolean, recommendationPayload: String) {}

    fun onVariantSelected(id: String, title: String, version: String?) {}
}
