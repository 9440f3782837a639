/*
 * Wraps the list of sub-request states belonging to one request.
 */
package ir.tapsell.mediation.ad.request.state

class SubRequestStates(
    val subRequests: List<SubRequestState>
)
