/*
 * Genders a user may report; SetGenderTask sends the constant's name.
 */
package ir.dorravo.analytics.messaging

enum class UserGender {
    MALE,
    FEMALE,
    OTHER,
}
