/*
 * Renders a billboard button whose text may hold a "%s" countdown placeholder. createView styles a
 * plain Button and subscribes it to a per-ad progress relay kept in a tracker that all button
 * elements share. Each progress event rewrites the placeholder with the remaining seconds.
 * Constraints and lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.runAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import java.util.Locale

internal class ButtonElement(adId: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        tag: String,
        appearTime: TriggerTime,
        disappearTrigger: TriggerTime?,
        debugVisibility: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation>,
        val text: String,
        private val textColor: Int,
        private val textFontName : String,
        private val size2: DimensionSize?,
        private val textAlignment: AlignmentGravity,
        private val maxLines: Int,
        private val backgroundColor: Int,
        private val compactPadding: Boolean,
        private val textTruncation: TextTruncation?,
        private val shape: Shape?) : AdElement(ElementType.Button, tag, adId,
    size, position, visibility, appearTime, disappearTrigger, debugVisibility,
    onClick, appearAnimations) {

    // Shared tracker, created together with its registry on first use
    private val progressNotifier =
        AdStateTrackerProviderHolder.instance ?: run {
            // Both holders are filled on first use and reused afterwards, so every button element
            // reads from the same tracker and notifier.
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdStateNotifier()
            }
            LayoutProviderHolder.instance!!.run(::AdStateTracker)
                .also { AdStateTrackerProviderHolder.instance = it }
        }

    override fun createView(context: Context): View = Button(context).run {
        setTextColor(textColor)
        setBackgroundColor(backgroundColor)
        typeface = IconLoader.selectFont(textFontName, context)
        gravity = this@ButtonElement.textAlignment.toGravity
        setMaxLines(this@ButtonElement.maxLines)
        setLineSpacing(1f, 0.75f)
        this@ButtonElement.textTruncation?.apply { ellipsize = truncateAt }
        // Clears font padding, minimum sizes and padding so the text can fill a small button box.
        if (compactPadding) {
            includeFontPadding = false
            minWidth = 0
            minHeight = 0
            minimumWidth = 0
            minimumHeight = 0
            setPadding(0, 0, 0, 0)
        }
        // Only an exact size sets the text size; other DimensionSize kinds keep the Button
        // default.
        size2?.takeIf { it is DimensionSize.Exact }?.apply { textSize = (this as DimensionSize.Exact).value.toFloat() }
        val copy = this@ButtonElement.shape
        if (copy != null) {
            // Clips the button to the shape; without clipToOutline the outline would only shape
            // the shadow.
            outlineProvider = ShapeOutlineProvider(copy, this);
            clipToOutline = true
        }
        // Text with a "%s" placeholder stays blank until the first progress event fills it in.
        if (this@ButtonElement.text?.contains("%s") != true) {
            this.text = this@ButtonElement.text
        }
        // There is one relay per ad id: the first button for an ad creates it and later buttons
        // reuse it. All buttons of the same ad therefore get the same updates.
        progressNotifier.states.getOrPut(this@ButtonElement.adId) { PublishRelay() }
            .justDo { this@ButtonElement.updateProgressText(it) }

        this
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }

    override fun appearWith(context: Context, onAppeared: AppearedCallback) {
        // Reports the element as appeared before animating, so the caller does not wait for the
        // animations.
        onAppeared()
        view?.let { view -> runAnimations(view, animation) }
    }

    override fun release() = Unit

    override fun onPause() = Unit

    override fun onResume() = Unit

    override fun onDisappear() = Unit

    private companion object {

        // Fills the "%s" placeholder of the text with the remaining seconds
        fun ButtonElement.updateProgressText(progress: ir.tapsell.mediation.billboard.internal.Position) {
            // Remaining time is duration minus position in milliseconds. For example, 10000 − 3500
            // = 6500, and dividing by 1000 gives 6; a zero or negative difference becomes 0. The
            // number goes through seconds and toSeconds and is formatted with the "fa" locale. It
            // then replaces "%s" in the stored template, which stays unchanged for later updates.
            // Nothing happens when the text has no placeholder or the view is not a Button.
            text?.takeIf { it.contains("%s") }
                ?.run {
                    String.format(Locale("fa"),
                        "%d", seconds((progress.duration - progress.position)
                            .takeIf { it > 0 }?.run { this / 1000 }
                            ?: 0L).toSeconds())
                }
                ?.let { remaining -> view?.takeIf { it is Button }?.run { (this as Button).text = this@updateProgressText.text?.replace("%s", remaining) } }
        }
    }

}
