// Stand-in for the older ad SDK's ad store holder (an ad service, not rebuilt here).
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.repository.AdRepository;

public class AdRepositoryProvider {
    private static AdRepository repository;

    public static synchronized AdRepository getRepository(Context context) {
        if (repository == null) repository = new AdRepository(context.getApplicationContext());
        return repository;
    }
}
