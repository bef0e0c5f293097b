/*
 * Runs the feedback screen: the user writes a message, picks a sender from a spinner, attaches
 * images and submits everything through AppticsFeedback.formatAndEnqueue. Images arrive in
 * onActivityResult, either from a picker under REQUEST_IMAGE_IMPORT or from an annotation screen
 * under REPORT_BUG_ANNOTATION. createAttachment or handleSharedIntent turns them into
 * AppticsFeedbackAttachment objects, which are stored in the view model's attachments list. Both
 * adapters read the view model's lists directly, so every change to those lists must be followed
 * by refreshAttachmentViews or notifyDataSetChanged before it shows. The accounts list keeps a
 * fixed order: the optional anonymous label first, mail addresses in between, and the
 * account-chooser label last.
 */
package com.zoho.apptics.feedback.ui

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.AppticsFeedbackRequestCodes
import com.zoho.apptics.feedback.AppticsLogs
import com.zoho.apptics.feedback.R
import com.zoho.apptics.feedback.data.AppticsFeedbackAttachment
import com.zoho.apptics.feedback.databinding.ActivityAppticsFeedbackActivityBinding
import com.zoho.apptics.feedback.databinding.ZaAttachmentItemBinding
import com.zoho.apptics.feedback.databinding.ZaMailSpinnerLayoutBinding

import app.feedback.annotation.ActionClickListener
import app.feedback.annotation.AnnotateAttachmentListener
import app.feedback.annotation.AnonymousAlertDismissListener
import app.feedback.annotation.EmptyMessageDismissListener
import app.settings.listeners.StopTriggerClickListener
import app.ui.handlers.InvokeOrFeedbackClickListener

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [AppCompatActivity] class for the Apptics Feedback Page.
 */
class AppticsFeedbackActivity : AppCompatActivity() {
    companion object {
        /**
         * Base for the intent-extra sentinels. DEFAULT_VALUE - 1 (-1) marks a new attachment in
         * handleSharedIntent, and DEFAULT_VALUE - 2 (-2) is the default in onCreate, so an absent
         * extra never matches -1.
         */
        private const val DEFAULT_VALUE = 0
    }
    /**
     * The first access calls setContentView and inflates the layout. It must happen after setTheme
     * in onCreate for the theme to apply, and the uiBinding.viewModel assignment there is that
     * first access.
     */
    val uiBinding by lazy {
        DataBindingUtil.setContentView<ActivityAppticsFeedbackActivityBinding>(
            this, 
            R.layout.activity_apptics_feedback_activity
        )
    }
    /**
     * Obtained from ViewModelProvider, so it outlives configuration changes. The attachments,
     * accounts and selected position kept there survive rotation, which is why onCreate builds the
     * accounts list only when it is empty.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this)[AppticsFeedbackViewModel::class.java]
    }

    /**
     * Overrides the default configuration changed method in Android and ensures configurations are properly applied.
     *
     * @param overrideConfiguration Configuration parameters that needs to be changed.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // When no module locale is set, the incoming configuration is passed on unchanged.
        if (AppticsModule.locale != null) {
            overrideConfiguration.locale = AppticsModule.locale
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Binds one attachment row. The row's listeners receive both the attachment and its adapter
     * position, so positions must match indices in viewModel.attachments.
     */
    inner class AttachmentViewHolder(private val binding: ZaAttachmentItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun attachItem(attachment: AppticsFeedbackAttachment, position: Int) {
            // The row background is restyled only when it is a GradientDrawable; any other
            // background is left as inflated.
            val attachmentBackground = binding.attachmentListItemLayout?.background
            if (attachmentBackground is GradientDrawable) {
                val borderSolidColor = TypedValue()
                theme.resolveAttribute(R.attr.attachmentBorderSolid, borderSolidColor, true)
                val borderStrokeColor = TypedValue()
                theme.resolveAttribute(R.attr.attachmentBorderStroke, borderStrokeColor, true)
                // The stroke width is 1dp converted to pixels for the screen density, so 3 px at
                // density 3.0. Both colours come from the theme's attachmentBorderStroke and
                // attachmentBorderSolid attributes.
                attachmentBackground.setStroke(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt(), borderStrokeColor.data)
                attachmentBackground.setColor(borderSolidColor.data)
            }
            binding.setAttachment(attachment)
            // Tapping the row hands this attachment and its position to
            // AnnotateAttachmentListener, and the close icon uses StopTriggerClickListener with
            // the value 1.
            binding.root.setOnClickListener(AnnotateAttachmentListener(this@AppticsFeedbackActivity,attachment,position))
            binding.closeIcon.setOnClickListener(StopTriggerClickListener(this@AppticsFeedbackActivity,attachment,1))
        }
    }

    /**
     * Adds one picked image and turns every failure of createAttachment into a snackbar instead of
     * letting it escape. The caller still has to call refreshAttachmentViews to show the result.
     */
    fun addAttachmentFromUri(uri: Uri) {
        try {
            // Failures map to messages by type. NotAnImageException means no decodable thumbnail,
            // and FileTooBigException means a size above 10,000,000 bytes. An IOException such as
            // FileNotFoundException gets the invalid-file message, and anything else, including a
            // missing size column, gets the generic one. The specific catches must stay ahead of
            // the broader ones because the first matching clause wins.
            val newAttachment = createAttachment(uri)
            viewModel.attachments.add(newAttachment)
        } catch (t: NotAnImageException) {
            t.printStackTrace()
            showSnackbar(getString(R.string.apptics_invalid_file_format))
        } catch (t: FileTooBigException) {
            t.printStackTrace()
            showSnackbar(getString(R.string.apptics_max_file_size))
        } catch (t: IOException) {
            t.printStackTrace()
            showSnackbar(getString(R.string.apptics_invalid_file))
        } catch (t: Exception) {
            t.printStackTrace()
            showSnackbar(getString(R.string.apptics_something_went_wrong))
        }
    }

    /**
     * Returns the largest power-of-two sample size that keeps the decoded image at least as large as the requested size.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Reads the dimensions filled in by a bounds-only decode, so the options must already have
        // been through inJustDecodeBounds = true.
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1
        // Images no larger than the request keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            // Example: 4000x3000 with a 200x200 request gives halves of 2000x1500. At sizes 1, 2
            // and 4 the halves stay at least 200, so the size doubles to 8. Then 1500/8 = 187 ends
            // the loop, and the image decodes at 500x375.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Decodes a downsampled thumbnail for the given image, or returns null if it cannot be decoded.
     */
    fun loadThumbnail(uri: Uri): Bitmap? {
        // Errors from opening the descriptor happen before the try, so they reach the caller
        // instead of becoming a null result.
        val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")!!
        val fileDescriptor = parcelFileDescriptor.fileDescriptor
        // The thumbnail dimension in pixels is used as both the width and the height target.
        val thumbSize = resources.getDimensionPixelSize(R.dimen.apptics_attachment_thumb_size)
        return try {
            val padding = Rect(-1, -1, -1, -1)
            val options = BitmapFactory.Options()
            // The first pass reads only the image size without allocating pixels, so the sample
            // size can be chosen before the real decode.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFileDescriptor(fileDescriptor, padding, options)
            options.inSampleSize = calculateInSampleSize(options, thumbSize, thumbSize)
            options.inJustDecodeBounds = false
            // Content that is not an image decodes to null here, and createAttachment turns that
            // into NotAnImageException.
            val thumbnail = BitmapFactory.decodeFileDescriptor(fileDescriptor, padding, options)
            // The descriptor is closed on both the success and the failure path.
            parcelFileDescriptor.close()
            thumbnail
        } catch (e: Exception) {
            parcelFileDescriptor.close()
            null
        }
    }

    /**
     * Converts a size in bytes, given as a decimal string, to a readable size; sizes above 10 MB are rejected.
     */
    fun formatFileSize(size: String): String {
        // Works on the number of decimal digits rather than the numeric value, and truncates.
        // "512" gives "512 B", "1536" gives "1 KB", "999999" gives "999 KB" and "2500000" gives "2
        // MB".
        if (size.length <= 3) {
            return "$size B"
        }
        return if (size.length <= 6) {
            size.substring(0, size.length - 3) + " KB"
        } else if (size.length == 7) {
            size.substring(0, size.length - 6) + " MB"
        } else {
            // Eight or more digits means at least 10,000,000 bytes. Only exactly "10000000" is
            // accepted, as "10 MB"; anything larger throws FileTooBigException, which
            // addAttachmentFromUri shows as the maximum-size message.
            if (size.length != 8) {
                throw FileTooBigException()
            }
            if (size != "10000000") {
                throw FileTooBigException()
            }
            "10 MB"
        }
    }

    /**
     * Builds an attachment for the picked image and copies its content into the cache directory.
     */
    @Throws(NotAnImageException::class, FileNotFoundException::class)
    fun createAttachment(uri: Uri): AppticsFeedbackAttachment {
        // Decoding the thumbnail first rejects non-images before any query or copy starts.
        val thumbnail = loadThumbnail(uri) ?: throw NotAnImageException()
        // "_display_name" and "_size" are the standard openable-column names, and the first cursor
        // row is read for this uri.
        val queryProjection = arrayOf("_display_name", "_size")
        val cursor = contentResolver.query(uri, queryProjection, null, null, null, null)!!
        val fileName: String
        val fileSize: String
        cursor.use {
            it.moveToNext()
            val nameIndex = it.getColumnIndex("_display_name")
            // The display name is cut to its last path segment by File(...).name and prefixed with
            // getCurrentTime() and a dash. A null name falls back to "Attachment.png".
            fileName = "${getCurrentTime()}-${if (it.isNull(nameIndex)) "Attachment.png" else File(it.getString(nameIndex)).name}"
            val sizeIndex = it.getColumnIndex("_size")
            // A null size becomes a blank string. The check below rejects it with
            // IllegalStateException, which addAttachmentFromUri reports as the generic error.
            fileSize = if (it.isNull(sizeIndex)) {
                ""
            } else {
                it.getString(sizeIndex)
            }
            it.close()
        }
        if (fileSize.isBlank()) {
            throw IllegalStateException()
        }
        // The copy goes into the app cache directory. The returned attachment's uri points at that
        // file, while originalUri keeps the picked content uri.
        val file = File(cacheDir, fileName)
        val inputStream = contentResolver.openInputStream(uri)!!
        val buffer = ByteArray(1024)
        // The copy runs on the IO dispatcher in the lifecycle scope, and this method returns
        // without waiting for it. The cached file may therefore still be filling when the
        // attachment is added. Reading with the 1 KB buffer continues until read returns 0 or -1.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val outputStream = FileOutputStream(file)
            var read = inputStream.read(buffer)
            while (read > 0) {
                outputStream.write(buffer, 0, read)
                read = inputStream.read(buffer)
            }
            inputStream.close()
            outputStream.close()
        }
        // size holds the text from formatFileSize, not the byte count.
        return AppticsFeedbackAttachment(
            uri = Uri.fromFile(file),
            name = fileName,
            size = formatFileSize(fileSize),
            thumbnail = thumbnail,
            originalUri = uri,
        )
    }

    /**
     * Handles an intent that carries an annotated or shared image in its data. An
     * attachmentPosition of -1 appends a new attachment built from the fileName and fileSize
     * extras. Any other value updates the thumbnail and size of the attachment at that index.
     * Without data, or when the image cannot be decoded, nothing changes.
     */
    fun Intent.handleSharedIntent() {
        val imageUri = data ?: return
        val thumbnail = loadThumbnail(imageUri) ?: return
        // The default is also -1, so a missing attachmentPosition extra is treated as a new
        // attachment.
        val attachmentPosition = getIntExtra(
            "attachmentPosition",
            DEFAULT_VALUE - 1
        )
        if (attachmentPosition == DEFAULT_VALUE - 1) {
            // This path needs a fileName extra. The content uri serves as both uri and
            // originalUri, and a missing fileSize defaults to -1, which formats as "-1 B".
            val attachment = AppticsFeedbackAttachment(
                uri = data!!,
                name = getStringExtra("fileName")!!,
                size = formatFileSize(getLongExtra("fileSize", -1).toString()),
                thumbnail = thumbnail,
                originalUri = data!!,
            )
            viewModel.attachments.add(attachment)
            refreshAttachmentViews()
        } else {
            // The index must still be valid in viewModel.attachments when the result comes back;
            // otherwise the list lookup throws.
            viewModel.attachments[attachmentPosition].apply {
                this.thumbnail = thumbnail
                this.size = formatFileSize(getLongExtra("fileSize", -1).toString())
            }
            refreshAttachmentViews()
        }
    }

    /**
     * A callback method triggered when an [Activity] within Feedback completes.
     *
     * @param requestCode Gets the request code passed while starting the [Activity] for Result and identifies which result is obtained from it.
     * @param resultCode Result code obtained from the activity.
     * @param data Data attached to Result intent, If any.
     *
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For a picker result, the external-app flag is cleared first. The selection is added
            // only if the whole batch fits within five attachments.
            AppticsFeedbackRequestCodes.REQUEST_IMAGE_IMPORT -> if (resultCode == RESULT_OK) {
                AppticsFeedback.onExternalAppOpened?.invoke(false)
                data?.let {
                    // Example: with 3 attachments, picking 3 more gives 6 > 5, so a snackbar is
                    // shown and none are added. With 5 already present, the result is not examined
                    // at all.
                    if (viewModel.attachments.size >= 5) {
                        showSnackbar(getString(R.string.apptics_attachment_limit_exceeded))
                        return
                    }
                    // A multi-select result carries its uris in clipData, and a single pick
                    // carries its uri in data.
                    if (it.clipData != null) {
                        val itemCount = it.clipData!!.itemCount
                        if ((viewModel.attachments.size + itemCount) > 5) {
                            showSnackbar(getString(R.string.apptics_attachment_limit_exceeded))
                            return
                        }
                        // Each uri goes through addAttachmentFromUri separately, so one bad file
                        // shows a snackbar while the rest are still added. The list is refreshed
                        // once after the loop.
                        for (index in 0 until it.clipData!!.itemCount) {
                            val selectedImage = it.clipData!!.getItemAt(index).uri
                            selectedImage?.let { uri -> addAttachmentFromUri(uri) }

                        }
                        refreshAttachmentViews()
                    } else {
                        // A single pick counts as one item against the same limit of five.
                        var itemCount = 0
                        itemCount++

                        if ((viewModel.attachments.size + itemCount) > 5) {
                            showSnackbar(getString(R.string.apptics_attachment_limit_exceeded))
                            return
                        }
                        it.data?.let { uri -> addAttachmentFromUri(uri) }
                        refreshAttachmentViews()
                    }
                }
            }
            AppticsFeedbackRequestCodes.REPORT_BUG_ANNOTATION -> if (resultCode == RESULT_OK) {
                data ?: return
                data.handleSharedIntent()
            }
            // For an account chooser result, the returned account name decides between selecting
            // an existing entry and inserting a new guest entry.
            AppticsFeedbackRequestCodes.REQUEST_ACCOUNT_CHOOSER -> if (resultCode == RESULT_OK) data!!.let { intent ->
                val selectedMam = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                if (selectedMam == null) {
                    // With no anonymous option and only the chooser label in the list, no sender
                    // is left to fall back to, so the screen closes.
                    if (!AppticsFeedback.isAnonymousOptionNeeded && viewModel.accountsList.size <= 1) {
                        finish()
                    }
                    return
                }
                // lastIndexOf matches the exact string, so an already listed account only moves
                // the spinner selection to it.
                val accountPosition = viewModel.accountsList.lastIndexOf(selectedMam)
                if (accountPosition != -1) {
                    viewModel.currentSelectedAccountPosition = accountPosition
                    uiBinding.mailLayout.setSelection(viewModel.currentSelectedAccountPosition)
                } else {
                    // New accounts go just before the last entry, which keeps the chooser label
                    // last. For example, [anonymous, mail A, chooser] becomes [anonymous, mail A,
                    // mail B, chooser], and size - 2 = 2 then selects mail B.
                    viewModel.accountsList.add(viewModel.accountsList.size - 1, selectedMam)
                    if (uiBinding.mailLayout.adapter is AppticsFeedbackActivity.AccountsAdapter) {
                        (uiBinding.mailLayout.adapter as AppticsFeedbackActivity.AccountsAdapter).notifyDataSetChanged()
                        // The selection is posted to the view's message queue, so it runs after
                        // this callback, once the adapter has been notified.
                        uiBinding.mailLayout.post {
                            uiBinding.mailLayout.setSelection(viewModel.accountsList.size - 2)
                        }
                    }
                    // Entries added here are recorded as guest accounts, which the send handler
                    // submits as guestMam rather than userId.
                    viewModel.guestMamsList.add(selectedMam)
                }
            }
        }
        // Results that are not OK are handled here, separately from the branches above.
        if (resultCode != RESULT_OK) {
            if (requestCode == AppticsFeedbackRequestCodes.REQUEST_ACCOUNT_CHOOSER) {
                if (!AppticsFeedback.isAnonymousOptionNeeded && viewModel.accountsList.size <= 1) {
                    finish()
                }
                // Picking the chooser entry does not change currentSelectedAccountPosition.
                // Re-applying that position moves the spinner back off the chooser label after a
                // cancel.
                uiBinding.mailLayout.setSelection(viewModel.currentSelectedAccountPosition)
            }
            if (requestCode == AppticsFeedbackRequestCodes.REQUEST_IMAGE_IMPORT) {
                // The flag is also cleared on cancel, so it is reset whichever way the picker
                // returns.
                AppticsFeedback.onExternalAppOpened?.invoke(false)
            }
        }

    }

    /**
     * Must be called after any change to viewModel.attachments. It publishes the count, shows or
     * hides the header and list, and either creates the adapter on first use or redraws all rows.
     */
    fun refreshAttachmentViews() {
        viewModel.attachmentsCount.set(viewModel.attachments.size)
        if (viewModel.attachments.size > 0) {
            uiBinding.attachmentHeader.visibility = View.VISIBLE
            uiBinding.attachmentsList.visibility = View.VISIBLE
            // The header text formats the attachments string resource with the current count.
            uiBinding.attachmentHeader.text =
                String.format(getString(R.string.apptics_attachments), viewModel.attachments.size)
            // The adapter and linear layout manager are set only once; later calls just notify the
            // existing adapter.
            if (uiBinding.attachmentsList?.adapter == null) {
                uiBinding.attachmentsList?.apply {
                    layoutManager = LinearLayoutManager(this@AppticsFeedbackActivity)
                    adapter = AttachmentAdapter()
                }
            } else {
                (uiBinding.attachmentsList?.adapter as AttachmentAdapter).notifyDataSetChanged()
            }
        } else {
            uiBinding.attachmentHeader.visibility = View.GONE
            uiBinding.attachmentsList.visibility = View.GONE
        }
    }

    /**
     * Reads viewModel.attachments directly instead of holding a copy, so its count always follows
     * the list.
     */
    inner class AttachmentAdapter : RecyclerView.Adapter<AttachmentViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
            val zaAttachmentItemBinding = ZaAttachmentItemBinding.inflate(
                LayoutInflater.from(this@AppticsFeedbackActivity), parent, false
            )
            return AttachmentViewHolder(zaAttachmentItemBinding)
        }

        override fun getItemCount(): Int {
            return viewModel.attachments.size
        }

        override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
            val attachment = viewModel.attachments[position]
            holder.attachItem(attachment, position)
        }
    }

    /**
     * Thrown by createAttachment and formatFileSize, and mapped to snackbar messages in
     * addAttachmentFromUri.
     */
    inner class NotAnImageException: Exception()
    inner class FileTooBigException: Exception()

    /**
     * A callback method which triggered when this Screen is being created.
     *
     * @param savedInstanceState A bundle containing the saved state from the previous screen.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * A themeRes of 0 means none is set, so the declared theme stays. setTheme must run before
         * the first uiBinding access below, which inflates the layout.
         */
        if (AppticsModule.themeRes != 0) {
            setTheme(AppticsModule.themeRes)
        }
        uiBinding.viewModel = viewModel
        /**
         * The layout's own toolbar is used only when the theme provides no action bar. Either way
         * supportActionBar is non-null afterwards, which the following `!!` calls rely on.
         */
        if (supportActionBar == null) {
            uiBinding.toolbarForFeedbackPage.visibility = View.VISIBLE
            setSupportActionBar(uiBinding.toolbarForFeedbackPage)
        } else {
            uiBinding.toolbarForFeedbackPage.visibility = View.GONE
        }
        supportActionBar!!.title = getString(R.string.apptics_feedback_navbar_title_feedback)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.apptics_ic_back_arrow)
        with(lifecycleScope) {
            launch {
                // The current user is fetched on the IO dispatcher; the list and spinner setup
                // then continue on the main thread.
                val defaultMail = withContext(Dispatchers.IO) { AppticsUser.getCurrentUser() }
                // The list is built once per view model, so a recreated activity reuses the
                // earlier list and selection.
                if (viewModel.accountsList.isEmpty()) {
                    // The build order is: the anonymous label at 0 when enabled, then the current
                    // user's mail if present (and well-formed, when only valid addresses are
                    // allowed), then the chooser label last.
                    if (AppticsFeedback.isAnonymousOptionNeeded) viewModel.accountsList.add(
                        getString(R.string.apptics_feedback_label_title_anonymous)
                    )
                    if (!defaultMail.isNullOrBlank()) {
                        if (AppticsFeedback.allowOnlyValidEmailAddresses) {
                            if (Patterns.EMAIL_ADDRESS.matcher(defaultMail).matches()) viewModel.accountsList.add(
                                defaultMail
                            )
                        } else viewModel.accountsList.add(defaultMail)
                    }
                    viewModel.accountsList.add(getString(R.string.apptics_choose_account_name))
                }

                uiBinding.mailLayout.adapter = AccountsAdapter()
                uiBinding.mailLayout.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        // Starts false, so the first onItemSelected call after the spinner is set
                        // up shows no alert. From the second call on, choosing position 0 shows
                        // the anonymous alert when it is enabled.
                        var checkIsAnonymous = false

                        override fun onItemSelected(
                            p0: AdapterView<*>?,
                            p1: View?,
                            position: Int,
                            p3: Long
                        ) {
                            if (position == 0 && AppticsFeedback.isAnonymousOptionNeeded && checkIsAnonymous && AppticsFeedback.isAnonymousAlertEnabled) {
                                val anonymousAlert = AlertDialog.Builder(uiBinding.root.context)
                                    .setMessage(getString(R.string.apptics_anonymous_alert))
                                    .setPositiveButton(
                                        getString(R.string.apptics_no_txt_warning_action),
                                        AnonymousAlertDismissListener.instance
                                    )
                                    .create()
                                anonymousAlert.show()
                            }
                            checkIsAnonymous = true
                            // Selecting the last entry opens the account chooser instead of
                            // becoming the current account. Its result arrives under request code
                            // REQUEST_ACCOUNT_CHOOSER.
                            if (position == viewModel.accountsList.size - 1) {
                                // "com.google" limits the chooser to Google accounts. The
                                // remaining null arguments leave the account list and options to
                                // the system dialog.
                                val intent =
                                    AccountManager.newChooseAccountIntent(
                                        null,
                                        null,
                                        arrayOf("com.google"),
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                startActivityForResult(intent, AppticsFeedbackRequestCodes.REQUEST_ACCOUNT_CHOOSER)
                            } else {
                                // Only real entries are stored as the current position; the
                                // chooser label never is.
                                viewModel.currentSelectedAccountPosition = position
                            }
                        }
                        override fun onNothingSelected(p0: AdapterView<*>?) {}
                    }
                // A position kept from an earlier instance is re-applied as it is.
                if (viewModel.currentSelectedAccountPosition != -1) {
                    uiBinding.mailLayout.setSelection(viewModel.currentSelectedAccountPosition)
                } else {
                    viewModel.currentSelectedAccountPosition = 0
                    if (!AppticsFeedback.isAnonymousOptionNeeded) {
                        viewModel.currentSelectedAccountPosition = 0
                    } else {
                        // With the anonymous option, a three-entry list is [anonymous, user mail,
                        // chooser], so the mail at 1 is preselected; with only [anonymous,
                        // chooser], position 0 is. Without the option, position 0 is the user mail
                        // or, when none was added, the chooser label, and selecting that label
                        // opens the account chooser.
                        if (viewModel.accountsList.size == 3) viewModel.currentSelectedAccountPosition = 1
                        else viewModel.currentSelectedAccountPosition = 0
                    }
                    uiBinding.mailLayout.setSelection(viewModel.currentSelectedAccountPosition)
                }
            }
        }
        /**
         * Shows any attachments already held by the view model, for example after recreation.
         */
        refreshAttachmentViews()
        /**
         * The default of -2 means only an explicit -1 extra triggers handling. The extra is then
         * removed so this intent is not handled again.
         */
        if(intent.getIntExtra("attachmentPosition", DEFAULT_VALUE - 2) == DEFAULT_VALUE - 1) {
            intent.handleSharedIntent()
            intent.removeExtra("attachmentPosition")
        }
        /**
         * The log and diagnostics rows appear only when AppticsLogs reports them available, and
         * the send handler checks availability again.
         */
        uiBinding.systemLogsLayout.visibility = if (AppticsLogs.isLogsAvailable()) View.VISIBLE else View.GONE
        uiBinding.diagnosticInfoLayout.visibility = if (AppticsLogs.isDiagnosticsAvailable()) View.VISIBLE else View.GONE
        uiBinding.systemLogsViewButton.setOnClickListener(ActionClickListener(this, 0))
        uiBinding.diagnosticViewButton.setOnClickListener(InvokeOrFeedbackClickListener(this, 1))
    }

    /**
     * Override method for creating the option menu for the Feedback Page.
     *
     * @param menu The options menu into which the Feedback menu is inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the feedback menu, whose attachment and send items are handled in
        // onOptionsItemSelected.
        menuInflater.inflate(R.menu.apptics_feedback_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Overriding the callback function on how the Screen behavior if any of the Menu items are selected.
     *
     * @param item The corresponding menu item which is selected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.attachmentItem -> {
                // EXTRA_ALLOW_MULTIPLE lets the picker return several images in clipData, which
                // onActivityResult handles separately from a single pick.
                val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*")
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
                Intent.createChooser(photoPickerIntent, "Select Picture")
                // This marks that an external app is being opened; the flag is reset to false in
                // onActivityResult for REQUEST_IMAGE_IMPORT.
                AppticsFeedback.onExternalAppOpened?.invoke(true)
                startActivityForResult(photoPickerIntent, AppticsFeedbackRequestCodes.REQUEST_IMAGE_IMPORT)
            }
            R.id.sendItem -> {
                // Sending is refused offline with a snackbar. Returning true consumes the click
                // and keeps the screen open.
                if (!AppticsModule.isConnected) {
                    showSnackbar(getString(R.string.apptics_network_error))
                    return true
                }
                // A message of only whitespace counts as empty and shows an alert instead of
                // sending.
                if (uiBinding.feedbackMessage.text.toString().isBlank()) {
                    val emptyMessageAlert = AlertDialog.Builder(this)
                        .setMessage(getString(R.string.apptics_no_txt_warning))
                        .setPositiveButton(
                            getString(R.string.apptics_no_txt_warning_action),
                            EmptyMessageDismissListener.instance
                        )
                        .create()
                    emptyMessageAlert.show()
                    return true
                }
                // The sender is read from the spinner's current position, so spinner positions
                // must match indices in accountsList.
                val position = uiBinding.mailLayout.selectedItemPosition
                val selectedMail = viewModel.accountsList[position]
                val fileList: ArrayList<String> = ArrayList()
                for (item in viewModel.attachments) {
                    fileList.add(item.uri.toString())
                }
                // Example: with the anonymous option and position 0, both userId and guestMam are
                // null. An account added through the chooser is sent only as guestMam, and any
                // other entry, such as the preselected current user, is sent as userId.
                val sendsAsUserId = !(AppticsFeedback.isAnonymousOptionNeeded && position == 0) && !viewModel.guestMamsList.contains(selectedMail)

                // Missing intent extras fall back to orientation "0", an empty screen name, type
                // "0" and source "1". Logs and diagnostics are included only when their switch is
                // on and the data is still available, and attachments are passed as the string
                // form of their cached-file uris.
                AppticsFeedback.formatAndEnqueue(
                    feedbackMessage = uiBinding.feedbackMessage.text.toString(),
                    userId = if (sendsAsUserId) selectedMail else null,
                    guestMam = if (viewModel.guestMamsList.contains(selectedMail)) selectedMail else null,
                    orientation = intent.getStringExtra("orientation") ?: "0",
                    screenName = intent.getStringExtra("previousScreenName") ?: "",
                    type = intent.getStringExtra("type") ?: "0",
                    source = intent.getStringExtra("source") ?: "1",
                    attachmentsUri = fileList,
                    includeLogs = uiBinding.systemLogsSwitch.isChecked && AppticsLogs.isLogsAvailable(),
                    includeDiagnostics = uiBinding.diagnosticInfoSwitch.isChecked && AppticsLogs.isDiagnosticsAvailable()
                )
                Toast.makeText(this, R.string.apptics_thank_you, Toast.LENGTH_SHORT).show()
                // The screen closes right after enqueueing, and the outcome of sending is not
                // shown here.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Wraps viewModel.accountsList without copying it. getCount and getItem read the list
     * directly, so calling notifyDataSetChanged after changing the list is enough to update the
     * spinner.
     */
    inner class AccountsAdapter : ArrayAdapter<String>(
        this@AppticsFeedbackActivity,
        R.layout.za_mail_spinner_layout
    ){
        /**
         * 16dp in pixels for the current density, applied as horizontal padding to drop-down rows
         * only.
         */
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            resources.displayMetrics
        ).toInt()

        /**
         * Reuses convertView when one is given. The inflated layout root must be a TextView for
         * the cast to succeed.
         */
        fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: ZaMailSpinnerLayoutBinding.inflate(
                LayoutInflater.from(this@AppticsFeedbackActivity), parent, false
            ).root
            (view as TextView).text = viewModel.accountsList[position]
            return view
        }
        override fun getItem(position: Int): String = viewModel.accountsList[position]

        /**
         * Item ids are simply the positions, which hasStableIds reports as stable.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = true

        override fun getCount(): Int = viewModel.accountsList.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, convertView, parent)

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = createItemView(position, convertView, parent)
            view.setPadding(paddingPx, view.paddingTop, paddingPx, view.paddingBottom)
            return view
        }

    }

    /**
     * The base context is wrapped by LocaleContextWrapper before the activity uses it, alongside
     * the locale override in applyOverrideConfiguration.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    /**
     * Displays snackbars with the message passed into this function.
     *
     * @param message the message that needs to be shown in the snackbar.
     */
    fun showSnackbar(message: String) {
        // Anchored to the binding root, so calling this before the layout exists inflates it.
        Snackbar.make(uiBinding.root, message, Snackbar.LENGTH_LONG).show()
    }
}

/**
 * Shows an attachment's thumbnail in its row.
 */
@BindingAdapter("thumbnailBitmap")
fun setThumbnailBitmap(imageView: ImageView, bitmap: Bitmap?) {
    // Binding adapter for the thumbnailBitmap attribute in the attachment row layout. A null
    // bitmap clears the image.
    imageView.setImageBitmap(bitmap)
}
