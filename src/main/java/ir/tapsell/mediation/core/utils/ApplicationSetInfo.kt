/*
 * Holds the app set id and scope; either may be null.
 */
package ir.tapsell.mediation.core.utils

data class ApplicationSetInfo(
    val id: String?,
    val scope: Int?,
)
