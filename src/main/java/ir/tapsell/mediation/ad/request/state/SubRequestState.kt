/*
 * Pairs a sub-request id with its Waterfall2 state.
 */
package ir.tapsell.mediation.ad.request.state

data class SubRequestState(
    val id:String,
    val state:Waterfall2
)
