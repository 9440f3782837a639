/*
 * Full-screen ad base: attach adds a new layout to the container. Show stores a callback for the
 * ad id in the session tracker, then starts FullScreenAdActivity with the id as an extra. When
 * run, the callback lays out the current page's elements and its dim layer's elements, and close
 * finishes the activity if one is set.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

internal abstract class FullScreenAd(
    ad: LoadedAd,
    container: FrameLayout,
) : BaseOnBoardAd(ad, container) {

    var activity: FullScreenAdActivity? = null

    // Dependencies
    val stateTracker: AdStateTracker2 = (component as BillboardComponent).getSession()

    override fun attach(context: Context) {
        layout = createLayout().also {
            container.addView(it)
        }
    }

    override fun show(context: Context) {
        // A later show replaces the callback stored for the same id. Nothing is laid out if the
        // layout or current page is missing.
        stateTracker.callbacks[ad.adId] = {
            val l = layout
            if (l != null) {
                val page = currentPage()
                if (page != null) {
                    page.elementLayoutDrawer.constrainElements(l, page.elements)
                    page.dimLayer.also { l ->
                        val spec = page.layout
                        val dim = l.dimView
                        if (dim != null && spec != null) {
                            l.layoutDrawHelper.constrainElements(dim, spec.elements)
                        }
                    }
                }
            }
        }
        val intent = Intent(context, FullScreenAdActivity::class.java).apply {
            putExtra("fullscreen-ad-id", ad.adId)
            // This flag lets startActivity work from a context that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    override fun close() {
        activity?.finishAd()
    }
}
