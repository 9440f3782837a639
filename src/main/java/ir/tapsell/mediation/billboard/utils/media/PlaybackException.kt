/*
 * Wraps a Media3 playback error as a TapsellException with a fixed message, passing the original
 * error along.
 */
package ir.tapsell.mediation.billboard.utils.media

import ir.tapsell.mediation.core.internal.TapsellException

class PlaybackException(error: androidx.media3.common.PlaybackException) :
    TapsellException("Exception was received in video playback", error) {

}
