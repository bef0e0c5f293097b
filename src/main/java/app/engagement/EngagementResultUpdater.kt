package app.engagement

import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.network.AppticsResponse

/**
 * Deletes the stored engagement row when [response] succeeded, otherwise bumps its
 * sync-failed counter.
 */
class EngagementResultUpdater(
	private val response: AppticsResponse,
	private val engagementId: Int
) {

	suspend operator fun invoke(db: AppticsDB) {
		// Only isSuccess is checked, and the response body is ignored.
		if (response.isSuccess) {
			db.engagementDao.deleteEngagement(engagementId)
		} else {
			db.engagementDao.updateSyncFailedCounter(engagementId)
		}
	}
}
