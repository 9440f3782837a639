// Stand-in for the older ad SDK's error reporting (an ad service, not rebuilt here): logs what it
// would report.
package ir.tapsell.sdk;

public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(String appManifestVersion) {
        AppLogger.print(false, "ErrorReporter", "report, app manifest version " + appManifestVersion);
    }

    public void reportStackTrace(StackTraceElement[] stackTrace) {
        AppLogger.print(false, "ErrorReporter", "report, " + stackTrace.length + " frames");
    }
}
