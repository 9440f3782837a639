/*
 * Passes every analytics call to cpuExecutor as a task object, except the user-id listener, which
 * goes straight to Metrix. The top-level methods register session listeners and record custom
 * events and revenues, by slug or by name. The nested User object does the same for profile
 * fields, messaging channels, the FCM token and the custom id. Custom-id changes are the only
 * calls that do two things: they update Metrix directly and then pass a task to cpuExecutor.
 */
package ir.dorravo.analytics

import ir.dorravo.Metrix
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserGender
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * Holds no state of its own; each method only builds a task or calls Metrix, so it adds no
 * ordering rules beyond whatever cpuExecutor applies to the tasks.
 */
object MetrixAnalytics {
    /**
     * Set a listener for the session id.
     *
     * @param listener
     */
    @JvmStatic
    fun setSessionIdListener(listener: SessionIdListener) {
        cpuExecutor(SessionIdListenerTask(listener))
    }

    @JvmStatic
    fun setSessionNumberListener(listener: SessionNumberListener) {
        cpuExecutor(SessionNumberListenerTask(listener))
    }

    @JvmStatic
    fun setUserIdListener(listener: UserIdListener) {
        // The method reference adapts the UserIdListener interface to the function type that
        // Metrix.setUserIdListener takes, so no task is created here.
        Metrix.setUserIdListener(listener::onUserIdReceived)
    }

    /**
     * Track a custom event by its slug.
     * @param slug
     */
    @JvmStatic
    @JvmOverloads
    fun newEvent(slug: String, attributes: Map<String, Any?>? = null) {
        // A null attributes map is passed to the task unchanged; @JvmOverloads gives Java callers
        // a one-argument overload that passes null.
        cpuExecutor(SendEventTask(slug, attributes))
    }

    /*
     * Track a custom event by its name.
     * @param name, attributes
     */
    @JvmStatic
    @JvmOverloads
    fun newEventByName(name: String, attributes: Map<String, Any?>? = null) {
        cpuExecutor(SendEventByNameTask(name, attributes))
    }

    @JvmStatic
    @JvmOverloads
    fun newRevenue(slug: String, revenue: Double, currency: RevenueCurrency = RevenueCurrency.IRR) {
        // When currency is omitted it is IRR; @JvmOverloads also creates a two-argument Java
        // overload that uses this default.
        cpuExecutor(SendRevenueTask(slug, revenue, currency))
    }

    @JvmStatic
    @JvmOverloads
    fun newRevenueByName(name: String, revenue: Double, currency: RevenueCurrency = RevenueCurrency.IRR) {
        cpuExecutor(SendRevenueByNameTask(name, revenue, currency))
    }

    object User {

        @JvmStatic
        fun channelEnabled(channel: MessageChannel) {
            cpuExecutor(ChannelEnabledTask(channel))
        }

        @JvmStatic
        fun channelDisabled(channel: MessageChannel) {
            cpuExecutor(ChannelDisabledTask(channel))
        }

        @JvmStatic
        fun setFirstName(firstName: String) {
            cpuExecutor(SetFirstNameTask(firstName))
        }

        @JvmStatic
        fun setLastName(lastName: String) {
            cpuExecutor(SetLastNameTask(lastName))
        }

        @JvmStatic
        fun setHashedPhoneNumber(hashedPhoneNumber: String) {
            cpuExecutor(SetHashedPhoneNumberTask(hashedPhoneNumber))
        }

        @JvmStatic
        fun setPhoneNumber(phoneNumber: String) {
            cpuExecutor(SetPhoneNumberTask(phoneNumber))
        }

        @JvmStatic
        fun setHashedEmail(hashedEmail: String) {
            cpuExecutor(SetHashedEmailTask(hashedEmail))
        }

        @JvmStatic
        fun setEmail(email: String) {
            cpuExecutor(SetEmailTask(email))
        }

        @JvmStatic
        fun setGender(gender: UserGender) {
            cpuExecutor(SetGenderTask(gender))
        }

        @JvmStatic
        fun setCountry(country: String) {
            cpuExecutor(SetCountryTask(country))
        }

        @JvmStatic
        fun setCity(city: String) {
            cpuExecutor(SetCityTask(city))
        }

        @JvmStatic
        fun setRegion(region: String) {
            cpuExecutor(SetRegionTask(region))
        }

        @JvmStatic
        fun setLocality(locality: String) {
            cpuExecutor(SetLocalityTask(locality))
        }

        @JvmStatic
        fun setBirthday(birthdayTimestamp: Long?) {
            // The parameter is nullable, but the !! throws a NullPointerException on the caller's
            // thread when it is null, before any task is created.
            cpuExecutor(SetBirthdayTask(birthdayTimestamp!!))
        }

        @JvmStatic
        fun setCustomAttribute(key: String, value: Any) {
            cpuExecutor(SetCustomAttributeTask(key, value))
        }

        /**
         * Supply a FCM token to Metrix SDK.
         * @param fcmToken A valid Firebase token.
         */
        @JvmStatic
        fun setFcmToken(fcmToken: String) {
            cpuExecutor(SetFcmTokenTask(fcmToken))
        }

        /**
         * Set a custom ID for the user.
         * @param customId A valid string as custom Id.
         */
        @JvmStatic
        fun setUserCustomId(customId: String) {
            // Metrix is updated on the caller's thread before the task is passed to cpuExecutor,
            // so Metrix already holds the new id when the task is created.
            Metrix.setUserCustomId(customId)
            cpuExecutor(SetUserCustomIdTask(customId))
        }

        @JvmStatic
        fun deleteUserCustomId() {
            Metrix.deleteUserCustomId()
            // Deletion reuses SetUserCustomIdTask rather than a separate task type, after clearing
            // the id in Metrix itself.
            cpuExecutor(SetUserCustomIdTask(""))
        }
    }
}
