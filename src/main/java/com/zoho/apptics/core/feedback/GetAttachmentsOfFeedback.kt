/*
 * Looks up attachments keyed by the feedback's rowId through attachmentDao.getAttachments.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.getAttachmentsOfFeedback(feedback: FeedbackEntity) =
    attachmentDao.getAttachments(feedback.rowId)
