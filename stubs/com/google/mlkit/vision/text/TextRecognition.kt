// Stand-in for ML Kit's TextRecognition entry point. The served text-recognition runs a native
// Android OCR library that can't load on the JVM host (UnsatisfiedLinkError, and the task never
// completes), and it has no no-argument getClient(). This class takes the served one's place;
// its client gives a real play-services Task that completes with an empty served Text.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object TextRecognition {
    @JvmStatic
    fun getClient(): Client = Client()

    class Client {
        fun process(image: InputImage): Task<Text> = Tasks.forResult(Text("", emptyList<Any>()))
    }
}
