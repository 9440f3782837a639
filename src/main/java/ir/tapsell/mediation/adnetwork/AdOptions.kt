/*
 * Groups each ad format's options under one type. Only Native holds data: an autoPlay flag that
 * defaults to false.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

interface AdOptions {
    @JsonClass(generateAdapter = true)
    data class Native(
        val autoPlay: Boolean = false,
    ) : AdOptions
    object Banner : AdOptions
    object Interstitial : AdOptions
    object AppOpen : AdOptions
    object Rewarded : AdOptions
    object PreRoll : AdOptions
}
