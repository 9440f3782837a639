/*
 * Value pair naming a clicked ad by its id and element tag.
 */
package ir.tapsell.mediation.billboard.internal

data class ClickedAdInfo(val adId: String, val elementTag: String)
