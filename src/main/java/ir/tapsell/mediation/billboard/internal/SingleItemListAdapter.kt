/*
 * Wraps a single loaded ad in a one-element list and passes it to the fetch handler.
 */
package ir.tapsell.mediation.billboard.internal

internal class SingleItemListAdapter(
    private val adsFetchHandler: AdsFetchHandler
) : (LoadedAd) -> Unit {
    override fun invoke(ads: LoadedAd) {
        adsFetchHandler.invoke(listOf(ads))
    }
}
