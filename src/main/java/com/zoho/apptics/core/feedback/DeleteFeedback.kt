/*
 * Suspending AppticsDB extension that removes the given feedback entity through
 * feedbackDao.delete.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.deleteFeedback(feedback: FeedbackEntity) {
    feedbackDao.delete(feedback)
}
