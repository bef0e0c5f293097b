/*
 * Returns attachment rows linked to a feedback entity, looked up by its rowId.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

internal class FetchAttachmentListAction(
    private val database: AppticsDB,
    private val entity: FeedbackEntity
) {
    operator fun invoke() = database.attachmentDao.getAttachments(entity.rowId)
}
