package ir.dorravo.notification.stats

/**
 * The steps of building a notification, in the order they run. A failed step fails the attempt;
 * NotificationErrorHandler gives each step, by its position here, a number of attempts after
 * which the notification is published without it.
 */
enum class NotificationStep {
    /**
     * Reordering or inserting a step shifts the attempt limit of every later step.
     */
    CONTENT,
    ACTION,
    BUTTONS,
    SMALL_ICON,
    ICON,
    IMAGE,
    SOUND,
    BIG_ICON,
    BADGE,
}
