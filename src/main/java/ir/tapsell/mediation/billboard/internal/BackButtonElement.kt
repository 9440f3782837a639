/*
 * An ad element of type DeviceBackButton with no view of its own: createView returns null, and the
 * constraint, lifecycle and release hooks do nothing. Its behaviour is in bindClick, which
 * registers a handler under this element's adId in the shared data provider's adIdToAdIdMap. When
 * that handler runs, it performs the element's click only if the element is shown at that moment.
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

// on device back press, performs the element's click when it is shown
internal class BackButtonElement(
        adId: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        tag: String,
        appearTime: TriggerTime,
        endTiming: TriggerTime?,
        isDraggable: Boolean,
        onClick: OnClick,
) : AdElement(
        ElementType.DeviceBackButton, tag, adId,
        size, position, visibility,
        appearTime, endTiming, isDraggable, onClick, emptyList()
) {
    /**
     * The cast throws ClassCastException if billboardComponent is not an AdComponentProvider.
     */
    private val adStore = (billboardComponent as AdComponentProvider).dataProvider

    override fun createView(context: Context): View? {
        return null
    }

    override fun release() {

    }

    override fun bindClick(context: Context) {
        // isShown is checked when the handler runs, not when it is registered, so a call while the
        // element is hidden does nothing.
        adStore.adIdToAdIdMap.addToMapList(adId) {
            if (isShown(context)) {
                performClick(
                    context
                )
            }
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun appearWith(context: Context, onAppeared: AppearedCallback) {
        // There is no view to animate, so the appeared callback runs at once and records APPEARED
        // for this element.
        onAppeared.invoke()
    }

    override fun onPause() {
    }

    override fun onResume() {

    }

    override fun onDisappear() {

    }

}
