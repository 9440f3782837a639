package ir.dorravo

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import ir.dorravo.internal.MetrixComponent
import ir.dorravo.internal.MetrixInitializer
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.ui.NotificationActionActivity
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the SDK as Android does, the analytics part's start after the core's, with the analytics
 * server setting pointed at the stand-in backend; and does the parts of Android and of the app's
 * messaging service that the notification tests need.
 */
object Dorravo {
    fun start(config: Map<String, Any> = emptyMap()) {
        // The caller's config is added last, so an analyticsBaseUrl passed in replaces the one set
        // here.
        Host.start(mapOf("analyticsBaseUrl" to Host.backend.baseUrl) + config)
        // The core starts first. This content provider then starts the analytics part, as app
        // startup would.
        Robolectric.setupContentProvider(MetrixInitializer::class.java, "ir.tapsell.mediation.metrixinitializer")
    }

    /**
     * Throws NullPointerException if start() has not run.
     */
    val component: MetrixComponent get() = TapsellInternals.getComponent(MetrixComponent::class.java)!!

    /** The messages of every parcel the stand-in server received. */
    fun sentMessages(): List<JSONObject> = Host.backend.received("/parcels").flatMap { parcel ->
        JSONObject(parcel.body).getJSONArray("messages").let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
    }

    /** The notification reports the server received, by action name and message id. */
    fun sentReports(): Map<Pair<String, String>, JSONObject> = sentMessages()
        .filter { it.optString("event") == "trackPushNotification" }
        .associate { (it.getString("action") to it.getString("trackId")) to it.getJSONObject("data") }

    /** A push as the app's messaging service hands it over. */
    fun push(message: String) = MetrixNotification.onMessageReceived(mapOf("notification" to message))

    fun published(messageId: String): Notification {
        val manager = shadowOf(Host.context.getSystemService(NotificationManager::class.java))
        // Notifications are posted under the message id's hashCode. Publishing is asynchronous, so
        // the test waits for it.
        Host.waitUntil("notification $messageId is published") { manager.getNotification(messageId.hashCode()) != null }
        return manager.getNotification(messageId.hashCode())
    }

    /** What Android does when the user taps a notification or its button. */
    fun tap(intent: PendingIntent) {
        // The activity is only created, so it handles the intent the PendingIntent holds in
        // onCreate.
        Robolectric.buildActivity(NotificationActionActivity::class.java, shadowOf(intent).savedIntent).create()
    }

    /** Where the notifications' images and sounds are downloaded from, counting the requests. */
    class MediaServer(private val body: ByteArray) {
        /**
         * Atomic, because the server handles requests on its own thread.
         */
        val requests = java.util.concurrent.atomic.AtomicInteger()
        /**
         * Port 0 lets the system pick a free port; url() reads that port back.
         */
        private val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                requests.incrementAndGet()
                // The length is sent first, so the body written must be exactly body.size bytes.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }

        fun url(name: String) = "http://127.0.0.1:${server.address.port}/$name"
    }
}
