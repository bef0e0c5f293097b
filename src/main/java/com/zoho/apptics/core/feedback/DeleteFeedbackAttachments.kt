/*
 * Passes the feedback's rowId to attachmentDao.deleteAttachmentsWithFailureThreshold and leaves
 * the feedback row itself untouched.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.deleteFeedbackAttachments(feedback: FeedbackEntity) {
    attachmentDao.deleteAttachmentsWithFailureThreshold(feedback.rowId)
}
