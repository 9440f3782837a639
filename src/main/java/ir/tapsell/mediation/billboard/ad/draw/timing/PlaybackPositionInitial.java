/*
 * Field-less PlaybackPosition subtype; although INSTANCE is declared below the constructor, the
 * static block still assigns it once at class initialization.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

public final class PlaybackPositionInitial extends TriggerTime.VideoRelative.PlaybackPosition {

    // region Constructors

    public PlaybackPositionInitial() {
        super();
    }

    // endregion Constructors

    public static final PlaybackPositionInitial INSTANCE;

    static {
        PlaybackPositionInitial instance = new PlaybackPositionInitial();
        INSTANCE = instance;
    }
}
