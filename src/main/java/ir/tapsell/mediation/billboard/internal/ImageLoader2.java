package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

public interface ImageLoader2 {
    /**
     * The string is the same key passed to load. A loader that cannot cancel does nothing.
     */
    default void cancel(String str) {
    }

    /**
     * A loader that does not preload does nothing.
     */
    default void preload(String str) {
    }

    void load(ImageView imageView, String str, ImageLoadSuccessCallback imageLoadSuccessCallback, ImageErrorCallback imageErrorCallback);
}
