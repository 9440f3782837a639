package ir.tapsell.mediation.billboard.internal

/**
 * Marker interface with no members; its two implementations are the progress styles.
 */
internal sealed interface Scrollable
