/*
 * Reports an unexpected webView loader state, naming both the step and the state in its message.
 */
package ir.tapsell.mediation.billboard.utils.webview

import ir.tapsell.mediation.core.internal.TapsellException

class IllegalWebviewStateException(state: String, step: String) :
    TapsellException("Invalid state in webView loader on $step: $state")
