/*
 * Holds the saved values for the suspend state machine of buildFeedbackEntity. On resume it
 * records the result, flags the label and calls buildFeedbackEntity again with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.feedback

import com.zoho.apptics.core.feedback.FeedbackManagerImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FeedbackBuildContinuation(private val feedbackManager: FeedbackManagerImpl, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var savedResult : Any? = null
    var savedFileName : String? = null
    var savedData : Any? = null
    var result : Any? = null
    var label :Int = 0


    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result  = result
        // Sign bit flags that the continuation is being resumed
        this.label = this.label or Int.MIN_VALUE
        // The null arguments are passed as they stand, and this object goes in as the
        // continuation.
        return feedbackManager.buildFeedbackEntity(null,null,null,this)
    }

}
