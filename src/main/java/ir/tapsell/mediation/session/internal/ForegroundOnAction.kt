/*
 * Function that marks the app as being in the foreground and ignores its string argument.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.session.lifecycle.AppState

internal class ForegroundOnAction(
    private val appState: AppState
) : (String) -> Unit {
    override fun invoke(it: String) {
        appState.onForeground = true
    }
}
