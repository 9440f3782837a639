/*
 * Fires the show-init trigger for one ad id through the state notifier of the owner's show
 * courier.
 */
package ir.tapsell.mediation.billboard.internal

internal class ShowCourierAdTask(
    private val owner: NativeAdAdapter,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        owner.showCourier.stateNotifier.triggerAdShowInit(adId)
    }
}
