/*
 * Removes the given attachment entity by passing it to attachmentDao.delete, suspending meanwhile.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.deleteAttachmentRecord(attachment: AttachmentEntity) {
    attachmentDao.delete(attachment)
}
