/*
 * Creates the module's log Tag constants once, when the class initializes, so other code can share
 * them. Most are set inline, but eventTag, callbackTag and animatorTag are final fields without
 * initializers, so Java requires the static block to assign each of them exactly once.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class LogTags {
    public static final Tag activityTag = new Tag("Activity");
    public static final Tag animatorTag;
    public static final Tag billboardTag = new Tag("Billboard");
    public static final Tag callbackTag;
    public static final Tag drawTag = new Tag("Draw");
    public static final Tag eventTag;
    public static final Tag javascriptTag = new Tag("Javascript");
    public static final Tag playerTag = new Tag("Player");
    public static final Tag webviewTag = new Tag("Webview");
    public static final Tag errorTag = new Tag("Error");
    public static final Tag loadTag = new Tag("Load");
    public static final Tag consoleTag = new Tag("Console");
    public static final Tag rewardTag = new Tag("Reward");
    public static final Tag videoTag = new Tag("Video");
    public static final Tag adTag = new Tag("Ad");
    public static final Tag onBoardAdTag = new Tag("OnBoardAd");

    static {
        new Tag("Trigger");
        // Static initializers run in source order, so these three are set after every inline Tag
        // above.
        eventTag = new Tag("Event");
        callbackTag = new Tag("Callback");
        animatorTag = new Tag("Animator");
    }
}
