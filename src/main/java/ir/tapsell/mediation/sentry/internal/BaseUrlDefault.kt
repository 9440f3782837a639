package ir.tapsell.mediation.sentry.internal

import android.net.Uri

/**
 * Turns the base URL setting into a Uri; an empty setting means the default server. A public key,
 * if the server wants one, is the URL's user info, as in a DSN.
 */
object BaseUrlDefault : (String) -> Uri {
    private const val DEFAULT_BASE_URL = "https://sentry.admediator.example/"

    /**
     * Only an empty string falls back to the default. A blank or malformed setting is parsed as it
     * is.
     */
    override fun invoke(baseUrl: String): Uri = Uri.parse(baseUrl.ifEmpty { DEFAULT_BASE_URL })
}
