/*
 * Room data access for FeedbackEntity rows, where insert returns the generated row id that the
 * rowId lookups and deletes take.
 */
package com.zoho.apptics.core.feedback

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
internal interface FeedbackDao {
    @Insert
    fun insert(feedbackEntity: FeedbackEntity): Long

    @Delete
    fun delete(feedbackEntity: FeedbackEntity)

    /**
     * Deletes only the single row whose rowId matches, not the whole table.
     */
    @Query("DELETE FROM FEEDBACKENTITY where rowId = :rowId")
    fun clearTable(rowId: Int)

    /**
     * Null when no row has this rowId.
     */
    @Query("SELECT * FROM FEEDBACKENTITY WHERE rowId = :rowId")
    fun getFeedback(rowId: Int): FeedbackEntity?

    @Update
    fun update(feedbackEntity: FeedbackEntity)
}
