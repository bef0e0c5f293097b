/*
 * Lets the user annotate one image, taken from the launching intent's data URI, on a scribbling
 * view. Tool click handlers write a draw style number into the view's view model, and the binding
 * adapter at the end retints each tool icon from that number. Saving writes the view's bitmap as a
 * PNG into the cache directory. It then either opens AppticsFeedbackActivity for a new attachment
 * or returns the file to the caller for an existing one. Smart mask clears the two public path
 * lists, runs the ML Kit text and face helpers with this activity, and then gives both lists to
 * the view model.
 */
package com.zoho.apptics.feedback.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.feedback.annotation.FaceDetectionCoroutine
import app.feedback.annotation.TextRecognitionCoroutine
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.feedback.R
import com.zoho.apptics.feedback.databinding.ActivityAppticsImageAnnotationBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppticsImageAnnotationActivity : AppCompatActivity() {
    /**
     * Lazy, so setContentView runs on first access, which happens in onCreate after setTheme. The
     * layout is therefore inflated with the configured theme; touching uiBinding before setTheme
     * would inflate it with the default theme.
     */
    val uiBinding: ActivityAppticsImageAnnotationBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_apptics_image_annotation)
    }
    /**
     * Public because the detection helpers are given the activity itself. Both lists are emptied
     * each time smart mask is switched on, so results from an earlier run don't pile up.
     */
    val smartMaskPaths = ArrayList<Path>()
    val detectedBoundPaths = ArrayList<Path>()

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // A null module locale leaves the configuration as the system gave it. This pairs with the
        // wrapped base context in attachBaseContext.
        if (AppticsModule.locale != null) {
            overrideConfiguration.locale = AppticsModule.locale
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Returns the resolved colour from the current theme; the attribute is resolved with
     * references followed, so a colour reference yields the colour value itself.
     */
    fun getIconTint(selected: Boolean): Int {
        val colorAttr = TypedValue()
        if (selected) {
            theme.resolveAttribute(R.attr.iconFillColorSelected, colorAttr, true)
        } else {
            theme.resolveAttribute(R.attr.iconFillColor, colorAttr, true)
        }
        return colorAttr.data
    }

    override fun onBackPressed() {
        // Back and the home arrow report RESULT_OK with no data; a save sets its own result.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A themeRes of 0 means no custom theme is configured, so the manifest theme stays.
        if (AppticsModule.themeRes != 0) {
            setTheme(AppticsModule.themeRes)
        }
        // If the theme already provides an action bar, the layout toolbar is hidden; otherwise the
        // toolbar becomes the action bar. Either way supportActionBar is non-null for the forced
        // unwraps below.
        if (supportActionBar == null) {
            uiBinding.toolbarForZAImageAnnotation.visibility = View.VISIBLE
            setSupportActionBar(uiBinding.toolbarForZAImageAnnotation)
        } else {
            uiBinding.toolbarForZAImageAnnotation.visibility = View.GONE
        }
        supportActionBar!!.title = getString(R.string.apptics_feedback_navbar_title_reportbug)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.apptics_ic_back_arrow)
        val imageUri = intent.data
        if (imageUri != null) {
            // If the image can't be loaded from the URI, the view calls back and the screen
            // closes. Binding drawStyle lets the icons retint whenever the style changes.
            uiBinding.scribblingView.imageUri = imageUri
            uiBinding.scribblingView.bitmapFromUriError = { finish() }
            uiBinding.drawStyle = uiBinding.scribblingView.viewModel.drawStyle
        } else {
            finish();
        }
        // ML Kit is optional; smart mask is only offered when text or face detection is on the classpath
        var textAvailability = false
        try {
            Class.forName("com.google.mlkit.vision.text.TextRecognition")
            Class.forName("com.google.mlkit.vision.text.TextRecognizer")
            textAvailability = true
        } catch (e: Exception) {
        }
        // Face detection is checked only when text recognition is missing, since either one is
        // enough to show the smart mask button.
        if (!textAvailability) {
            var faceAvailability = false
            try {
                Class.forName("com.google.mlkit.vision.face.FaceDetection")
                Class.forName("com.google.mlkit.vision.face.FaceDetector")
                faceAvailability = true
            } catch (e: Exception) {
            }
            if (!faceAvailability)
                return
        }
        uiBinding.smartMask.visibility = View.VISIBLE
        // Smart mask starts off, so the tint below resolves to the unselected colour.
        uiBinding.scribblingView.enableSmartMask(false)
        uiBinding.smartMask.setColorFilter(if (uiBinding.scribblingView.viewModel.isSmartMaskEnabled) getIconTint(true) else getIconTint(
            false
        ), PorterDuff.Mode.SRC_ATOP)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.apptics_image_annotation_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The save flow shows a progress dialog, writes on the IO dispatcher and switches back to
        // Main for the intents and the dialog.
        if (id == R.id.ok) {
            val progressDialog = ProgressDialog(this)
            progressDialog.setMessage(getString(R.string.apptics_image_processing_progress))
            progressDialog.show()
            lifecycleScope.launch(Dispatchers.IO) {
                val fileName = intent.getStringExtra("fileName")
                // The fileName extra is required here; the edited image overwrites any cache file
                // of that name.
                val file = File(cacheDir, fileName!!)
                val fileOutputStream = java.io.FileOutputStream(file)
                uiBinding.scribblingView.bitmapOfZAImageAnnotation
                    .compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
                withContext(Dispatchers.Main) {
                    val intent1 = Intent(this@AppticsImageAnnotationActivity, AppticsFeedbackActivity::class.java)
                    val imageUri = Uri.fromFile(file)
                    intent1.data = imageUri
                    intent1.putExtra(
                        "attachmentPosition",
                        intent.getIntExtra("attachmentPosition", -1)
                    )
                    intent1.putExtra("fileSize", file.length())
                    // An attachmentPosition of -1 marks a new image: the feedback screen is
                    // started with the caller's metadata forwarded. Any other value is echoed back
                    // through setResult. For example, position 2 returns an intent with position
                    // 2, the file URI and its byte length.
                    if (intent.getIntExtra("attachmentPosition", -1) == -1) {
                        intent1.putExtra("orientation", intent.getStringExtra("orientation"))
                        intent1.putExtra("type", intent.getStringExtra("type"))
                        intent1.putExtra("source", intent.getStringExtra("source"))
                        intent1.putExtra(
                            "previousScreenName",
                            intent.getStringExtra("previousScreenName")
                        )
                        intent1.putExtra("fileName", fileName);
                        startActivity(intent1)
                    } else {
                        setResult(Activity.RESULT_OK, intent1)
                    }
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    // Finishes in both branches, so this screen never stays under the feedback
                    // screen.
                    finish()
                }
            }
            return true
        } else if (id == android.R.id.home) {
            // Routing through onBackPressed makes the home arrow report the same result as Back.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    fun onArrowClicked(view: View) {
        // The style numbers are 0 arrow, 1 blur, 2 scribble and 3 rectangle. An icon shows as
        // selected only when its tag string equals the current number.
        uiBinding.scribblingView.viewModel.setDrawStyleValue(0)
    }

    fun onBlurClicked(view: View) {
        uiBinding.scribblingView.viewModel.setDrawStyleValue(1)
    }

    fun onClearClicked(view: View) {
        // Only the drawn paths are cleared; the current draw style is kept.
        uiBinding.scribblingView.clearPaths()
    }

    fun onRectangleClicked(view: View) {
        uiBinding.scribblingView.viewModel.setDrawStyleValue(3)
    }

    fun onScribbleClicked(view: View) {
        uiBinding.scribblingView.viewModel.setDrawStyleValue(2)
    }

    fun onSmartMaskClicked(view: View) {
        // Runs on the main dispatcher, so each step below happens in order before the tint update.
        // The dialog can't be cancelled, so the screen stays blocked while detection runs.
        lifecycleScope.launch(Dispatchers.Main) {
            if (uiBinding.scribblingView.viewModel.isSmartMaskEnabled) {
                uiBinding.scribblingView.enableSmartMask(false)
            } else {
                val progressDialog = ProgressDialog(this@AppticsImageAnnotationActivity)
                progressDialog.setMessage(getString(R.string.apptics_image_processing_progress))
                progressDialog.setCancelable(false)
                progressDialog.show()
                smartMaskPaths.clear()
                detectedBoundPaths.clear()
                var textAvailability = false
                try {
                    Class.forName("com.google.mlkit.vision.text.TextRecognition")
                    Class.forName("com.google.mlkit.vision.text.TextRecognizer")
                    textAvailability = true
                } catch (e: Exception) {
                }
                // Text and face detection can both run, one after the other, and both work on the
                // same two lists.
                if (textAvailability) {
                    withContext(Dispatchers.Main) {
                        TextRecognitionCoroutine(this@AppticsImageAnnotationActivity)()
                    }
                }
                var faceAvailability = false
                try {
                    Class.forName("com.google.mlkit.vision.face.FaceDetection")
                    Class.forName("com.google.mlkit.vision.face.FaceDetector")
                    faceAvailability = true
                } catch (e: Exception) {
                }
                if (faceAvailability) {
                    withContext(Dispatchers.Main) {
                        FaceDetectionCoroutine(this@AppticsImageAnnotationActivity)()
                    }
                }
                // The paths are handed over only after both detectors have been called, then
                // masking is turned on.
                uiBinding.scribblingView.viewModel.addAllSmartMaskPath(detectedBoundPaths, smartMaskPaths)
                uiBinding.scribblingView.enableSmartMask(true)
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
            }
            // Applies to both branches, turning on or off, so the icon tint always follows the
            // view model flag.
            uiBinding.smartMask.setColorFilter(if (uiBinding.scribblingView.viewModel.isSmartMaskEnabled) getIconTint(true) else getIconTint(
                false
            ), PorterDuff.Mode.SRC_ATOP)
            // Forces a redraw so the masks appear or disappear at once.
            uiBinding.scribblingView.invalidate()
        }
    }
}

/**
 * Tints a tool icon of the annotation screen: the icon whose tag is the current draw style gets
 * the theme's iconFillColorSelected, the others iconFillColor.
 */
@BindingAdapter("colorFilterForDrawable")
fun setColorFilterForDrawable(view: ImageView, drawStyle: Int) {
    val colorAttr = TypedValue()
    view.context.theme.resolveAttribute(
        if (view.tag == drawStyle.toString()) R.attr.iconFillColorSelected else R.attr.iconFillColor,
        colorAttr, true
    )
    view.setColorFilter(colorAttr.data, PorterDuff.Mode.SRC_ATOP)
}
