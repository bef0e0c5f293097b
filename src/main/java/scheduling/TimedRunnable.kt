/*
 * Wraps a Runnable as a coroutine ThreadSafeHeap node, ordered by time, then by count.
 */
package scheduling

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.ThreadSafeHeap
import kotlinx.coroutines.internal.ThreadSafeHeapNode

@OptIn(InternalCoroutinesApi::class)
class TimedRunnable @JvmOverloads constructor(
    @JvmField val runnable: Runnable,
    @JvmField val count: Long,
    @JvmField val time: Long = 0
) : Comparable<TimedRunnable>, Runnable, ThreadSafeHeapNode {

    override var heap: ThreadSafeHeap<*>? = null
    override var index: Int = 0

    // Orders by time first; equal times fall back to the count.
    override fun compareTo(other: TimedRunnable): Int {
        // For equal times of 5, counts 1 and 2 put the count-1 node first; times 3 and 5 order by
        // time alone.
        return if (time == other.time) count.compareTo(other.count) else time.compareTo(other.time)
    }

    override fun run() {
        runnable.run()
    }

    /**
     * Omits count from the text.
     */
    override fun toString(): String = "TimedRunnable(time=$time, run=$runnable)"
}
