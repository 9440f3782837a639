// Stand-in for the older ad SDK's show options (an ad service, not rebuilt here): the defaults of
// an options object the app did not change.
package ir.tapsell.sdk;

/**
 * Each getter returns a fixed default in this stub, unlike Tapsell's TapsellShowOptions, whose
 * values an app can change through setters such as setBackDisabled and setRotationMode.
 */
public class TapsellShowOptions {
    public int getRotationMode() {
        return 0;
    }

    public boolean isImmersiveMode() {
        return false;
    }

    public boolean isBackDisabled() {
        return false;
    }

    public boolean isVideoBannerDeviceBackButton() {
        return false;
    }

    public int getVideoBannerDeviceBackButtonStartDuration() {
        return 0;
    }

    public boolean isShowDialog() {
        return false;
    }

    public String getWarnBackPressedDialogTitle() {
        return null;
    }

    public Integer getWarnBackPressedDialogTitleTextColor() {
        return null;
    }

    public String getWarnBackPressedDialogMessage() {
        return null;
    }

    public Integer getWarnBackPressedDialogMessageTextColor() {
        return null;
    }

    public String getWarnBackPressedDialogPositiveButtonText() {
        return null;
    }

    public String getWarnBackPressedDialogNegativeButtonText() {
        return null;
    }

    public Integer getWarnBackPressedDialogPositiveButtonBackgroundResId() {
        return null;
    }

    public Integer getWarnBackPressedDialogNegativeButtonBackgroundResId() {
        return null;
    }

    public Integer getWarnBackPressedDialogPositiveButtonTextColor() {
        return null;
    }

    public Integer getWarnBackPressedDialogNegativeButtonTextColor() {
        return null;
    }

    public Integer getWarnBackPressedDialogBackgroundResId() {
        return null;
    }

    public String getBackDisabledToastMessage() {
        return null;
    }
}
