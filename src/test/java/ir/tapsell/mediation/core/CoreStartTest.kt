/*
 * Checks what the core module's start leaves behind. It starts the SDK against the stub backend
 * and waits until both the user id and the fetched config appear in the "tapsell_store"
 * preferences. It then checks that the core component serves the same values. It also checks the
 * headers and device info of the user-info request, and that the start logged its completion
 * messages.
 */
package ir.tapsell.mediation.core

import android.content.Context
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreStartTest {
    @Test
    fun theStartFetchesAndStoresTheConfigAndTheUserIdWithTheStandardHeaders() {
        // DEBUG is set in the served config so the messages checked at the end are written to
        // logcat.
        Host.backend.sdkConfig["logcatLogLevel"] = "DEBUG"
        Host.start()
        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        val prefs = Host.context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE)
        // The two values are stored separately, so the wait needs both; an empty string means not
        // stored yet.
        Host.waitUntil("the config and the user id are stored") {
            prefs.getString("tapsell_user_id", "")!!.isNotEmpty() &&
                JSONObject(prefs.getString("sdk-config", "{}")!!).optString("id").isNotEmpty()
        }

        val appId = TapsellInternals.mediationApplicationId
        val userId = prefs.getString("tapsell_user_id", "")
        assertEquals(userId, core.userIdProvider().getUserId())
        // The stub backend serves a config whose id is "config-" followed by the application id,
        // and it names itself as the apiBaseUrl.
        assertEquals("config-$appId", core.tapsellConfig().getString("id", ""))
        assertEquals(Host.backend.baseUrl, core.tapsellConfig().getString("apiBaseUrl", ""))
        val userInfo = Host.backend.received("/api/v1/user/info").first()
        assertEquals(appId, userInfo.headers["app-id"])
        assertEquals("1.3.0", userInfo.headers["sdk-version-name"])
        assertEquals(Host.context.packageName, JSONObject(userInfo.body).getJSONObject("deviceInfo").getString("packageName"))
        assertTrue(Host.logged("Tapsell initialization completed"))
        assertTrue(Host.logged("New SDK config was retrieved successfully."))
    }
}
