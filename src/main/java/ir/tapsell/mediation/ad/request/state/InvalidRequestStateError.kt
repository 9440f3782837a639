/*
 * Exception for an invalid request state, carrying a caller-supplied message.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

internal class InvalidRequestStateError(message:String): TapsellException(message)
