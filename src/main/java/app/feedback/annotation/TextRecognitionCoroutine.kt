/*
 * Runs text recognition over the annotation screen's current image and suspends the caller until
 * it completes. Each recognised text block, not each line or word, becomes a rectangular Path from
 * its bounding box. The paths are appended to one of the host activity's two path lists, chosen by
 * device orientation. onComplete resumes the coroutine at its end in every outcome, so the caller
 * proceeds even when recognition fails.
 */
package app.feedback.annotation

import android.graphics.Path
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.DeviceOrientations
import com.zoho.apptics.feedback.ui.AppticsImageAnnotationActivity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class TextRecognitionCoroutine(private val hostActivity: AppticsImageAnnotationActivity) {

    suspend operator fun invoke() = suspendCancellableCoroutine<Unit> { coroutine ->
        hostActivity.uiBinding.run {
            // Without an image the coroutine resumes immediately and no recognition task is
            // started.
            scribblingView.viewModel.image?.let { image ->
                TextRecognition.getClient().process(InputImage.fromBitmap(image, 0))
                    .addOnCompleteListener(TextRecognitionListener(coroutine, this@TextRecognitionCoroutine.hostActivity))
            } ?: coroutine.resume(Unit)
        }
    }

    private class TextRecognitionListener(private val continuation: CancellableContinuation<Unit>,private val activity: AppticsImageAnnotationActivity): OnCompleteListener<Text> {
        override fun onComplete(task: Task<Text>) {

            if (task.isSuccessful) {
                task.result?.run {
                    ArrayList<Path>().apply paths@{
                        // For example, a screenshot with three separate paragraphs yields three
                        // rectangles, one per block, in the bitmap's unrotated coordinates since
                        // rotation 0 is passed.
                        this@run.textBlocks.forEach {
                            Path().apply {
                                addRect(
                                    it.boundingBox!!.left.toFloat(),
                                    it.boundingBox!!.top.toFloat(),
                                    it.boundingBox!!.right.toFloat(),
                                    it.boundingBox!!.bottom.toFloat(),
                                    Path.Direction.CCW
                                )
                                this@paths.add(this)
                            }
                        }
                        // Portrait results go to detectedBoundPaths, any other orientation to
                        // smartMaskPaths. Neither list is cleared here, so earlier paths stay
                        // alongside the new ones.
                        when(AppticsModule.orientation){
                            DeviceOrientations.PORTRAIT -> activity.detectedBoundPaths.addAll(this)

                            else ->  activity.smartMaskPaths.addAll(this)
                        }
                    }
                }
            }

            // Runs after success or failure. A failed task adds nothing but still releases the
            // suspended caller.
            continuation.resume(Unit)

        }

    }
}
