/*
 * Deletes the feedback row first, then calls attachmentDao.clearTable with that feedback's rowId.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.deleteFeedbackWithAttachments(feedback: FeedbackEntity) {
    feedbackDao.delete(feedback)
    attachmentDao.clearTable(feedback.rowId)
}
