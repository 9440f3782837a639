// Stand-in for the older ad SDK's module set-up (an ad service, not rebuilt here): the stand-ins
// have no modules to set up.
package ir.tapsell.sdk;

import android.app.Application;

public class CoreModules {
    private static final CoreModules instance = new CoreModules();

    public static CoreModules getInstance() {
        return instance;
    }

    public void init(Application application) {
    }
}
