/*
 * Deletes the given feedback entity through feedbackDao.delete and does not touch its attachments.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.deleteFeedbackEntry(feedback: FeedbackEntity) {
    feedbackDao.delete(feedback)
}
