// Stand-in for ML Kit's InputImage. The served one can't be made without ML Kit's component
// registry and telemetry started (its fromBitmap throws on the JVM host), and only the stand-in
// detectors read it. Holds the bitmap and its rotation, as fromBitmap is called.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmapInternal: Bitmap, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage = InputImage(bitmap, rotationDegrees)
    }
}
