/*
 * A data class wrapping one tag string as a Codec, so equality follows the tag.
 */
package ir.tapsell.mediation.billboard.internal

internal data class Element(val tag: String): Codec
