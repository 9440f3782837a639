package ir.dorravo.utils.common

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import java.io.IOException
import java.util.Locale

/**
 * Takes a lambda function, runs it and logs an error if an exception is thrown.
 *
 */
fun tryAndCatch(vararg errorLogTags: String, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        // Only Exception is caught, so Errors still propagate to the caller; every caught failure
        // is logged under all given tags and then swallowed.
        Tlog.error
            .withError(e)
            .withTag(*errorLogTags.map(::Tag).toTypedArray())
            .log()
    }
}

/**
 * Converts a json string to a map of string, string.
 */
@Throws(IOException::class)
fun jsonToMap(moshi: Moshi, json: String): Map<String, String>? {
    // Moshi returns null from fromJson for the literal json null, which is why the result type is
    // nullable; malformed input throws instead.
    return moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        )
    )
        .fromJson(json)
}

fun bytesToHex(bytes: ByteArray): String {
    val hexArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    val hexChars = CharArray(bytes.size * 2)
    for (j in bytes.indices) {
        // Masking with 0xFF turns negative bytes into 0..255, so both nibble lookups stay inside
        // the 16-entry table.
        val v = bytes[j].toInt() and 0xFF
        hexChars[j * 2] = hexArray[v ushr 4]
        hexChars[j * 2 + 1] = hexArray[v and 0x0F]
    }
    // Example: bytes 0x0A, 0xFF give "0aff", which the loop below turns into "0a:ff"; an empty
    // array gives "".
    val str = String(hexChars)
    val sb = StringBuilder()
    // Separate every byte's two hex digits with a colon
    str.forEachIndexed { index, c ->
        if (index % 2 == 0 && index != 0) {
            sb.append(":").append(c)
        } else {
            sb.append(c)
        }
    }
    return sb.toString()
}

fun getQueryParameter(query: String, key: String): String? {
    // The key is inserted into the pattern unescaped, and the leading ".*" lets it match as a
    // suffix of a longer key, so "ab" also matches "xab=1". The value stops at the next '&'.
    val regex = ".*$key=([^&]*)"
    val results = Regex(regex).find(query)
    // Group 1 is the text after '='; it is empty rather than null when the key is present with no
    // value.
    return results?.groupValues?.get(1)
}
