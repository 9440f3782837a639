// Stand-in for the older ad SDK's module set-up (an ad service, not rebuilt here).
package ir.tapsell.sdk;

import android.app.Application;

public class CoreModules {
    private static final CoreModules instance = new CoreModules();
    private Application application;

    public static CoreModules getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
