/*
 * Suspending AppticsDB extension that deletes one attachment entity through attachmentDao.delete.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.deleteAttachment(attachment: AttachmentEntity) {
    attachmentDao.delete(attachment)
}
