/*
 * Returns what attachmentDao.getAttachments yields for the given feedback's rowId.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.getAttachmentsForFeedback(feedback: FeedbackEntity) =
    attachmentDao.getAttachments(feedback.rowId)
