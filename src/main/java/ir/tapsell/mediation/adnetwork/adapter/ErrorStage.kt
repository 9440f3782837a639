package ir.tapsell.mediation.adnetwork.adapter

/**
 * The step of an ad's life at which an adapter met an error.
 */
enum class ErrorStage {
    /**
     * Adding a stage breaks every exhaustive when over this enum.
     */
    SHOW,
    DESTROY
}
