// Stand-in for the older ad SDK's holder of the app's platform (an ad service, not rebuilt here).
package ir.tapsell.sdk.models.platform;

public class PlatformHelper {
    private static final PlatformHelper instance = new PlatformHelper();
    private volatile Platform platform = Platform.ANDROID;

    public static PlatformHelper getInstance() {
        return instance;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        if (platform != null) this.platform = platform;
    }

    /** Takes a platform by name, case and underscores ignored; an unknown name changes nothing. */
    public void setPlatform(String name) {
        for (Platform candidate : Platform.values()) {
            if (candidate.name().replace("_", "").equalsIgnoreCase(name)) platform = candidate;
        }
    }
}
