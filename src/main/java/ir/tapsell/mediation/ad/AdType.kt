package ir.tapsell.mediation.ad

/**
 * The ad formats the mediator serves; the name is what the server and the reports use.
 */
enum class AdType {
    /**
     * Renaming an entry changes the name the server and reports read.
     */
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    APP_OPEN,
    PRE_ROLL
}
