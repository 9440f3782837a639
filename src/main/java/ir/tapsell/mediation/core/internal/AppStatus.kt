/*
 * Parses an app activity status from a numeric code or its exact name, and any unrecognized input
 * throws IllegalArgumentException instead of falling back.
 */
package ir.tapsell.mediation.core.internal

internal enum class AppStatus {
	ACTIVE,
	IN_ACTIVE, ;

	fun isDisabled() = this == IN_ACTIVE

	companion object {
		fun fromInt(value: Int): AppStatus {
			return when (value) {
				0 -> ACTIVE
				1 -> IN_ACTIVE
				else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
			}
		}

		fun fromString(value: String): AppStatus {
			// Matching is case-sensitive, so "active" throws.
			return when (value) {
				"ACTIVE" -> ACTIVE
				"IN_ACTIVE" -> IN_ACTIVE
				else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
			}
		}
	}
}
