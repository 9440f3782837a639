/*
 * Stateless PlaybackPosition subtype whose shared INSTANCE the static block creates once at class
 * initialization; the public constructor can still make more.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

public final class PlaybackPositionDefault extends TriggerTime.VideoRelative.PlaybackPosition {
    public static final PlaybackPositionDefault INSTANCE;

    // region Constructors

    public PlaybackPositionDefault() {
        super();
    }

    // endregion Constructors

    static {
        PlaybackPositionDefault instance = new PlaybackPositionDefault();
        INSTANCE = instance;
    }
}
