/*
 * A callable wrapper: invoking it from a coroutine runs the service's sendFeedBack.
 */
package app.feedback.actions

import com.zoho.apptics.feedback.SendFeedbackForegroundService

internal class FeedbackSendContinuation(private val service: SendFeedbackForegroundService) {
    suspend operator fun invoke(){
        service.sendFeedBack()
    }

}
