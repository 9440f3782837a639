/*
 * Runs an ad request from validation to an adapter call: requestAd checks the app status and
 * parameters, starts consent setup and waits for the zone's waterfall. onWaterfallReady then
 * registers one request state, or one per generated sub-request id when count is two or more,
 * before it calls startAdNetworkRequest. startAdNetworkRequest picks the next network through
 * findSubRequestState and builds the type-specific adapter request. It either calls the adapter or
 * reports a failure for every pending id, then schedules StartWaterfallAction. The waterfalls and
 * pendingListeners maps are shared state that onWaterfallReady fills before startAdNetworkRequest
 * reads them, and the relay subscriptions made in init hand this manager to the handlers.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.state.AdRequestStateStore
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.request.state.PendingNetworkRequest
import ir.tapsell.mediation.ad.request.state.SubRequestState
import ir.tapsell.mediation.ad.request.state.SubRequestStates
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.ad.waterfall.WaterfallManager
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry2
import ir.tapsell.mediation.adnetwork.adapter.AdapterError
import ir.tapsell.mediation.adnetwork.adapter.AvailableState
import ir.tapsell.mediation.core.getAppStatus
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.gdpr.ConsentInitAction
import ir.tapsell.mediation.gdpr.GdprDependencies
import ir.tapsell.mediation.utils.NetworkInfoHelper

/**
 * Receives ad requests, resolves the zone's waterfall and forwards the request to the ad network adapters.
 */
internal class AdRequestManager(
    val waterfallProvider: WaterfallManager,
    val requestStateHolder: AdRequestStateStore,
    val adapterProvider: AdapterRegistry2,
    val networkInfoHelper: NetworkInfoHelper,
    val userConsentCourier: GdprDependencies,
    val config: CoreConfig,
) {
    /**
     * Maps each tracked request id to the caller's listener; a single request is keyed by its own
     * id, while for a multi request each generated sub-request id maps to the same listener.
     */
    val pendingListeners = mutableMapOf<String, RequestResultListener>()

    /**
     * Waterfall resolved for each incoming request, keyed by the original request id even when
     * sub-request ids were generated; startAdNetworkRequest throws if the entry is missing.
     */
    val waterfalls = mutableMapOf<String, Waterfall>()

    init {
        // Subscribes at construction so that events on both relays reach handler objects that
        // carry this manager; each manager instance creates them once.
        requestStateHolder.requestStateHolder.requestRelay.justDo(
            onNext = FillInfoHandler(this),
        )

        requestStateHolder.requestStateHolder.errorRelay.justDo(
            onNext = RequestResultHandler(this),
        )
    }

    fun requestAd(
        request: AdRequest, activity: Activity, params: Map<String, String>?, listener: RequestResultListener,
        count: Int,
    ) {

        Tlog.info(LogTag.T_MEDIATOR, LogTag.T_REQUEST, "New ad request was received",
            "Type" to request.type, "Zone" to request.zoneId, "Count" to count,
        )

        val appStatus = config.getAppStatus()
        // A disabled app status fails fast: the listener failure is posted to the UI executor and
        // the error is then thrown to the caller, so no waterfall is requested.
        when {
            appStatus.isDisabled() -> {
                uiExecutor(InactiveAppFailureAction(listener))
                throw InactiveAppStatusError
            }
        }

        /**
         *  validate request parameters: non-empty, no null keys or values, values of at most 30 characters
         */
        if (params != null) {
            // A null map passes but an empty map is rejected, and a single value of 31 characters
            // makes the whole request invalid.
            val isInvalid = params.isEmpty() || params.any { (key, value) ->
                key == null || value == null || value.length > 30
            }

            if (isInvalid) {
                uiExecutor(InvalidParamsFailureAction(listener))
                throw InvalidRequestParamsError()
            }
        }

        // Consent initialization is handed to the core lifecycle's post-init wait before the
        // waterfall is requested.
        userConsentCourier.coreLifecycle.waitForPostInit(ConsentInitAction(userConsentCourier, activity))

        /*
         *  Actual execution
         */

        waterfallProvider.waitForWaterfall(
            request.zoneId, request.id, params,
        ) { waterfall ->
            onWaterfallReady(request, count, activity, listener, waterfall)
        }

    }

    /**
     * Called with the zone's waterfall; it stores the waterfall, registers request state for the
     * given count and links every resulting id to the listener before the first network is
     * requested.
     */
    private fun onWaterfallReady(
        request: AdRequest,
        count: Int,
        activity: Activity,
        listener: RequestResultListener,
        waterfall: Waterfall,
    ) {

        waterfalls[request.id] = waterfall
        // Network names in waterfall order are passed to each registered state, along with the
        // current connection type and config id.
        val names = waterfall.waterfall.map { it.adNetwork }
        val connection = networkInfoHelper.getConnectionType()
        val configId = config.getConfigId()
        // A count of 1 reuses the request id and 2 or more creates that many fresh ids; 0 or a
        // negative count throws TapsellException after the waterfall has already been stored.
        val requestIds = when {
            (count == 1) -> {
                with(requestStateHolder) {
                    requestStateHolder.requestAd(
                        request.id,
                        request.zoneId,
                        request.type,
                        waterfall.id,
                        names,
                        connection,
                        configId,
                    )
                }
                listOf(request.id)
            }

            (count >= 2) -> {
                // For count 3 this gives three generated ids, each registered with the same zone,
                // type and waterfall, and later grouped under the original request id.
                val multiRequestIds = (1..count).map {
                    IdGenerator.generateId()
                }

                for (multiRequestId in multiRequestIds) {
                    with(requestStateHolder) {
                        requestStateHolder.requestAd(
                            multiRequestId,
                            request.zoneId,
                            request.type,
                            waterfall.id,
                            names,
                            connection,
                            configId,
                        )
                    }
                }

                // Must run after the requestAd calls above, since waterfalls only holds the states
                // those calls registered.
                with(requestStateHolder) {
                    // The group lets findSubRequestState serve all unfilled sub-requests with one
                    // network call; a sub-request without a registered state throws
                    // InvalidRequestStateError.
                    adNetworkStates[request.id] = SubRequestStates(
                        multiRequestIds.map { multiRequestId ->
                            val subRequestState =
                                requestStateHolder.waterfalls[multiRequestId] ?: throw InvalidRequestStateError(
                                    "Could not find a sub request's state."
                                )
                            SubRequestState(multiRequestId, subRequestState)
                        }
                    )
                }
                multiRequestIds
            }

            else -> throw TapsellException("Invalid request count was provided: $count")
        }
        // Listeners are attached per id before the network request starts, so a result for any of
        // these ids can find its listener.
        for (requestId in requestIds) {
            pendingListeners[requestId] = listener
        }

        startAdNetworkRequest(request, activity)
    }

    /**
     * Returns the network to call next and the ids it should fill, or null when nothing is left to
     * try.
     */
    private fun findSubRequestState(requestId: String): PendingNetworkRequest? {
        return with(requestStateHolder) {
            val adNetworkStates = adNetworkStates
            val adNetworkSubRequestStates = adNetworkStates[requestId]
            // Only sub-requests whose state is not exhausted take part; if none remain, the code
            // falls through to the single-request lookup.
            val unfilledSubRequests = adNetworkSubRequestStates?.subRequests?.filter {
                !it.state.exhausted
            }?.takeIf { it.isNotEmpty() }
            unfilledSubRequests?.also {
                // All unfilled sub-requests must agree on their next network; two pointing at one
                // network and one at another throw InvalidRequestStateError.
                val targetNetworks = unfilledSubRequests.map {
                    it.state.nextNetwork()
                }.distinct().takeIf { it.size == 1 } ?: throw InvalidRequestStateError(
                    "Different states were found for unfilled sub requests."
                )
                // If the shared next network is null, the code falls through to the single-request
                // lookup instead of returning.
                targetNetworks.first()?.let { targetNetwork ->
                    val pendingRequest = PendingNetworkRequest(targetNetwork, unfilledSubRequests.map { it.id })
                    // The chosen network is recorded under the parent request id.
                    requestedNetworks[requestId] = pendingRequest.name
                    return pendingRequest
                }
            }

            /**
             *  Find the sub request in manager
             */
            val state = requestStateHolder.waterfalls[requestId]
            // A single request is looked up by its own id; an exhausted state or a null next
            // network makes the method return null.
            if (state != null && !state.exhausted) {
                val nextNetwork = state.nextNetwork()
                if (nextNetwork != null) {
                    requestStateHolder.statuses[requestId] = nextNetwork
                    return PendingNetworkRequest(nextNetwork, listOf(requestId))
                }
            }
            null
        }
    }

    fun startAdNetworkRequest(
        request: AdRequest,
        activity: Activity,
    ) {
        // A null result returns here, before any adapter call or scheduling.
        val subRequestState = findSubRequestState(request.id) ?: return

        // Find adNetwork config in waterfall

        val waterfall = waterfalls[request.id] ?: throw InvalidRequestStateError(
            "No waterfall was found in memory for the on-going request."
        )
        // The matching network's config supplies the zone id, timeout and gap time; if several
        // entries share the network name, the first one is used.
        val adNetworkConfig = waterfall.waterfall.firstOrNull {
            it.adNetwork == subRequestState.name
        } ?: throw TapsellException("No config was available in waterfall for requested adNetwork")

        // Each ad type maps to its adapter request type, and every variant carries the pending ids
        // and the network's zone id; banner, IMA pre-roll and native add their type-specific
        // fields.
        val adapterRequest = when (request) {
            is AdRequest.PreRoll ->
                when (request) {
                    is AdRequest.PreRoll.Default -> AdapterRequest.PreRoll.Default(
                        subRequestState.requestIds,
                        adNetworkConfig.zoneId,
                    )

                    is AdRequest.PreRoll.Ima -> AdapterRequest.PreRoll.Ima(
                        subRequestState.requestIds,
                        adNetworkConfig.zoneId,
                        request.container,
                        request.companionContainer,
                        request.videoPlayer,
                        request.videoPath,
                    )
                }
            is AdRequest.Banner -> AdapterRequest.Banner(
                subRequestState.requestIds,
                adNetworkConfig.zoneId,
                request.bannerSize
            )
            is AdRequest.AppOpen -> AdapterRequest.AppOpen(
                subRequestState.requestIds,
                adNetworkConfig.zoneId,
            )
            is AdRequest.Interstitial -> AdapterRequest.Interstitial(
                subRequestState.requestIds,
                adNetworkConfig.zoneId,
            )
            is AdRequest.Rewarded -> AdapterRequest.Rewarded(
                subRequestState.requestIds,
                adNetworkConfig.zoneId,
            )
            is AdRequest.Native -> {
                // Native requests require the matched config to be a native config; any other
                // config type fails this cast with a ClassCastException.
                adNetworkConfig as AdNetworkAdConfig.Native
                AdapterRequest.Native(
                    subRequestState.requestIds,
                    adNetworkConfig.zoneId,
                    adNetworkConfig.nativeVideoOnly,
                    adNetworkConfig.options,
                )
            }
        }
        // Callback object given to the adapter; it receives the pending ids and the config's
        // timeout, and it also reports the failures below.
        val activityAdNetworkRequest = ActivityAdNetworkRequest(
            this,
            subRequestState,
            adNetworkConfig,
            request,
            activity,
            subRequestState.requestIds,
            adNetworkConfig.timeout
        )
        // The lookup uses the network name and the adapter request type; only an AvailableState
        // result carries an adapter.
        val adapterState: AdapterError = adapterProvider.findAdapter(
            subRequestState.name,
            adapterRequest.type
        )
        if (adapterState is AvailableState) {
            Tlog.trace(
                LogTag.T_MEDIATOR, LogTag.T_REQUEST, "Requesting an adNetwork for ${adapterRequest.type} ad",
                "AdNetwork" to subRequestState.name,
                "Count" to adapterRequest.mediationRequestIds.size,
                "AdNetworkZone" to adapterRequest.zoneId
            )
            adapterState.adapter.requestNewAd(adapterRequest, activity, activityAdNetworkRequest)
        } else {
            // When no adapter is available, each pending id gets its own failure with the state's
            // message and an empty list.
            for (tmpRequestId in adapterRequest.mediationRequestIds) {
                activityAdNetworkRequest.onFailure(
                    tmpRequestId,
                    adapterState.message,
                    listOf()
                )
            }
        }

        // Schedules StartWaterfallAction after the config's gapTime on the CPU executor, whether the
        // adapter call was made or failed immediately.
        cpuExecutor(adNetworkConfig.gapTime, StartWaterfallAction(this, request, activity))
    }
}
