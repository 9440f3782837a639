/*
 * An Android activity that shows a full-screen ad taken from a shared registry by the id in its
 * intent extras or saved state. onCreate injects the four holders, looks the ad up, attaches
 * itself to the ad, shows the ad's container view and draws it. If no id is found it schedules
 * DismissAdTask, and if the id maps to no full-screen ad it schedules LoadAdTask; either way it
 * finishes. Later lifecycle events pass the ad id on: pause and resume go to relays on
 * stateHolder, configuration changes go to orientationChangeNotifier, back presses go to every
 * callback listed for the id, and a destroy that is not a configuration change goes to
 * triggerAdDestroy. The ad's activity field is cleared on pause and set again on resume, so
 * onResume only fires the resume relay after a real pause.
 */
package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.internal.ActivityInitializer
import ir.tapsell.mediation.billboard.internal.AdRegistry
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.AdStateTracker2
import ir.tapsell.mediation.billboard.internal.AdapterComponentBridge
import ir.tapsell.mediation.billboard.internal.AdIdMapHolder
import ir.tapsell.mediation.billboard.internal.DismissAdTask
import ir.tapsell.mediation.billboard.internal.FullScreenAd
import ir.tapsell.mediation.billboard.internal.LoadAdTask
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.billboard.internal.SafeAreaInsets
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

internal class FullScreenAdActivity : Activity() {

    /**
     * The four holders are set by ActivityInitializer.injectFields in onCreate; reading one before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var onboardAdsHolder: AdRegistry
    lateinit var stateHolder: AdStateNotifier
    lateinit var backButtonClickNotifier: AdIdMapHolder
    lateinit var orientationChangeNotifier: AdStateTracker2
    /**
     * Set only after draw() returns, so a failed creation leaves it null and the lifecycle methods
     * just log.
     */
    private var currentAd: FullScreenAd? = null

    /**
     * super is not called, so back never closes the activity by itself; only the registered
     * callbacks decide what happens, as in handleBackPress.
     */
    override fun onBackPressed() {
        currentAd?.let { ad ->
            val adId = ad.ad.adId
            // A copy is walked: a click may draw the next page, whose back button joins the list.
            backButtonClickNotifier.adIdToAdIdMap[adId]?.toList()?.forEach {
                it.invoke()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentAd = currentAd
        if (currentAd != null) {
            val adId = currentAd.ad.adId
            // Each ad id holds a single callback here, unlike the list used for back presses.
            orientationChangeNotifier.callbacks[adId]?.invoke()
        } else {
            Tlog.error(LogTags.billboardTag, LogTags.errorTag, "Config change was called while no ad info was available.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the full-screen, no-title theme applies when the window is
        // built.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
        try {
            // Only the presence of the component is checked and the result is dropped; a missing
            // component is handled by the catch below, which finishes the activity.
            TapsellInternals.getComponent(AdapterComponentBridge::class.java)
                ?: throw TapsellException("Unable to get billboard component in ad activity")
            ActivityInitializer.injectFields(this)
            // Saved state is read only when the intent carries no extras bundle at all; extras
            // without the id key still lead to DismissAdTask.
            val ad = findAd(intent?.extras ?: savedInstanceState)
            if (ad != null) {
                ad.activity = this
                registerBackCallback()
                val view = ad.container
                (view.parent as? ViewGroup)?.removeView(view)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    SafeAreaInsets.applyTo(view)
                }
                setContentView(view)
                ad.draw()
                // If draw() throws, this line is skipped and the catch finishes the activity with
                // currentAd still null.
                currentAd = ad
            } else {
                finishAd()
            }
        } catch (e: Exception) {
            Tlog.error(LogTags.billboardTag, LogTag.T_SHOW, LogTags.errorTag, "Unknown error occurred in fullscreen ad activity creation", e)
            finishAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Rotation destroys this instance but not the ad; the new instance finds the same ad again
        // through the id saved in onSaveInstanceState.
        if (!isChangingConfigurations) {
            val currentAd = currentAd
            if (currentAd != null) {
                stateHolder.triggerAdDestroy(currentAd.ad.adId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val currentAd = currentAd
        // Clearing the link here is what lets the next onResume tell a real return apart from the
        // first resume after onCreate.
        currentAd?.activity = null
        if (currentAd != null) {
            val adId = currentAd.ad.adId
            Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering ad pause")
            stateHolder.pageSuspendRelay.accept(adId)
        } else {
            Tlog.error(LogTags.billboardTag, LogTags.errorTag, "Cannot trigger ad resume due to missing ad info.")
        }
    }

    override fun onResume() {
        super.onResume()
        val currentAd = currentAd
        if (currentAd != null) {
            // On the first resume onCreate has already set activity, so no resume is reported.
            if (currentAd.activity == null) {
                val adId = currentAd.ad.adId
                Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering ad resume")
                stateHolder.pageResumeRelay.accept(adId)
                currentAd.activity = this
            }
        } else {
            Tlog.error(LogTags.billboardTag, LogTags.errorTag, "Cannot trigger ad resume due to missing ad info.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val currentAd = currentAd
        if (currentAd != null) {
            // Uses the key that findAd reads, so a recreated activity can look up the same ad
            // again.
            outState.putString("fullscreen-ad-id", currentAd.ad.adId)
        } else {
            Tlog.error(LogTags.billboardTag, LogTags.errorTag, "Saved instance was called while no ad info was available.")
        }
        super.onSaveInstanceState(outState)
    }

    private fun registerBackCallback(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ path; priority 1000 is above PRIORITY_DEFAULT (0), so this runs ahead of
            // default-priority callbacks.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    1000
            ) { handleBackPress(this) }
        }
    }

    fun finishAd() {
        // Ends the activity, reversing any shared-element transition first.
        finishAfterTransition()
    }

    private fun findAd(savedInstanceState: Bundle?): FullScreenAd? {
        // The bundle may be either the intent extras or the saved state.
        val id = savedInstanceState
            ?.getString("fullscreen-ad-id")
        if (id == null) {
            cpuExecutor(DismissAdTask)
            return null
        }
        // An id that is absent from the registry, or that maps to an ad of another type, falls to
        // the else branch.
        return when (val value = onboardAdsHolder.adsById[id]) {
            is FullScreenAd -> value
            else -> {
                cpuExecutor(LoadAdTask(id))
                null
            }
        }
    }

    companion object {

        private fun handleBackPress(activity: FullScreenAdActivity) {
            activity.currentAd?.let { ad ->
                val adId = ad.ad.adId
                // A copy of the list is walked, so callbacks added during the loop do not disturb
                // it.
                activity.backButtonClickNotifier.adIdToAdIdMap[adId]?.toList()?.forEach {
                    it.invoke()
                }
            }
        }

    }

}
