/*
 * Builds an ad's element views inside a ConstraintLayout host, sizes and positions them from each
 * element's landscape or portrait settings, and schedules when they appear and hide. addElements
 * is the entry point: it clears the host, creates and adds one view per element with the element's
 * tagKey as view id, then calls constrainElements and scheduleTriggers in that order. All
 * constraints are collected in one ConstraintSet cloned from the host and applied at the end, so
 * the views must already be children of the host. Timing goes to the AdTimingCoordinator, which is
 * handed callbacks that make each element appear or disappear.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.size.AspectRatio
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.AdTimingCoordinator
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * context decides the orientation and is passed to element view creation, click binding and
 * appearance; triggerResolver receives every appear and hide callback.
 */
internal class ElementLayoutDrawer(
    private val context: Context,
    private val triggerResolver: AdTimingCoordinator
) {
    /**
     * A null host makes this a no-op. Existing children are removed first, so calling it again
     * rebuilds the layout instead of adding duplicate views.
     */
    fun addElements(host: ConstraintLayout?, elements: ArrayList<AdElement>) {
        if (host == null) return
        host.removeAllViews()

        elements
            .forEach { billboardElement ->
                val view = billboardElement.createView(context)?.apply {
                    // The view id is the element's tagKey, the same id constrainElements uses for
                    // every constraint, so the two must match or the constraints never reach the
                    // view.
                    id = billboardElement.tagKey
                }
                // Stored even when null; the size step and the hide callback then skip this
                // element's view, because both go through element.view.
                billboardElement.view = view
                billboardElement.bindClick(context)
                view?.let { elementView ->
                    val constraintHost = ConstraintLayout.LayoutParams(0, 0)
                    host.addView(elementView, constraintHost)
                }
            }

        // Must follow the addView loop, because ConstraintSet.clone reads the host's current
        // children.
        constrainElements(host, elements)

        // Scheduled only after the views exist and have constraints, so an appear callback always
        // finds a placed view.
        scheduleTriggers(elements)
    }

    /**
     * Rebuilds every element's constraints from scratch. Each id is cleared, then size,
     * element-specific rules, visibility and the four anchors are set, and the whole set is
     * applied to host in a single applyTo at the end.
     */
    fun constrainElements(
        host: ConstraintLayout,
        elements: ArrayList<AdElement>
    ) {
        val constraintSet = ConstraintSet()
        // Cloning copies the constraints of all current children, so children that are not in
        // elements keep their present setup when the set is applied.
        constraintSet.clone(host)

        elements
            .forEach { element ->
                val elementId = element.tagKey
                // Clearing drops constraints left by an earlier call for this id, so only the
                // rules set below apply.
                constraintSet.clear(elementId)

                // Resolve size
                element.view?.let { view ->
                    val sizeRegex = AspectRatio.pattern
                    val sizes = element.size
                    // Orientation is read each time this runs; landscape and portrait sizes are
                    // kept separately.
                    val sizeOrientation =
                        if (context.isLandscape()) {
                            sizes.landscape
                        } else {
                            sizes.portrait
                        }
                    // With neither dimension given, both become MATCH_CONSTRAINT, so the view
                    // stretches between its anchors in both directions.
                    if (sizeOrientation.width == null &&
                        sizeOrientation.height == null) {
                        constraintSet.constrainWidth(
                            view.id,
                            ConstraintSet.MATCH_CONSTRAINT
                        )
                        constraintSet.constrainHeight(
                            view.id,
                            ConstraintSet.MATCH_CONSTRAINT
                        )
                    }
                    sizeOrientation.height?.let { sizeHeight ->
                        when (sizeHeight) {
                            // MatchParentSize becomes MATCH_CONSTRAINT, which stretches between
                            // the anchors; it fills the parent only when both anchors are on the
                            // parent.
                            MatchParentSize.INSTANCE ->
                                constraintSet.constrainHeight(
                                    view.id,
                                    ConstraintSet.MATCH_CONSTRAINT
                                )
                            is DimensionSize.Exact ->
                                constraintSet.constrainHeight(
                                    view.id,
                                    DisplayUtils.dpToPx(sizeHeight.value)
                                )
                            is DimensionSize.Percentage -> {
                                // A percentage is a fraction strictly between 0 and 1, so 0.5
                                // gives half the parent's height. A value of 0, 1, 1.5 or below 0
                                // is logged and falls back to MATCH_CONSTRAINT.
                                if (!(sizeHeight.value < 1.0f && sizeHeight.value > 0.0f)) {
                                    Tlog.error(
                                        LogTags.billboardTag, LogTags.drawTag,
                                        "Invalid value was provided for element size.",
                                        "Value" to sizeHeight.value
                                    )
                                    constraintSet.constrainHeight(
                                        view.id,
                                        ConstraintSet.MATCH_CONSTRAINT
                                    )
                                } else {
                                    constraintSet.constrainPercentHeight(
                                        view.id,
                                        sizeHeight.value
                                    )
                                }
                            }
                            WrapContentSize.INSTANCE ->
                                constraintSet.constrainHeight(
                                    view.id,
                                    ConstraintSet.WRAP_CONTENT
                                )
                        }
                    }
                    // Width is resolved the same way as height: match parent, exact dp, fraction
                    // of the parent, or wrap content.
                    sizeOrientation.width?.let { sizeWidth ->
                        when (sizeWidth) {
                            MatchParentSize.INSTANCE ->
                                constraintSet.constrainWidth(
                                    view.id,
                                    ConstraintSet.MATCH_CONSTRAINT
                                )
                            is DimensionSize.Exact ->
                                constraintSet.constrainWidth(
                                    view.id,
                                    DisplayUtils.dpToPx(sizeWidth.value)
                                )
                            is DimensionSize.Percentage -> {
                                // Same range as for height: 0.25 gives a quarter of the parent's
                                // width, while 1.0 is rejected and falls back to MATCH_CONSTRAINT.
                                if (!(sizeWidth.value < 1.0f && sizeWidth.value > 0.0f)) {
                                    Tlog.error(
                                        LogTags.billboardTag, LogTags.drawTag,
                                        "Invalid value was provided for element size.",
                                        "Value" to sizeWidth.value
                                    )
                                    constraintSet.constrainWidth(
                                        view.id,
                                        ConstraintSet.MATCH_CONSTRAINT
                                    )
                                } else {
                                    constraintSet.constrainPercentWidth(
                                        view.id,
                                        sizeWidth.value
                                    )
                                }
                            }
                            WrapContentSize.INSTANCE ->
                                constraintSet.constrainWidth(
                                    view.id,
                                    ConstraintSet.WRAP_CONTENT
                                )
                        }
                    }
                    // The ratio string must match AspectRatio.pattern. A value that does not match
                    // is only logged and no ratio is set, so the sizes resolved above stand.
                    // ConstraintLayout applies a ratio only when at least one side is
                    // MATCH_CONSTRAINT.
                    sizeOrientation.dimensionRatio?.let { sizeRatio ->
                        if (sizeRatio.matches(sizeRegex)) {
                            constraintSet.setDimensionRatio(view.id, sizeRatio)
                        } else {
                            Tlog.error(
                                LogTags.billboardTag, LogTags.drawTag,
                                "Invalid dimension ratio was provided for element size.",
                                "Value" to sizeRatio
                            )
                        }
                    }
                    // Padding is set on the view itself, not through the ConstraintSet. The values
                    // go to setPadding, which takes pixels, with no dpToPx conversion.
                    sizeOrientation.padding?.let { elementPadding ->
                        view.setPadding(
                            elementPadding.left,
                            elementPadding.top,
                            elementPadding.right,
                            elementPadding.bottom
                        )
                    }
                }

                // Runs after the generic size rules, so any size it sets replaces them. The
                // visibility and anchors set below come later and win for any attribute it also
                // sets.
                element.applyConstraints(context, constraintSet)

                // INVISIBLE, unlike GONE, keeps the view's space in the layout, so elements
                // anchored to it keep their place.
                if (element.isShown(context)) {
                    constraintSet.setVisibility(elementId, View.VISIBLE)
                } else {
                    constraintSet.setVisibility(elementId, View.INVISIBLE)
                }

                // Resolve position
                val positions = element.position
                val pos =
                    if (context.isLandscape()) {
                        positions.landscape
                    } else {
                        positions.portrait
                    }
                val left = pos.start
                val right = pos.end
                // With no horizontal anchor, both sides attach to the parent, which centres the
                // element horizontally.
                if (left == null && right == null) {
                    constraintSet.connect(
                        elementId,
                        ConstraintSet.LEFT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT
                    )
                    constraintSet.connect(
                        elementId,
                        ConstraintSet.RIGHT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT
                    )
                }
                left?.let { leftPosition ->
                    val side = leftPosition.elementTag
                    // "PAGE" means the parent; any other tag is mapped to the view id of the element
                    // with that tag.
                    val connectSide =
                        when (side) {
                            "PAGE" -> ConstraintSet.PARENT_ID
                            else -> side.value
                        }
                    // This element's left edge attaches to the side of the target given by
                    // elementSide.ref. The margin is in dp and converted to pixels by
                    // DisplayUtils.dpToPx.
                    constraintSet.connect(
                        elementId,
                        ConstraintSet.LEFT,
                        connectSide,
                        leftPosition.elementSide.ref,
                        DisplayUtils.dpToPx(leftPosition.margin)
                    )
                }
                // The right anchor mirrors the left one, attaching this element's RIGHT edge to
                // the chosen side of the parent or of the tagged element.
                right?.let { rightPosition ->
                    val side = rightPosition.elementTag
                    val connectSide =
                        when (side) {
                            "PAGE" -> ConstraintSet.PARENT_ID
                            else -> side.value
                        }
                    constraintSet.connect(
                        elementId,
                        ConstraintSet.RIGHT,
                        connectSide,
                        rightPosition.elementSide.ref,
                        DisplayUtils.dpToPx(rightPosition.margin)
                    )
                }
                val top = pos.top
                val bottom = pos.bottom
                // With no vertical anchor, top and bottom both attach to the parent, which centres
                // the element vertically.
                if (top == null && bottom == null) {
                    constraintSet.connect(
                        elementId,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    constraintSet.connect(
                        elementId,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                }
                // A top anchor of "PAGE" attaches to the parent; any other tag attaches to the
                // view whose id comes from that tag, on the side given by elementSide.ref.
                top?.let { topPosition ->
                    val side = topPosition.elementTag
                    val connectSide =
                        when (side) {
                            "PAGE" -> ConstraintSet.PARENT_ID
                            else -> side.value
                        }

                    constraintSet.connect(
                        elementId,
                        ConstraintSet.TOP,
                        connectSide,
                        topPosition.elementSide.ref,
                        DisplayUtils.dpToPx(topPosition.margin)
                    )
                }
                // The bottom anchor follows the same tag mapping and dp margin conversion as the
                // top anchor.
                bottom?.let { bottomPosition ->
                    val side = bottomPosition.elementTag
                    val connectSide =
                        when (side) {
                            "PAGE" -> ConstraintSet.PARENT_ID
                            else -> side.value
                        }

                    constraintSet.connect(
                        elementId,
                        ConstraintSet.BOTTOM,
                        connectSide,
                        bottomPosition.elementSide.ref,
                        DisplayUtils.dpToPx(bottomPosition.margin)
                    )
                }
            }

        // None of the constraints above take effect until this call; until then the host keeps its
        // old layout.
        constraintSet.applyTo(host)
    }

    /**
     * For each element, schedules an appear callback at appearTime and, when hideTime is set, a
     * hide callback. Both are keyed by the element's adId and Element(tag).
     */
    fun scheduleTriggers(elements: ArrayList<AdElement>) {
        elements
            .forEach { element ->
                Tlog.trace(
                    LogTags.billboardTag, LogTags.drawTag,
                    "Drawing element.",
                    "Type" to element.type,
                    "Tag" to element.tag
                )
                triggerResolver.schedule(
                    element.appearTime,
                    element.adId,
                    Element(element.tag)
                ) {
                    element.appear(context)
                }
                // Without a hideTime only the appear callback is scheduled, so this method never
                // hides that element.
                element.hideTime?.let { hideTime ->
                    triggerResolver.schedule(
                        hideTime,
                        element.adId,
                        Element(element.tag)
                    ) {
                        // Hiding acts only on an ACTIVE element that is currently APPEARED. An
                        // active element that has not yet appeared is skipped silently; any other
                        // lifecycle state is logged as invalid.
                        if (element.lifecycleState == PlayerState.ACTIVE) {
                            if (element.appearanceState == AppearanceEvent.APPEARED) {
                                // The element's onDisappear hook runs before its state changes to
                                // DISAPPEARED; the view is then made INVISIBLE, so its layout
                                // space and anything anchored to it stay in place.
                                element.onDisappear()
                                element.changeAppearance(AppearanceEvent.DISAPPEARED)
                                element.view?.visibility = View.INVISIBLE
                            }
                        } else {
                            element.logInvalidState("Disappear")
                        }
                    }
                }
            }
    }
}
