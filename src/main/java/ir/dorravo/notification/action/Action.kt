package ir.dorravo.notification.action

/**
 * What happens when the user taps a notification or one of its buttons. Actions come in the
 * push payload; ActionAdapterFactory reads each as the kind its "action_type" names.
 */
interface Action {
    /**
     * Called from NotificationActionActivity.onCreate, so it runs on the main thread.
     */
    fun execute(actionContext: ActionContext)
}
