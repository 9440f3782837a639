/*
 * Static entry point that initializes the SDK, requests ads, shows them and builds request URLs.
 * initialize or initializeWithTrace must run first. They store the Application and set initialized
 * right away, then load the advertising id and start services in the background, fetching
 * configuration when none is saved. requestAd validates its arguments on the caller's thread and
 * hands an AdRequest to the ad repository in the background. showAd then looks the ad up by zone
 * and ad id, checks it, and launches TapsellAdActivity on the main thread.
 */
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;
import ir.tapsell.sdk.advertiser.TapsellShowListenerManager;
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;
import ir.tapsell.sdk.models.platform.PlatformHelper;
import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.ResponseWithErrorHandling;
import ir.tapsell.sdk.network.remote.WebServices;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;

public abstract class TapsellPlatformController {
    /**
     * Overwritten from the TAG argument on every initializeSdk call, even when the SDK is already
     * initialized.
     */
    public static String token;
    /**
     * Becomes true during initializeSdk's synchronous part, before the background advertising-id
     * work finishes, so requests can pass this check while services are still starting.
     */
    public static boolean initialized;
    /**
     * Stored by setDebugMode whether or not the SDK is initialized.
     */
    public static boolean debugMode;
    /**
     * Created only when the saved or freshly fetched configuration has IAB enabled; otherwise it
     * stays null.
     */
    private static IabManager iabManager;
    /**
     * Set by both public initialize methods before initializeSdk, because setupIabManager and the
     * configuration callback build the IAB manager from it.
     */
    private static Application application;

    /**
     * Returns null when the SDK is not initialized or the extras fail validation. Otherwise it
     * sets the shared platform as a side effect and appends the encoded query, built from
     * sdkPlatform and the extras, to the zone's base URL. If encoding fails, it returns the bare
     * base URL with no query.
     */
    public static String getRequestUrl(String zoneId, SdkPlatformEnum sdkPlatform, Platform platform, HashMap<String, String> extraParameter) {
        if (!initialized) {
            AppLogger.error("Tapsell must be initialized before requesting ad");
            return null;
        }
        if (!ExtraParamsValidator.getInstance().isValid(extraParameter)) {
            AppLogger.error("ExtraParams is not valid.");
            return null;
        }
        PlatformHelper.getInstance().setPlatform(platform);

        String baseUrl = RequestUrlFactory.createBaseUrl(zoneId);
        try {
            String appendQuery = SdkSession.encode(QueryParamsBuilder.build(sdkPlatform, extraParameter));
            return baseUrl + appendQuery;
        } catch (UnsupportedEncodingException e) {
            AppLogger.error("TapsellPlatformController", e.getMessage(), e);
            return baseUrl;
        }
    }

    /**
     * token is set before the guard, so a repeat call only updates token and returns. The first
     * call sets up core modules, settings and the SDK manager in order and marks the SDK
     * initialized. It then fetches the advertising id in the background. Only after that fetch
     * completes are the id loaded and cached, the device id set, services started, IAB set up and
     * the session started.
     */
    private static void initializeSdk(final Application application, final String userId, final String TAG) {
        token = TAG;
        if (initialized)
            return;
        CoreModules.getInstance().init(application);
        SdkSettings.getInstance().init(application);
        SdkManager.init(application, userId);
        initialized = true;
        AsyncRunner.runInBackground(
                () -> TapsellAdvertisingIdProvider.fetchAdvertisingId(
                        application.getApplicationContext(),
                        () -> {
                            TapsellAdvertisingIdProvider.loadAdvertisingId(application.getApplicationContext());
                            TapsellAdvertisingIdProvider.cacheAdvertisingId(application.getApplicationContext());
                            SdkSettings.getInstance().setDeviceId(userId, application);
                            SdkManager.getInstance().startServices();
                            // Reads the static application field, which both public initialize
                            // methods set before reaching initializeSdk.
                            setupIabManager(application);
                            AppLogger.print(false, "TapsellPlatformController", "Tapsell SDK v. 4.9.15 initialized successfully.");
                            // When no configuration was saved, a successful configuration fetch
                            // also calls SdkSession.start, so the session can be started twice in
                            // one initialization.
                            SdkSession.start();
                        }
                )
        );
    }

    /**
     * A null Application is only logged: nothing is thrown and nothing is initialized. The error
     * report with appManifestVersion is sent on every non-null call, repeats included, because it
     * follows initializeSdk's early return.
     */
    public static void initialize(Application application, final String userId, String TAG, String appManifestVersion) {
        if (application == null) {
            AppLogger.error("Context is Null");
            return;
        }
        TapsellPlatformController.application = application;
        initializeSdk(application, userId, TAG);
        sendErrorReport(appManifestVersion);
    }

    /**
     * With no saved configuration, it fetches one from the SDK manager's config URL and leaves IAB
     * setup to that request's success callback. With a saved configuration, it creates the IAB
     * manager at once if IAB is enabled. The context is used only for the fetch; the manager is
     * built from the stored application.
     */
    private static void setupIabManager(Context context) {
        final SdkConfigurationResponseModel savedConfiguration = SdkSession.getConfiguration();
        if (savedConfiguration == null) {
            fetchSdkConfiguration(context, SdkManager.getInstance().getConfigUrl());
        } else if (savedConfiguration.isIabEnabled()) {
            iabManager = new IabManager(application);
        }
    }

    /**
     * On success, it saves the configuration, marks it fetched and applies its location setting.
     * It then starts the session and creates the IAB manager if enabled.
     */
    private static void fetchSdkConfiguration(final Context context, String configUrl) {
        WebServices.getSdkConfiguration(configUrl, context, new ResponseWithErrorHandling<SdkConfigurationResponseModel, DefaultErrorModel>() {
            @Override
            public void onError(Call<SdkConfigurationResponseModel> call, DefaultErrorModel errorModel) {
            }

            @Override
            public void onSuccess(Call<SdkConfigurationResponseModel> call, SdkConfigurationResponseModel data) {
                SdkSettings.getInstance().saveConfiguration(data, context);
                SdkSettings.getInstance().markConfigFetched();
                SdkSettings.getInstance().setLocationDisabled(data.getDisableLocation(), context);
                SdkSession.start();
                if (data.isIabEnabled()) {
                    iabManager = new IabManager(application);
                }
            }

            @Override
            public void onFailure(Call<SdkConfigurationResponseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Passes null extras to the five-argument requestAd, where all the checks happen.
     */
    public static void requestAd(final Context context, final String zoneId, final TapsellAdRequestOptions requestOptions, final TapsellAdRequestListener listener) {
        requestAd(context, zoneId, null, requestOptions, listener);
    }

    /**
     * Only a null context is checked on the caller's thread. The lookup and checks run in the
     * background. Errors reach the listener through runnables posted to the main thread, and the
     * ad activity is started through a main-looper Handler.
     */
    public static void showAd(final Context context, final String zoneId, final String adId, final TapsellShowOptions options, final TapsellAdShowListener listener) {
        if (context == null) {
            AppLogger.error("TapsellPlatformController", "Context is null.");
            if (listener != null)
                listener.onError("Context is null.");
            return;
        }

        AsyncRunner.runInBackground(() -> {
            // A null lookup result passes the cast and then fails isAdValid below.
            TapsellAd ad = (TapsellAd) AdRepositoryProvider.getRepository(context).getAd(zoneId, adId, 1);
            // The checks run in this order: expiry, already shown, then creative support. The
            // first failure ends the show with its own error runnable.
            if (!isAdValid(ad)) {
                AppLogger.error("TapsellPlatformController", "Ad is Expired/Invalid.");
                AsyncRunner.runOnMainThread(new ExpiredAdRunnable(listener));
                return;
            }
            if (ad.getAdSuggestion().isDoingReported()) {
                AppLogger.error("TapsellPlatformController", "Ad is already shown.");
                AsyncRunner.runOnMainThread(new AlreadyShownRunnable(listener));
                return;
            }
            if (ad.getAdSuggestion().getCreative() == null
                    || !ad.getAdSuggestion().getCreative().isSupported()) {
                AppLogger.error("TapsellPlatformController", "This type of ad is not supported with this version of sdk.");
                AsyncRunner.runOnMainThread(new UnsupportedAdRunnable(listener));
                return;
            }

            // Subscribing under the suggestion id before notifyAdOpened means the listener is
            // already registered when the opened notification is sent.
            ad.getAdSuggestion().reportAdIsDoing(context);
            TapsellShowListenerManager.getInstance().subscribeAdShowCallbacks(ad.getAdSuggestion().getSuggestionId().toString(), listener);
            AppLogger.print(false, "TapsellPlatformController", "Showing Ad");
            TapsellShowListenerManager.getInstance().notifyAdOpened(ad);
            // options must be non-null here, because its getters are called without a check.
            Intent intent = new Intent(context, TapsellAdActivity.class);
            intent.putExtra("ROTATION_MODE", options.getRotationMode());
            intent.putExtra("IMMERSIVE_MODE", options.isImmersiveMode());
            intent.putExtra("BACK_DISABLED", options.isBackDisabled());
            intent.putExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON", options.isVideoBannerDeviceBackButton());
            intent.putExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON_START_DURATION", options.getVideoBannerDeviceBackButtonStartDuration());
            intent.putExtra("SHOW_DIALOG", options.isShowDialog());
            // Dialog and toast settings are added only when non-null, so unset ones are absent
            // from the intent.
            if (options.getWarnBackPressedDialogTitle() != null) {
                intent.putExtra("BACK_DIAlOG_TITLE", options.getWarnBackPressedDialogTitle());
            }
            if (options.getWarnBackPressedDialogTitleTextColor() != null) {
                intent.putExtra("BACK_DIAlOG_TITLE_TEXT_COLOR", options.getWarnBackPressedDialogTitleTextColor());
            }
            if (options.getWarnBackPressedDialogMessage() != null) {
                intent.putExtra("BACK_DIAlOG_MESSAGE", options.getWarnBackPressedDialogMessage());
            }
            if (options.getWarnBackPressedDialogMessageTextColor() != null) {
                intent.putExtra("BACK_DIAlOG_MESSAGE_TEXT_COLOR", options.getWarnBackPressedDialogMessageTextColor());
            }
            if (options.getWarnBackPressedDialogPositiveButtonText() != null) {
                intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT", options.getWarnBackPressedDialogPositiveButtonText());
            }
            if (options.getWarnBackPressedDialogNegativeButtonText() != null) {
                intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT", options.getWarnBackPressedDialogNegativeButtonText());
            }
            if (options.getWarnBackPressedDialogPositiveButtonBackgroundResId() != null) {
                intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_BACKGROUND_RES_ID", options.getWarnBackPressedDialogPositiveButtonBackgroundResId());
            }
            if (options.getWarnBackPressedDialogNegativeButtonBackgroundResId() != null) {
                intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_BACKGROUND_RES_ID", options.getWarnBackPressedDialogNegativeButtonBackgroundResId());
            }
            if (options.getWarnBackPressedDialogPositiveButtonTextColor() != null) {
                intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR", options.getWarnBackPressedDialogPositiveButtonTextColor());
            }
            if (options.getWarnBackPressedDialogNegativeButtonTextColor() != null) {
                intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT_COLOR", options.getWarnBackPressedDialogNegativeButtonTextColor());
            }
            if (options.getWarnBackPressedDialogBackgroundResId() != null) {
                intent.putExtra("BACK_DIAlOG_BACKGROUND_RES_ID", options.getWarnBackPressedDialogBackgroundResId());
            }
            if (options.getBackDisabledToastMessage() != null) {
                intent.putExtra("BACK_DISABLED_TOAST_MESSAGE", options.getBackDisabledToastMessage());
            }
            // The zone id, ad id and the same 1 passed to getAd above travel with the intent.
            intent.putExtra("ZONE_ID", zoneId);
            intent.putExtra("AD_ID", adId);
            intent.putExtra("LOAD_STATE", 1);
            // The intent is built on the background thread but started on the main looper.
            new Handler(Looper.getMainLooper()).post(new StartActivityRunnable(context, intent));
        });
    }

    /**
     * Checks run on the caller's thread in this order: initialized, non-null context, non-empty
     * config URL, non-empty zone id, valid extras. The first failure is logged and sent
     * synchronously to the listener, if there is one. After that, the request is built and
     * submitted in the background, and the listener travels inside the AdRequest instead of being
     * called here.
     */
    public static void requestAd(final Context context, final String zoneId, final HashMap<String, String> extraParams, final TapsellAdRequestOptions requestOptions, final TapsellAdRequestListener listener) {

        if (!initialized) {
            AppLogger.error("Tapsell must be initialized before requesting ad");
            if (listener != null)
                listener.onError("Tapsell must be initialized before requesting ad");
            return;
        }
        if (context == null) {
            AppLogger.error("context is null");
            if (listener != null)
                listener.onError("context is null");
            return;
        }
        // An empty config URL reports the same not-initialized message as the initialized check
        // above.
        if (SdkManager.getInstance().getConfigUrl().isEmpty()) {
            AppLogger.error("Tapsell must be initialized before requesting ad");
            if (listener != null)
                listener.onError("Tapsell must be initialized before requesting ad");
            return;
        }
        if (zoneId == null || zoneId.isEmpty()) {
            AppLogger.error("zoneId is invalid.");
            if (listener != null)
                listener.onError("zoneId is invalid.");
            return;
        }
        if (!ExtraParamsValidator.getInstance().isValid(extraParams)) {
            AppLogger.error("ExtraParams is not valid.");
            if (listener != null)
                listener.onError("ExtraParams is not valid.");
            return;
        }

        AsyncRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // A null requestOptions falls back to default options, whose platform, cache type
                // and SDK platform are used below.
                TapsellAdRequestOptions requestOptionsTemp = requestOptions;
                if (requestOptionsTemp == null) {
                    requestOptionsTemp = new TapsellAdRequestOptions();
                }
                // PlatformHelper is shared, so this overwrites any platform set by an earlier
                // getRequestUrl or requestAd call.
                PlatformHelper.getInstance().setPlatform(requestOptionsTemp.getDevPlatform());

                // Every request built here is a direct ad.
                AdRequest adRequest = new AdRequest.Builder()
                        .setListener(listener)
                        .setZoneId(zoneId)
                        .setAdType(AdTypeEnum.DIRECT_AD)
                        .setCacheType(requestOptionsTemp.getCacheType())
                        .setSdkPlatform(requestOptionsTemp.getSdkPlatform())
                        .setExtraParams(extraParams)
                        .build();
                AdRepositoryProvider.getRepository(context).requestAd(adRequest, 1);
            }
        });
    }

    /**
     * SdkSettings is initialized with the application context before the flag is stored, so this
     * call does not wait on initialize.
     */
    public static void setLocationDisabled(Context context, boolean locationDisabled) {
        SdkSettings.getInstance().init(context.getApplicationContext());
        SdkSettings.getInstance().setLocationDisabled(context, locationDisabled);
        AppLogger.setDebug(locationDisabled);
    }

    /**
     * Passes userId to SdkSettings without a context, unlike the two-argument setUserId that
     * AdManager uses.
     */
    public static void setUserId(final String userId) {
        SdkSettings.getInstance().setUserId(userId);
    }

    /**
     * The flag is always stored, but SdkManager is told of the change only once the SDK is
     * initialized.
     */
    static void setDebugMode(boolean enable) {
        TapsellPlatformController.debugMode = enable;
        if (initialized) {
            SdkManager.getInstance().onDebugModeChanged();
        }
    }

    /**
     * Both report helpers go through ErrorReporter. initializeWithTrace sends the caller's stack
     * trace, and initialize sends the manifest version.
     */
    private static void reportStackTrace(StackTraceElement[] stackTraceElements) {
        ErrorReporter.getInstance().reportStackTrace(stackTraceElements);
    }

    private static void sendErrorReport(String appManifestVersion) {
        ErrorReporter.getInstance().report(appManifestVersion);
    }

    /**
     * Delegates to SdkSettings without checking initialized.
     */
    public static boolean isReady(Context context) {
        return SdkSettings.getInstance().isReady(context);
    }

    /**
     * An ad with no expiration time never expires, and one with an expiration but no cache time is
     * invalid. Otherwise it stays valid while cacheTime plus expiration is at or after now. For
     * example, an ad cached at 1,000 ms with a 500 ms lifetime is valid at 1,500 ms and expired at
     * 1,501 ms.
     */
    public static boolean isAdValid(TapsellAd ad) {
        if (ad == null)
            return false;
        if (ad.getAdSuggestion() == null)
            return false;
        if (ad.getAdSuggestion().getExpirationTimeInMillis() == null)
            return true;
        if (ad.getCacheTime() == null)
            return false;

        return ad.getCacheTime() + ad.getAdSuggestion().getExpirationTimeInMillis() >= Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Returns the same version string that the initialization log message prints.
     */
    public static String getVersion() {
        return "4.9.15";
    }

    /**
     * Same setup as initialize, with the token argument stored as token. It reports the current
     * thread's stack trace instead of sending the error report.
     */
    public static void initializeWithTrace(Application application, String userId, String token) {
        if (application.getApplicationContext() == null) {
            AppLogger.error("Context is Null");
            return;
        }
        TapsellPlatformController.application = application;
        initializeSdk(application, userId, token);
        reportStackTrace(Thread.currentThread().getStackTrace());
    }
}
