/*
 * Function that marks the app as no longer in the foreground and ignores its string argument.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.session.lifecycle.AppState

internal class ForegroundOffAction(
    private val appState: AppState
) : (String) -> Unit {
    override fun invoke(it: String) {
        appState.onForeground = false
    }
}
