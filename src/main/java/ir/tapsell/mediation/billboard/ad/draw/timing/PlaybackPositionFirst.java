/*
 * PlaybackPosition subtype without fields; the static block creates INSTANCE once, when the class
 * is first initialized, and other code can share it.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

public final class PlaybackPositionFirst extends TriggerTime.VideoRelative.PlaybackPosition {
    public static final PlaybackPositionFirst INSTANCE;

    // region Constructors

    public PlaybackPositionFirst() {
        super();
    }

    // endregion Constructors

    static {
        PlaybackPositionFirst instance = new PlaybackPositionFirst();
        INSTANCE = instance;
    }
}
