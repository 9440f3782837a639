/*
 * Thrown for an illegal Billboard ad state; a fixed prefix is added to the message.
 */
package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.mediation.core.internal.TapsellException

class IllegalAdStateException(message: String) :
    TapsellException("Illegal Billboard ad state was encountered: $message")
