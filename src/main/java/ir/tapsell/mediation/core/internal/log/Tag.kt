package ir.tapsell.mediation.core.internal.log

/**
 * The Tag used to log messages, identified by its [value].
 */
public data class Tag(public val value: String)
