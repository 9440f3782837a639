package ir.tapsell.mediation.core.network

/**
 * Marker annotation kept at runtime so reflection can read it; it declares no members and no
 * target restriction.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Gzip
