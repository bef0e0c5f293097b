package app.feedback.annotation

/**
 * Closes the alert shown when feedback is sent with an empty message.
 */
class EmptyMessageDismissListener : AnonymousAlertDismissListener() {
    companion object {
        @JvmField
        val instance = EmptyMessageDismissListener()
    }
}
