package ir.tapsell.mediation.billboard.internal

internal object BuilderUtils {

    /**
     * The capacity only presizes the buffer; the result always equals value. The description is not
     * used.
     */
    fun build(value: String, capacity: Int, description: String = ""): String = StringBuilder(
        capacity
    ).append(value).toString()
}
