/*
 * Writes a list of attachment entities in a single attachment DAO insertAll call.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

internal class InsertAttachmentsAction(
    private val database: AppticsDB,
    private val attachments: List<AttachmentEntity>
) {
    operator fun invoke() = database.attachmentDao.insertAll(attachments)
}
