/*
 * Holds an ad id together with a message, and is compared by value.
 */
package ir.tapsell.mediation.billboard.internal

internal data class FailedAdInfo(
    val adId: String,
    val message: String
)
