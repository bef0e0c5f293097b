/*
 * Writes the given feedback entity back through feedbackDao.update, suspending meanwhile.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.updateFeedback(feedback: FeedbackEntity) {
    feedbackDao.update(feedback)
}
