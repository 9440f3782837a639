package ir.tapsell.mediation.ad.request

/**
 * Outcome of one network in a request's waterfall.
 */
enum class AdNetworkFillStatus {
    /**
     * Adding an entry breaks every exhaustive when over these statuses.
     */
    FILLED,
    FAILED,
    LATE_FILL,
    UNREACHED
}
