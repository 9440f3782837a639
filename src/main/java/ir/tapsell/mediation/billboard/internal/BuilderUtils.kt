package ir.tapsell.mediation.billboard.internal

internal object BuilderUtils {

    /**
     * The capacity only presizes the buffer; the result always equals value.
     */
    fun build(value: String, capacity: Int): String = StringBuilder(
        capacity
    ).append(value).toString()
}
