// Stand-in for the older ad SDK's in-app billing helper (billing, not rebuilt here): it makes no
// purchase.
package ir.tapsell.sdk;

import android.app.Application;

public class IabManager {
    public IabManager(Application application) {
    }
}
