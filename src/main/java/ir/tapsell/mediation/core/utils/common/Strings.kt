package ir.tapsell.mediation.core.utils.common

import java.util.Locale

/**
 * Version of [String.toLowerCase] with default locale as [Locale.US].
 * Consider this function when you intend to compare strings regardless of device locale.
 */
fun String?.toLowerCase(): String? {
    // Null stays null instead of failing, so callers can lowercase a value that may be absent.
    if (this == null) return null
    return this.lowercase(Locale.US)
}
