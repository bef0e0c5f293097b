@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engagement

import com.zoho.apptics.core.engage.AppticsEngagementManagerImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of the suspended `sendEngagements` call: it stores the resumed result,
 * flags the call as resumed and re-enters `sendEngagements` with this continuation.
 */
class EngagementSendContinuation(
	@JvmField val manager: AppticsEngagementManagerImpl,
	completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

	@JvmField var spilledObject: Any? = null
	@JvmField var spilledInt = 0
	@JvmField var pendingArg: Any? = null
	@JvmField var flags = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		// Result.value is internal, so the file-level suppression is what allows reading it. A
		// failure is stored as is and not rethrown.
		this.pendingArg = result.value
		// This sets the sign bit and keeps the other flag bits.
		this.flags = flags or Int.MIN_VALUE
		return AppticsEngagementManagerImpl.`access$sendEngagements`(manager, 0, 0, 0, null, this)
	}
}
