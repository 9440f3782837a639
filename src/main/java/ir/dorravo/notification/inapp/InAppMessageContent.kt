package ir.dorravo.notification.inapp

/**
 * What an in-app message shows. Nothing in this build reads into it, so it carries no fields.
 */
class InAppMessageContent
