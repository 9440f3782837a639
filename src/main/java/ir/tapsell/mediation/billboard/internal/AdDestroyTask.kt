/*
 * A deferred task that, when run, announces the destroy of its key's ad through the adapter's
 * state notifier.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdDestroyTask(
    private val adapter: BillboardBannerAdapter,
    private val key: String
) : () -> Unit {
    override fun invoke() {
        adapter.showCourier.stateNotifier.triggerAdDestroy(key)
    }
}
