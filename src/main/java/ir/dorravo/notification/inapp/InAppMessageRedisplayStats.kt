package ir.dorravo.notification.inapp

/**
 * How an in-app message has been shown again. Nothing in this build reads into it, so it carries
 * no fields.
 */
class InAppMessageRedisplayStats
