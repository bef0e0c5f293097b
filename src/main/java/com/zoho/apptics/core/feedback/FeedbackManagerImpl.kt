/*
 * Stores user feedback locally with gzipped log and diagnostics files and image references, then
 * uploads it to the server, either at once or from a background job that retries. addFeedback
 * resolves the current device row and an optional user row, inserts the feedback and then inserts
 * attachment rows keyed by the new local id. Both background paths reload the stored feedback by
 * that id. They submit it once to get a server "feedid" and persist that id, then upload each
 * pending attachment, deleting those that succeed and counting failures on the rest. The feedback
 * row is removed once no attachments remain, otherwise the caller is told to retry;
 * sendFeedbackInstantlyWithoutRetry follows the same order without inserting any rows.
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import androidx.work.ListenableWorker
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Every database access goes through safeDbCall, whose null result each method treats as a failed
 * step.
 */
class FeedbackManagerImpl(
    private val context: Context,
    private val appticsDB: AppticsDB,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsNetwork: AppticsNetwork
) : FeedbackManager {
    /**
     * Returns the new local feedback id, or -1 when no device row can be resolved or the insert
     * yields null. The result of the attachment insert is not checked, so the feedback id is
     * returned even if that insert fails.
     */
    override suspend fun addFeedback(
        feedInfoJson: String,
        userId: String?,
        guestMam: String?,
        logFileStringBuilder: StringBuilder?,
        dyninfoStringBuilder: StringBuilder?,
        imageUrisStringList: ArrayList<String>
    ): Int {
        return withContext(Dispatchers.IO) {
            // -1 is the same sentinel that sendFeedbackViaServiceManager and
            // sendFeedbackViaWorkManager reject.
            val feedbackEntity = buildFeedbackEntity(feedInfoJson, userId, guestMam) ?: return@withContext -1
            val newFeedId = safeDbCall(appticsDB) { InsertFeedbackAction(it, feedbackEntity)() }
                    ?: return@withContext -1
            // Attachments are built only after the insert, because each attachment row carries the
            // new feedback id.
            val feedbackAttachments =
                buildAttachments(
                    newFeedId.toInt(),
                    logFileStringBuilder,
                    dyninfoStringBuilder,
                    imageUrisStringList
                )
            safeDbCall(appticsDB) { InsertAttachmentsAction(it, feedbackAttachments)() }
            return@withContext newFeedId.toInt()
        }
    }

    /**
     * Builds the log entry, then the diagnostics entry, then one entry per image URI. A gzip write
     * that fails drops only its own entry. Example: a log builder, a null diagnostics builder and
     * two URIs give three entities.
     */
    private suspend fun buildAttachments(
        feedId: Int,
        logFileStringBuilder: StringBuilder?,
        dyninfoStringBuilder: StringBuilder?,
        imageUrisStringList: ArrayList<String>
    ): List<AttachmentEntity> {
        val feedbackAttachments = mutableListOf<AttachmentEntity>()
        if (logFileStringBuilder != null) {
            val logGzipFile = writeGzipFile(logFileStringBuilder, "${getCurrentTime()}-logFilewithFeedId${feedId}")
            logGzipFile?.let {
                val logFile = AttachmentEntity(feedId).apply {
                    isLogFile = true
                    // Log and diagnostics entries store an absolute file path, while image entries
                    // keep the URI string. sendAttachment opens the two kinds differently because
                    // of this.
                    fileUri = logGzipFile.absolutePath
                }
                feedbackAttachments.add(logFile)
            }
        }

        if (dyninfoStringBuilder != null) {
            val dyninfoGzipFile = writeGzipFile(dyninfoStringBuilder, "${getCurrentTime()}-diagnosticsFilewithFeedId${feedId}")
            dyninfoGzipFile?.let {
                val dyninfoFile = AttachmentEntity(feedId).apply {
                    isDiagnosticsFile = true
                    fileUri = dyninfoGzipFile.absolutePath
                }
                feedbackAttachments.add(dyninfoFile)
            }
        }

        imageUrisStringList.forEach {
            val image = AttachmentEntity(feedId).apply {
                isImageFile = true
                fileUri = it
            }
            feedbackAttachments.add(image)
        }
        return feedbackAttachments
    }

    /**
     * Returns null only when no device row is cached and getCurrentDeviceInfo also returns null.
     * userRowId is -1 when userId is null or no user is found.
     */
    private suspend fun buildFeedbackEntity(
        feedInfoJson: String,
        userId: String?,
        guestMam: String?
    ): FeedbackEntity? {
        val userInfo = userId?.run {
            appticsUserManager.getUserWithId(userId)
        }
        var deviceRowId = appticsDeviceManager.getCurrentDeviceRowId()
        // -1 means no current device row is known, so the full device info is fetched to get its
        // row id.
        if (deviceRowId == -1) {
            val currDeviceInfo = appticsDeviceManager.getCurrentDeviceInfo() ?: return null
            deviceRowId = currDeviceInfo.rowId
        }
        val userRowId = userInfo?.rowId ?: -1
        val feedbackEntity = FeedbackEntity(deviceRowId, userRowId)
        feedbackEntity.feedInfoJson = feedInfoJson
        // A null guestMam is stored as an empty string.
        feedbackEntity.guestMam = guestMam ?: ""
        return feedbackEntity
    }

    /**
     * Launches on a new IO scope and returns before the delete runs, so callers cannot wait for it
     * or see whether it failed.
     */
    override fun clearFeedback(feedId: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            safeDbCall(appticsDB) { ClearTablesAction(it, feedId)() }
        }
    }

    /**
     * Only sets the context while the core graph is not yet initialized; later calls change
     * nothing.
     */
    override fun appticsCoreInitializer(context: Context) {
        if (!AppticsCoreGraph.isInitialized) {
            AppticsCoreGraph.appContext = context
        }
    }

    override suspend fun sendFeedbackInstantlyWithoutRetry(
        feedInfoJson: String,
        userId: String?,
        guestMam: String?,
        logFileStringBuilder: StringBuilder?,
        dyninfoStringBuilder: StringBuilder?,
        imageUrisStringList: ArrayList<String>
    ): FeedbackSyncStatus {
        return withContext(Dispatchers.IO) {
            val feedbackEntity =
                buildFeedbackEntity(feedInfoJson, userId, guestMam) ?: return@withContext UnknownFailure()
            val feedbackAttachments =
                buildAttachments(
                    -1,
                    logFileStringBuilder,
                    dyninfoStringBuilder,
                    imageUrisStringList
                )
            // Attachments can only be uploaded after submission, because they are sent with this
            // entity once it holds the server feedid.
            val appticsResponse = submitFeedback(feedbackEntity)
            if (appticsResponse.isSuccess) {
                feedbackEntity.feedbackId = appticsResponse.dataJson.optLong("feedid")
            } else {
                return@withContext FeedbackSyncFailure()
            }
            // Stops at the first failed upload and returns its URI. Attachments already uploaded
            // stay on the server.
            for (attachment in feedbackAttachments) {
                val attachmentResponse = sendAttachment(feedbackEntity, attachment)
                if (!attachmentResponse.isSuccess) {
                    return@withContext AttachmentSyncFailure(attachment.fileUri)
                }
            }
            return@withContext Success()
        }
    }

    /**
     * Authenticates with the feedback's device and user row ids and lets SubmitFeedbackAction
     * build the request.
     */
    private suspend fun submitFeedback(feedbackEntity: FeedbackEntity): AppticsResponse {
        return appticsNetwork.makeNetworkRequestWithAuth(
            feedbackEntity.deviceRowId,
            feedbackEntity.userRowId,
            SubmitFeedbackAction(feedbackEntity, context)::invoke
        )
    }

    /**
     * WorkManager path. Successful uploads are deleted and failed ones have syncFailedCounter
     * raised and saved, so the next run sends only what is left.
     */
    private suspend fun syncAttachments(feedbackEntity: FeedbackEntity): ListenableWorker.Result {
        safeDbCall(appticsDB) { deleteFeedbackAttachments(feedbackEntity) }
        val attachments = safeDbCall(appticsDB) { getAttachmentsForFeedback(feedbackEntity) }
        // For a null query result this check is false, so the loop is skipped and the re-query
        // below decides the outcome.
        if (attachments?.isEmpty() == true) {
            safeDbCall(appticsDB) { deleteFeedback(feedbackEntity) }
            return ListenableWorker.Result.success()
        }
        attachments?.forEach { attachment ->
            val attachmentResponse = sendAttachment(feedbackEntity, attachment)
            if (attachmentResponse.isSuccess) {
                safeDbCall(appticsDB) { deleteAttachment(attachment) }
            } else {
                attachment.run {
                    syncFailedCounter += 1
                }
                safeDbCall(appticsDB) { updateAttachment(attachment) }
            }
        }
        // Re-reads the attachments after uploading. An empty list removes the feedback entry, and
        // anything left means retry.
        val feedAttachments =
            safeDbCall(appticsDB) { getAttachmentsOfFeedback(feedbackEntity) }
        if (feedAttachments?.isEmpty() == true) {
            safeDbCall(appticsDB) { deleteFeedbackEntry(feedbackEntity) }
            return ListenableWorker.Result.success()
        }
        return ListenableWorker.Result.retry()
    }

    /**
     * Service-manager counterpart of syncAttachments, with the same delete, count and retry rules,
     * returning FeedbackServiceStatus.
     */
    private suspend fun syncFeedbackAttachments(feedbackEntity: FeedbackEntity): FeedbackServiceStatus {
        val pendingAttachments =
            safeDbCall(appticsDB) { FetchAttachmentsAction(it, feedbackEntity)() }
        if (pendingAttachments?.isEmpty() == true) {
            safeDbCall(appticsDB) { deleteFeedbackRecord(feedbackEntity) }
            return FeedbackServiceStatus.SUCCESS
        }
        pendingAttachments?.forEach { attachment ->
            val attachmentResponse = sendAttachment(feedbackEntity, attachment)
            if (attachmentResponse.isSuccess) {
                safeDbCall(appticsDB) { deleteAttachmentRecord(attachment) }
            } else {
                attachment.run {
                    syncFailedCounter += 1
                }
                safeDbCall(appticsDB) { AttachmentUpdateAction(it, attachment).execute() }
            }
        }
        val feedAttachments =
            safeDbCall(appticsDB) { FetchAttachmentListAction(it, feedbackEntity)() }
        if (feedAttachments?.isEmpty() == true) {
            safeDbCall(appticsDB) { DeleteFeedbackAction(it, feedbackEntity)() }
            return FeedbackServiceStatus.SUCCESS
        }
        return FeedbackServiceStatus.RETRY
    }

    /**
     * Writes the builder's text as UTF-8 into a gzip file in the cache directory and returns null
     * on IOException. close() must run to flush the gzip trailer, or the file is truncated.
     */
    private fun writeGzipFile(logStringBuilder: StringBuilder, logFileName: String): File? {
        val logZipFile = File(context.cacheDir, logFileName)
        try {
            val gzipOut = GZIPOutputStream(FileOutputStream(logZipFile))
            gzipOut.write(logStringBuilder.toString().toByteArray(Charsets.UTF_8))
            gzipOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return logZipFile
    }

    internal suspend fun sendAttachment(
        feedbackEntity: FeedbackEntity,
        attachment: AttachmentEntity
    ): AppticsResponse {
        if (attachment.isImageFile) {
            // java.io.File(URI) accepts only absolute file: URIs and throws
            // IllegalArgumentException for any other form.
            val file = File(URI(attachment.fileUri))
            val photo: RequestBody = createRequestBody(file, "image/*")
            val photoPart: MultipartBody.Part =
                MultipartBody.Part.createFormData("attachment", file.name, photo)
            return appticsNetwork.makeNetworkRequestWithAuth(
                feedbackEntity.deviceRowId,
                feedbackEntity.userRowId,
                UploadAttachmentAction(feedbackEntity, photoPart)::invoke
            )
        } else {
            val logRequestBody = if (attachment.isLogFile) {
                val logFile = File(attachment.fileUri)
                createRequestBody(logFile, "text/*")
            } else {
                val dyninfoFile = File(attachment.fileUri)
                createRequestBody(dyninfoFile, "text/*")
            }
            val requestParamName =
                if (attachment.isLogFile) "logfile_compressed" else "dyninfo_compressed"
            val requestBodyName = if (attachment.isLogFile) "logfile.txt" else "dyninfo.txt"
            val logFilePart = MultipartBody.Part
                .createFormData(requestParamName, requestBodyName, logRequestBody)
            return appticsNetwork.makeNetworkRequestWithAuth(
                feedbackEntity.deviceRowId,
                feedbackEntity.userRowId,
                UploadLogFileAction(
                    feedbackEntity,
                    logFilePart
                )::invoke
            )
        }
    }

    private fun createRequestBody(file: File, mediaType: String): RequestBody {
        // toMediaTypeOrNull yields null for a malformed type string, and the body is then sent
        // without a content type.
        return file.asRequestBody(mediaType.toMediaTypeOrNull())
    }

    /**
     * Submits only when the stored feedbackId is -1. A stored server id goes straight to
     * attachment sync, so the feedback is not submitted again.
     */
    override suspend fun sendFeedbackViaServiceManager(feedId: Int): FeedbackServiceStatus {
        if (feedId == -1)
            return FeedbackServiceStatus.FAILURE

        val feedbackEntity = safeDbCall(appticsDB) { GetFeedbackAction(it, feedId)() }
            ?: return FeedbackServiceStatus.FAILURE

        var feedbackid = feedbackEntity.feedbackId

        if (feedbackid != -1L)
            return syncFeedbackAttachments(feedbackEntity)

        val appticsResponse = submitFeedback(feedbackEntity)
        // 0 stands for failure here, whether the request failed or the response carried no nonzero
        // feedid.
        feedbackid = if (appticsResponse.isSuccess) {
            appticsResponse.dataJson.optLong("feedid")
        } else 0L
        // Both this check and the one below return RETRY, so on this path a failed submission is
        // never counted or given up.
        if (appticsResponse.statusCode.name == AppticsResponse.StatusCodes.UNKNOWN_HOST.name)
            return FeedbackServiceStatus.RETRY

        if (feedbackid == 0L) {
            return FeedbackServiceStatus.RETRY
        }

        feedbackEntity.feedbackId = feedbackid
        // Saved before uploading, so a later retry takes the stored-id branch above instead of
        // resubmitting.
        safeDbCall(appticsDB) { UpdateFeedbackAction(it, feedbackEntity)() }
        return syncFeedbackAttachments(feedbackEntity)
    }

    /**
     * Unlike the service path, this path counts failed submissions on the feedback and stops after
     * three.
     */
    override suspend fun sendFeedbackViaWorkManager(feedId: Int): ListenableWorker.Result {
        // The stored feedback is validated here, right before it is synced.
        if (feedId == -1)
            return ListenableWorker.Result.failure()

        val feedback =
            safeDbCall(appticsDB) { getFeedbackById(feedId) } ?: return ListenableWorker.Result.failure()

        // Example: a counter of 3 deletes the feedback with its attachments and returns failure.
        // Only failed submissions raise this counter, while upload failures are counted on the
        // attachments.
        if (feedback.syncFailedCounter >= 3) {
            safeDbCall(appticsDB) { deleteFeedbackWithAttachments(feedback) }
            return ListenableWorker.Result.failure()
        }

        if (feedback.feedbackId == -1L) {
            val appticsResponse = submitFeedback(feedback)
            val feedbackid = if (appticsResponse.isSuccess) {
                appticsResponse.dataJson.optLong("feedid")
            } else 0L
            if (feedbackid == 0L) {
                feedback.run {
                    syncFailedCounter += 1
                }
                safeDbCall(appticsDB) { updateFeedbackState(feedback) }
                return ListenableWorker.Result.retry()
            }
            feedback.feedbackId = feedbackid
            // Persists the server id before syncing, so a retry goes to the else branch instead of
            // submitting again.
            safeDbCall(appticsDB) { updateFeedback(feedback) }
            return syncAttachments(feedback)
        } else
            return syncAttachments(feedback)
    }

    companion object {
        const val FEEDBACK_ROW_ID = "feedbackRowId"
        /**
         * Mutable and shared by all instances. It starts at -1, the value both send methods
         * reject.
         */
        var FEEDBACK_ROW_ID_SERVICE = -1
    }
}
