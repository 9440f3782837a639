/*
 * Base class for one drawable piece of a billboard ad, identified by its ad id and tag. It tracks
 * two separate states: whether the piece is on screen (appearance) and where it is in the player
 * lifecycle. Every state change also passes the tag to a per-ad entry in the shared state map
 * holder, so the holder sees which elements of each ad appeared, paused, closed or failed.
 * Subclasses supply the view, its constraints and the appear, pause, resume and release steps.
 * This class gates those steps: appear and clicks run only while ACTIVE, and a second destroy only
 * logs.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate
import java.util.Objects

internal abstract class AdElement(
    val type: ElementType,
    val tag: String,
    val adId: String,
    open val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val hideTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val animation: List<Animation>
) {

    val tagKey: Int = tag.value
    var view: View? = null

    private val clickHandler: ElementClickHandler

    var appearanceState: AppearanceEvent = AppearanceEvent.DISAPPEARED
        private set

    var lifecycleState: PlayerState = PlayerState.ACTIVE
        protected set

    /**
     * Looked up each time an element is constructed; if the component is missing the constructor
     * throws, so no element can exist without it.
     */
    protected val billboardComponent = (TapsellInternals.getComponent(AdapterComponentBridge::class.java)
        ?: throw TapsellException("Unable to get billboard component in element class")) as BillboardComponent

    private val stateMapHolder: AdStateMapHolder = BillboardDependencyProvider.provideStateMapHolder()
    /**
     * Its refreshRelay is how a mandatory element's failure reaches the rest of the ad, as used in
     * onShowFailure.
     */
    val renderableShowTracker: AdStateNotifier =
        billboardComponent.createPageEventRelays()

    init {
        clickHandler = ElementClickHandlerProvider.provide()
    }

    /**
     * Stores the new appearance, then passes the tag to the adId entry of impressionStates for
     * APPEARED or of pendingStates for DISAPPEARED; any other value only updates the field and
     * logs.
     */
    fun changeAppearance(
        newState: AppearanceEvent
    ) {
        appearanceState = newState
        Tlog.trace(
            LogTags.billboardTag,
            LogTags.drawTag,
            "Element new appearance state received.",
            "Element" to tag,
            "State" to newState.name
        )

        when (newState) {
            AppearanceEvent.APPEARED ->
                stateMapHolder.impressionStates.fetchOrCreate(adId).accept(tag)

            AppearanceEvent.DISAPPEARED ->
                stateMapHolder.pendingStates.fetchOrCreate(adId).accept(tag)

            else -> return
        }
    }

    fun changeLifecycle(
        newState: PlayerState
    ) {
        lifecycleState = newState
        Tlog.trace(
            LogTags.billboardTag,
            LogTags.drawTag,
            "Element new state received.",
            "Element" to tag,
            "State" to newState.name
        )
        // ACTIVE goes to initialStates, both kinds of pause share shownStates, and DESTROYED goes
        // to closedStates; other states are kept only in the field.
        when (newState) {
            PlayerState.ACTIVE ->
                stateMapHolder.initialStates.fetchOrCreate(adId).accept(tag)

            PlayerState.PAUSED, PlayerState.ONSCREEN_PAUSED ->
                stateMapHolder.shownStates.fetchOrCreate(adId).accept(tag)

            PlayerState.DESTROYED ->
                stateMapHolder.closedStates.fetchOrCreate(adId).accept(tag)

            else -> return
        }
    }

    fun destroy() {
        // A repeated call logs and returns, so release and the closedStates entry happen at most
        // once per element.
        if (lifecycleState == PlayerState.DESTROYED) {
            logInvalidState("Destroy")
            return
        }

        // The subclass release runs while the state is still the old one, before it becomes
        // DESTROYED. The view is then hidden with GONE, so it no longer takes layout space, and
        // the reference is dropped.
        release()
        changeLifecycle(PlayerState.DESTROYED)

        view?.visibility = View.GONE
        view = null
    }

    /**
     * Both conditions must hold. For example, an APPEARED element whose visibility.landscape is
     * false reports not shown in landscape.
     */
    fun isShown(context: Context): Boolean {
        val visible =
            if (context.isLandscape())
                visibility.landscape
            else
                visibility.portrait
        return appearanceState == AppearanceEvent.APPEARED && visible
    }

    abstract fun applyConstraints(context: Context, constraintSet: ConstraintSet)

    abstract fun createView(
        context: Context
    ): View?

    fun performClick(context: Context) {
        // Clicks on a paused, onscreen-paused or destroyed element are dropped without calling the
        // handler.
        if (lifecycleState == PlayerState.ACTIVE) {
            clickHandler.handleClick(
                context,
                adId,
                tag,
                onClick
            )
        }
    }

    open fun bindClick(context: Context) {
        view?.setOnClickListener {
            // A click while the element is not shown for the current orientation is logged as an
            // error and ignored; otherwise performClick still applies its lifecycle check.
            if (!isShown(context)) {
                Tlog.error(
                    LogTags.billboardTag,
                    LogTags.drawTag,
                    "Element click was invoked while in `Disappeared` state.",
                    "Tag" to tag,
                    "AppearanceEvent" to appearanceState,
                    "Visibility" to visibility
                )
                return@setOnClickListener
            }
            performClick(context)
        }
    }

    fun appear(context: Context) {
        // Appearing needs the element to be ACTIVE and currently DISAPPEARED; an element already
        // APPEARED returns silently, so repeat calls don't start the appearance twice.
        if (lifecycleState != PlayerState.ACTIVE) {
            logInvalidState("Appear")
            return
        }

        if (appearanceState != AppearanceEvent.DISAPPEARED)
            return

        Tlog.trace(
            LogTags.billboardTag,
            LogTags.drawTag,
            "Appearing element.",
            "Tag" to tag,
            "ViewExists" to (view != null)
        )

        // The subclass performs the appearance and reports back through an AppearedCallback built
        // from this element and the context.
        appearWith(context, AppearedCallback(this, context))
    }

    abstract fun appearWith(context: Context, callback: AppearedCallback)

    abstract fun onResume()

    abstract fun onPause()

    abstract fun release()

    abstract fun onDisappear()

    /**
     * Identity is adId plus tag, and both methods are final so subclasses keep them in step. Two
     * elements of one ad with equal tags count as one in sets and maps.
     */
    final override fun equals(other: Any?): Boolean {
        return if (other is AdElement)
            this.adId == other.adId && this.tag == other.tag
        else false
    }

    final override fun hashCode(): Int {
        return Objects.hash(adId, tag)
    }

    fun onShowFailure(error: TapsellException) {
        stateMapHolder.failedStates.fetchOrCreate(adId).accept(tag)
        // Every failure is first recorded in failedStates. A mandatory element then fails the
        // whole ad by sending FailedAdInfo through refreshRelay and leaves its own state
        // untouched. An optional element is marked DISAPPEARED, which also records a pendingStates
        // entry, and is then destroyed.
        if (mandatory) {
            Tlog.error(
                LogTags.billboardTag,
                LogTags.drawTag,
                "Mandatory element show failure was called. Ad will be dismissed.",
                error,
                "Tag" to tag
            )
            val message = "Mandatory element failed to be shown. ${error.message}"
            Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering ad show failure")
            renderableShowTracker.refreshRelay.accept(FailedAdInfo(adId, message))
        } else {
            Tlog.warn(
                LogTags.billboardTag,
                LogTags.drawTag,
                "Element show failure was invoked. The element will be destroyed."
            )
            changeAppearance(AppearanceEvent.DISAPPEARED)
            destroy()
        }
    }

    /**
     * Used by this class and by AdPage to log a refused transition together with both states, the
     * type and the tag.
     */
    fun logInvalidState(method: String) {
        Tlog.warn(
            LogTags.billboardTag,
            LogTags.drawTag,
            "Invalid element state was found when $method method was invoked.",
            "AppearanceEvent" to appearanceState.name,
            "LifecycleState" to lifecycleState.name,
            "Type" to type.name,
            "Tag" to tag
        )
    }

}
