package ir.tapsell.mediation

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import ir.tapsell.mediation.core.internal.init.Initializer
import org.json.JSONObject
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.MediationBackend

/**
 * Does Android's and the host app's part for a test: the stand-in backend, the SDK's stored
 * apiBaseUrl pointed at it, and the manifest's providers created as Android creates them at app
 * start (Robolectric creates them only on demand).
 */
object Host {
    /**
     * Created on first use, so a test can add networks, zones or config before calling start.
     */
    val backend by lazy { MediationBackend() }
    val context: Context get() = RuntimeEnvironment.getApplication()

    fun start(config: Map<String, Any> = emptyMap()) {
        // apiBaseUrl is added last, so it replaces any same key in config.
        val stored = JSONObject(config + ("apiBaseUrl" to backend.baseUrl)).toString()
        // commit writes synchronously, so the stored config is there before the providers below
        // read it.
        context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE).edit().putString("sdk-config", stored).commit()
        // WorkManager must be up before the SDK's initializer provider runs.
        startWorkManager()
        Robolectric.setupContentProvider(Initializer::class.java, "ir.tapsell.mediation.tapsellinitializer")
    }

    /** A device on a working network, and WorkManager started by its provider as at app start. */
    fun startWorkManager() {
        ShadowLog.stream = System.out
        // Android names the app's main process after its package; Robolectric leaves it unset.
        context.applicationInfo.processName = context.packageName
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The active network is marked as having internet and validated, so work waiting on
        // connectivity can run.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ir.tapsell.mediation.androidx-startup")
    }

    /**
     * Lets the SDK's threads and the main looper run until the condition holds; the looper's clock,
     * which the app's code reads as the time, moves on with the real one.
     */
    fun waitUntil(what: String, seconds: Int = 30, condition: () -> Boolean) {
        // The deadline is on the real clock, so a condition that never holds fails after `seconds`
        // (30 by default).
        val end = System.currentTimeMillis() + seconds * 1000L
        var last = System.currentTimeMillis()
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting until $what" }
            val now = System.currentTimeMillis()
            // Moves the looper on by the real time since the last pass, e.g. about 20 ms after a
            // 20 ms sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            Thread.sleep(20)
        }
    }

    /**
     * A log entry's msg can be null, which counts as no match.
     */
    fun logged(message: String) = ShadowLog.getLogs().any { it.msg?.contains(message) == true }
}
