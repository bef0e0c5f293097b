/*
 * Wraps a single attachment row update so it can be passed around and run later through execute.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

internal class AttachmentUpdateAction(
    private val database: AppticsDB,
    private val entity: AttachmentEntity
) {

    fun execute() {
        database.getAttachmentDao().update(entity)
    }
}
