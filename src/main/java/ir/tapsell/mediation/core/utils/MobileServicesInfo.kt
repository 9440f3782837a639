/*
 * Holds the installed Play services version code.
 */
package ir.tapsell.mediation.core.utils

data class MobileServicesInfo(
    val apkVersion: Long?
)
