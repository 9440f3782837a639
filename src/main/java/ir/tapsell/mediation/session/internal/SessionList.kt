package ir.tapsell.mediation.session.internal

/**
 * The type of SessionListProvider's slot; nothing fills or reads it.
 */
class SessionList
