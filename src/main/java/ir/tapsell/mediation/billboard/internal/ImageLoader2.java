package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

public interface ImageLoader2 {
    /**
     * The string is the same key passed to load.
     */
    void cancel(String str);

    void load(ImageView imageView, String str, ImageLoadSuccessCallback imageLoadSuccessCallback, ImageErrorCallback imageErrorCallback);
}
