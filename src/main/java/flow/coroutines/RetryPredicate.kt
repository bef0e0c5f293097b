/*
 * Allows a retry only while attempt is below maxAttempts and shouldRetry accepts the cause; the
 * collector is ignored.
 */
package flow.coroutines

import kotlinx.coroutines.flow.FlowCollector

class RetryPredicate(
    private val maxAttempts: Long,
    private val shouldRetry: suspend (Throwable) -> Boolean,
) : suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean {

    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable, attempt: Long): Boolean =
        attempt < maxAttempts && shouldRetry(cause)
}
