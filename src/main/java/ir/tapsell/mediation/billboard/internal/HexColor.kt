/*
 * Converts between '#RRGGBB' or '#AARRGGBB' strings and packed ARGB ints.
 */
package ir.tapsell.mediation.billboard.internal

fun parseHexColor(s: String): Int {
    check(s.startsWith("#")) {
        "Invalid color format: ${s.ifEmpty { "''" }}"
    }
    check(s.length == 7 || s.length == 9) {
        "Invalid color length: $s (${s.length})"
    }
    // colors without an alpha channel are made opaque
    val c = s.substring(1).toLong(radix = 16).let {
        if (s.length == 7) it or 0xff000000L else it
    }
    // toInt keeps the low 32 bits, so '#ff0000' becomes 0xffff0000, a negative Int.
    return c.toInt()
}

/**
 * Opaque colors use the six-digit form and others keep their alpha, so '#ffff0000' is written back
 * as '#ff0000'.
 */
fun formatHexColor(i: Int) =
    if (i shr 24 and 0xff == 0xff)
        "#%06x".format(i and 0xffffff)
    else
        "#%08x".format(i)
