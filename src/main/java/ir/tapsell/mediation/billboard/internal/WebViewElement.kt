package ir.tapsell.mediation.billboard.internal

/**
 * Maps every shared field of ElementParams onto AdElement, fixing the element type to Webview.
 */
internal abstract class WebViewElement(params: ElementParams) : AdElement(
    elementName = ElementType.Webview,
    tag = params.tag,
    trackingId = params.adId,
    size = params.size,
    position = params.position,
    visibility = params.visibility,
    appearTime = params.appearTime,
    hideTime = params.hideTime,
    isMandatory = params.mandatory,
    onClick = params.onClick,
    appearAnimations = params.appearAnimations
)
