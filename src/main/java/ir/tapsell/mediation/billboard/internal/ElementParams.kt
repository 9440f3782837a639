/*
 * Holds the settings shared by webview elements: identity, timing, click action, layout,
 * visibility and appear animations. It gives them value semantics, so two instances are equal only
 * when all ten fields match. hashCode folds in the same ten fields, so equal instances hash alike,
 * and toString prints each field under the label WebViewElementCommonParams.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class ElementParams(
    val adId: String,
    val tag: String,
    val appearTime: TriggerTime,
    val hideTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearAnimations: List<Animation>
) {
    /**
     * Compares fields in declaration order and returns false at the first mismatch. Two null
     * hideTimes count as equal, and appearAnimations must match element by element in the same
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementParams) return false
        if (adId != other.adId) return false
        if (tag != other.tag) return false
        if (appearTime != other.appearTime) return false
        if (hideTime != other.hideTime) return false
        if (mandatory != other.mandatory) return false
        if (onClick != other.onClick) return false
        if (size != other.size) return false
        if (position != other.position) return false
        if (visibility != other.visibility) return false
        if (appearAnimations != other.appearAnimations) return false
        return true
    }

    /**
     * Starts from adId's hash, then for each further field multiplies the running value by 31 and
     * adds that field's hash, letting Int overflow wrap. A field added to equals must be added
     * here too, or equal objects could hash differently.
     */
    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + appearTime.hashCode()
        // A null hideTime adds 0.
        result = 31 * result + (hideTime?.hashCode() ?: 0)
        // The flag adds 1 for true and 0 for false.
        result = 31 * result + (if (mandatory) 1 else 0)
        result = 31 * result + onClick.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + visibility.hashCode()
        result = 31 * result + appearAnimations.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebViewElementCommonParams(adId=$adId, tag=$tag, appearTime=$appearTime, hideTime=$hideTime, mandatory=$mandatory, onClick=$onClick, size=$size, position=$position, visibility=$visibility, appearAnimations=$appearAnimations)"
    }
}
