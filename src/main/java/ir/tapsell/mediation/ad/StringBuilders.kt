package ir.tapsell.mediation.ad

/**
 * Builds the string form of a generated-style JSON adapter.
 */
internal object StringBuilders {
    /**
     * The result equals value; capacity only presizes the builder and must be non-negative.
     */
    fun build(capacity: Int, value: String, description: String): String =
        StringBuilder(capacity).append(value).toString()
}
