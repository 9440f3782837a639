/*
 * Revenue precision levels, each bound to an integer code; fromInt searches the levels for a
 * matching code and throws TapsellException when none matches.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.internal.TapsellException

enum class RevenuePrecisionType(val value: Int) {
    UNKNOWN(0),
    ESTIMATED(1),
    PUBLISHER_PROVIDED(2),
    PRECISE(3);

    companion object {
        @Throws(TapsellException::class)
        fun fromInt(value: Int) = values().find {
            it.value == value
        } ?: throw TapsellException("Invalid value was received for revenue precision type integer: $value")
    }
}
