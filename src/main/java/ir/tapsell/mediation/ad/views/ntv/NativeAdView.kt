/*
 * Collects the widgets of a native ad layout and checks that each one sits inside a given
 * NativeAdViewContainer. A Builder is created with the container. Each with* call checks its
 * view's ancestry before storing it and returns the builder for chaining. build copies the stored
 * references into a NativeAdView whose properties cannot be reassigned. Any widget may be left
 * unset and then stays null.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.mediation.core.internal.TapsellException

@Suppress("CanBeParameter")
class NativeAdView private constructor(builder: Builder) {
    val container: NativeAdViewContainer
    val sponsoredView: TextView?
    val ctaButtonView: Button?
    val titleView: TextView?
    val logoView: ImageView?
    val descriptionView: TextView?
    val mediaView: FrameLayout?

    init {
        container = builder.container
        sponsoredView = builder.sponsoredView
        ctaButtonView = builder.ctaButtonView
        titleView = builder.titleView
        logoView = builder.logoView
        descriptionView = builder.descriptionView
        mediaView = builder.mediaView
    }

    class Builder(container: NativeAdViewContainer) {
        val container: NativeAdViewContainer
        /**
         * The setters are private, so views can only be set through the with* methods, which
         * validate first.
         */
        var sponsoredView: TextView? = null
            private set
        var ctaButtonView: Button? = null
            private set
        var titleView: TextView? = null
            private set
        var logoView: ImageView? = null
            private set
        var descriptionView: TextView? = null
            private set
        var mediaView: FrameLayout? = null
            private set

        init {
            this.container = container
        }

        // Walks up the view's ancestors until the container is found; throws if it never is
        @Throws(TapsellException::class)
        private fun checkParentView(view: View) {
            // Each recursive call climbs one ancestor, and a null or non-ViewGroup parent ends the
            // climb with an exception. For example, a TextView inside a LinearLayout inside the
            // container passes on the second call.
            if (container != view.parent) {
                (view.parent as? ViewGroup)?.let { checkParentView(it) }
                    ?: throw TapsellException("Illegal view was provided. All native view widgets must be inside the provided 'NativeAdViewContainer'")
            }
        }

        @Throws(TapsellException::class)
        fun withSponsored(view: TextView): Builder {
            // Validation runs before assignment, so a rejected view leaves any earlier sponsored
            // view in place, while calling again with a valid view replaces it.
            checkParentView(view);
            this.sponsoredView = view
            return this
        }

        @Throws(TapsellException::class)
        fun withCtaButton(view: Button): Builder {
            checkParentView(view);
            this.ctaButtonView = view
            return this
        }

        @Throws(TapsellException::class)
        fun withTitle(view: TextView): Builder {
            checkParentView(view);
            this.titleView = view
            return this
        }

        @Throws(TapsellException::class)
        fun withLogo(view: ImageView): Builder {
            checkParentView(view);
            this.logoView = view
            return this
        }

        @Throws(TapsellException::class)
        fun withDescription(view: TextView): Builder {
            checkParentView(view);
            this.descriptionView = view
            return this
        }

        @Throws(TapsellException::class)
        fun withMedia(view: FrameLayout): Builder {
            checkParentView(view);
            this.mediaView = view
            return this
        }

        fun build(): NativeAdView {
            return NativeAdView(this)
        }
    }
}
