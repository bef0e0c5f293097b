/*
 * Suspend predicate that returns true for every throwable.
 */
package flow.coroutines

class ReturnTrueSuspend : suspend (Throwable) -> Boolean {
    override suspend fun invoke(cause: Throwable): Boolean = true
}
