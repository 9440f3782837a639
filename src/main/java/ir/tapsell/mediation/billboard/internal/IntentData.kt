package ir.tapsell.mediation.billboard.internal

/**
 * The arguments of a page's startIntent call, passed on as the page gave them.
 */
internal data class IntentData(
    val actionType: String,
    val uri: String,
    val isService: String,
    val requestCode: String,
    val extra: String?
)
