package flow.coroutines

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CollectToStateFlow(
    private val upstream: Flow<Any>,
    private val result: CompletableDeferred<StateFlow<Any>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            var state: MutableStateFlow<Any>? = null
            upstream.collect(object : FlowCollector<Any> {
                override suspend fun emit(value: Any) {
                    // state is null only until the first value, so result is completed exactly
                    // once, with a read-only view of the state.
                    val current = state
                    if (current != null) {
                        current.value = value
                    } else {
                        // create the state flow on first received value
                        val flow = MutableStateFlow(value)
                        result.complete(flow.asStateFlow())
                        state = flow
                    }
                }
            })
        } catch (e: Throwable) {
            // A failure before the first value reaches result's waiters. After completion this
            // call has no effect. Rethrowing still fails the scope.
            result.completeExceptionally(e)
            throw e
        }
    }
}
