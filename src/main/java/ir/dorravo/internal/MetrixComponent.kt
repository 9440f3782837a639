/*
 * Messages flow from the senders into messageCourier, which stores them in messageStore and wakes
 * parcelManager; parcelManager posts parcels through networkCourier. Notification objects reach
 * the same courier through messageSender. Every object that stores, reads or posts messages takes
 * the shared moshi below, so all of them see the message and action adapters. Kotlin's default
 * lazy is synchronized, so a member touched from the main thread and the cpu thread at once is
 * still built only once.
 */
package ir.dorravo.internal

import ir.dorravo.Authenticator
import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.UserAttributes
import ir.dorravo.internal.messaging.message.MessageAdapterFactory
import ir.dorravo.notification.action.ActionAdapterFactory
import ir.dorravo.notification.messaging.TrackInApp
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.analytics.sender.EventSender
import ir.dorravo.analytics.sender.UserInfoSender
import ir.dorravo.analytics.session.SessionTracker
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.messaging.stamp.StampRegistry
import ir.dorravo.messaging.ParcelManager
import ir.dorravo.network.NetworkCourier
import ir.dorravo.notification.NotificationPublisher
import ir.dorravo.notification.sender.MessageSender
import ir.dorravo.notification.stats.NotificationErrorHandler
import ir.dorravo.notification.stats.NotificationInteractionTracker
import ir.dorravo.notification.stats.NotificationSettings
import ir.dorravo.notification.stats.NotificationStatusReporter
import ir.dorravo.notification.stats.NotificationStorage
import ir.dorravo.notification.utils.FileDownloader_Provider
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

/**
 * Dependency graph for the analytics and notification part, on top of the core's. Each member is
 * built on first use and shared after.
 */
class MetrixComponent internal constructor(internal val core: CoreComponent) : TapsellModuleComponent {
    /**
     * The core's Moshi, taught to read messages and notification actions as the class they are.
     */
    internal val moshi by lazy {
        // Both factories are added on top of the core's Moshi. The message factory only handles
        // the plain Message type with no annotations and defers to each concrete class's adapter
        // for the fields.
        core.tapsellMoshi().extend { it.add(MessageAdapterFactory(MESSAGE_TYPES)).add(ActionAdapterFactory) }
    }
    /**
     * Building the store opens its pending-messages preferences file, so the first access does
     * disk work on the calling thread.
     */
    internal val messageStore by lazy { MessageStore(core.context(), moshi) }
    internal val stampRegistry by lazy { StampRegistry(core.deviceInfoModelProvider()) }
    internal val networkCourier by lazy {
        NetworkCourier(core.tapsellConfig(), moshi, core.serviceGenerator())
    }
    /**
     * MetrixInitializer touches this on the cpu thread at start, so the manager and its store and
     * network courier are first built there.
     */
    internal val parcelManager by lazy {
        ParcelManager(
            messageStore, stampRegistry, networkCourier, core.userIdProvider(), Authenticator(),
            core.coreLifecycle(), core.taskScheduler(), core.tapsellConfig(), moshi
        )
    }
    /**
     * Both senders below and messageSender write through this one courier, so every message lands
     * in the same store and wakes the same parcel manager.
     */
    internal val messageCourier by lazy { MessageCourier(messageStore, parcelManager) }
    internal val eventSender by lazy { EventSender(messageCourier, core.tapsellConfig()) }
    internal val userInfoSender by lazy { UserInfoSender(messageCourier, core.tapsellConfig()) }
    /**
     * This is stored under its own key in core storage; Metrix.setUserCustomId and
     * deleteUserCustomId change only this value.
     */
    internal val userCustomId by lazy { core.tapsellStorage().storedString("dorravo_user_custom_id", "") }
    /**
     * MetrixInitializer registers this for activity callbacks in its onCreate, so it is built on
     * the main thread.
     */
    internal val sessionTracker by lazy { SessionTracker(core) }

    internal val messageSender by lazy { MessageSender(messageCourier) }
    internal val notificationSettings by lazy { NotificationSettings() }
    internal val notificationStorage by lazy { NotificationStorage(core.tapsellStorage(), moshi) }
    internal val errorHandler by lazy { NotificationErrorHandler(core.tapsellStorage(), moshi) }
    /**
     * Status reports leave through messageSender and share errorHandler with the publisher, which
     * records step failures there.
     */
    internal val statusReporter by lazy { NotificationStatusReporter(messageSender, errorHandler) }
    internal val interactionTracker by lazy {
        NotificationInteractionTracker(messageSender, notificationSettings, core.tapsellStorage(), notificationStorage)
    }
    /**
     * The publisher receives the same errorHandler, statusReporter and interactionTracker
     * instances built above, not copies.
     */
    internal val notificationPublisher by lazy {
        NotificationPublisher(
            core.context(), core.tapsellConfig(), moshi, FileDownloader_Provider.get(),
            errorHandler, statusReporter, interactionTracker
        )
    }

    /**
     * A stored or received message whose label, meaning its type, or its event when the type is
     * systemEvent, matches no key makes reading fail with a JsonDataException. Each new message
     * class therefore needs an entry here.
     */
    private companion object {
        /**
         * The class each message is read back as, by its type or, for system events, its event.
         */
        val MESSAGE_TYPES = mapOf(
            Action.TYPE to Action::class.java,
            Revenue.TYPE to Revenue::class.java,
            UserAttributes.TYPE to UserAttributes::class.java,
            "identify" to Identify::class.java,
            "trackPushNotification" to TrackNotification::class.java,
            "trackInApp" to TrackInApp::class.java,
        )
    }
}

/**
 * The component the start registered.
 */
internal fun metrixComponent(): MetrixComponent = TapsellInternals.getComponent(MetrixComponent::class.java)!!
