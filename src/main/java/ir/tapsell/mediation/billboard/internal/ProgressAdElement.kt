/*
 * Builds the progress-bar element of a billboard ad and ties its view to progress events published
 * for the ad's id. Construction obtains a process-wide state tracker, then createView picks
 * circular or linear setup, and only the linear bar subscribes to the tracker. Appearing and
 * disappearing toggle the ProgressView's visible flag. The layout-constraint, pause, resume and
 * release hooks do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class ProgressAdElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    isSkippable: Boolean,
    onClick: OnClick,
    private val progressColor: Int,
    private val trackColor: Int,
    private val circular: Boolean,
    private val horizontal: Boolean,
    private val fill: Boolean
) : AdElement(
    ElementType.Progress,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    time,
    isSkippable,
    onClick,
    emptyList()
) {
    /**
     * This tracker comes from the global holder, so every ProgressAdElement ends up sharing the
     * same instance.
     */
    private val progressNotifier: AdStateTracker

    /**
     * Creates the notifier and tracker on first use and reuses them afterwards. The notifier is
     * built only when its own holder is also empty, so an existing notifier is kept.
     */
    init {
        if (AdStateTrackerProviderHolder.instance == null) {
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdStateNotifier()
            }
            AdStateTrackerProviderHolder.instance =
                AdStateTracker(LayoutProviderHolder.instance!!)
        }
        progressNotifier = AdStateTrackerProviderHolder.instance!!
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }

    /**
     * Circular mode returns a circular ProgressView that only gets direction and colour; track colour, fill
     * and progress updates apply only to the linear ProgressView.
     */
    override fun createView(context: Context): View {
        if (circular) {
            val shapeView = ProgressView(context)
            shapeView.horizontal = horizontal
            shapeView.progressColor = progressColor
            return shapeView
        } else {
            val progress = ProgressView(context)

            progress.horizontal = horizontal
            progress.progressColor = progressColor
            progress.trackColor = trackColor
            progress.fill = fill

            // The range is fixed at 0 to 100 before the subscription below can push any value into
            // the view.
            progress.min = 0f
            progress.max = 100f

            val property = ProgressAction(progress)
            // Creates the ad's relay if none exists yet, so the subscription works even before
            // anything is published. Each linear createView call adds one more subscriber to that
            // same relay.
            progressNotifier.states.getOrPut(adId, { PublishRelay() })
                .justDo(onNext = property)
            return progress
        }
    }

    /**
     * Does nothing when the view is absent or is not a ProgressView.
     */
    override fun onDisappear() {
        (view as? ProgressView)?.visible = false
    }

    /**
     * createView builds a ProgressView in both modes; onAppeared runs once visibility is set.
     */
    override fun appearWith(context: Context, onAppeared: AppearedCallback) {
        (view as? ProgressView)?.visible = true
        onAppeared.invoke()
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun release() {

    }
}
