/*
 * Defines an audio shadow that paces playback to real time, and two tests of Billboard video. The
 * first test registers a raw-audio decoder so the player can decode the served video's sound. It
 * then shows a page with a 2 s video, a mute icon and five buttons, each tied to a playback
 * position, and records when each button becomes visible. It clicks mute once between the quarter
 * and half marks. The second test drives ProgressScheduler directly with a fixed player, to check
 * that a pause followed by a second play leaves a single stream of progress reports.
 */
package ir.tapsell.mediation.adapter.billboard

import android.media.AudioTrack
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.internal.BillboardPlayerView
import ir.tapsell.mediation.billboard.internal.Position
import ir.tapsell.mediation.billboard.internal.ProgressScheduler
import ir.tapsell.mediation.billboard.internal.VideoListeners
import ir.tapsell.mediation.billboard.internal.value
import ir.tapsell.mediation.core.utils.common.millis
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.server.BillboardServer.Companion.button
import stubs.server.BillboardServer.Companion.element
import stubs.server.BillboardServer.Companion.page

/** The device's speaker: it plays the 8 kHz sound written to it at its pace. */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    /**
     * Elapsed realtime of the first play(); it stays -1 until then, so the head reads 0 before
     * playback, and a later play() after a pause does not reset it.
     */
    private var startedAt = -1L

    @Implementation
    override fun play() {
        super.play()
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int =
        if (startedAt < 0) 0 else minOf(super.getPlaybackHeadPosition(), ((SystemClock.elapsedRealtime() - startedAt) * 8).toInt())
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class])
class BillboardVideoTest {
    /**
     * A trigger at a playback position of the element tagged video. Only START gets a 100 ms
     * delay, which is why the first expected time below is 100 ms and not 0.
     */
    private fun at(position: String) = JSONObject().put("type", "VIDEO_PLAYBACK_RELATIVE").put("videoTag", "video")
        .put("position", JSONObject().put("type", position).apply { if (position == "START") put("delay", 100) })

    @Test
    fun aVideoPlaysWithTriggersAtItsPlaybackPositionsAndIsMuted() {
        // The device's decoder for the raw sound the stand-in's videos carry.
        val raw = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/raw") }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("raw.decoder")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(raw).build()).build())
        // The decoder copies each input buffer to its output unchanged.
        ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        val server = BillboardHost.server
        val positions = listOf("START", "QUARTER", "HALF", "THREE_QUARTER", "COMPLETE")
        server.pages += page("p1", listOf(
            element("Video", "video", mapOf("url" to server.videoUrl(2), "mandatory" to true, "size" to JSONObject("""{"portrait":{},"landscape":{}}"""))),
            element("Icon", "mute", mapOf("name" to "ic_speaker_on", "alternateName" to "ic_speaker_off", "color" to "#ffffff",
                "onClick" to JSONObject().put("type", "INTERNAL").put("action", "MUTE")))
        ) + positions.map { button(it, it).put("appearTime", at(it)) })
        BillboardHost.start(Game.ZONE to "INTERSTITIAL")
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        Tapsell.showInterstitialAd(Game.filled("r1"))
        val screen = BillboardHost.adScreen()
        val drawn = BillboardHost.openedAt
        fun <T : View> view(tag: String): T = screen.findViewById<T>(tag.value)!!
        // The underlying player is kept so the loop below can read its volume.
        val player = view<BillboardPlayerView>("video").player!!.exoPlayer

        // The 2 s video's triggers come at 100 ms, then at each quarter of it, then at its end.
        val shownAt = mutableMapOf<String, Long>()
        Host.waitUntil("every trigger fires") {
            positions.filter { it !in shownAt && view<View>(it).visibility == View.VISIBLE }
                .forEach { shownAt[it] = System.currentTimeMillis() - drawn }
            // Clicks mute once, in the window after QUARTER has appeared and before HALF; once the
            // volume has dropped from 1, the volume check stops further clicks.
            if ("QUARTER" in shownAt && "HALF" !in shownAt && player.volume == 1f) {
                view<ImageView>("mute").performClick()
            }
            shownAt.size == positions.size
        }
        // Sorting the positions by the time they appeared must give them back in declared order.
        assertEquals(positions, shownAt.entries.sortedBy { it.value }.map { it.key })
        // Pairs each position with its earliest allowed time: 100 ms for START, then 500, 1000 and
        // 1500 for each quarter of the 2000 ms video, and 2000 for its end.
        listOf(100L, 500L, 1000L, 1500L, 2000L).zip(positions).forEach { (millis, position) -> assertTrue(position, shownAt.getValue(position) >= millis) }
        assertEquals(0f, player.volume)
        // When muted, the icon shows its alternateName drawable.
        assertEquals(R.drawable._tpsl_ic_speaker_off, shadowOf(view<ImageView>("mute").drawable).createdFromResId)
    }

    /** A player one second into a 10 s video. */
    private class PlayingPlayer : SimpleBasePlayer(Looper.getMainLooper()) {
        /**
         * The state is built fresh on each call and never changes, so the player stays ready and
         * playing at 1 s of a 10 s item.
         */
        override fun getState(): State = State.Builder()
            .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
            .setPlayWhenReady(true, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setPlaybackState(Player.STATE_READY)
            .setPlaylist(listOf(MediaItemData.Builder("video").setDurationUs(10_000_000).build()))
            .setContentPositionMs(1_000)
            .build()
    }

    @Test
    fun aVideoPausedAndPlayedAgainReportsItsProgressOncePerPeriod() {
        val scheduler = ProgressScheduler()
        var reports = 0
        val listeners = VideoListeners(progressChange = arrayListOf<(Position) -> Unit>({ reports++ }))
        val player = PlayingPlayer()
        // Plays, pauses and plays again under the same tag; if the first play's schedule outlived
        // the pause, the reports would double.
        scheduler.play("video", millis(100), player, listeners)
        scheduler.pause("video")
        scheduler.play("video", millis(100), player, listeners)
        val startedAt = System.currentTimeMillis()
        Host.waitUntil("a second passes") { System.currentTimeMillis() - startedAt >= 1000 }
        // With a 100 ms period, one second gives about 10 reports, and the range 5..11 allows for
        // scheduling slack; two live schedules would give about 20.
        assertTrue("$reports reports in a second", reports in 5..11)
    }
}
