/*
 * Maps ad ids to the layout callbacks that full-screen ads register on show.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdStateTracker2(
    val adStateNotifier: AdStateNotifier
) {
    val callbacks = mutableMapOf<String, () -> Unit>()
}
