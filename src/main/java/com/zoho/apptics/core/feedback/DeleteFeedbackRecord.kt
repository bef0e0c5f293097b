/*
 * Suspending extension on AppticsDB that hands the feedback entity to feedbackDao.delete.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.deleteFeedbackRecord(feedback: FeedbackEntity) {
    feedbackDao.delete(feedback)
}
