/*
 * Each class wraps one analytics call as a no-argument function that can be handed to an executor.
 * When invoked, it looks up the registered component and forwards its captured arguments to the
 * event sender, the user info sender or a session relay. Event and revenue tasks choose between
 * the slug form and the custom-name form. Attribute tasks fix the attribute key and pass only the
 * value. metrixComponent() ends in !!, so invoking any task before the start has registered the
 * component throws a NullPointerException.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.internal.metrixComponent
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.utils.common.rx.justDo

/*
 * The work behind each MetrixAnalytics call, run on the cpu thread.
 */

internal class SessionIdListenerTask(private val listener: SessionIdListener) : () -> Unit {
    override fun invoke() {
        // Session ids come from SessionTracker, which emits a new one whenever an activity starts
        // after the threshold gap; the listener is called with each.
        metrixComponent().sessionTracker.sessionId.justDo(Tag("Session")) { listener.onSessionIdChanged(it) }
    }
}

internal class SessionNumberListenerTask(private val listener: SessionNumberListener) : () -> Unit {
    override fun invoke() {
        // Numbers come from a stored counter that starts at 0 and is raised before use, so the
        // first session the listener sees is 1.
        metrixComponent().sessionTracker.sessionNumber.justDo(Tag("Session")) { listener.onSessionNumberChanged(it) }
    }
}

internal class SendEventTask(private val slug: String, private val attributes: Map<String, Any?>?) : () -> Unit {
    override fun invoke() {
        // Only the slug is passed, so the event is identified by its panel slug;
        // SendEventByNameTask passes a custom name instead.
        metrixComponent().eventSender.sendEvent(slug = slug, attributes = attributes)
    }
}

internal class SendEventByNameTask(private val name: String, private val attributes: Map<String, Any?>?) : () -> Unit {
    override fun invoke() {
        metrixComponent().eventSender.sendEvent(customName = name, attributes = attributes)
    }
}

internal class SendRevenueTask(
    private val slug: String,
    private val revenue: Double,
    private val currency: RevenueCurrency,
) : () -> Unit {
    override fun invoke() {
        // Revenue and currency are passed through unchanged; no rounding or conversion happens
        // here.
        metrixComponent().eventSender.sendRevenue(slug = slug, revenue = revenue, currency = currency)
    }
}

internal class SendRevenueByNameTask(
    private val name: String,
    private val revenue: Double,
    private val currency: RevenueCurrency,
) : () -> Unit {
    override fun invoke() {
        metrixComponent().eventSender.sendRevenue(customName = name, revenue = revenue, currency = currency)
    }
}

internal class ChannelEnabledTask(private val channel: MessageChannel) : () -> Unit {
    /**
     * true marks the channel as allowed; the sender wraps it in a UserAttributes message with a
     * one-entry channels map and BUFFER priority.
     */
    override fun invoke() = metrixComponent().userInfoSender.setChannel(channel, true)
}

internal class ChannelDisabledTask(private val channel: MessageChannel) : () -> Unit {
    override fun invoke() = metrixComponent().userInfoSender.setChannel(channel, false)
}

/**
 * Sends one of the SDK's own user attributes.
 */
internal open class SetUserAttributeTask(private val key: String, private val value: Any?) : () -> Unit {
    /**
     * Each subclass below only fixes the key, and the value becomes a one-entry attributes map;
     * nothing is sent if analytics is disabled in config.
     */
    override fun invoke() = metrixComponent().userInfoSender.setAttribute(key, value)
}

internal class SetFirstNameTask(firstName: String) : SetUserAttributeTask("firstName", firstName)
internal class SetLastNameTask(lastName: String) : SetUserAttributeTask("lastName", lastName)
internal class SetPhoneNumberTask(phoneNumber: String) : SetUserAttributeTask("phoneNumber", phoneNumber)
internal class SetHashedPhoneNumberTask(hashedPhoneNumber: String) :
    SetUserAttributeTask("hashedPhoneNumber", hashedPhoneNumber)
internal class SetEmailTask(email: String) : SetUserAttributeTask("email", email)
internal class SetHashedEmailTask(hashedEmail: String) : SetUserAttributeTask("hashedEmail", hashedEmail)
/**
 * Gender travels as its enum name, e.g. FEMALE becomes the string "FEMALE", so renaming a constant
 * changes what the server receives.
 */
internal class SetGenderTask(gender: UserGender) : SetUserAttributeTask("gender", gender.name)
internal class SetCountryTask(country: String) : SetUserAttributeTask("country", country)
internal class SetCityTask(city: String) : SetUserAttributeTask("city", city)
internal class SetRegionTask(region: String) : SetUserAttributeTask("region", region)
internal class SetLocalityTask(locality: String) : SetUserAttributeTask("locality", locality)
internal class SetBirthdayTask(birthdayTimestamp: Long) : SetUserAttributeTask("birthday", birthdayTimestamp)

internal class SetCustomAttributeTask(private val key: String, private val value: Any) : () -> Unit {
    /**
     * Custom attributes go into the separate customAttributes map, which keeps them apart from the
     * SDK's own keys above.
     */
    override fun invoke() = metrixComponent().userInfoSender.setCustomAttribute(key, value)
}

internal class SetFcmTokenTask(private val fcmToken: String) : () -> Unit {
    /**
     * Unlike the other setters, this one is sent with IMMEDIATE priority, under the fixed
     * attribute key fcmToken.
     */
    override fun invoke() = metrixComponent().userInfoSender.setFcmToken(fcmToken)
}

internal class SetUserCustomIdTask(private val customId: String) : () -> Unit {
    /**
     * This is sent as an Identify message with SOON priority; it does not change the stored custom
     * id that Metrix.setUserCustomId writes.
     */
    override fun invoke() = metrixComponent().userInfoSender.setUserCustomId(customId)
}
