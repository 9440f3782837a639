/*
 * Defines the sealed family of report records built during ad mediation, each concrete one marked
 * for a Moshi-generated JSON adapter. Every concrete class takes its own fields and forwards the
 * shared ones to Report. When a caller omits them, privacySettings, time and id are filled in at
 * that construction call: privacy values are read from PrivacySettingsProvider at that moment,
 * time from now(), and a fresh id from IdGenerator. Impression groups the subclasses that share a
 * waterfallId. Fill and Refill carry per-network fill responses and a result, while Revenue
 * carries an AdRevenue.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.ConnectionType

/**
 * Holds the fields common to every report, and is sealed so the set of report kinds is closed. The
 * connection type is annotated to use the JSON name connection rather than its property name.
 * adNetwork and subNetwork are nullable, so a report can exist without a network. Subclasses
 * cannot change identity, because equals and hashCode below are final.
 */
sealed class Report(
    val requestId: String,
    val zoneId: String,
    val configId: String,
    @Json(name = "connection") val connectionType: ConnectionType,
    val privacySettings: PrivacySettings,

    val adNetwork: AdNetwork.Name?,
    val subNetwork: String?,
    val requestResponseLatency: Time,

    val time: Time,
    // Identifies the report; equality and hashing rely on this alone.
    val id: String,

    val deviceTimeInfo: DeviceTimeInfo
) {
    /**
     * Compares reports by id alone, ignoring type and every other field. A Fill and a Clicked
     * built with the same explicit id are equal, even when their zones and times differ. Two
     * reports built without an explicit id get separate generated ids, so they compare equal only
     * if IdGenerator ever repeats a value. Being final, this rule holds for every subclass.
     */
    final override fun equals(other: Any?): Boolean {
        return other is Report && id == other.id
    }

    /**
     * Derived only from id, so it agrees with equals. In a HashSet, reports sharing an id collapse
     * to one entry no matter how their other fields differ.
     */
    final override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Reports the outcome of a fill for one waterfall. fillResponse holds one
     * AdNetworkFillResponse per entry and is written under the JSON name response. An empty list
     * is accepted, because nothing here checks its size. Omitting the last three arguments
     * snapshots the current consent state, the current time and a new id. For example, two Fill
     * objects built from identical arguments still differ, because each gets its own generated id.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: ReportResult,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings(
            userConsentStatus = PrivacySettingsProvider.userConsentStatus,
            sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
            installationSource = PrivacySettingsProvider.installationSource
        ),
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Report(
        requestId = requestId, zoneId = zoneId, configId = configId,
        connectionType = connectionType, privacySettings = privacySettings, adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency, time = time, id = id,
        deviceTimeInfo = deviceTimeInfo
    )

    /**
     * Groups the report kinds that share waterfallId, which it exposes as a property to all of
     * them. Unlike its subclasses, it gives time and id no defaults, so each subclass must pass
     * them on explicitly. Any new Impression kind has to supply its own defaults the way the
     * existing ones do.
     */
    sealed class Impression(
        requestId: String,
        zoneId: String,

        configId: String,

        connectionType: ConnectionType,
        privacySettings: PrivacySettings,

        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        deviceTimeInfo: DeviceTimeInfo,
        time: Time,
        id: String,
    ) : Report(
        requestId = requestId, zoneId = zoneId, configId = configId,
        connectionType = connectionType,
        privacySettings = privacySettings,
        adNetwork = adNetwork, subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency, time = time, id = id,
        deviceTimeInfo = deviceTimeInfo
    ) {
        // Adds no fields beyond the Impression ones. In this and the other Impression subclasses,
        // waterfallId is the second parameter, placed between requestId and zoneId. This order
        // differs from the base classes, so callers using positional arguments must follow it.
        @JsonClass(generateAdapter = true)
        class Initial(
            requestId: String,
            waterfallId: String,
            zoneId: String,

            configId: String,
            connectionType: ConnectionType,

            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,

            privacySettings: PrivacySettings = PrivacySettings(
                userConsentStatus = PrivacySettingsProvider.userConsentStatus,
                sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
                installationSource = PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId()
        ) : Impression(
            requestId = requestId, zoneId = zoneId, configId = configId,
            connectionType = connectionType, privacySettings = privacySettings,
            adNetwork = adNetwork, subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency, waterfallId = waterfallId,
            deviceTimeInfo = deviceTimeInfo, time = time, id = id
        )

        // Carries only the shared Impression fields. Its defaults for privacy, time and id are
        // evaluated when the object is constructed, not when it is serialized or sent.
        @JsonClass(generateAdapter = true)
        class Clicked(
            requestId: String,
            waterfallId: String,
            zoneId: String,

            configId: String,
            connectionType: ConnectionType,

            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,

            privacySettings: PrivacySettings = PrivacySettings(
                userConsentStatus = PrivacySettingsProvider.userConsentStatus,
                sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
                installationSource = PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId = requestId, zoneId = zoneId, configId = configId,
            connectionType = connectionType, privacySettings = privacySettings,
            adNetwork = adNetwork, subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency, waterfallId = waterfallId,
            deviceTimeInfo = deviceTimeInfo, time = time, id = id
        )

        // The only Impression kind that carries a message string. Nothing here checks it, so an
        // empty message is passed through as it is.
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,

            configId: String,
            connectionType: ConnectionType,

            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            val message: String,

            privacySettings: PrivacySettings = PrivacySettings(
                userConsentStatus = PrivacySettingsProvider.userConsentStatus,
                sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
                installationSource = PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId = requestId, zoneId = zoneId, configId = configId,
            connectionType = connectionType, privacySettings = privacySettings,
            adNetwork = adNetwork, subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency, waterfallId = waterfallId,
            deviceTimeInfo = deviceTimeInfo, time = time, id = id
        )

        // Adds completionState, an AdShowCompletionState value, on top of the shared Impression
        // fields. It is otherwise built the same way as its sibling impression reports.
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,

            configId: String,
            connectionType: ConnectionType,

            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            val completionState: AdShowCompletionState,

            privacySettings: PrivacySettings = PrivacySettings(
                userConsentStatus = PrivacySettingsProvider.userConsentStatus,
                sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
                installationSource = PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId = requestId, zoneId = zoneId, configId = configId,
            connectionType = connectionType, privacySettings = privacySettings,
            adNetwork = adNetwork, subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency, waterfallId = waterfallId,
            deviceTimeInfo = deviceTimeInfo, time = time, id = id
        )

        // Has the same shape as Initial and Clicked, with no extra fields. Only its type
        // distinguishes it from those two, both for the generated adapter and in when expressions
        // over the sealed hierarchy.
        @JsonClass(generateAdapter = true)
        class Rewarded(
            requestId: String,
            waterfallId: String,
            zoneId: String,

            configId: String,
            connectionType: ConnectionType,

            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,

            privacySettings: PrivacySettings = PrivacySettings(
                userConsentStatus = PrivacySettingsProvider.userConsentStatus,
                sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
                installationSource = PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId = requestId, zoneId = zoneId, configId = configId,
            connectionType = connectionType, privacySettings = privacySettings,
            adNetwork = adNetwork, subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency, waterfallId = waterfallId,
            deviceTimeInfo = deviceTimeInfo, time = time, id = id
        )

        // Also has no extra fields. Like every report, it counts as equal to any other report with
        // the same id, even one of a different type.
        @JsonClass(generateAdapter = true)
        class Verified(
            requestId: String,
            waterfallId: String,
            zoneId: String,

            configId: String,
            connectionType: ConnectionType,

            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,

            privacySettings: PrivacySettings = PrivacySettings(
                userConsentStatus = PrivacySettingsProvider.userConsentStatus,
                sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
                installationSource = PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(
            requestId = requestId, zoneId = zoneId, configId = configId,
            connectionType = connectionType, privacySettings = privacySettings,
            adNetwork = adNetwork, subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency, waterfallId = waterfallId,
            deviceTimeInfo = deviceTimeInfo, time = time, id = id
        )
    }

    /**
     * Built the same way as Fill, including the response JSON name for fillResponse and the result
     * field. The one difference is that it carries no waterfallId, so it cannot be tied to a
     * waterfall the way a Fill can.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,

        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: ReportResult,
        deviceTimeInfo: DeviceTimeInfo,

        privacySettings: PrivacySettings = PrivacySettings(
            userConsentStatus = PrivacySettingsProvider.userConsentStatus,
            sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
            installationSource = PrivacySettingsProvider.installationSource
        ),
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Report(
        requestId = requestId, zoneId = zoneId, configId = configId,
        connectionType = connectionType, privacySettings = privacySettings, adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency, time = time, id = id,
        deviceTimeInfo = deviceTimeInfo
    )

    /**
     * Attaches an AdRevenue to a waterfall through waterfallId. Unlike the Impression kinds,
     * waterfallId is declared here after deviceTimeInfo. Callers using positional arguments must
     * therefore follow this class's own order, not the Impression one.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,

        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        deviceTimeInfo: DeviceTimeInfo,

        val waterfallId: String,
        val revenue: AdRevenue,
        privacySettings: PrivacySettings = PrivacySettings(
            userConsentStatus = PrivacySettingsProvider.userConsentStatus,
            sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
            installationSource = PrivacySettingsProvider.installationSource
        ),
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Report(
        requestId = requestId, zoneId = zoneId, configId = configId,
        connectionType = connectionType, privacySettings = privacySettings, adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency, time = time, id = id,
        deviceTimeInfo = deviceTimeInfo
    )
}
