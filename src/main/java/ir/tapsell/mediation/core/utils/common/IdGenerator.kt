package ir.tapsell.mediation.core.utils.common

import java.util.UUID

object IdGenerator {
    /**
     * A random id, unique for every call.
     */
    fun generateId(): String = UUID.randomUUID().toString()

    /** A random id of the given length (at most 32), made of hex digits. */
    fun generateId(length: Int): String = UUID.randomUUID().toString().replace("-", "").take(length)
}
