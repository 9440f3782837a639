package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class LogTags {
    /**
     * Tags with an initializer here are set before the static block runs.
     */
    public static final String activityTag = Tag.constructor_impl("Activity");
    public static final String animatorTag;
    public static final String billboardTag = Tag.constructor_impl("Billboard");
    public static final String callbackTag;
    public static final String drawTag = Tag.constructor_impl("Draw");
    public static final String eventTag;
    public static final String javascriptTag = Tag.constructor_impl("Javascript");
    public static final String playerTag = Tag.constructor_impl("Player");
    public static final String webviewTag = Tag.constructor_impl("Webview");

    static {
        // Built for its side effect only; the result is not stored.
        Tag.constructor_impl("Trigger");
        // These three are final fields assigned once in this block; reading them from another
        // class before this class initializes is not possible.
        eventTag = Tag.constructor_impl("Event");
        callbackTag = Tag.constructor_impl("Callback");
        animatorTag = Tag.constructor_impl("Animator");
    }
}
