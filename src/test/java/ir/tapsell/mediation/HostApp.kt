package ir.tapsell.mediation

import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.adapter.legacy.LegacyHost
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: an app under Robolectric whose manifest carries its app key starts
 * the SDK as Android starts it, with the stand-in backend running (the Legacy network enabled and
 * an interstitial zone made), and the SDK's log is printed. The game then requests and shows an
 * ad through the public API, and the user closes it; the stand-in Unity engine prints what the SDK
 * sends the game.
 */
@RunWith(RobolectricTestRunner::class)
class HostApp {
    @Test
    fun run() {
        LegacyHost.start(Game.ZONE to "INTERSTITIAL")
        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        // Started means the init log line is printed, the fetched config has a non-empty id, and a
        // user id exists.
        Host.waitUntil("the SDK has started and fetched its config and user id") {
            Host.logged("Tapsell initialization completed") &&
                core.tapsellConfig().getString("id", "").isNotEmpty() &&
                core.userIdProvider().getUserId() != null
        }
        Host.backend.received.forEach { println("stand-in backend received: ${it.method} ${it.path}") }
        println("config id: ${core.tapsellConfig().getString("id", "")}, user id: ${core.userIdProvider().getUserId()}")

        Tapsell.requestInterstitialAd("request-1", Game.ZONE)
        Tapsell.showInterstitialAd(Game.filled("request-1"))
        // Finishing the ad's screen stands in for the user closing the ad.
        LegacyHost.adScreen().finish()
        // The close counts only once the game has received OnAdClosed.
        Game.await("OnAdClosed")
        println("the game received: ${UnityPlayer.messages.map { it.method }}")
    }
}
