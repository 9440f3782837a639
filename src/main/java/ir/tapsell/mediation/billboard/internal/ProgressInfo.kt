package ir.tapsell.mediation.billboard.internal

/**
 * Pairs a playback position with the ad it belongs to.
 */
internal data class ProgressInfo(val adId: String, val position: Position)
