/*
 * Looks up a feedback entity's attachments in the attachment DAO by its rowId.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

internal class FetchAttachmentsAction(
    private val database: AppticsDB,
    private val entity: FeedbackEntity
) {
    operator fun invoke() = database.attachmentDao.getAttachments(entity.rowId)
}
