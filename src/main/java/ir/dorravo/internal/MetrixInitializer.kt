package ir.dorravo.internal

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import ir.dorravo.notification.utils.FileDownloader_Provider
import ir.dorravo.notification.utils.rx.justDo
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * The start of the analytics and notification part. Declared in the SDK's manifest after the
 * core's start, Android creates it next with the app: it registers the part's component on the
 * core's and follows the app's activities for sessions. The rest waits on the cpu thread behind
 * the core's post-initialization, which builds the shared objects there: restoring the messages
 * left unsent and clearing outdated downloads.
 */
class MetrixInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        // Returning false when there is no context or no core component leaves this part
        // unregistered.
        val context = context ?: return false
        val core = TapsellInternals.getComponent(CoreComponent::class.java) ?: return false
        val metrix = MetrixComponent(core)
        // This is registered before the cpu work below, so later calls to metrixComponent() can
        // find it.
        TapsellInternals.registerComponent(NAME, MetrixComponent::class.java, metrix)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(metrix.sessionTracker)
        cpuExecutor {
            // Reading the property is enough to build the parcel manager and everything it depends
            // on, here on the cpu thread.
            metrix.parcelManager
            // No part of this build reads an install referrer, so sending waits for none.
            core.coreLifecycle().referrerDataReceived()
            FileDownloader_Provider.get().purgeOutdatedCache().justDo("Notification") {}
        }
        return true
    }

    /**
     * Nothing is served; the provider is here only so that onCreate runs at app start.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        const val NAME = "Metrix"
    }
}
