/*
 * Fetches feedback by integer id through feedbackDao.getFeedback, and its result type comes from
 * that DAO call.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.getFeedbackById(id: Int) = feedbackDao.getFeedback(id)
