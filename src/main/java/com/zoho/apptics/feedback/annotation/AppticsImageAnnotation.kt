/*
 * Shows one bitmap centred in this view and draws user annotations over it: scribbles, rectangles,
 * arrows, blur patches and smart-mask patches. All annotation state lives in a view model scoped
 * to the hosting activity, so a rotation recreates the view but keeps the state. On layout the
 * image is loaded from a uri or from styled attributes, a RenderScript-blurred copy is made, the
 * image bounds for the current orientation are recorded, and annotations drawn in the other
 * orientation are mapped onto those bounds with a rect-to-rect matrix. Touches go to a gesture
 * detector for single taps and to view model methods that start and extend paths, then trigger a
 * redraw. onDraw paints each layer from the active orientation's native and transformed lists, and
 * the result can be read back cropped to the image.
 */
package com.zoho.apptics.feedback.annotation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.toRect
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.ViewModelProvider
import com.zoho.apptics.feedback.R
import kotlin.ExperimentalStdlibApi
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * A custom UI component containing annotation tools to annotate the given bitmap or drawable
 */
class AppticsImageAnnotation : View {
    /**
     * Obtained with the activity as the ViewModelProvider owner, so every view of that activity
     * shares one instance and it outlives configuration changes; each constructor below requires
     * the context to be an AppCompatActivity, otherwise the cast throws ClassCastException.
     */
    val viewModel: AppticsImageAnnotationViewModel
    /**
     * When non-null, every onLayout pass reloads the bitmap from this uri and reruns the full
     * setup, so it must be set before the view is laid out.
     */
    var imageUri: Uri? = null

    /**
     * Filled in each constructor from the window's default display, not from the view size; it
     * gives the size of the exported bitmap and is passed to the smart-mask computations.
     */
    private val displayMetrics=DisplayMetrics()

    /**
     * Programmatic constructor: no typed array is stored, so styled colours, stroke widths and the
     * image attributes are never applied and the image must come from imageUri. Each construction
     * replaces the shared detector with one bound to this instance's listener.
     */
    constructor(context: Context) : super(context) {
        viewModel = ViewModelProvider(getContext() as AppCompatActivity)
            .get(AppticsImageAnnotationViewModel::class.java)
        (getContext() as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        val tapGestureListener = TapGestureListener()
        val detector = GestureDetectorCompat(getContext(), tapGestureListener)
        viewModel.detector = detector
        viewModel.convertDpToPixels(getContext())
    }

    /**
     * XML constructor: the styled attributes are kept in the view model until the first onLayout
     * applies them and recycles the array.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        viewModel=ViewModelProvider(getContext() as AppCompatActivity)
            .get(AppticsImageAnnotationViewModel::class.java)
        (getContext() as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        val tapGestureListener = TapGestureListener()
        val detector = GestureDetectorCompat(getContext(), tapGestureListener)
        viewModel.detector = detector
        viewModel.convertDpToPixels(getContext())
        viewModel.typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AppticsImageAnnotation, 0, 0)
    }

    /**
     * Behaves like the two-argument constructor; defStyleAttr reaches only the View superclass,
     * and the attributes are read with 0 for both default-style arguments.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        viewModel=ViewModelProvider(getContext() as AppCompatActivity)
            .get(AppticsImageAnnotationViewModel::class.java)
        (getContext() as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        val tapGestureListener = TapGestureListener()
        val detector = GestureDetectorCompat(getContext(), tapGestureListener)
        viewModel.detector = detector
        viewModel.convertDpToPixels(getContext())
        viewModel.typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AppticsImageAnnotation, 0, 0)
    }

    /**
     * Forwards confirmed single taps to the view model and redraws; returning true marks the tap
     * as consumed.
     */
    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        @ExperimentalStdlibApi
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            viewModel.onSingleTapConfirmed(e)
            invalidate()
            return true
        }
    }

    /**
     * Prepares drawing state for the current orientation and must run after measurement, with
     * viewModel.image non-null (every access uses !!). It centres the image, builds the blurred
     * copy, records the image bounds once per orientation, rebuilds the annotations from the other
     * orientation through a scale-and-centre matrix, refreshes the smart-mask list and sets stroke
     * widths. The arguments arrive in the order rectangle width, then scribble width.
     */
    private fun setImageBitmapWithAdjustedDimensions(normalRectPaintWidth:Float,normalScribblePaintWidth:Float) {
        // A 1x1 placeholder created only on the first call and then kept in the view model.
        if (viewModel.emptyBitmap == null) {
            viewModel.emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        viewModel.resConfigOrient = resources.configuration.orientation

        // -1 means not yet set: the first call records the starting orientation, and stroke widths
        // are later scaled only when the current orientation differs from it.
        if (viewModel.initialOrientation == -1) {
            viewModel.initialOrientation = viewModel.resConfigOrient
        }

        viewModel.isPortraitMode = viewModel.resConfigOrient == Configuration.ORIENTATION_PORTRAIT

        // Centres the image in the measured bounds: a 1080-pixel-wide view with a 900-pixel image
        // gives imageStart 90. An image larger than the view gives a negative offset.
        viewModel.imageStart = (measuredWidth - viewModel.image!!.width) / 2f
        viewModel.imageTop = (measuredHeight - viewModel.image!!.height) / 2f
        /* Blur Bitmap */
        val bmpTmp = Bitmap.createScaledBitmap(viewModel.image!!, viewModel.image!!.width, viewModel.image!!.height, true)
        val bmpOut = Bitmap.createBitmap(viewModel.image!!.width, viewModel.image!!.height, Bitmap.Config.ARGB_8888)
        // A new RenderScript context is created on every call and destroyed once the result is
        // copied out, so each layout pass pays for a full blur of the image.
        val renderScript = RenderScript.create(context)
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val allocationIn = Allocation.createFromBitmap(renderScript, bmpTmp)
        val allocationOut = Allocation.createFromBitmap(renderScript, bmpOut)
        // Set blur radius
        val radius = 25f
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        scriptIntrinsicBlur.setRadius(radius)
        // Start the ScriptIntrinsicBlur
        scriptIntrinsicBlur.setInput(allocationIn)
        scriptIntrinsicBlur.forEach(allocationOut)
        // Copy the output to the blurred bitmap
        allocationOut.copyTo(bmpOut)
        // Native allocations are released in reverse order of creation after copyTo, because
        // bmpOut already holds the blurred pixels.
        allocationIn.destroy()
        allocationOut.destroy()
        scriptIntrinsicBlur.destroy()
        renderScript.destroy()
        // Keep the blurred bitmap in the view model
        viewModel.blurredBitmap = bmpOut

        if (viewModel.isPortraitMode) {
            // The portrait bounds are stored only while the rect is still empty, so later portrait
            // layouts keep the first recorded position and size, and annotations from landscape
            // are always mapped to that same frame.
            if (viewModel.portRectFOfBitmap.isEmpty) {
                viewModel.portWidth = viewModel.image!!.width
                viewModel.portHeight = viewModel.image!!.height
                viewModel.portStartX = viewModel.imageStart
                viewModel.portStartY = viewModel.imageTop

                viewModel.portRectFOfBitmap.left = viewModel.portStartX
                viewModel.portRectFOfBitmap.top = viewModel.portStartY
                viewModel.portRectFOfBitmap.right = viewModel.portStartX + viewModel.portWidth
                viewModel.portRectFOfBitmap.bottom = viewModel.portStartY + viewModel.portHeight
            }
            // landWidth 0 means no landscape layout has happened yet, so the ratio keeps its
            // previous value. Example: portrait 900x1600 has a diagonal of about 1835.8 and
            // landscape 1800x1000 about 2059.1, giving a ratio of about 0.89, which later scales
            // the stroke widths.
            if (viewModel.landWidth != 0) {
                viewModel.diagonalRatioPort = (sqrt(viewModel.portWidth.toDouble().pow(2) + viewModel.portHeight.toDouble().pow(2)) / sqrt(
                        viewModel.landWidth.toDouble().pow(2)
                                + viewModel.landHeight.toDouble().pow(2))).toFloat()
            }
            // Map the annotations drawn in landscape onto the portrait bounds of the image
            if (!viewModel.landRectFOfBitmap.isEmpty) {

                // Matrix.ScaleToFit.CENTER scales uniformly so the whole landscape rect fits
                // inside the portrait rect and centres it; the exception is reached only if
                // setRectToRect reports failure.
                if (!viewModel.matrix.setRectToRect(viewModel.landRectFOfBitmap, viewModel.portRectFOfBitmap, Matrix.ScaleToFit.CENTER)) {
                    throw RuntimeException()
                }

                // The transformed lists are rebuilt from scratch on every layout; without
                // clearing, each pass would append another copy of every annotation.
                viewModel.pathListForScribbleForPortraitTransform.clear()
                viewModel.pathListForArrowForPortraitTransform.clear()
                viewModel.pathListForRectangleForPortraitTransform.clear()
                viewModel.pathListForBlurForPortraitTransform.clear()

                // Cleared together with the blur paths because addBitmapForBlurWithTransforms
                // refills it in the blur loop below, keeping index i aligned with
                // pathListForBlurForPortraitTransform.
                viewModel.bitmapArrayForPortraitTransform.clear()

                // transform(matrix, dst) writes into a new Path, leaving the landscape originals
                // untouched so they can be mapped again after any later rotation.
                var i = 0
                var size = viewModel.pathListForScribbleForLandscape.size
                while (i < size) {
                    val transformedPath = Path()
                    viewModel.pathListForScribbleForLandscape[i++].transform(viewModel.matrix, transformedPath)
                    viewModel.pathListForScribbleForPortraitTransform.add(transformedPath)
                }

                i = 0
                var pair: ArrayList<Point>
                var rectPath: Path
                // Rectangles are stored as two corner points; each is turned into a closed
                // four-corner path (x0,y0)->(x0,y1)->(x1,y1)->(x1,y0) so the same matrix can be
                // applied, and is transformed in place because the path is new.
                size = viewModel.pathListForRectangleForLandscape.size
                while (i < size) {
                    rectPath = Path()
                    pair = viewModel.pathListForRectangleForLandscape[i++]
                    rectPath.moveTo(pair[0].x, pair[0].y)
                    rectPath.lineTo(pair[0].x, pair[1].y)
                    rectPath.lineTo(pair[1].x, pair[1].y)
                    rectPath.lineTo(pair[1].x, pair[0].y)
                    rectPath.close()
                    rectPath.transform(viewModel.matrix)
                    viewModel.pathListForRectangleForPortraitTransform.add(rectPath)
                }
                i = 0
                size = viewModel.pathListForArrowForLandscape.size
                while (i < size) {
                    val transformedPath = Path()
                    viewModel.pathListForArrowForLandscape[i++].transform(viewModel.matrix, transformedPath)
                    viewModel.pathListForArrowForPortraitTransform.add(transformedPath)
                }

                // Unlike the other loops, i is advanced only at the end, because both view model
                // calls must receive the index of the path that was just appended.
                i = 0
                size = viewModel.pathListForBlurForLandscape.size
                while (i < size) {
                    val transformedPath = Path()
                    viewModel.pathListForBlurForLandscape[i].transform(viewModel.matrix, transformedPath)
                    viewModel.pathListForBlurForPortraitTransform.add(transformedPath)
                    viewModel.setRectForBlurForPortraitTransform(i)
                    viewModel.addBitmapForBlurWithTransforms()
                    ++i
                }
            }
            // Recomputed on every portrait layout from the current display metrics, independent of
            // whether any landscape bounds exist.
            viewModel.makeSmartMaskPortraitListTransform(displayMetrics)
        } else {
            // Mirror of the portrait branch: landscape bounds are recorded once, and portrait
            // annotations are mapped onto them.
            if (viewModel.landRectFOfBitmap.isEmpty) {
                viewModel.landWidth = viewModel.image!!.width
                viewModel.landHeight = viewModel.image!!.height
                viewModel.landStartX = viewModel.imageStart
                viewModel.landStartY = viewModel.imageTop

                viewModel.landRectFOfBitmap.left = viewModel.landStartX
                viewModel.landRectFOfBitmap.top = viewModel.landStartY
                viewModel.landRectFOfBitmap.right = viewModel.landRectFOfBitmap.left + viewModel.landWidth
                viewModel.landRectFOfBitmap.bottom = viewModel.landRectFOfBitmap.top + viewModel.landHeight

            }
            // The inverse of the portrait ratio; portWidth 0 means no portrait layout has happened
            // yet.
            if (viewModel.portWidth != 0) {
                viewModel.diagonalRatioLand = (sqrt(viewModel.landWidth.toDouble().pow(2) + viewModel.landHeight.toDouble().pow(2)) / sqrt(
                        viewModel.portWidth.toDouble().pow(2)
                                + viewModel.portHeight.toDouble().pow(2))).toFloat()

            }
            // Map the annotations drawn in portrait onto the landscape bounds of the image
            if (!viewModel.portRectFOfBitmap.isEmpty) {

                // The shared matrix is overwritten here, so it only ever holds the mapping for the
                // orientation currently shown.
                if (!viewModel.matrix.setRectToRect(viewModel.portRectFOfBitmap, viewModel.landRectFOfBitmap, Matrix.ScaleToFit.CENTER)) {
                    throw RuntimeException()
                }

                // Rebuilt from scratch for the same reason as the portrait lists, so repeated
                // layouts do not duplicate annotations.
                viewModel.pathListForScribbleForLandscapeTransform.clear()
                viewModel.pathListForArrowForLandscapeTransform.clear()
                viewModel.pathListForRectangleForLandscapeTransform.clear()
                viewModel.pathListForBlurForLandscapeTransform.clear()

                viewModel.bitmapArrayForLandscapeTransform.clear()

                var i = 0
                var size = viewModel.pathListForScribbleForPortrait.size
                while (i < size) {
                    val transformedPath = Path()
                    viewModel.pathListForScribbleForPortrait[i++].transform(viewModel.matrix, transformedPath)
                    viewModel.pathListForScribbleForLandscapeTransform.add(transformedPath)
                }

                i = 0
                size = viewModel.pathListForRectangleForPortrait.size
                while (i < size) {
                    val rectPath = Path()
                    val pair = viewModel.pathListForRectangleForPortrait[i++]
                    rectPath.moveTo(pair[0].x, pair[0].y)
                    rectPath.lineTo(pair[0].x, pair[1].y)
                    rectPath.lineTo(pair[1].x, pair[1].y)
                    rectPath.lineTo(pair[1].x, pair[0].y)
                    rectPath.close()
                    rectPath.transform(viewModel.matrix)
                    viewModel.pathListForRectangleForLandscapeTransform.add(rectPath)
                }

                i = 0
                size = viewModel.pathListForArrowForPortrait.size
                while (i < size) {
                    val transformedPath = Path()
                    viewModel.pathListForArrowForPortrait[i++].transform(viewModel.matrix, transformedPath)
                    viewModel.pathListForArrowForLandscapeTransform.add(transformedPath)
                }
                // Index advanced last so setRectForBlurForLandscapeTransform and
                // addBitmapForBlurWithTransforms both see the path just appended.
                i = 0
                size = viewModel.pathListForBlurForPortrait.size
                while (i < size) {
                    val transformedPath = Path()
                    viewModel.pathListForBlurForPortrait[i].transform(viewModel.matrix, transformedPath)
                    viewModel.pathListForBlurForLandscapeTransform.add(transformedPath)
                    viewModel.setRectForBlurForLandscapeTransform(i)
                    viewModel.addBitmapForBlurWithTransforms()
                    ++i
                }
            }
            viewModel.makeSmartMaskLandscapeListTransform(displayMetrics)
        }
        // Widths stay unscaled in the starting orientation and are multiplied by the diagonal
        // ratio after rotating. Example: starting in landscape with normal width 20 and a ratio of
        // 0.89, portrait strokes become about 17.8 pixels, so lines keep their size relative to
        // the shrunken image.
        viewModel.scribblePaint.strokeWidth = if (viewModel.resConfigOrient == viewModel.initialOrientation) {
            normalScribblePaintWidth
        } else {
            if (viewModel.isPortraitMode) {
                normalScribblePaintWidth * viewModel.diagonalRatioPort
            } else {
                normalScribblePaintWidth * viewModel.diagonalRatioLand
            }
        }
        // Same scaling rule as the scribble width, applied to the rectangle outline.
        viewModel.rectanglePaint.strokeWidth = if (viewModel.resConfigOrient == viewModel.initialOrientation) {
            normalRectPaintWidth
        } else {
            if (viewModel.isPortraitMode) {
                normalRectPaintWidth * viewModel.diagonalRatioPort
            }else {
                normalRectPaintWidth * viewModel.diagonalRatioLand
            }
        }
    }

    /**
     * Decodes in two passes: the first only reads the bounds into optsTemp without allocating
     * pixels, and getOptions turns those bounds plus the measured view size into the options for
     * the real decode, so this must run after measurement.
     */
    fun loadBitmapFromResource(drawableID: Int) {
        val optsTemp = BitmapFactory.Options()
        optsTemp.inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, drawableID, optsTemp)
        val options = viewModel.getOptions(optsTemp, measuredWidth, measuredHeight)
        viewModel.image = BitmapFactory.decodeResource(context.resources, drawableID, options)
    }

    /**
     * Performs the same two-pass decode as the resource loader, over one file descriptor. A null
     * descriptor fails at the !! with NullPointerException, and the catch rethrows every failure
     * unchanged to the caller.
     */
    fun loadBitmapFromUri(uri: Uri) {
        val parcelFileDescriptor: ParcelFileDescriptor?
        try {
            parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            val optsTemp = BitmapFactory.Options()
            optsTemp.inJustDecodeBounds = true
            // dummyRect is passed as the outPadding argument of the decode.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, viewModel.dummyRect, optsTemp)
            val options = viewModel.getOptions(optsTemp, measuredWidth, measuredHeight)
            viewModel.image = BitmapFactory.decodeFileDescriptor(fileDescriptor,
                    viewModel.dummyRect, options)
            parcelFileDescriptor.close()
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    /**
     * Delegates the clearing to the view model and redraws at once so the removed annotations
     * disappear.
     */
    fun clearPaths() {
        viewModel.clearPaths()
        invalidate()
    }

    /**
     * Builds the exported image: the source is scaled to full display size and copied mutable so a
     * Canvas can draw on it, the whole view (image plus annotations) is drawn at view coordinates,
     * and the image-sized region at imageStart/imageTop is cut out. Negative offsets are clamped
     * to 0, and createBitmap throws IllegalArgumentException if the crop runs past the
     * display-sized bitmap.
     */
    val bitmapOfZAImageAnnotation: Bitmap
        get() {
            var bitmap: Bitmap = Bitmap.createScaledBitmap(viewModel.image!!, displayMetrics.widthPixels,
                    displayMetrics.heightPixels, true)
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(bitmap)
            this.draw(canvas)
            val startX: Int = if (viewModel.imageStart.toInt() > 0) viewModel.imageStart.toInt() else 0
            val startY: Int = if (viewModel.imageTop.toInt() > 0) viewModel.imageTop.toInt() else 0
            bitmap = Bitmap.createBitmap(bitmap, startX, startY, viewModel.image!!.width, viewModel.image!!.height)
            return bitmap
        }

    /**
     * Layers are drawn bottom to top: image, smart-mask patches, blur patches, rectangles,
     * scribbles, arrows; each kind draws the native list for this orientation and then the list
     * mapped from the other one. Without an image or blurred bitmap only the error callback runs,
     * and it runs on every such draw pass.
     */
    override fun onDraw(canvas: Canvas?) {
        if (canvas != null && viewModel.image != null && viewModel.blurredBitmap != null) {
            canvas.drawBitmap(viewModel.image!!, viewModel.imageStart, viewModel.imageTop, null)

            if (viewModel.isPortraitMode) {

                // For each mask path the view model fills rect (the destination on screen) and
                // rectCopy (the same area in image coordinates), and that area of the blurred
                // bitmap is copied over the image, blurring only that region.
                if (viewModel.isSmartMaskEnabled){
                    var i=0
                    val size=viewModel.pathListSmartMaskPortraitTransform.size
                    if (size > 0) {
                        while (i<size){
                            viewModel.setRectForPathWithOriginAsImageStart(viewModel.pathListSmartMaskPortraitTransform[i])
                            viewModel.setRectCopyForPath(viewModel.pathListSmartMaskPortraitTransform[i])
                            canvas.drawBitmap(viewModel.blurredBitmap!!, viewModel.rectCopy.toRect(), viewModel.rect, null)
                            ++i
                        }
                    }
                }
                var i = 0
                var size = viewModel.pathListForBlurForPortrait.size
                if (size > 0) {
                    while (i < size) {
                        // Prepares bitmapArrayForPortrait[i] and rectCopy for patch i; the
                        // position is then clamped to the image's top-left corner, so a patch
                        // whose rect starts at x 50 over an image starting at 90 is drawn at 90.
                        viewModel.setBitmapForBlurWithoutTransforms(i, viewModel.pathListForBlurForPortrait.size)
                        val dummyRect = viewModel.rectCopy
                        val left = if (dummyRect.left >= viewModel.imageStart) dummyRect.left else viewModel.imageStart
                        val top = if (dummyRect.top >= viewModel.imageTop) dummyRect.top else viewModel.imageTop
                        canvas.drawBitmap(viewModel.bitmapArrayForPortrait[i], left, top, null)
                        ++i
                    }
                }
                // Mapped blur patches use setRectForBlurForPortraitTransform to refresh rectCopy,
                // then apply the same clamping before drawing the bitmap built during layout.
                i = 0
                size = viewModel.pathListForBlurForPortraitTransform.size
                if (size > 0) {
                    while (i < size) {
                        viewModel.setRectForBlurForPortraitTransform(i)
                        val dummyRect = viewModel.rectCopy
                        val left = if (dummyRect.left >= viewModel.imageStart) dummyRect.left else viewModel.imageStart
                        val top = if (dummyRect.top >= viewModel.imageTop) dummyRect.top else viewModel.imageTop
                        canvas.drawBitmap(viewModel.bitmapArrayForPortraitTransform[i],
                                left, top, null)
                        ++i
                    }
                }
                i = 0
                // Native rectangles are drawn straight from their two stored corners; the mapped
                // ones below are already closed paths.
                size = viewModel.pathListForRectangleForPortrait.size
                if (size > 0) {
                    var pair: ArrayList<Point>
                    while (i < size) {
                        pair = viewModel.pathListForRectangleForPortrait[i++]
                        canvas.drawRect(pair[0].x, pair[0].y, pair[1].x, pair[1].y,
                                viewModel.rectanglePaint)
                    }
                }

                i = 0
                size = viewModel.pathListForRectangleForPortraitTransform.size
                if (size > 0) {
                    while (i < size) {
                        canvas.drawPath(viewModel.pathListForRectangleForPortraitTransform[i++], viewModel.rectanglePaint)
                    }
                }

                i = 0
                size = viewModel.pathListForScribbleForPortrait.size
                if (size > 0) {
                    while (i < size) {
                        canvas.drawPath(viewModel.pathListForScribbleForPortrait[i++], viewModel.scribblePaint)
                    }
                }
                i = 0
                size = viewModel.pathListForScribbleForPortraitTransform.size
                if (size > 0) {
                    while (i < size) {
                        canvas.drawPath(viewModel.pathListForScribbleForPortraitTransform[i++], viewModel.scribblePaint)
                    }
                }
                // Every arrow but the last is a finished path drawn opaque. The last one is
                // rebuilt from its coordinates on each draw and drawn at alpha 128 while the
                // finger is down; once the touch has stopped it is drawn opaque and its rebuilt
                // path replaces the stored one.
                i = 0
                size = viewModel.pathListForArrowForPortrait.size
                if (size > 0) {
                    var path: Path
                    while (i < size) {
                        if (i < viewModel.pathListForArrowForPortrait.size - 1) {
                            path = viewModel.pathListForArrowForPortrait[i]
                            // Alpha is set before every draw because arrowPaintFilled is shared
                            // and an earlier iteration or frame may have left it at 128.
                            viewModel.arrowPaintFilled.alpha = 255
                            canvas.drawPath(path, viewModel.arrowPaintFilled)
                        } else {
                            // The last arrow is still being drawn: half transparent until the touch ends
                            path = viewModel.getArrowPath(viewModel.coordinatesListsForArrowForPortrait[i])
                            if (viewModel.hasTouchStoppedWhileDrawingArrow) {
                                viewModel.arrowPaintFilled.alpha = 255
                                canvas.drawPath(path, viewModel.arrowPaintFilled)
                                viewModel.pathListForArrowForPortrait[i] = path
                            } else {
                                viewModel.arrowPaintFilled.alpha = 128
                                canvas.drawPath(path, viewModel.arrowPaintFilled)
                            }
                        }
                        ++i
                    }
                }
                // Arrows mapped from the other orientation are always complete, so they are drawn
                // opaque.
                i = 0
                size = viewModel.pathListForArrowForPortraitTransform.size
                if (size > 0) {
                    var path: Path
                    while (i < size) {
                        path = viewModel.pathListForArrowForPortraitTransform[i++]
                        viewModel.arrowPaintFilled.alpha = 255
                        canvas.drawPath(path, viewModel.arrowPaintFilled)
                    }
                }
            } else {

                // Landscape mirror of the smart-mask pass, reading the landscape mask list.
                if (viewModel.isSmartMaskEnabled){
                    var i=0
                    val size=viewModel.pathListSmartMaskLandscapeTransform.size
                    if (size > 0) {
                        while (i<size){
                            viewModel.setRectForPathWithOriginAsImageStart(viewModel.pathListSmartMaskLandscapeTransform[i])
                            viewModel.setRectCopyForPath(viewModel.pathListSmartMaskLandscapeTransform[i])
                            canvas.drawBitmap(viewModel.blurredBitmap!!, viewModel.rectCopy.toRect(), viewModel.rect, null)
                            ++i
                        }
                    }
                }
                // Landscape blur patches, prepared per index and clamped to the image's top-left
                // corner like the portrait ones.
                var i = 0
                var size = viewModel.pathListForBlurForLandscape.size
                if (size > 0) {
                    while (i < size) {
                        viewModel.setBitmapForBlurWithoutTransforms(i, viewModel.pathListForBlurForLandscape.size)
                        val dummyRect = viewModel.rectCopy
                        val left = if (dummyRect.left >= viewModel.imageStart) dummyRect.left else viewModel.imageStart
                        val top = if (dummyRect.top >= viewModel.imageTop) dummyRect.top else viewModel.imageTop
                        canvas.drawBitmap(
                            viewModel.bitmapArrayForLandscape[i], left,
                            top, null
                        )
                        ++i
                    }
                }

                i = 0
                size = viewModel.pathListForBlurForLandscapeTransform.size
                if (size > 0) {
                    while (i < size) {
                        viewModel.setRectForBlurForLandscapeTransform(i)
                        val dummyRect = viewModel.rectCopy
                        val left = if (dummyRect.left >= viewModel.imageStart) dummyRect.left else viewModel.imageStart
                        val top = if (dummyRect.top >= viewModel.imageTop) dummyRect.top else viewModel.imageTop
                        canvas.drawBitmap(viewModel.bitmapArrayForLandscapeTransform[i],
                                left, top, null)
                        ++i
                    }
                }

                i = 0
                size = viewModel.pathListForRectangleForLandscape.size
                if (size > 0) {
                    var pair: ArrayList<Point>
                    while (i < size) {
                        pair = viewModel.pathListForRectangleForLandscape[i++]
                        canvas.drawRect(pair[0].x, pair[0].y, pair[1].x, pair[1].y,
                                viewModel.rectanglePaint)
                    }
                }

                i = 0
                size = viewModel.pathListForRectangleForLandscapeTransform.size
                if (size > 0) {
                    while (i < size) {
                        canvas.drawPath(viewModel.pathListForRectangleForLandscapeTransform[i++], viewModel.rectanglePaint)
                    }
                }

                i = 0
                size = viewModel.pathListForScribbleForLandscape.size
                if (size > 0) {
                    while (i < size) {
                        canvas.drawPath(viewModel.pathListForScribbleForLandscape[i++], viewModel.scribblePaint)
                    }
                }
                i = 0
                size = viewModel.pathListForScribbleForLandscapeTransform.size
                if (size > 0) {
                    while (i < size) {
                        canvas.drawPath(viewModel.pathListForScribbleForLandscapeTransform[i++], viewModel.scribblePaint)
                    }
                }
                // Same rule as portrait: the last arrow stays half transparent until the touch
                // ends and is then stored back as a finished path.
                i = 0
                size = viewModel.pathListForArrowForLandscape.size
                if (size > 0) {
                    var path: Path
                    while (i < size) {
                        if (i < viewModel.pathListForArrowForLandscape.size - 1) {
                            path = viewModel.pathListForArrowForLandscape[i]
                            viewModel.arrowPaintFilled.alpha = 255
                            canvas.drawPath(path, viewModel.arrowPaintFilled)
                        } else {
                            // The last arrow is still being drawn: half transparent until the touch ends
                            path = viewModel.getArrowPath(viewModel.coordinatesListsForArrowForLandscape[i])
                            if (viewModel.hasTouchStoppedWhileDrawingArrow) {
                                viewModel.arrowPaintFilled.alpha = 255
                                canvas.drawPath(path, viewModel.arrowPaintFilled)
                                viewModel.pathListForArrowForLandscape[i] = path
                            } else {
                                viewModel.arrowPaintFilled.alpha = 128
                                canvas.drawPath(path, viewModel.arrowPaintFilled)
                            }
                        }
                        ++i
                    }
                }
                i = 0
                size = viewModel.pathListForArrowForLandscapeTransform.size
                if (size > 0) {
                    var path: Path
                    while (i < size) {
                        path = viewModel.pathListForArrowForLandscapeTransform[i++]
                        viewModel.arrowPaintFilled.alpha = 255
                        canvas.drawPath(path, viewModel.arrowPaintFilled)
                    }
                }
            }
            // Called after the annotations, so anything the superclass draws ends up on top.
            super.onDraw(canvas)
        } else {
            bitmapFromUriError()
        }
    }

    /**
     * Runs on every layout pass: with a uri set, the image is reloaded and the whole setup
     * repeated each time. The styled attributes are applied only on the first pass after an XML
     * constructor, because the typed array is recycled and cleared at the end.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val currentUri = this.imageUri
        if (currentUri != null) {
            loadBitmapFromUri(currentUri)
            // A null decode result goes to the error callback and skips setup, which would
            // otherwise fail on viewModel.image!!.
            if (viewModel.image == null) {
                bitmapFromUriError()
            } else {
                // Default widths when loading from imageUri: 10 for rectangles and 20 for
                // scribbles.
                setImageBitmapWithAdjustedDimensions(10f,20f)
            }
        }

        // Colours read here override any set* call made before the first layout, since they are
        // applied afterwards.
        val a = viewModel.typedArray
        if (a != null) {
            try{
                viewModel.scribblePaint.color = a.getColor(R.styleable.AppticsImageAnnotation_scribblePaintColor
                    ,ContextCompat.getColor(context, R.color.apptics_scribble_color))
                viewModel.scribblePaint.style = Paint.Style.STROKE

                viewModel.rectanglePaint.color = a.getColor(R.styleable.AppticsImageAnnotation_rectanglePaintColor
                    ,ContextCompat.getColor(context, R.color.apptics_box_color))
                viewModel.rectanglePaint.style = Paint.Style.STROKE

                viewModel.arrowPaintFilled.color = a.getColor(R.styleable.AppticsImageAnnotation_arrowFillColor
                    ,ContextCompat.getColor(context, R.color.apptics_arrow_color))
                viewModel.arrowPaintFilled.style = Paint.Style.FILL

                // A drawable attribute takes precedence over a uri attribute; missing stroke-width
                // attributes fall back to 10 and 20, matching the uri path above.
                if (a.hasValue(R.styleable.AppticsImageAnnotation_appticsDrawable)) {
                    loadBitmapFromResource(a.getResourceId(R.styleable.AppticsImageAnnotation_appticsDrawable, 0))
                    setImageBitmapWithAdjustedDimensions(a.getFloat(R.styleable.AppticsImageAnnotation_rectanglePaintStrokeWidth,10f),
                        a.getFloat(R.styleable.AppticsImageAnnotation_scribblePaintStrokeWidth,20f))
                } else if (a.hasValue(R.styleable.AppticsImageAnnotation_appticsUri)) {
                    val uri = a.getString(R.styleable.AppticsImageAnnotation_appticsUri)
                    loadBitmapFromUri(Uri.parse(uri))
                    setImageBitmapWithAdjustedDimensions(a.getFloat(R.styleable.AppticsImageAnnotation_rectanglePaintStrokeWidth,10f),
                        a.getFloat(R.styleable.AppticsImageAnnotation_scribblePaintStrokeWidth,20f))
                }
            }catch (e:Exception){
                // Any failure while loading is only printed; paint settings applied earlier in the
                // block stay in effect, and no image is shown unless one was loaded earlier.
                println("Error while inflating bitmap from TypedArray")
            }
        }
        // Recycling and then clearing the reference makes later layouts skip the attribute block,
        // so the array is never read after recycle.
        try {
            viewModel.typedArray?.recycle()
            viewModel.typedArray = null
        }catch (e:Exception){}
    }

    /**
     * The detector sees every event first so taps are recognised. DOWN starts a path, MOVE extends
     * it and UP marks the current arrow finished; event.action is compared unmasked, so pointer
     * events from a second finger match none of these. Returning true keeps the rest of the
     * gesture coming, and every event redraws.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewModel.detector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> viewModel.createPathOnTouchActionDown(event)
            MotionEvent.ACTION_MOVE -> viewModel.changePathOnTouchActionMove(event)
            MotionEvent.ACTION_UP -> viewModel.hasTouchStoppedWhileDrawingArrow = true
        }
        invalidate()
        return true
    }

    /**
     * Fill style is forced because arrows are drawn as filled shapes; the new colour appears on
     * the next draw.
     */
    fun setArrowPaintProperties(color: Int) {
        viewModel.arrowPaintFilled.color = color
        viewModel.arrowPaintFilled.style = Paint.Style.FILL
    }

    /**
     * Rectangles are outlines, so the style is reset to STROKE along with the colour.
     */
    fun setRectanglePaintProperties(color: Int) {
        viewModel.rectanglePaint.color = color
        viewModel.rectanglePaint.style = Paint.Style.STROKE
    }

    /**
     * Scribbles are strokes; the width is set separately during layout.
     */
    fun setScribblePaintProperties(color: Int) {
        viewModel.scribblePaint.color = color
        viewModel.scribblePaint.style = Paint.Style.STROKE
    }

    /**
     * The display metrics are passed so the view model can build its mask lists in screen terms;
     * no redraw is requested here.
     */
    fun enableSmartMask(enable:Boolean){
        viewModel.enableSmartMask(enable,displayMetrics)
    }

    /**
     * Called when a uri decode yields no image and on every draw before both the image and its
     * blurred copy exist; the default does nothing.
     */
    var bitmapFromUriError: () -> Unit = {}
}
