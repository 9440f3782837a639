package ir.tapsell.mediation

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: an app under Robolectric whose manifest carries its app key starts
 * the SDK as Android starts it, with the stand-in backend running, and the SDK's log is printed.
 */
@RunWith(RobolectricTestRunner::class)
class HostApp {
    @Test
    fun run() {
        Host.start()
        val core by lazy { TapsellInternals.getComponent(CoreComponent::class.java)!! }
        Host.waitUntil("the SDK has started and fetched its config and user id") {
            Host.logged("Tapsell initialization completed") &&
                core.tapsellConfig().getString("id", "").isNotEmpty() &&
                core.userIdProvider().getUserId() != null
        }
        Host.backend.received.forEach { println("stand-in backend received: ${it.method} ${it.path}") }
        println("config id: ${core.tapsellConfig().getString("id", "")}")
        println("user id: ${core.userIdProvider().getUserId()}")
    }
}
