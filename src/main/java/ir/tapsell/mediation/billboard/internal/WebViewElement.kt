/*
 * Maps an ElementParams onto the AdElement constructor, fixing the element type as Webview and
 * passing appearAnimations as its animation list.
 */
package ir.tapsell.mediation.billboard.internal

internal abstract class WebViewElement(params: ElementParams) : AdElement(
    type = ElementType.Webview,
    tag = params.tag,
    adId = params.adId,
    size = params.size,
    position = params.position,
    visibility = params.visibility,
    appearTime = params.appearTime,
    hideTime = params.hideTime,
    mandatory = params.mandatory,
    onClick = params.onClick,
    animation = params.appearAnimations
)
