/*
 * Declares a TapsellException subtype built from a message string alone.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellException

class TapsellManifestException(message: String) : TapsellException(message)
