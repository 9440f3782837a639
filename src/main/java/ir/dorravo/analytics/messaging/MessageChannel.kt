package ir.dorravo.analytics.messaging

/**
 * The ways the user can be reached, each of which the user may allow or refuse.
 */
enum class MessageChannel {
    /**
     * Each constant's name is the key in the channels map, so renaming one changes that key.
     */
    SMS,
    EMAIL,
    PUSH,
}
