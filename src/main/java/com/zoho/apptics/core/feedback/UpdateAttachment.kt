/*
 * Writes the changes in an existing attachment entity back through attachmentDao.update.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.updateAttachment(attachment: AttachmentEntity) {
    attachmentDao.update(attachment)
}
