/*
 * Room DAO for feedback attachments; none of its calls suspend, so each runs on the caller's
 * thread.
 */
package com.zoho.apptics.core.feedback

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
internal interface AttachmentDao {
    @Insert
    fun insert(entity: AttachmentEntity)

    @Insert
    fun insertAll(attachmentEntities: List<AttachmentEntity>)

    @Delete
    fun delete(entity: AttachmentEntity)

    @Update
    fun update(entity: AttachmentEntity)

    /**
     * Removes only this feedback's attachments that failed at least three times; a row with two
     * failures is kept.
     */
    @Query("DELETE FROM AttachmentEntity WHERE feedbackRowId = :feedbackRowId AND syncFailedCounter >= 3")
    fun deleteAttachmentsWithFailureThreshold(feedbackRowId: Int)

    /**
     * Deletes every attachment of the given feedback, whatever its sync state.
     */
    @Query("DELETE FROM AttachmentEntity where feedbackRowId =:feedbackRowId")
    fun clearTable(feedbackRowId: Int)

    @Query("SELECT * FROM AttachmentEntity WHERE feedbackRowId = :feedbackRowId")
    fun getAttachments(feedbackRowId: Int): List<AttachmentEntity>
}
