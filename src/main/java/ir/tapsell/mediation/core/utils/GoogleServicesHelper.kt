/*
 * Gathers the advertising id, the app set id and the Play services version code, and exposes them
 * through read-only properties. fetchInfo runs the three lookups in a fixed order. Advertising
 * info comes from a bound service and raw binder calls. App set info comes through reflection, so
 * the Play services library need not be on the classpath. The version code is read from package
 * info. Each lookup turns absence or failure into null, apart from the main-thread check in
 * getAdInfo. That check is thrown outside its try block, so fetchInfo must run on a background
 * thread.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Looper
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import java.lang.reflect.InvocationTargetException

class GoogleServicesHelper(
    private val context: Context,
    private val appInfoHelper: ApplicationInfoHelper,
) {
    var advertisingInfo: AdvertisingInfo? = null
        private set
    var applicationSetInfo: ApplicationSetInfo? = null
        private set
    var mobileServiceInfo: MobileServicesInfo? = null
        private set

    private fun getAdInfo(): AdvertisingInfo? {
        // queue.take() below blocks until the service connects, which would stall the main thread.
        // This exception escapes fetchInfo.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("fetchAdvertisingId Cannot be called from the main thread")
        }
        // When the Play Store package's info is missing, this returns null without binding.
        appInfoHelper.getPackageInfo(GP_PACKAGE) ?: return null
        val intent = Intent(GMS_ACTION).setPackage(GMS_PACKAGE)
        val adInfoServiceConnection = AdInfoServiceConnection()
        return try {
            if (context.bindService(intent, adInfoServiceConnection, Context.BIND_AUTO_CREATE)) {
                // Blocks until the connection's queue yields an element, which is then used as the
                // service binder.
                val binder = adInfoServiceConnection.queue.take() as IBinder
                val adBinder = AdvertisingIdBinder(binder)
                // The id and the limit flag are read by two separate transactions on the same
                // binder, in this order.
                AdvertisingInfo(
                    id = adBinder.advertisingId(),
                    isLimitAdTrackingEnabled = adBinder.isLimitAdTrackingEnabled()
                )
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception, including a RemoteException or an interrupted take, yields null.
            null
        } finally {
            // The service is unbound on every path, after a success, a failed bind or an
            // exception.
            context.unbindService(adInfoServiceConnection)
        }
    }

    private fun getAppSetInfo(): ApplicationSetInfo? {
        return try {
            // Chain: the static getClient(context) returns a client, getAppSetIdInfo returns a
            // Task, the static Tasks.await blocks until that task finishes, and getId and getScope
            // are read from its result.
            val appSetClient = Class.forName(GMS_CLASS_APP_SET)
                .getMethod(GMS_METHOD_GET_CLIENT, Context::class.java)(null, context)
            val task = appSetClient!!.javaClass.getMethod(GMS_METHOD_GET_APP_SET_ID_INFO)
                .invoke(appSetClient)
            val value = Class.forName(GMS_CLASS_TASKS)
                .getMethod(GMS_METHOD_AWAIT, Class.forName(GMS_CLASS_TASK))(null, task)!!
            ApplicationSetInfo(
                id = value.javaClass.getMethod(GMS_METHOD_GET_ID).invoke(value) as String,
                scope = value.javaClass.getMethod(GMS_METHOD_GET_SCOPE).invoke(value) as Int,
            )
        } catch (e: ClassNotFoundException) {
            // Raised when the app set or tasks classes are not on the classpath.
            Tlog.warn(LogTag.T_UTILS, "Google Play Services SDK not found for app set id!")
            null
        } catch (e: InvocationTargetException) {
            // Raised when a reflected call throws, for example when await fails.
            Tlog.warn(LogTag.T_UTILS, "Google Play Services not available for app set id")
            null
        } catch (e: Exception) {
            // Covers other failures, such as a missing method, a failed cast or a null hit by !!.
            Tlog.error(LogTag.T_UTILS, "Encountered an error getting app set id: $e")
            null
        }
    }

    private fun getGmsInfo(): MobileServicesInfo? {
        // Returns null when the Play services package's info is missing.
        val gmsInfo = appInfoHelper.getPackageInfo(GMS_PACKAGE) ?: return null
        return MobileServicesInfo(
            apkVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) gmsInfo.longVersionCode else gmsInfo.versionCode.toLong(),
        )
    }

    fun fetchInfo() {
        // Any non-null result skips every lookup. If all three came back null, the next call
        // retries all of them. If only the app set info was found, the other two are never
        // retried.
        if (advertisingInfo != null || applicationSetInfo != null || mobileServiceInfo != null) return
        advertisingInfo = getAdInfo()
        applicationSetInfo = getAppSetInfo()
        mobileServiceInfo = getGmsInfo()
    }

    companion object {
        /**
         * The presence of this package gates the advertising id lookup. GMS_PACKAGE is both the
         * bind target and the source of the version code.
         */
        private const val GP_PACKAGE = "com.android.vending"
        private const val GMS_PACKAGE = "com.google.android.gms"
        private const val GMS_ACTION =
            "com.google.android.gms.ads.identifier.service.START"
        private const val GMS_CLASS_APP_SET = "com.google.android.gms.appset.AppSet"
        private const val GMS_CLASS_TASK = "com.google.android.gms.tasks.Task"
        private const val GMS_CLASS_TASKS = "com.google.android.gms.tasks.Tasks"
        private const val GMS_METHOD_GET_CLIENT = "getClient"
        private const val GMS_METHOD_GET_APP_SET_ID_INFO = "getAppSetIdInfo"
        private const val GMS_METHOD_AWAIT = "await"
        private const val GMS_METHOD_GET_ID = "getId"
        private const val GMS_METHOD_GET_SCOPE = "getScope"
    }
}
