// Stand-in for ML Kit face detection, which no registry here serves and whose model could not run
// on the JVM host anyway. Only the members the annotation screen's face detection calls: a client
// whose process() gives a real play-services Task that completes with no faces.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient(): FaceDetector = FaceDetector()
}

class FaceDetector {
    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())
}

class Face(val boundingBox: Rect)
