package ir.tapsell.mediation.ad.show

/**
 * How far the show of a closed ad got.
 */
enum class AdShowCompletionState {
    /**
     * Passed to onAdClosed of both the app-facing and adapter-facing closable listeners.
     */
    COMPLETED,
    SKIPPED,
    UNKNOWN
}
