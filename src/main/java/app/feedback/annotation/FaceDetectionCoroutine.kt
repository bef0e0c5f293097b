/*
 * Runs face detection over the annotation screen's current image and suspends the caller until it
 * completes. Each detected face's bounding box becomes a rectangular Path. The paths are appended
 * to one of the host activity's two path lists, chosen by device orientation. The listener resumes
 * the coroutine at the end of onComplete whatever the outcome, so the caller continues after
 * success, failure or no faces.
 */
package app.feedback.annotation

import android.graphics.Path
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.DeviceOrientations
import com.zoho.apptics.feedback.ui.AppticsImageAnnotationActivity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FaceDetectionCoroutine(private val hostActivity: AppticsImageAnnotationActivity) {

    suspend operator fun invoke()  = suspendCancellableCoroutine<Unit>{coroutine ->

        hostActivity.uiBinding.run {
            // With no image loaded there is nothing to scan, so the coroutine resumes at once and
            // no paths are added.
            scribblingView.viewModel.image?.let {
                // Rotation 0 is passed, so the box coordinates are in the bitmap's own pixel
                // space.
                FaceDetection.getClient().process(InputImage.fromBitmap(it,0)).addOnCompleteListener(
                    FaceDetectionListener(coroutine,this@FaceDetectionCoroutine.hostActivity)
                )
            } ?: coroutine.resume(Unit)
        }

    }

    private class FaceDetectionListener(private val continuation: CancellableContinuation<Unit>,private val activity: AppticsImageAnnotationActivity) : OnCompleteListener<List<Face>>{
        override fun onComplete(task: Task<List<Face>>) {
            if(task.isSuccessful) {
                task.result?.run {
                    // For example, two detected faces give two closed rectangles, each running
                    // from the left/top to the right/bottom corner of its box.
                    ArrayList<Path>().apply paths@{
                        this@run.forEach {
                            Path().apply {
                                addRect(
                                    it.boundingBox.left.toFloat(),
                                    it.boundingBox.top.toFloat(),
                                    it.boundingBox.right.toFloat(),
                                    it.boundingBox.bottom.toFloat(),
                                    Path.Direction.CCW
                                )
                                this@paths.add(this)
                            }
                        }
                        // Portrait results go to detectedBoundPaths, any other orientation to
                        // smartMaskPaths. Lists are only appended here, so paths from earlier runs
                        // remain.
                        when(AppticsModule.orientation){
                            DeviceOrientations.PORTRAIT -> activity.detectedBoundPaths.addAll(this)

                            else ->  activity.smartMaskPaths.addAll(this)
                        }
                    }
                }
            }
            // Reached after success or failure alike. A failed task adds no paths but still lets
            // the caller continue.
            continuation.resume(Unit)

        }
    }
}
