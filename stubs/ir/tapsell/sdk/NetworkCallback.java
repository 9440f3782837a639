// Stand-in for the older ad SDK's network result callback (an ad service, not rebuilt here).
package ir.tapsell.sdk;

public interface NetworkCallback<T> {
    void onSuccess(T response);

    void onFailed(String message);
}
