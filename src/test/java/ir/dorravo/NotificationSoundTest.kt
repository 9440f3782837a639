/*
 * Plays a downloaded notification sound under Robolectric's MediaPlayer shadow and waits for the
 * player to start and then to reach END. The media info registered for the cached path gives the
 * sound a 60-second length, far beyond the configured 500 cap. The stop can therefore only come
 * from that cap.
 */
package ir.dorravo

import ir.tapsell.mediation.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A notification's sound is downloaded, played once the notification is published, and stopped
 * and its player released when it has played its longest time.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSoundTest {
    @Test
    fun theSoundPlaysAndStops() {
        val media = Dorravo.MediaServer("sound".toByteArray())
        val sound = media.url("ding.ogg")
        // This is the path the download is expected to be cached at, named from the URL's
        // hashCode; the shadow plays only a data source it has media info for, so the path must
        // match exactly.
        val cached = File(Host.context.cacheDir, "/sounds/file${sound.hashCode()}").absolutePath
        // The arguments are a duration of 60000 ms and a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
        // Every created shadow is collected, since the SDK's player is not reachable from the
        // test.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        Dorravo.start(mapOf("notificationMaxSoundDuration" to 500))
        Dorravo.push("""{"message_id":"s","title":"Ding","sound_url":"$sound"}""")
        Host.waitUntil("the sound plays") { players.any { it.state == ShadowMediaPlayer.State.STARTED } }
        // END is the shadow's state after release(), so reaching it shows the player was also
        // freed.
        Host.waitUntil("the sound stops and its player is released") { players.any { it.state == ShadowMediaPlayer.State.END } }
    }
}
