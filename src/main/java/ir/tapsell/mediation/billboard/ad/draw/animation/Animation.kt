/*
 * Describes the appear animations of an ad element as JSON-readable data and plays them on an
 * Android View. runAnimations turns each Animation into PropertyValuesHolders and wraps them in
 * one ObjectAnimator set up from its AnimationConfig. It then starts that animator through the
 * view's message queue after setting any pivot. Translation values are converted from dp to pixels
 * here, and EasingType and RepeatMode are mapped to platform interpolators and repeat settings.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.EasingType
import ir.tapsell.mediation.billboard.internal.RepeatMode
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

/**
 * An animation an element runs when it appears. Values are keyframes: degrees for rotation, factors
 * for scale, dp for translation and alpha for fade. Pivots are fractions of the element's size.
 */
sealed class Animation {
    /**
     * Every variant carries its own timing, so runAnimations reads the duration, delay, easing and
     * repeat settings from here whatever the variant.
     */
    abstract val config: AnimationConfig

    @JsonClass(generateAdapter = true)
    data class Rotation(
        val values: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        override val config: AnimationConfig,
    ) : Animation()

    /**
     * The X and Y keyframe lists become two holders in one animator, so they share timing; lists
     * of different lengths still play over the same duration.
     */
    @JsonClass(generateAdapter = true)
    data class Scale(
        val valuesOfX: List<Float>,
        val valuesOfY: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        override val config: AnimationConfig,
    ) : Animation()

    /**
     * Values are in dp, and each is multiplied by the screen density before use, so 10 at density
     * 2.5 moves the view 25 px.
     */
    @JsonClass(generateAdapter = true)
    data class Translation(
        val valuesOfX: List<Float>,
        val valuesOfY: List<Float>,
        override val config: AnimationConfig,
    ) : Animation()

    /**
     * Values are view alpha keyframes and are applied as given, with no conversion.
     */
    @JsonClass(generateAdapter = true)
    data class Fade(
        val values: List<Float>,
        override val config: AnimationConfig,
    ) : Animation()
}

/**
 * Timing of one animation; repeatCount is the number of runs after the first.
 */
@JsonClass(generateAdapter = true)
data class AnimationConfig(
    val duration: Time = millis(500L),
    val delay: Time = millis(0L),
    val easing: EasingType = EasingType.LINEAR,
    val repeatMode: RepeatMode = RepeatMode.RESTART,
    val repeatCount: Int = 0,
)

/**
 * Starts every animation of the list on the view at once.
 */
internal fun runAnimations(view: View, animations: List<Animation>) {
    /**
     * Each animation gets its own animator, and all of them are started without waiting for one
     * another.
     */
    animations.forEach { animation ->
        val density = view.resources.displayMetrics.density
        val holders = when (animation) {
            is Animation.Rotation -> arrayOf(PropertyValuesHolder.ofFloat(View.ROTATION, *animation.values.toFloatArray()))
            is Animation.Scale -> arrayOf(
                PropertyValuesHolder.ofFloat(View.SCALE_X, *animation.valuesOfX.toFloatArray()),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, *animation.valuesOfY.toFloatArray())
            )
            is Animation.Translation -> arrayOf(
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, *animation.valuesOfX.map { it * density }.toFloatArray()),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, *animation.valuesOfY.map { it * density }.toFloatArray())
            )
            is Animation.Fade -> arrayOf(PropertyValuesHolder.ofFloat(View.ALPHA, *animation.values.toFloatArray()))
        }
        // Timing is copied from the config. The delay counts from when the posted runnable starts
        // the animator, not from this call.
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, *holders).apply {
            duration = animation.config.duration.toMillis()
            startDelay = animation.config.delay.toMillis()
            interpolator = animation.config.easing.toInterpolator()
            // REVERSE with a repeatCount of 1 plays forward and then back once. INFINITE ignores
            // repeatCount and restarts forever.
            when (animation.config.repeatMode) {
                RepeatMode.RESTART -> {
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = animation.config.repeatCount
                }
                RepeatMode.REVERSE -> {
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = animation.config.repeatCount
                }
                RepeatMode.INFINITE -> {
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                }
            }
        }
        // Pivots are fractions of the size, known only once the view is laid out.
        view.post {
            when (animation) {
                is Animation.Rotation -> view.setPivot(animation.pivotX, animation.pivotY)
                is Animation.Scale -> view.setPivot(animation.pivotX, animation.pivotY)
                else -> Unit
            }
            // The animator starts after the pivot is set, so the first frame already rotates or
            // scales about the chosen point.
            animator.start()
        }
    }
}

/**
 * Turns fractional pivots into pixels: 0.5 on a view 200 px wide gives a pivotX of 100.
 */
private fun View.setPivot(x: Float, y: Float) {
    pivotX = width * x
    pivotY = height * y
}

private fun EasingType.toInterpolator(): TimeInterpolator = when (this) {
    EasingType.LINEAR -> LinearInterpolator()
    EasingType.ACCELERATE -> AccelerateInterpolator()
    EasingType.DECELERATE -> DecelerateInterpolator()
    EasingType.ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
    EasingType.ANTICIPATE -> AnticipateInterpolator()
    EasingType.ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
    EasingType.BOUNCE -> BounceInterpolator()
    // CycleInterpolator(1f) runs one full cycle, so the animation ends back at its start value.
    EasingType.CYCLE -> CycleInterpolator(1f)
    EasingType.OVERSHOOT -> OvershootInterpolator()
}
