/*
 * Passes click info to each container callback stored under the clicked ad's id; an unknown id
 * does nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdClickHandler(private val adStateNotifier: AdStateNotifier) : (ClickedAdInfo) -> Unit {

    override fun invoke(clickedAdInfo: ClickedAdInfo) {
        adStateNotifier.adContainersById[clickedAdInfo.adId]?.forEach { it(clickedAdInfo) }
    }
}
