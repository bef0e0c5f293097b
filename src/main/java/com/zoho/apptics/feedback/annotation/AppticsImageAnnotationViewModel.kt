package com.zoho.apptics.feedback.annotation

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import kotlin.ExperimentalStdlibApi
import kotlin.math.atan
import kotlin.math.tan

class AppticsImageAnnotationViewModel : ViewModel() {

    // Detects taps on the annotation view
    internal lateinit var detector: GestureDetectorCompat
    // To detect the started touch type when drawing Arrow
    internal var hasTouchStoppedWhileDrawingArrow = false

    /**
     * Selects which of the portrait or landscape lists every touch handler reads and writes.
     */
    internal var isPortraitMode = false
    // X start of the image shown in portrait mode
    internal var portStartX = 0F
    // Y start of the image shown in portrait mode
    internal var portStartY = 0F
    // X start of the image shown in landscape mode
    internal var landStartX = 0F
    // Y start of the image shown in landscape mode
    internal var landStartY = 0F
    // Corresponds to the height of image being shown in portrait mode
    internal var portHeight = 0
    // Corresponds to the width of image being shown in portrait mode
    internal var portWidth = 0
    // Corresponds to the height of image being shown in landscape mode
    internal var landHeight = 0
    // Corresponds to the width of image being shown in landscape mode
    internal var landWidth = 0

    internal var emptyBitmap: Bitmap? = null
    // Original image for annotation
    internal var image: Bitmap? = null
    // Blurred Bitmap and we'll blur bitmap areas from this
    internal var blurredBitmap: Bitmap? = null
    // Diagonal ratio in landscape mode
    internal var diagonalRatioLand: Float = 0f
    // Diagonal ratio in portrait mode
    internal var diagonalRatioPort: Float = 0f
    // Holds array to fetch dimension value
    internal var typedArray: TypedArray? = null
    // To check if configuration orientation has changed
    internal var initialOrientation = -1
    /**
     * Stays 0, which means exact hits only, until convertDpToPixels runs.
     */
    private var touchTolerance = 0
    internal var resConfigOrient = 0
    private var touchStartX = 0f
    private var touchStartY = 0f
    // Offset of the image from the start of the view
    internal var imageStart = 0f
    // Offset of the image from the top of the view
    internal var imageTop = 0f
    // Matrix used to scale path coordinates
    internal val matrix = Matrix()
    internal val dummyRect = Rect(-1, -1, -1, -1)

    // Smart Mask Portrait Paths mutable
    private val smartMaskPortraitPaths = ArrayList<Path>()
    // Smart Mask Landscape Paths mutable
    private val smartMaskLandscapePaths = ArrayList<Path>()
    // Smart Mask Portrait Paths Used for drawing
    private val pathListSmartMaskPortraitUsed = ArrayList<Path>()
    // Smart Mask Landscape Paths Used for drawing
    private val pathListSmartMaskLandscapeUsed = ArrayList<Path>()
    // Determines if smart mask should be enabled or not
    private var smartMaskEnabled = ObservableField<Boolean>(true)

    // Stores image coordinates in portrait mode
    internal val portRectFOfBitmap = RectF()
    // Stores image coordinates in landscape mode
    internal val landRectFOfBitmap = RectF()
    // Array of Bitmaps containing blurred region in portrait mode
    internal val bitmapArrayForPortrait = ArrayList<Bitmap>(2)
    // Array of Bitmaps containing blurred region in portrait mode with current orientation
    internal val bitmapArrayForPortraitTransform = ArrayList<Bitmap>()
    // Array of Bitmaps containing blurred region in landscape mode
    internal val bitmapArrayForLandscape = ArrayList<Bitmap>(2)
    // Array of Bitmaps containing blurred region in landscape mode with current orientation
    internal val bitmapArrayForLandscapeTransform = ArrayList<Bitmap>()

    // Paths in portrait mode
    internal val pathListForScribbleForPortrait = ArrayList<Path>(2)
    // Paths in portrait mode
    internal val pathListForBlurForPortrait = ArrayList<Path>(2)
    // Paths in portrait mode
    internal val pathListForArrowForPortrait = ArrayList<Path>(2)
    /**
     * Each entry holds two points: the touch-down corner and the current opposite corner.
     */
    internal val pathListForRectangleForPortrait = ArrayList<java.util.ArrayList<Point>>(2)
    // Array of lists of coordinates, each holding the start point and the current point
    internal val coordinatesListsForArrowForPortrait = ArrayList<ArrayList<Point>>(2)

    // Paths for portrait mode of actual scribble data to the current screen configuration
    internal val pathListForScribbleForPortraitTransform = ArrayList<Path>()
    // Paths for portrait mode of actual blur data to the current screen configuration
    internal val pathListForBlurForPortraitTransform = ArrayList<Path>()
    // Paths for portrait mode of smart mask data corresponding to the current screen configuration
    internal val pathListSmartMaskPortraitTransform = ArrayList<Path>()
    // Paths for landscape mode of smart mask data corresponding to the current screen configuration
    internal val pathListSmartMaskLandscapeTransform = ArrayList<Path>()
    // Paths for portrait mode of actual paint data from its creation to the current screen configuration
    internal val pathListForArrowForPortraitTransform = ArrayList<Path>()
    // Paths for portrait mode of actual paint data from its creation to the current screen configuration
    internal val pathListForRectangleForPortraitTransform = ArrayList<Path>()
    // Paths for landscape mode of actual scribble data to the current screen configuration
    internal val pathListForScribbleForLandscapeTransform = ArrayList<Path>()
    // Paths for landscape mode of actual blur data to the current screen configuration
    internal val pathListForBlurForLandscapeTransform = ArrayList<Path>()
    // Paths for landscape mode of actual paint data from its creation to the current screen configuration
    internal val pathListForArrowForLandscapeTransform = ArrayList<Path>()
    // Paths for landscape mode of actual paint data from its creation to the current screen configuration
    internal val pathListForRectangleForLandscapeTransform = ArrayList<Path>()
    // Paths in landscape mode
    internal var pathListForScribbleForLandscape = ArrayList<Path>(2)
    // Paths in landscape mode
    internal var pathListForBlurForLandscape = ArrayList<Path>(2)
    // Paths in landscape mode
    internal var pathListForArrowForLandscape = ArrayList<Path>(2)
    internal var pathListForRectangleForLandscape = ArrayList<java.util.ArrayList<Point>>(2)
    // Array of lists of coordinates, each holding the start point and the current point
    internal var coordinatesListsForArrowForLandscape = ArrayList<ArrayList<Point>>(2)

    // This is used to hold the boundary co-ordinates of the path in question
    internal var rect = RectF()
    // This is used to hold the boundary co-ordinates of the path in question
    internal val rectCopy = RectF()

    // 30 degrees angle for arrow head
    private val arrowHeadAngleLarge = 0.5235987755982988
    // 20 degrees angle for arrow head
    private val arrowHeadAngleMedium = 0.3490658503988659
    // 4 degrees angle for arrow head flat surface
    private val arrowHeadAngleTiny = 0.06981317007977318
    // 8 degrees angle for arrow head flat surface
    private val arrowHeadAngleSmall = 0.13962634015954636

    // Maps the paint's index to its type as follows -
    //  0 if ARROW ; 1 if BLUR ; 2 if SCRIBBLE ; 3 if RECTANGLE
    internal var paintListMap = HashMap<Int, Int>()
    // Determines which drawing mode is used for annotation as follows -
    //  0 if ARROW ; 1 if BLUR ; 2 if SCRIBBLE ; 3 if RECTANGLE
    internal var drawStyle = ObservableField<Int>(2)

    internal val scribblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val rectanglePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val arrowPaintFilled = Paint(Paint.ANTI_ALIAS_FLAG)
    // Map keeps track of the index of current transform array with the actual object's index
    private val mapSmartMaskPortraitTransformToActual = HashMap<Int, Int>()
    // Map keeps track of the index of current transform array with the actual object's index
    private val mapSmartMaskLandscapeTransformToActual = HashMap<Int, Int>()

    /**
     * The !! does not fail here, because smartMaskEnabled starts as true and is only ever set from
     * a non-null Boolean.
     */
    val isSmartMaskEnabled : Boolean get() = smartMaskEnabled.get()!!

    fun getDrawStyle(): ObservableField<Int> = drawStyle

    /**
     * path1 holds the portrait paths and path2 the landscape ones. The stored and "used" lists
     * share the same Path objects, because addAll copies references.
     */
    fun addAllSmartMaskPath(path1: ArrayList<Path>, path2: ArrayList<Path>) {
        smartMaskLandscapePaths.clear()
        smartMaskPortraitPaths.clear()
        smartMaskPortraitPaths.addAll(path1)
        smartMaskLandscapePaths.addAll(path2)
        pathListSmartMaskPortraitUsed.clear()
        pathListSmartMaskLandscapeUsed.clear()
        pathListSmartMaskPortraitUsed.addAll(path1)
        pathListSmartMaskLandscapeUsed.addAll(path2)
    }

    // Adds the cropped blurred region to the transform bitmap list of the current orientation
    internal fun addBitmapForBlurWithTransforms() {
        val bitmapToAdd = cropBitmapToRect()
        // When the crop is empty, nothing is added.
        bitmapToAdd?.let {
            if (isPortraitMode) {
                bitmapArrayForPortraitTransform.add(it)
            } else {
                bitmapArrayForLandscapeTransform.add(it)
            }
        }
    }

    internal fun changePathOnTouchActionMove(event: MotionEvent) {
        // Keys of paintListMap always run 0..size-1 in stroke order: they are added at key size
        // and removed at key size-1. So this reads the type of the newest stroke. On an empty map
        // the key -1 gives null and no branch runs.
        val type = paintListMap[paintListMap.size - 1]
        when (type) {
            // Arrow
            0 -> {
                if (isPortraitMode) {
                    val coordinates = coordinatesListsForArrowForPortrait.last()
                    // Only index 1 moves. Index 0 keeps the touch-down point, so the arrow always
                    // runs from where the drag started to the current finger position.
                    coordinates[1].x = event.x
                    coordinates[1].y = event.y
                } else {
                    val coordinates = coordinatesListsForArrowForLandscape.last()
                    coordinates[1].x = event.x
                    coordinates[1].y = event.y
                }
            }
            // Blur
            1 -> {
                if (isPortraitMode) {
                    pathListForBlurForPortrait.last().apply {
                        // Blur rebuilds its path on every move as one straight segment from the
                        // touch-down point. The path's bounds are then the rectangle spanned by
                        // the drag. Scribble, below, keeps appending instead.
                        val pathNew = Path()
                        pathNew.reset()
                        pathNew.moveTo(touchStartX, touchStartY)
                        pathNew.lineTo(event.x, event.y)
                        this.set(pathNew)
                    }
                } else {
                    pathListForBlurForLandscape.last().apply {
                        val pathNew = Path()
                        pathNew.reset()
                        pathNew.moveTo(touchStartX, touchStartY)
                        pathNew.lineTo(event.x, event.y)
                        this.set(pathNew)
                    }
                }
            }
            // Scribble
            2 -> {
                if (isPortraitMode) {
                    pathListForScribbleForPortrait.last().apply {
                        this.lineTo(event.x, event.y)
                    }
                } else {
                    pathListForScribbleForLandscape.last().apply {
                        this.lineTo(event.x, event.y)
                    }
                }
            }
            // Rectangle
            3 -> {
                if (isPortraitMode) {
                    val coordinates = pathListForRectangleForPortrait.last()
                    coordinates[1].x = event.x
                    coordinates[1].y = event.y
                } else {
                    val coordinates = pathListForRectangleForLandscape.last()
                    coordinates[1].x = event.x
                    coordinates[1].y = event.y
                }
            }
        }
    }

    internal fun clearPaths() {
        // Portrait SCRIBBLE
        pathListForScribbleForPortrait.clear()
        // Portrait  BLUR
        pathListForBlurForPortrait.clear()
        // Store the current rectangle coordinate data
        pathListForRectangleForPortrait.clear()
        // Portrait  ARROW
        pathListForArrowForPortrait.clear()
        // Portrait  BITMAPS
        bitmapArrayForPortrait.clear()
        // Portrait  COORDINATE LIST FOR ARROW
        coordinatesListsForArrowForPortrait.clear()
        // Portrait SCRIBBLE TRANSFORM
        pathListForScribbleForPortraitTransform.clear()
        // Portrait  BLUR TRANSFORM
        pathListForBlurForPortraitTransform.clear()
        // Portrait  RECTANGLE TRANSFORM
        pathListForRectangleForPortraitTransform.clear()
        // Portrait  ARROW TRANSFORM
        pathListForArrowForPortraitTransform.clear()
        // Portrait  BITMAPS TRANSFORM
        bitmapArrayForPortraitTransform.clear()

        // Landscape  SCRIBBLE
        pathListForScribbleForLandscape.clear()
        // Landscape  BLUR
        pathListForBlurForLandscape.clear()
        // Landscape  ARROW
        pathListForArrowForLandscape.clear()
        // Store the current rectangle coordinate data
        pathListForRectangleForLandscape.clear()
        // Landscape BITMAPS
        bitmapArrayForLandscape.clear()
        // Landscape  COORDINATES FOR ARROW
        coordinatesListsForArrowForLandscape.clear()
        // Landscape SCRIBBLE TRANSFORM
        pathListForScribbleForLandscapeTransform.clear()
        // Landscape BLUR TRANSFORM
        pathListForBlurForLandscapeTransform.clear()
        // Landscape  RECTANGLE TRANSFORM
        pathListForRectangleForLandscapeTransform.clear()
        // Landscape  ARROW TRANSFORM
        pathListForArrowForLandscapeTransform.clear()
        // Landscape BITMAPS TRANSFORM
        bitmapArrayForLandscapeTransform.clear()

        paintListMap.clear()
        // Set to true so that no arrow counts as still being drawn after everything is cleared.
        hasTouchStoppedWhileDrawingArrow = true
    }

    internal fun createPathOnTouchActionDown(event: MotionEvent) {
        // Kept for the whole gesture because the blur branch of changePathOnTouchActionMove
        // rebuilds its path from this point.
        touchStartX = event.x; touchStartY = event.y
        when (drawStyle.get()!!) {
            // Arrow
            0 -> {
                hasTouchStoppedWhileDrawingArrow = false
                // Two separate Point objects, so changing index 1 on move leaves the start point
                // untouched.
                val coordinates = arrayListOf(Point(touchStartX, touchStartY), Point(touchStartX, touchStartY))
                if (isPortraitMode) {
                    coordinatesListsForArrowForPortrait.add(coordinates)
                    pathListForArrowForPortrait.add(Path())
                } else {
                    coordinatesListsForArrowForLandscape.add(coordinates)
                    pathListForArrowForLandscape.add(Path())
                }
            }

            // Blur
            1 -> {
                //create a new path that will be blurred
                val path = Path()
                path.moveTo(touchStartX, touchStartY)
                if (isPortraitMode) {
                    pathListForBlurForPortrait.add(path)
                    // Placeholder bitmap until the blurred region is cropped
                    bitmapArrayForPortrait.add(emptyBitmap!!)
                } else {
                    pathListForBlurForLandscape.add(path)
                    // Placeholder bitmap until the blurred region is cropped
                    bitmapArrayForLandscape.add(emptyBitmap!!)
                }
            }
            // Scribble
            2 -> {
                //new path for scribble
                val path = Path()
                path.moveTo(touchStartX, touchStartY)
                if (isPortraitMode) {
                    pathListForScribbleForPortrait.add(path)
                } else {
                    pathListForScribbleForLandscape.add(path)
                }
            }
            // Rectangle
            3 -> {
                val coordinates = arrayListOf(Point(touchStartX, touchStartY), Point(touchStartX, touchStartY))
                if (isPortraitMode) {
                    pathListForRectangleForPortrait.add(coordinates)
                } else {
                    pathListForRectangleForLandscape.add(coordinates)
                }
            }
        }
        // Keying by the current size appends the type while keeping the keys dense. The value is
        // always 0..3, because setDrawStyleValue rejects anything else.
        paintListMap[paintListMap.size] = drawStyle.get()!!
    }

    // Crops the blurred bitmap to the area of rect, padded by one pixel
    private fun cropBitmapToRect(): Bitmap? {
        // Negative bounds are clamped to 0 before subtracting, so a rect that starts left of or
        // above the image is measured only from the image edge.
        val width = Math.abs(
            (if (rect.right.toInt() > 0) rect.right.toInt() else 0) -
                    (if (rect.left.toInt() > 0) rect.left.toInt() else 0)
        )
        val height = Math.abs(
            (if (rect.bottom.toInt() > 0) rect.bottom.toInt() else 0) -
                    (if (rect.top.toInt() > 0) rect.top.toInt() else 0)
        )
        var rectf1 = (if (rect.left.toInt() > 0) rect.left.toInt() else 0)
        var rectf2 = (if (rect.top.toInt() > 0) rect.top.toInt() else 0)
        var w = (if (width > 0) width else 0)
        var h = (if (height > 0) height else 0)

        // Clip width and height so the crop does not run past the right or bottom edge. Example:
        // left 10.7, right 50.2 on a 45px-wide bitmap gives rectf1 10 and width 40, clipped to 35.
        if (rectf1 + w > blurredBitmap!!.width) {
            w = blurredBitmap!!.width - rectf1
        }
        if (rectf2 + h > blurredBitmap!!.height) {
            h = blurredBitmap!!.height - rectf2
        }
        // A rect with no area, or one lying wholly right of or below the bitmap, yields null.
        // Otherwise the crop starts one pixel up and left when it can and is then one pixel larger
        // that way. In the example above it starts at x 9 with width 36.
        if (w > 0 && h > 0)
            return Bitmap.createBitmap(
                blurredBitmap!!,
                if (rectf1 > 0) rectf1 - 1 else 0,
                if (rectf2 > 0) rectf2 - 1 else 0,
                if (rectf1 > 0) w + 1 else w,
                if (rectf2 > 0) h + 1 else h
            )
        else return null
    }

    // Computes the bounds of the path into rect
    private fun updateRectForPath(path: Path) {
        rect.setEmpty()
        // rect is shared state, and callers read it right after this returns.
        path.computeBounds(rect, true)
    }

    fun enableSmartMask(enabled: Boolean, displayMetrics: DisplayMetrics) {
        smartMaskEnabled.set(enabled)
        if (enabled) {
            // Enabling restores the full lists stored by addAllSmartMaskPath, which brings back
            // paths removed by earlier taps. Only the current orientation's transform list is
            // rebuilt. Disabling leaves every list as it is.
            pathListSmartMaskPortraitUsed.clear()
            pathListSmartMaskLandscapeUsed.clear()
            pathListSmartMaskPortraitUsed.addAll(smartMaskPortraitPaths)
            pathListSmartMaskLandscapeUsed.addAll(smartMaskLandscapePaths)
            if (isPortraitMode) {
                makeSmartMaskPortraitListTransform(displayMetrics)
            } else {
                makeSmartMaskLandscapeListTransform(displayMetrics)
            }
        }
    }

    // This makes smart mask path list according to current orientation
    internal fun makeSmartMaskLandscapeListTransform(displayMetrics: DisplayMetrics) {

        pathListSmartMaskLandscapeTransform.clear()

        var matrixScaleWidth = landWidth.toFloat() / (displayMetrics.widthPixels).toFloat()
        var matrixScaleHeight = landHeight.toFloat() / (displayMetrics.heightPixels).toFloat()
        matrix.setScale(matrixScaleWidth, matrixScaleHeight)

        var counter = 0
        val size = pathListSmartMaskLandscapeUsed.size
        if (size > 0) do {
            val path = pathListSmartMaskLandscapeUsed[counter]

            updateRectForPath(path)
            // If path bounds are not inside image then that will not be added
            if (shouldAddForSmartMaskTransform()) {
                // Keys are positions in the transform list and values are positions in the list
                // being scanned.
                mapSmartMaskLandscapeTransformToActual[pathListSmartMaskLandscapeTransform.size] = counter
                pathListSmartMaskLandscapeTransform.add(pathListSmartMaskLandscapeUsed[counter])
            }

            counter++
        } while (counter < size)

        // Width and height pixels are swapped here, because these paths were recorded in the other
        // orientation.
        matrixScaleWidth = landWidth.toFloat() / (displayMetrics.heightPixels).toFloat()
        matrixScaleHeight = landHeight.toFloat() / (displayMetrics.widthPixels).toFloat()
        matrix.setScale(matrixScaleWidth, matrixScaleHeight)

        counter = 0
        val size2 = pathListSmartMaskPortraitUsed.size
        if (size2 > 0) do {
            val path = pathListSmartMaskPortraitUsed[counter]

            updateRectForPath(path)

            // If path bounds are not inside image then that will not be added
            if (shouldAddForSmartMaskTransform()) {
                // Portrait paths are appended after the landscape ones. The counter restarts at 0,
                // so the values stored here index pathListSmartMaskPortraitUsed, not the landscape
                // list.
                mapSmartMaskLandscapeTransformToActual[pathListSmartMaskLandscapeTransform.size] = counter
                pathListSmartMaskLandscapeTransform.add(pathListSmartMaskPortraitUsed[counter])
            }
            counter++
        } while (counter < size2)
    }

    // This makes smart mask path list according to current orientation
    internal fun makeSmartMaskPortraitListTransform(displayMetrics: DisplayMetrics) {

        pathListSmartMaskPortraitTransform.clear()

        var matrixScaleWidth = portWidth.toFloat() / (displayMetrics.widthPixels).toFloat()
        var matrixScaleHeight = portHeight.toFloat() / (displayMetrics.heightPixels).toFloat()
        matrix.setScale(matrixScaleWidth, matrixScaleHeight)

        var counter = 0
        val size = pathListSmartMaskPortraitUsed.size
        if (size > 0) do {
            val path = pathListSmartMaskPortraitUsed[counter]

            updateRectForPath(path)
            // If path bounds are not inside image then that will not be added
            if (shouldAddForSmartMaskTransform()) {
                mapSmartMaskPortraitTransformToActual[pathListSmartMaskPortraitTransform.size] = counter
                pathListSmartMaskPortraitTransform.add(pathListSmartMaskPortraitUsed[counter])
            }

            counter++
        } while (counter < size)

        // Width and height pixels are swapped here, because these paths were recorded in the other
        // orientation.
        matrixScaleWidth = portWidth.toFloat() / (displayMetrics.heightPixels).toFloat()
        matrixScaleHeight = portHeight.toFloat() / (displayMetrics.widthPixels).toFloat()
        matrix.setScale(matrixScaleWidth, matrixScaleHeight)

        counter = 0
        val size2 = pathListSmartMaskLandscapeUsed.size
        if (size2 > 0) do {
            val path = pathListSmartMaskLandscapeUsed[counter]

            updateRectForPath(path)

            // If path bounds are not inside image then that will not be added
            if (shouldAddForSmartMaskTransform()) {
                // The counter restarts at 0, so these values index pathListSmartMaskLandscapeUsed.
                mapSmartMaskPortraitTransformToActual[pathListSmartMaskPortraitTransform.size] = counter
                pathListSmartMaskPortraitTransform.add(pathListSmartMaskLandscapeUsed[counter])
            }
            counter++
        } while (counter < size2)
    }

    @ExperimentalStdlibApi
    fun onSingleTapConfirmed(e: MotionEvent) {
        var hasRemoved = false
        if (isPortraitMode) {
            var counter = 0
            val size = pathListSmartMaskPortraitTransform.size
            if (size > 0) do {
                val i = counter
                val path = pathListSmartMaskPortraitTransform[counter]

                updateRectForPath(path)
                // The tap is moved into image coordinates by subtracting the image offsets. The
                // path bounds then count as hit if they come within touchTolerance pixels of it on
                // every side.
                if (rect.left <= e.x - imageStart + touchTolerance &&
                    rect.right >= e.x - imageStart - touchTolerance &&
                    rect.top <= e.y - imageTop + touchTolerance &&
                    rect.bottom >= e.y - imageTop - touchTolerance
                ) {
                    // Only the first hit path is removed, because of the break below. Removal also
                    // goes through both index maps. A missing key makes the !! throw, and a stale
                    // index makes removeAt throw; the catch swallows both, so the tap still counts
                    // as a removal.
                    pathListSmartMaskPortraitTransform.removeAt(i)
                    try {
                        pathListSmartMaskPortraitUsed.removeAt(
                            mapSmartMaskPortraitTransformToActual[i]!!
                        )
                    } catch (e: Exception) {
                    }
                    try {
                        pathListSmartMaskLandscapeUsed.removeAt(
                            mapSmartMaskLandscapeTransformToActual[i]!!
                        )
                    } catch (e: Exception) {
                    }
                    hasRemoved = true
                    break
                }
                counter++
            } while (counter < size)

        } else {
            var counter = 0
            val size = pathListSmartMaskLandscapeTransform.size
            if (size > 0) do {
                val i = counter

                val path = pathListSmartMaskLandscapeTransform[counter]

                updateRectForPath(path)
                if (rect.left <= e.x -imageStart + touchTolerance && rect.right >= e.x - imageStart - touchTolerance &&
                    rect.top <= e.y - imageTop + touchTolerance && rect.bottom >= e.y - imageTop - touchTolerance) {
                    pathListSmartMaskLandscapeTransform.removeAt(i)
                    try {
                    pathListSmartMaskLandscapeUsed.removeAt(
                        mapSmartMaskLandscapeTransformToActual[i]!!
                    )
                    } catch (e: Exception) {
                    }
                    try {
                    pathListSmartMaskPortraitUsed.removeAt(
                        mapSmartMaskPortraitTransformToActual[i]!!
                    )
                    } catch (e: Exception) {  }
                    hasRemoved = true
                    break
                }
                counter++
            } while (counter < size)
        }
        if(hasRemoved) {
            // Removes the last paint entry of the type stored in paintListMap
            when (paintListMap[paintListMap.size-1]) {
                // Arrow
                0 -> {
                    if(isPortraitMode) {
                        coordinatesListsForArrowForPortrait.removeLast()
                        pathListForArrowForPortrait.removeLast()
                    }
                    else {
                        coordinatesListsForArrowForLandscape.removeLast()
                        pathListForArrowForLandscape.removeLast()
                    }
                }
                // Blur
                1 -> {
                    if(isPortraitMode) {
                        pathListForBlurForPortrait.removeLast()
                        bitmapArrayForPortrait.removeLast()
                    }
                    else {
                        pathListForBlurForLandscape.removeLast()
                        bitmapArrayForLandscape.removeLast()
                    }
                }
                // Scribble
                2 -> {
                    if(isPortraitMode) {
                        pathListForScribbleForPortrait.removeLast()
                    }
                    else {
                        pathListForScribbleForLandscape.removeLast()
                    }
                }
                // Rectangle
                3 -> {
                    if(isPortraitMode) {
                        pathListForRectangleForPortrait.removeLast()
                    }
                    else {
                        pathListForRectangleForLandscape.removeLast()
                    }
                }
            }
            // Dropping the highest key keeps paintListMap keys dense for the next put at key size.
            paintListMap.remove(paintListMap.size-1)
        }
    }

    // Updates rect for the blur path at index and, for the last path while blurring, stores its cropped bitmap
    internal fun setBitmapForBlurWithoutTransforms(index: Int, maxSize: Int) {
        val path = if (isPortraitMode) pathListForBlurForPortrait[index]
        else pathListForBlurForLandscape[index]
        // rect is now relative to the image, so cropBitmapToRect cuts from the blurred bitmap in
        // the image's own pixel space.
        setRectForPathRelativeToImage(path)
        // Only the last path gets a fresh crop, and only while the style is blur. Earlier blur
        // paths keep the bitmaps already stored for them.
        if (index == maxSize - 1) {
            when (drawStyle.get()!!) {
                // Blur
                1 -> {
                    val bitmapToAdd = cropBitmapToRect()
                    bitmapToAdd?.let {
                        if (isPortraitMode) bitmapArrayForPortrait[index] = it
                        else bitmapArrayForLandscape[index] = it
                    }
                }
            }
        }
    }

    // Selects the drawing style: 0 arrow, 1 blur, 2 scribble, 3 rectangle
    fun setDrawStyleValue(drawStyleValue: Int) {
        // Any value outside 0..3 throws. This keeps drawStyle, and so every paintListMap value,
        // inside the four cases the touch handlers handle.
        if (drawStyleValue == 0
            || drawStyleValue == 3
            || drawStyleValue == 2
            || drawStyleValue == 1) {
            drawStyle.set(drawStyleValue)
        } else {
            throw RuntimeException("You are trying to set an invalid drawStyleValue : $drawStyleValue")
        }
    }

    // Bounds of the path relative to the image origin, rectCopy keeps the unshifted bounds
    private fun setRectForPathRelativeToImage(path: Path) {
        rect.setEmpty()
        rectCopy.setEmpty()
        path.computeBounds(rect, true)
        path.computeBounds(rectCopy, true)
        // Subtracting the offsets turns view coordinates into image coordinates, while rectCopy
        // keeps the view coordinates.
        rect.left = rect.left - imageStart
        rect.right = rect.right - imageStart
        rect.top = rect.top - imageTop
        rect.bottom = rect.bottom - imageTop
    }

    internal fun setRectCopyForPath(path: Path) {
        rectCopy.setEmpty()
        path.computeBounds(rectCopy, true)
    }

    // Bounds of the path shifted by the image's start and top offsets
    internal fun setRectForPathWithOriginAsImageStart(path: Path) {
        rect.setEmpty()
        path.computeBounds(rect, true)
        // The inverse of setRectForPathRelativeToImage: image coordinates are shifted back into
        // view coordinates.
        rect.left = rect.left + imageStart
        rect.right = rect.right + imageStart
        rect.top = rect.top + imageTop
        rect.bottom = rect.bottom + imageTop
    }

    // Returns false if rect starts outside the blurred bitmap, else clips rect to it
    internal fun shouldAddForSmartMaskTransform(): Boolean {
        // Expects rect to have been computed just before, through updateRectForPath. It returns
        // false when the rect starts beyond the bitmap's right or bottom edge. Otherwise it clips
        // rect's right and bottom to the bitmap, in place, since width() + left equals right.
        if (blurredBitmap!!.width < rect.left  || blurredBitmap!!.height < rect.top) {
            return false
        }
        if (blurredBitmap!!.width.toFloat() < rect.width() + rect.left) rect.right = blurredBitmap!!.width.toFloat()
        if (blurredBitmap!!.height.toFloat() < rect.height() + rect.top) rect.bottom = blurredBitmap!!.height.toFloat()
        return true
    }

    // Converts the touch tolerance of 16dp to pixels
    internal fun convertDpToPixels(context: Context) {
        val displayMetrics = context.resources.displayMetrics
        // DENSITY_DEFAULT is 160, so at 480 dpi this gives 16 * 480 / 160 = 48 px. Multiplying
        // before the integer division keeps precision: 213 dpi gives 21, where dividing first
        // would give 16.
        touchTolerance = ((16 * displayMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT)
    }

    // Updates rect for the landscape blur transform path at index
    internal fun setRectForBlurForLandscapeTransform(index: Int) {
        val path = pathListForBlurForLandscapeTransform[index]
        setRectForPathRelativeToImage(path)
    }

    // Updates rect for the portrait blur transform path at index
    internal fun setRectForBlurForPortraitTransform(index: Int) {
        val path = pathListForBlurForPortraitTransform[index]
        setRectForPathRelativeToImage(path)
    }

    // Returns a filled arrow's path formed from the given points using some trigonometry
    internal fun getArrowPath(path: ArrayList<Point>): Path {

        // Index 0 holds the start point and index 1 the current point
        val xStart = path[0].x
        val yStart = path[0].y
        val xEnd = path[1].x
        val yEnd = path[1].y

        // atan yields the drag line's angle in (-π/2, π/2). A vertical drag divides by a zero
        // double, which gives ±Infinity, so alpha becomes ±π/2.
        val alpha = atan((yEnd - yStart) / (xEnd - xStart).toDouble())

        // Each slope is the drag line's angle turned by one of the fixed head angles. Every arm
        // point below is where two of these lines meet.
        val slopeFlat1 = tan(alpha + arrowHeadAngleSmall)
        val slopeLeftLarger1 = tan(alpha - arrowHeadAngleLarge)
        val slopeRightSmaller1 = tan(alpha - arrowHeadAngleSmall)
        val slopeLeftArm = tan(alpha + arrowHeadAngleLarge)

        val slopeFlat2 = tan(alpha + arrowHeadAngleTiny)
        val slopeLeftArm2 = tan(alpha - arrowHeadAngleMedium)
        val slopeRightArm2 = tan(alpha - arrowHeadAngleTiny)
        val slopeRightLarger = tan(alpha + arrowHeadAngleMedium)

        // Intersection, from y=mx+c, of a line through the start point with the first slope and a line through the end point with the second slope
        val pathConstantFirstArmX = ((yStart - yEnd) - (slopeFlat1 * xStart) + (slopeLeftLarger1 * xEnd)) / (slopeLeftLarger1 - slopeFlat1)
        // Same example: Y = (0.1405 * 100 * -0.577) / -0.7179 ≈ 11.3, and both lines give that
        // value at X = 80.4, so (80.4, 11.3) lies on both.
        val pathConstantFirstArmY = ((slopeFlat1 * (xEnd - xStart) * slopeLeftLarger1) + ((yStart * slopeLeftLarger1) - (yEnd * slopeFlat1))) / (slopeLeftLarger1 - slopeFlat1)

        val pathConstantSecondArmX = ((yStart - yEnd) - (slopeFlat2 * xStart) + (slopeLeftArm2 * xEnd)) / (slopeLeftArm2 - slopeFlat2)
        val pathConstantSecondArmY = ((slopeFlat2 * (xEnd - xStart) * slopeLeftArm2) + ((yStart * slopeLeftArm2) - (yEnd * slopeFlat2))) / (slopeLeftArm2 - slopeFlat2)

        val pathConstantLastArmX = ((yStart - yEnd) - (slopeRightSmaller1 * xStart) + (slopeLeftArm * xEnd)) / (slopeLeftArm - slopeRightSmaller1)
        val pathConstantLastArmY = ((slopeRightSmaller1 * (xEnd - xStart) * slopeLeftArm) + ((yStart * slopeLeftArm) - (yEnd * slopeRightSmaller1))) / (slopeLeftArm - slopeRightSmaller1)

        val pathConstantRightLargerArmX = ((yStart - yEnd) - (slopeRightArm2 * xStart) + (slopeRightLarger * xEnd)) / (slopeRightLarger - slopeRightArm2)
        val pathConstantRightLargerArmY = (((xEnd - xStart) * slopeRightArm2 * slopeRightLarger) + ((yStart * slopeRightLarger) - (yEnd * slopeRightArm2))) / (slopeRightLarger - slopeRightArm2)
        // Form path using this data
        val arrowPathFilled = Path()
        // The polygon goes start, two points on one side, tip, two points on the other side, then
        // back to start. It is closed so the filled paint covers the shaft and the head as one
        // shape.
        arrowPathFilled.moveTo(xStart, yStart)                                                                                                          //Start point
        arrowPathFilled.lineTo(pathConstantRightLargerArmX.toFloat(), pathConstantRightLargerArmY.toFloat())
        arrowPathFilled.lineTo(pathConstantLastArmX.toFloat(), pathConstantLastArmY.toFloat())
        arrowPathFilled.lineTo(xEnd, yEnd)                                                                                                               //End point
        arrowPathFilled.lineTo(pathConstantFirstArmX.toFloat(), pathConstantFirstArmY.toFloat())
        arrowPathFilled.lineTo(pathConstantSecondArmX.toFloat(), pathConstantSecondArmY.toFloat())
        arrowPathFilled.lineTo(xStart, yStart)                                                                             //Start point Again
        arrowPathFilled.close()
        return arrowPathFilled
    }

    // Sets the decode scaling so the image fits within the measured width and height
    internal fun getOptions(options: BitmapFactory.Options, measuredWidth: Int, measuredHeight: Int): BitmapFactory.Options {
        val optionsSuccess: BitmapFactory.Options
        // outWidth and outHeight must already hold the image size, for example from a bounds-only
        // decode. If they are 0, no scaling is chosen.
        if (options.outWidth > measuredWidth || options.outHeight > measuredHeight) {
            options.inScaled = true

            // Are we scaling on Width, or Height?
            if (options.outHeight.toDouble() / measuredHeight > options.outWidth.toDouble() / measuredWidth) {
                // Scaling on height
                if (measuredHeight >= options.outHeight) {
                    options.inDensity = options.outWidth
                    options.inTargetDensity = measuredWidth
                } else {
                    options.inDensity = options.outHeight
                    options.inTargetDensity = measuredHeight
                }
            } else {
                // Scaling on width
                if (measuredWidth >= options.outWidth) {
                    options.inDensity = options.outHeight
                    options.inTargetDensity = measuredHeight
                } else {
                    // The decoder scales by inTargetDensity / inDensity. A 4000x3000 image into
                    // 1000x1000 has ratios 3 and 4, so width wins: 1000 / 4000 gives 0.25 and a
                    // 1000x750 result.
                    options.inDensity = options.outWidth
                    options.inTargetDensity = measuredWidth
                }
            }
        } else {
            options.inScaled = false
            // No scale
        }
        optionsSuccess = options
        // The same options object is mutated and returned. Turning off inJustDecodeBounds lets it
        // drive the real decode after the bounds-only pass.
        optionsSuccess.inJustDecodeBounds = false
        return optionsSuccess
    }
}
