/*
 * Turns a network AdResponseModel into a LoadedAd. createLoadedAd walks each page and its optional
 * pause layout and sends every element model through createElement. createElement picks the
 * concrete AdElement type from the model's subtype and, for web views, from its content type.
 * Every element is stamped with the response id, so each one carries its ad's id. Many absent
 * optional values, such as colors, scale, text limits and callbacks, are replaced with fixed
 * defaults instead of being left null.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

internal object AdResponseMapper {

    /**
     * Page order is kept. Each AdPage gets its tag, the response id, its mapped elements, its
     * background color value, its dismiss and complete times and its pause layout; a page without
     * a pause layout gets null. ArrayList copies give LoadedAd mutable lists of its own. A
     * response with null callbacks yields an empty list.
     */
    fun createLoadedAd(response: AdResponseModel, type: AdType): LoadedAd {
        return LoadedAd(
            adId = response.id,
            pages = ArrayList(response.pages.map {
                // Pause-layout elements go through the same createElement with the same response
                // id as page elements. The layout's appear time, dismiss time and dim level pass
                // through unchanged.
                AdPage(
                    it.tag,
                    response.id,
                    ArrayList(it.elements.map { elementModel ->
                        createElement(response.id, elementModel)
                    }),
                    it.backgroundColor.value,
                    it.dismissTime,
                    it.pauseLayout?.let { layoutModel ->
                        PauseLayout(
                            layoutModel.appearTime,
                            layoutModel.dismissTime,
                            layoutModel.windowDimLevel,
                            ArrayList(layoutModel.elements.map { overlayElement ->
                                createElement(response.id, overlayElement)
                            })
                        )
                    },
                    it.completeTime
                )
            }),
            rewardPages = response.rewardPages,
            adType = type,
            callbacks = response.callbacks ?: emptyList()
        )
    }

    /**
     * Maps one element model to its AdElement. The shared timing, layout, click and visibility
     * fields are copied, and absent colors and flags are filled with fixed defaults. adId is not
     * read from the model; the caller passes the owning ad's id.
     */
    fun createElement(adId: String, elementModel: ElementModel): AdElement {
        // This when is an expression with no else, so every ElementModel subtype must have a
        // branch, and adding a subtype stops compilation until one is written. Several targets
        // receive hideTime and mandatory under other parameter names, so check each branch before
        // changing either field.
        return when (elementModel) {
            is ElementModel.Webview -> {
                // Only web view elements bundle their common fields into one ElementParams.
                // Whichever of the three web element types the content type selects receives it.
                val elementParams = ElementParams(
                    adId,
                    elementModel.tag,
                    elementModel.appearTime,
                    elementModel.hideTime,
                    elementModel.mandatory,
                    elementModel.onClick,
                    elementModel.size,
                    elementModel.position,
                    elementModel.visibility,
                    elementModel.appearAnimations
                )
                // This when covers every content type with no else. BILLBOARD keeps both loadUrl
                // and loadContent, PLAYABLE keeps only loadUrl, and both legacy banner types
                // become WebAdView with the URL and the content.
                when (elementModel.contentType) {
                    ElementModel.Webview.ContentType.BILLBOARD -> {
                        BillboardElement(elementParams, elementModel.loadUrl, elementModel.loadContent)
                    }
                    ElementModel.Webview.ContentType.PLAYABLE -> {
                        WebPlayableView(elementParams, elementModel.loadUrl)
                    }
                    ElementModel.Webview.ContentType.LEGACY_PLAY_DEFAULT_BANNER,
                    ElementModel.Webview.ContentType.LEGACY_PLAY_BANNER,
                    -> WebAdView(elementParams, elementModel.loadUrl, elementModel.loadContent)
                }
            }
            is ElementModel.Image -> {
                // A missing scaleType falls back to ImageScale.FIT_XY. Shape and placeholder pass
                // through unchanged.
                ImageElement(
                    tag = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTime,
                    mandatory = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.appearAnimations,
                    url = elementModel.url,
                    contentScale = elementModel.scaleType ?: ImageScale.FIT_XY,
                    shape = elementModel.shape,
                    placeholder = elementModel.placeholder
                )
            }
            is ElementModel.Button -> {
                // Null text settings fall back to a white text color, a black background,
                // Int.MAX_VALUE max lines and removeFontPadding false. For example, textColor null
                // with textMaxLines 2 gives Color.WHITE and maxLines 2. textSize goes in as size2,
                // beside the element's size.
                ButtonElement(
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    tag = elementModel.tag,
                    appearTime = elementModel.appearTime,
                    disappearTrigger = elementModel.hideTime,
                    debugVisibility = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.appearAnimations,
                    text = elementModel.text,
                    textColor = elementModel.textColor?.value ?: Color.WHITE,
                    textFontName = elementModel.textFontName,
                    size2 = elementModel.textSize,
                    textAlignment = elementModel.textAlignment,
                    maxLines = elementModel.textMaxLines ?: Int.MAX_VALUE,
                    backgroundColor = elementModel.backgroundColor?.value
                        ?: Color.BLACK,
                    compactPadding = elementModel.removeFontPadding ?: false,
                    textTruncation = elementModel.textEllipsize,
                    shape = elementModel.shape
                )
            }
            is ElementModel.Video -> {
                // Video takes a MediaSize as its size.
                VideoElement(
                    tag = elementModel.tag,
                    adId = adId,
                    position = elementModel.position,
                    appearTime = elementModel.appearTime,
                    visibility = elementModel.visibility,
                    endTime = elementModel.hideTime,
                    mandatory = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.appearAnimations,
                    size = elementModel.size,
                    url = elementModel.url,
                    placeholder = elementModel.placeholder,
                    shutterBackgroundColor = elementModel.shutterBackgroundColor?.value ?: Color.TRANSPARENT,
                    keepShutterOnVideoRender = elementModel.keepShutterOnVideoRender,
                    keepContentOnReset = elementModel.keepContentOnPlayerReset
                )
            }
            is ElementModel.Icon -> {
                // Missing values give a black tint and a transparent background. name and
                // alternateName are passed as iconResId and alternateIconResId without any lookup
                // here.
                IconElement(
                    tag = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    time = elementModel.hideTime,
                    hasLoop = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.appearAnimations,
                    iconResId = elementModel.name,
                    alternateIconResId = elementModel.alternateName,
                    tint = elementModel.color?.value ?: Color.BLACK,
                    backgroundColor = elementModel.backgroundColor?.value ?: Color.TRANSPARENT,
                    shape = elementModel.shape
                )
            }
            is ElementModel.Rectangle -> {
                // A rectangle with no color gets Color.TRANSPARENT; the other fields pass straight
                // through.
                RectangleElement(
                    tag = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTime,
                    mandatory = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.appearAnimations,
                    color = elementModel.color?.value ?: Color.TRANSPARENT,
                    shape = elementModel.shape
                )
            }
            is ElementModel.Progress -> {
                // fill == true maps a null fill to false and true to true. Missing progress and
                // track colors become black and white. indeterminate is passed as circular, and
                // this type receives no appearAnimations.
                ProgressAdElement(
                    tag = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    time = elementModel.hideTime,
                    isSkippable = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    progressColor = elementModel.progressColor?.value ?: Color.BLACK,
                    trackColor = elementModel.trackColor?.value ?: Color.WHITE,
                    circular = elementModel.indeterminate,
                    horizontal = elementModel.horizontal,
                    fill = elementModel.fill == true
                )
            }
            is ElementModel.DeviceBackButton -> {
                // The back button gets only the shared position, timing, visibility and click
                // fields, with mandatory passed as isDraggable. It receives no colors, shape or
                // animations.
                BackButtonElement(
                    adId = adId,
                    size = elementModel.size,
                    position = elementModel.position,
                    visibility = elementModel.visibility,
                    tag = elementModel.tag,
                    appearTime = elementModel.appearTime,
                    endTiming = elementModel.hideTime,
                    isDraggable = elementModel.mandatory,
                    onClick = elementModel.onClick
                )
            }
        }
    }
}
