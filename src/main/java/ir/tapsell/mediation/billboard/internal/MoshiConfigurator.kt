/*
 * Registers Moshi polymorphic adapters for the billboard model hierarchies. Each
 * RuntimeJsonAdapterFactory is keyed on a JSON field named "type", and each registerSubtype pairs
 * a subtype, or a shared instance, with the label that selects it. The labels must appear in the
 * JSON exactly as written here: some are upper case, while Shape and ElementModel use mixed case.
 * BillboardJsonAdapter is added last. Moshi consults factories in the order they were added, so
 * the factories above take precedence for the types they cover.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.PlaybackPositionDefault
import ir.tapsell.mediation.billboard.ad.draw.timing.PlaybackPositionFirst
import ir.tapsell.mediation.billboard.ad.draw.timing.PlaybackPositionInitial
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory

/**
 * This is a function on Moshi.Builder, so it can be passed wherever a builder configurator is
 * expected. It only adds factories and does not build the Moshi instance, so calling it twice on
 * one builder adds every factory twice.
 */
internal object MoshiConfigurator : (Moshi.Builder) -> Unit {
    override fun invoke(moshiBuilder: Moshi.Builder) {
        // The AdRequest labels come from AdType constant names, so renaming a constant changes the
        // label that is written and read.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                AdRequest::class.java, "type"
            )
                .registerSubtype(
                    AdRequest.Rewarded::class.java, AdType.REWARDED.name
                )
                .registerSubtype(
                    AdRequest.Interstitial::class.java, AdType.INTERSTITIAL.name
                )
                .registerSubtype(
                    AdRequest.Banner::class.java, AdType.BANNER.name
                )
                .registerSubtype(
                    AdRequest.Native::class.java, AdType.NATIVE.name
                )
                .registerSubtype(
                    AdRequest.PreRoll::class.java, AdType.PRE_ROLL.name
                )
        )
        // WRAP_CONTENT and MATCH_CONSTRAINT are registered with shared instances rather than
        // classes, unlike PERCENTAGE and EXACT. EXACT also labels a TriggerTime subtype, which is
        // a separate base type with its own factory.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                DimensionSize::class.java, "type"
            )
                .registerSubtype(
                    DimensionSize.Percentage::class.java, "PERCENTAGE"
                )
                .registerSubtype(
                    DimensionSize.Exact::class.java, "EXACT"
                )
                .registerSubtype(
                    WrapContentSize.INSTANCE, "WRAP_CONTENT"
                )
                .registerSubtype(
                    MatchParentSize.INSTANCE, "MATCH_CONSTRAINT"
                )
        )
        // Only START and COMPLETE map to classes. QUARTER, HALF and THREE_QUARTER each map to one
        // shared instance, and these instances are named differently from their labels.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                TriggerTime.VideoRelative.PlaybackPosition::class.java, "type"
            )
                .registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Start::class.java, "START"
                )

                .registerSubtype(
                    PlaybackPositionDefault.INSTANCE, "QUARTER"
                )

                .registerSubtype(
                    PlaybackPositionFirst.INSTANCE, "HALF"
                )
                .registerSubtype(
                    PlaybackPositionInitial.INSTANCE, "THREE_QUARTER"
                )

                .registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java, "COMPLETE"
                )
        )
        // VIDEO_PLAYBACK_RELATIVE selects TriggerTime.VideoRelative, whose playback position is
        // read through the PlaybackPosition factory registered just above.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                TriggerTime::class.java, "type"
            )
                .registerSubtype(
                    TriggerTime.Exact::class.java, "EXACT"
                )
                .registerSubtype(
                    TriggerTime.VideoRelative::class.java, "VIDEO_PLAYBACK_RELATIVE"
                )
                .registerSubtype(
                    TriggerTime.ElementRelative::class.java, "ELEMENT_RELATIVE"
                )
        )
        // The "Circle" label yields the shared EmptyShape.instance, while Rounded and AllRounded
        // map to their classes.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                Shape::class.java, "type"
            )
                .registerSubtype(
                    Shape.Rounded::class.java, "Rounded"
                )

                .registerSubtype(
                    EmptyShape.instance, "Circle"
                )
                .registerSubtype(
                    Shape.AllRounded::class.java, "AllRounded"
                )
        )
        // Registers three loading placeholder styles, keyed by upper-case labels.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                Placeholder::class.java, "type"
            )
                .registerSubtype(
                    Placeholder.Circular::class.java, "CIRCULAR"
                )

                .registerSubtype(
                    Placeholder.Dots::class.java, "DOTS"
                )
                .registerSubtype(
                    Placeholder.Icon::class.java, "ICON"
                )
        )
        // Each animation kind has its own subtype, so a label that is not registered here has no
        // subtype to map to.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                Animation::class.java, "type"
            )
                .registerSubtype(
                    Animation.Rotation::class.java, "ROTATION"
                )
                .registerSubtype(
                    Animation.Scale::class.java, "SCALE"
                )
                .registerSubtype(
                    Animation.Translation::class.java, "TRANSLATION"
                )
                .registerSubtype(
                    Animation.Fade::class.java, "FADE"
                )
        )
        // INTERNAL and EXTERNAL are the only click destinations registered.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                OnClick::class.java, "type"
            )
                .registerSubtype(
                    OnClick.Internal::class.java, "INTERNAL"
                )
                .registerSubtype(
                    OnClick.External::class.java, "EXTERNAL"
                )
        )
        // There are eight element kinds, each labeled with its class name in mixed case, such as
        // Webview and DeviceBackButton.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                ElementModel::class.java, "type"
            )
                .registerSubtype(
                    ElementModel.Webview::class.java, "Webview"
                )
                .registerSubtype(
                    ElementModel.Image::class.java, "Image"
                )
                .registerSubtype(
                    ElementModel.Button::class.java, "Button"
                )
                .registerSubtype(
                    ElementModel.DeviceBackButton::class.java, "DeviceBackButton"
                )
                .registerSubtype(
                    ElementModel.Video::class.java, "Video"
                )
                .registerSubtype(
                    ElementModel.Icon::class.java, "Icon"
                )
                .registerSubtype(
                    ElementModel.Rectangle::class.java, "Rectangle"
                )
                .registerSubtype(
                    ElementModel.Progress::class.java, "Progress"
                )
        )
        // Event and Callback reuse the labels IMPRESSION, FAILURE, CLOSURE and CLICK. They are
        // separate base types with separate factories, so the labels do not clash.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                Event::class.java, "type"
            )
                .registerSubtype(
                    Event.Impression::class.java, "IMPRESSION"
                )
                .registerSubtype(
                    Event.Failure::class.java, "FAILURE"
                )
                .registerSubtype(
                    Event.Closure::class.java, "CLOSURE"
                )
                .registerSubtype(
                    Event.Click::class.java, "CLICK"
                )
        )
        // Callback additionally accepts CUSTOM, which Event does not register.
        moshiBuilder.add(
            RuntimeJsonAdapterFactory.of(
                Callback::class.java, "type"
            )
                .registerSubtype(
                    Callback.Impression::class.java, "IMPRESSION"
                )
                .registerSubtype(
                    Callback.Failure::class.java, "FAILURE"
                )
                .registerSubtype(
                    Callback.Closure::class.java, "CLOSURE"
                )
                .registerSubtype(
                    Callback.Click::class.java, "CLICK"
                )
                .registerSubtype(
                    Callback.Custom::class.java, "CUSTOM"
                )
        )
        moshiBuilder.add(BillboardJsonAdapter())
    }
}
