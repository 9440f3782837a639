/*
 * When invoked with an ad id, drops that id's entries from all seven maps it names in the holder,
 * clearing the per-element state recorded for that ad.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdStateMapUpdate(private val holder: AdStateMapHolder) : (String) -> Unit {
    override fun invoke(it: String) {
        // Removes the ad's entry from every state map.
        holder.initialStates.remove(it)
        holder.shownStates.remove(it)
        holder.clickedStates.remove(it)
        holder.impressionStates.remove(it)
        holder.closedStates.remove(it)
        holder.failedStates.remove(it)
        holder.pendingStates.remove(it)
    }
}
