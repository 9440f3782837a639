/*
 * Shared singleton exception with a fixed message about an inactive app status.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

internal object InactiveAppStatusError: TapsellException("AppStatus is Inactive. Contact support to activate your app.")
