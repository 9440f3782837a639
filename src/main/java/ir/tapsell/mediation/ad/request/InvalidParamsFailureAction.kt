/*
 * When invoked, tells the listener the ad request failed because its request parameters are
 * invalid.
 */
package ir.tapsell.mediation.ad.request

internal class InvalidParamsFailureAction(
    val listener: RequestResultListener
) : () -> Unit {

    override fun invoke() {
        listener.onFailure("Failed to request ad: requestParams is not valid.")
    }
}
