/*
 * Defines the element kinds of a billboard layout as Moshi-decoded models, one subclass per kind,
 * under a sealed base that holds the fields every element shares. Each subclass uses Moshi code
 * generation, so a JSON key matches its constructor parameter name unless a @Json annotation maps
 * a shorter key. A parameter with a default may be left out of the JSON, while one without a
 * default must be present. Because the base is sealed, a when over ElementModel can cover every
 * kind without an else branch.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.AlignmentGravity
import ir.tapsell.mediation.billboard.internal.ImageScale
import ir.tapsell.mediation.billboard.internal.TextTruncation

/**
 * Shared fields of every billboard element parsed from the server layout. Subclasses pass each
 * value through unchanged, except that DeviceBackButton always passes an empty animation list and
 * Video passes its MediaSize as the size.
 */
internal sealed class ElementModel(
    val tag: String,
    open val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val hideTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val appearAnimations: List<Animation>,
) {

    /**
     * Unlike most kinds, size and position default to Size() and Position(), so a button may leave
     * them out. The txt and bgColor keys are mapped to the longer property names. A nullable field
     * set to an explicit null stays null and does not take its default: {"bgColor": null} gives
     * backgroundColor == null, while leaving bgColor out gives Color.Jsonized(0). textMaxLines
     * defaults to Int.MAX_VALUE, the largest Int.
     */
    @JsonClass(generateAdapter = true)
    class Button(
        tag: String,
        size: Size = Size(),
        position: Position = Position(),
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val text: String = "",
        @Json(name = "bgColor") val backgroundColor: Color.Jsonized? = Color.Jsonized(0),
        // Opaque black (0xFF000000)
        @Json(name = "txtColor") val textColor: Color.Jsonized? = Color.Jsonized(-16777216),
        @Json(name = "txtFontName") val textFontName: String = "vazir_regular",
        @Json(name = "txtAlignment") val textAlignment: AlignmentGravity = AlignmentGravity.CENTER,
        @Json(name = "txtSize") val textSize: DimensionSize? = null,
        @Json(name = "txtMaxLines") val textMaxLines: Int? = Int.MAX_VALUE,
        @Json(name = "txtEllipsize") val textEllipsize: TextTruncation? = null,
        val removeFontPadding: Boolean? = false,
        val shape: Shape? = null
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        hideTime,
        mandatory,
        onClick,
        appearAnimations
    )

    /**
     * Has no appearAnimations parameter, so an appearAnimations key in the JSON is skipped and
     * never reaches the model. Like Button, it defaults size and position and shares Button's
     * color and font defaults, but it has no alignment, text size, line, ellipsize or shape
     * settings.
     */
    @JsonClass(generateAdapter = true)
    class DeviceBackButton(
        tag: String,
        size: Size = Size(),
        position: Position = Position(),
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        val text: String = "",
        @Json(name = "bgColor") val backgroundColor: Color.Jsonized? = Color.Jsonized(0),
        // Opaque black (0xFF000000)
        @Json(name = "txtColor") val textColor: Color.Jsonized? = Color.Jsonized(-16777216),
        @Json(name = "txtFontName") val textFontName: String = "vazir_regular",
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        hideTime,
        mandatory,
        onClick,
        emptyList()
    )

    @JsonClass(generateAdapter = true)
    class Icon(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val name: String,
        val alternateName: String? = null,
        val color: Color.Jsonized?,
        val backgroundColor: Color.Jsonized? = Color.Jsonized(0),
        val shape: Shape? = null
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        hideTime,
        mandatory,
        onClick,
        appearAnimations
    )

    /**
     * url, size and position are required, and url, being non-null, also rejects an explicit null.
     * placeholder, shape and scaleType stay null when they are absent or sent as null.
     */
    @JsonClass(generateAdapter = true)
    class Image(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val url: String,
        val placeholder: Placeholder? = null,
        val shape: Shape? = null,
        val scaleType: ImageScale? = null
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        hideTime,
        mandatory,
        onClick,
        appearAnimations
    )

    /**
     * progressColor and trackColor have no defaults and must be sent, even if the value is null.
     * fill stays null when absent, which is separate from an explicit false.
     */
    @JsonClass(generateAdapter = true)
    class Progress(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val progressColor: Color.Jsonized?,
        val trackColor: Color.Jsonized?,
        val indeterminate: Boolean = false,
        val horizontal: Boolean = false,
        val fill: Boolean? = null,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        hideTime,
        mandatory,
        onClick,
        appearAnimations
    )

    /**
     * Filled area whose color key is required even though null is accepted. shape stays null when
     * absent, as in Button, Icon and Image.
     */
    @JsonClass(generateAdapter = true)
    class Rectangle(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val color: Color.Jsonized?,
        val shape: Shape? = null,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        hideTime,
        mandatory,
        onClick,
        appearAnimations
    )

    /**
     * Video's size is a MediaSize. It is handed to the base class as size, so it
     * must be a Size subtype, and callers reading size on a Video get that same object.
     */
    @JsonClass(generateAdapter = true)
    class Video(
        tag: String,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        override val size: MediaSize,
        val shutterBackgroundColor: Color.Jsonized?,
        val keepShutterOnVideoRender: Boolean = false,
        val keepContentOnPlayerReset: Boolean = false,
        val url: String,
        val placeholder: Placeholder? = null,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        hideTime,
        mandatory,
        onClick,
        appearAnimations
    )

    /**
     * loadUrl, loadContent and contentType have no defaults, so all three must be sent. Their
     * types are non-null, so none of them may be null either. Moshi rejects a missing or null
     * value here with a JsonDataException, which fails decoding of this element.
     */
    @JsonClass(generateAdapter = true)
    class Webview(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val loadUrl: String,
        val loadContent: String,
        val contentType: ContentType,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        hideTime,
        mandatory,
        onClick,
        appearAnimations
    ) {
        // Decoded by constant name, since no @Json names are given. A string outside these four
        // names fails decoding and does not fall back to a default, because contentType has none.
        enum class ContentType {
            /**
             * Each entry matches its JSON string exactly, case included: "PLAYABLE" decodes, while
             * "playable" does not.
             */
            BILLBOARD, LEGACY_PLAY_BANNER, LEGACY_PLAY_DEFAULT_BANNER, PLAYABLE;
        }
    }
}
