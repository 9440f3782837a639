/*
 * Exception with a fixed message about an invalid request parameter format.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

internal class InvalidRequestParamsError:TapsellException("Request Params format is invalid: ")
