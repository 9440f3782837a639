/*
 * Stores native show info per ad id and offers a lookup of a button element by tag.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import java.util.LinkedHashMap

internal class NativeAdResolver {
    val showInfoById = LinkedHashMap<String, BillboardNativeAdShowInfo>()

    companion object {
        @JvmStatic
        fun findButtonByTag(tag: String, elements: ArrayList<AdElement>): ButtonElement? {
            // Only the first element with the tag is checked; if it is not a ButtonElement, the
            // result is null even when a later element would match.
            return elements.find { it.tag == tag } as? ButtonElement
        }
    }
}
