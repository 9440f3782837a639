/*
 * Maps each consent state to an optional Boolean, and both ifSelectedByUser overloads run their
 * action only for APPROVED or REJECTED.
 */
package ir.tapsell.mediation.core.gdpr

enum class UserConsentStatus(val value: Boolean? = null) {
    APPROVED(true), REJECTED(false), UNKNOWN(null);

    fun ifSelectedByUser(action: (Boolean) -> Unit) = value?.let { action(it) }

    fun isUnknown() = this == UNKNOWN

    fun ifSelectedByUser(action: (UserConsentStatus) -> Unit) = when {
        isUnknown().not() -> action(this)
        else -> Unit
    }

    companion object {
        /**
         * Indexes by declaration order, so 0 is APPROVED, 1 REJECTED and 2 UNKNOWN, while any
         * other value throws ArrayIndexOutOfBoundsException.
         */
        fun fromInt(value: Int): UserConsentStatus = values()[value]
    }
}
