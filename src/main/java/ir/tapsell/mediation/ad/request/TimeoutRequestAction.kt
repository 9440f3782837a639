/*
 * On timeout, marks each still-pending id as finished and reports it as a failure with no network
 * errors.
 */
package ir.tapsell.mediation.ad.request

internal class TimeoutRequestAction(private val request: AbstractAdNetworkRequest) : () -> Unit {
    override fun invoke() {
        request.pendingIds.forEach { id ->
            request.finishedIds.add(id)
            request.handleFailure(id, "Tapsell timeout", emptyList())
        }
    }
}
