/*
 * When invoked, tells the listener the ad request failed because the app is inactive.
 */
package ir.tapsell.mediation.ad.request

internal class InactiveAppFailureAction(
    val listener: RequestResultListener
) : () -> Unit {

    override fun invoke() {
        listener.onFailure("Failed to request ad. App is inactive.")
    }
}
