package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

internal object AdResponseMapper {

    /**
     * Every page and pause overlay element is built with the response id as its ad id, not with
     * the page's own adId. A response with no pages gives an ad with no pages.
     */
    fun createLoadedAd(response: AdResponseModel, type: AdType): LoadedAd {
        return LoadedAd(
            id = response.id,
            pages = response.pages.map {
                // Arguments are positional, so their order has to match the AdPage constructor
                // exactly.
                AdPage(
                    it.adId,
                    response.id,
                    it.elements.map { elementModel ->
                        createElement(response.id, elementModel)
                    },
                    it.backgroundColor.value,
                    it.dismissTime,
                    it.pauseLayout?.let { layoutModel ->
                        PauseLayout(
                            layoutModel.callbacks,
                            layoutModel.dismissTime,
                            layoutModel.windowDimLevel,
                            layoutModel.elements.map { overlayElement ->
                                createElement(response.id, overlayElement)
                            }
                        )
                    },
                    it.completeTime
                )
            },
            hasReward = response.rewardPages,
            adType = type,
            callbacks = response.callbacks ?: emptyList()
        )
    }

    /**
     * Maps each network element model to its view element, filling in defaults for optional
     * styling fields. The when covers every model subtype, so adding a new one fails to compile
     * until it is handled here.
     */
    fun createElement(adId: String, elementModel: ElementModel): AdElement {
        return when (elementModel) {
            is ElementModel.Webview -> {
                // All three webview kinds share these parameters; only the content type decides
                // which element class gets them.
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
                when (elementModel.contentType) {
                    ElementModel.Webview.ContentType.BILLBOARD -> {
                        // Only billboard and legacy banner content receive loadContent; playable
                        // content is loaded from its URL alone.
                        BillboardElement(elementParams, elementModel.loadUrl, elementModel.loadContent)
                    }
                    ElementModel.Webview.ContentType.PLAYABLE -> {
                        WebPlayableView(elementParams, elementModel.loadUrl)
                    }
                    // Both legacy banner types map to the same WebAdView.
                    ElementModel.Webview.ContentType.LEGACY_PLAY_DEFAULT_BANNER,
                    ElementModel.Webview.ContentType.LEGACY_PLAY_BANNER,
                    -> WebAdView(elementParams, elementModel.loadUrl, elementModel.loadContent)
                }
            }
            is ElementModel.Image -> {
                ImageElement(
                    tag = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    pos = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTime,
                    mandatory = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.appearAnimations,
                    url = elementModel.url,
                    scaleType = elementModel.scaleType ?: ImageScale.FIT_XY,
                    shape = elementModel.shape,
                    placeholder = elementModel.placeholder
                )
            }
            is ElementModel.Button -> {
                ButtonElement(
                    adId = adId,
                    size = elementModel.size,
                    pos = elementModel.position,
                    visibility = elementModel.visibility,
                    tag = elementModel.tag,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTime,
                    mandatory = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.appearAnimations,
                    text = elementModel.text,
                    textColor = elementModel.textColor?.value ?: Color.WHITE,
                    fontName = elementModel.textFontName,
                    compactPadding = elementModel.compactPadding,
                    textAlign = elementModel.textAlignment,
                    maxLines = elementModel.textMaxLines ?: Int.MAX_VALUE,
                    backgroundColor = elementModel.backgroundColor?.value
                        ?: Color.BLACK,
                    removeFontPadding = elementModel.removeFontPadding ?: false,
                    textEllipsize = elementModel.textEllipsize,
                    shape = elementModel.shape
                )
            }
            is ElementModel.Video -> {
                // Video takes mediaSize instead of size and has no animations parameter of its
                // own.
                VideoElement(
                    tag = elementModel.tag,
                    adId = adId,
                    pos = elementModel.position,
                    appearTime = elementModel.appearTime,
                    visibility = elementModel.visibility,
                    hideTime = elementModel.hideTime,
                    mandatory = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.appearAnimations,
                    mediaSize = elementModel.mediaSize,
                    url = elementModel.url,
                    placeholder = elementModel.placeholder,
                    backgroundColor = elementModel.backgroundColor?.value ?: Color.TRANSPARENT,
                    autoPlay = elementModel.autoPlay,
                    muted = elementModel.muted
                )
            }
            is ElementModel.Icon -> {
                IconElement(
                    tag = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    pos = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTime,
                    mandatory = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    appearAnimations = elementModel.appearAnimations,
                    name = elementModel.name,
                    fontName = elementModel.fontName,
                    color = elementModel.color?.value ?: Color.BLACK,
                    backgroundColor = elementModel.backgroundColor?.value ?: Color.TRANSPARENT,
                    shape = elementModel.shape
                )
            }
            is ElementModel.Rectangle -> {
                RectangleElement(
                    tag = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    pos = elementModel.position,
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
                // Progress elements take no appearAnimations. Defaults are a black bar on a white
                // track.
                ProgressAdElement(
                    tag = elementModel.tag,
                    adId = adId,
                    size = elementModel.size,
                    pos = elementModel.position,
                    visibility = elementModel.visibility,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTime,
                    mandatory = elementModel.mandatory,
                    onClick = elementModel.onClick,
                    color = elementModel.color?.value ?: Color.BLACK,
                    backgroundColor = elementModel.backgroundColor?.value ?: Color.WHITE,
                    indeterminate = elementModel.indeterminate,
                    animated = elementModel.animated,
                    showLabel = elementModel.showLabel == true
                )
            }
            is ElementModel.DeviceBackButton -> {
                // The back button element carries only the common layout and timing fields and has
                // no styling.
                BackButtonElement(
                    adId = adId,
                    size = elementModel.size,
                    pos = elementModel.position,
                    visibility = elementModel.visibility,
                    tag = elementModel.tag,
                    appearTime = elementModel.appearTime,
                    hideTime = elementModel.hideTime,
                    mandatory = elementModel.mandatory,
                    onClick = elementModel.onClick
                )
            }
        }
    }
}
