package ir.tapsell.mediation.ad.request.state

import java.util.ArrayList

/**
 * Wraps a mutable list of sub-request states.
 */
internal class SubRequestStates(
    val subs:ArrayList<SubRequestState>
)
