package ir.dorravo.notification

import ir.dorravo.notification.stats.NotificationStep

/**
 * The step's name in stored setting keys, e.g. "image" for IMAGE.
 */
val NotificationStep.stepKey: String
    get() = name.lowercase()
