/*
 * Prepares a sound from a data source asynchronously inside an RxJava Completable, starts it once
 * it is ready, and later stops and releases it. prepare creates the player, and configurePlayer
 * sets its attributes, source and listeners before calling prepareAsync. The prepared listener
 * starts playback and completes; the error listener releases the player and fails. Only after
 * completion is a timer scheduled to end playback.
 */
package ir.dorravo.notification.stats

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import ir.dorravo.notification.schedulers.AppSchedulers
import ir.dorravo.notification.push.NotificationSoundException
import ir.dorravo.notification.utils.rx.justDo
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * Helper class for preparing notification custom sound.
 * Preparation failures are emitted as [NotificationSoundException]; playback is stopped
 * once [maxSoundDuration] has passed.
 */
internal class NotificationSoundPlayer(
    private val source: String,
    private val maxSoundDuration: Time,
) {

    companion object {
        private fun configurePlayer(
            mediaPlayer: MediaPlayer,
            soundPlayer: NotificationSoundPlayer,
            emitter: CompletableEmitter,
        ) {
            // These attributes mark playback as a sonification notification event on the legacy
            // notification stream.
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .build()
            )

            mediaPlayer.setDataSource(soundPlayer.source)
            mediaPlayer.setOnPreparedListener { onPlayerPrepared(emitter, mediaPlayer, it) }
            mediaPlayer.setOnErrorListener { player: MediaPlayer, what: Int, extra: Int ->
                onPlayerError(emitter, player, what, extra)
            }
            mediaPlayer.prepareAsync()
        }

        private fun onPlayerPrepared(
            emitter: CompletableEmitter,
            mediaPlayer: MediaPlayer,
            preparedPlayer: MediaPlayer,
        ) {
            // If the subscriber disposed during preparation, the player is released instead of
            // started, because no stop timer will be scheduled for it.
            if (!emitter.isDisposed) {
                mediaPlayer.start()
                emitter.onComplete()
            } else {
                mediaPlayer.release()
            }
        }

        private fun onPlayerError(
            emitter: CompletableEmitter,
            mediaPlayer: MediaPlayer,
            what: Int,
            extra: Int,
        ): Boolean {
            mediaPlayer.release()
            // tryOnError does not raise an undeliverable error when the emitter is already
            // disposed.
            emitter.tryOnError(NotificationSoundException("Preparing notification sound failed with error code $what:$extra", null))
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            return true
        }

        private fun scheduleStopAfterMaxDuration(soundPlayer: NotificationSoundPlayer, mediaPlayer: MediaPlayer) {
            // The delay is maxSoundDuration in milliseconds; for example, five seconds becomes
            // 5000.
            Completable.timer(soundPlayer.maxSoundDuration.toMillis(), TimeUnit.MILLISECONDS, AppSchedulers.cpuThread())
                .justDo("Notification") {
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.stop()
                    }
                    mediaPlayer.release()
                }
        }
    }

    fun prepare(): Completable {
        val mediaPlayer = MediaPlayer()

        return Completable.create {
            configurePlayer(mediaPlayer, this, it)
        }
            .doOnComplete { scheduleStopAfterMaxDuration(this, mediaPlayer) }
            .doOnError { mediaPlayer.release() }
    }
}
