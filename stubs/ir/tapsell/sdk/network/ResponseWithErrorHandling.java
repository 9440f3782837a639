// Stand-in for the older ad SDK's web call callback (an ad service, not rebuilt here).
package ir.tapsell.sdk.network;

import retrofit2.Call;

public abstract class ResponseWithErrorHandling<T, E> {
    public abstract void onSuccess(Call<T> call, T data);

    public abstract void onError(Call<T> call, E errorModel);

    public abstract void onFailure(Call<T> call, Throwable t);
}
