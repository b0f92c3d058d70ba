/*
 * Shows a bitmap scaled to fit and centered in the view, and in crop mode greys out everything
 * outside a square selection that can be dragged with one finger or resized with a pinch. onDraw
 * recomputes the fit (srcRect, destRect, sizeRatio) and a default square whenever the view size
 * changes or lastHeight is reset to -1 by a new or rotated image. The touch and scale handlers
 * move and resize the square in view pixels, clamped to destRect. getClipRect converts the square
 * back to source-image pixels for cropping.
 */
package com.melnelix.bless.control

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import com.melnelix.bless.R

class ImageCropView: View {

    /**
     * Every constructor calls initialize, so the paints, the default image and the scale detector
     * exist however the view is created.
     */
    constructor(context: Context): super(context) {
        initialize()
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initialize()
    }
    constructor(context:Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
        initialize()
    }

    /**
     * When false, only the image and its outline are drawn; setting it redraws so the mask appears
     * or disappears at once.
     */
    var cropMode: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Replaced by setImageFilename and rotateImage; while it is null, onDraw draws nothing.
     */
    var imageBitmap: Bitmap? = null
        private set

    /**
     * The selection square in view pixels: clipLeft and clipTop are its top-left corner and
     * clipSize is its side, so one size serves both axes.
     */
    private var clipSize = 0
    private var clipLeft = 0
    private var clipTop = 0
    /**
     * View pixels per source pixel, set by calculateRatio; getClipRect divides by it to map back
     * to the image.
     */
    private var sizeRatio = 0f
    /**
     * Size the layout was last computed for; a value of -1 forces the next onDraw to recompute it.
     */
    private var lastWidth = -1
    private var lastHeight = -1
    /**
     * While a drag is in progress, the square is drawn at dragLeft and dragTop, and clipLeft and
     * clipTop keep the last committed position. The offsets are the finger's distance from the
     * corner at touch-down, so the square does not jump to the finger.
     */
    private var dragLeft = 0
    private var dragOffsetLeft = 0
    private var dragTop = 0
    private var dragOffsetTop = 0
    private var inDrag = false
    private var scaleGestureDetector: ScaleGestureDetector? = null
    private val srcRect = Rect()
    private val destRect = Rect()
    private val maskColor: Int = Color.argb(192, 128,128,128)
    private val maskPaint = Paint()
    private val outlinePaint = Paint()
    /**
     * Time of the last pinch step; onTouchEvent ignores touches for 250 ms after it.
     */
    private var lastScaleTime: Long = -1
    /**
     * A selection in source-image pixels from setClipRect; the next calculateRatio uses it, and
     * onDraw then clears it.
     */
    private var clipOverride: Rect? = null

    /**
     * A null name is ignored. Resetting lastHeight makes the next onDraw recompute the fit and the
     * default square for the new image.
     */
    fun setImageFilename(filename: String?) {
        if (filename == null)
            return
        imageBitmap = BitmapFactory.decodeFile(filename)
        lastHeight = -1
        invalidate()
    }

    /**
     * Builds a filtered, rotated copy. Because a 90-degree turn swaps width and height, lastHeight
     * is reset to force a new layout.
     */
    fun rotateImage(angle: Float) {
        val source = imageBitmap ?: return
        val matrix = Matrix()
        matrix.postRotate(angle)
        imageBitmap = Bitmap.createBitmap(source, 0, 0, source.width,
                source.height, matrix, true)
        lastHeight = -1
        invalidate()
    }

    /**
     * Loads a drawable resource as the initial image and sets up a semi-transparent grey fill for
     * the mask and a light-grey anti-aliased stroke for the image outline.
     */
    private fun initialize() {
        imageBitmap = BitmapFactory.decodeResource(resources, R.drawable.dress_inventory)
        maskPaint.style = Paint.Style.FILL
        maskPaint.color = maskColor
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.setAntiAlias(true)
        outlinePaint.color = Color.LTGRAY
        configureScaling()
    }

    private fun configureScaling() {
        this.scaleGestureDetector = ScaleGestureDetector(this.context,
                object : ScaleGestureDetector.OnScaleGestureListener {

            // Returning true accepts every pinch, so onScale calls follow.
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                return true
            }

            // Grows or shrinks the square around its center, then keeps it inside the image.
            // Example: clipSize 200 and scaleFactor 1.1 give 220 and diff 10, so left and top each
            // move back by 10 and the center stays put. The position is clamped first, then the
            // size is cut to fit the right and bottom edges.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val previousSize = clipSize
                clipSize = (clipSize * detector.scaleFactor).toInt()
                // A shrink below 40 pixels snaps the side to 41 and returns before re-centering or
                // clamping.
                if (detector.scaleFactor < 1 && clipSize < 40) {
                    clipSize = 41
                    return true
                }
                val diff = (clipSize - previousSize) / 2
                clipLeft -= diff
                clipTop -= diff

                if (clipLeft < destRect.left) {
                    clipLeft = destRect.left
                }
                if (clipTop < destRect.top) {
                    clipTop = destRect.top
                }

                if (clipLeft + clipSize > destRect.right) {
                    clipSize = destRect.right - clipLeft
                }

                if (clipTop + clipSize > destRect.bottom) {
                    clipSize = destRect.bottom - clipTop
                }

                // Recording the time and ending any drag keeps the single-finger code from moving
                // the square with the pinching fingers.
                lastScaleTime = System.currentTimeMillis()
                inDrag = false
                invalidate()
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
            }
        })
    }

    /**
     * Fits the whole bitmap into the view, keeping its aspect ratio, and centers it. Example: a
     * 2000x1000 image in a 1000x1000 view gives ratios 0.5 and 1, so sizeRatio is 0.5, the drawn
     * area is 1000x500 and destRect is (0,250,1000,750). This needs a non-null imageBitmap and a
     * set lastWidth and lastHeight, which onDraw ensures.
     */
    private fun calculateRatio() {
        val widthRatio = lastWidth.toFloat() / imageBitmap!!.width.toFloat()
        val heightRatio = lastHeight.toFloat() / imageBitmap!!.height.toFloat()

        sizeRatio = Math.min(widthRatio, heightRatio)
        val destHeight = (sizeRatio * imageBitmap!!.height).toInt()
        val destWidth = (sizeRatio * imageBitmap!!.width).toInt()

        srcRect.set(0, 0, imageBitmap!!.width, imageBitmap!!.height)

        val left = (lastWidth - destWidth) / 2
        val top = (lastHeight - destHeight) / 2
        // Right and bottom mirror left and top, so the image area stays centered.
        destRect.set(left, top, lastWidth - left, lastHeight - top)

        val shortestSide = if ((destRect.right - destRect.left) > (destRect.bottom - destRect.top)) {
            destRect.bottom - destRect.top
        }
        else {
            destRect.right - destRect.left
        }

        // The default square is 75% of the shorter side, centered: 375 pixels at (312, 312) in the
        // example.
        clipSize = (shortestSide * 0.75f).toInt()
        if (clipOverride==null) {
            clipLeft = destRect.left + ((destRect.width() - clipSize) / 2)
            clipTop = destRect.top + ((destRect.height() - clipSize) / 2)
        }
        else
        {
            // The override is scaled from source pixels to view pixels; its width sets the side
            // and its height is not used.
            clipLeft = destRect.left + (clipOverride!!.left * sizeRatio).toInt()
            clipTop = destRect.top + (clipOverride!!.top * sizeRatio).toInt()
            clipSize = ((clipOverride!!.right - clipOverride!!.left) * sizeRatio).toInt()
        }
    }

    /**
     * Return a Rect relative to the source image to apply to creation of the cropped image.
     */
    fun getClipRect(): Rect {
        // Reverses calculateRatio by subtracting the image offset and dividing by sizeRatio. The
        // example's default square, (312,312) with side 375, maps to (624,124,1374,874) in the
        // 2000x1000 image.
        val mappingRatio = 1 / sizeRatio
        val left = clipLeft - destRect.left
        val top = clipTop - destRect.top
        return Rect((left * mappingRatio).toInt(), (top * mappingRatio).toInt(),
                ((left + clipSize) * mappingRatio).toInt(),
                ((top + clipSize) * mappingRatio).toInt())
    }

    /**
     * The rectangle is in source pixels. It takes effect only at the next layout recalculation in
     * onDraw: the first draw, a size change, or after a new or rotated image.
     */
    fun setClipRect(clipRect: Rect) {
        clipOverride = clipRect
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX = event.x
        val eventY = event.y

        // The scale detector sees every event first, so pinches are tracked even when the code
        // below rejects the event.
        scaleGestureDetector!!.onTouchEvent(event)
        if ((System.currentTimeMillis() - lastScaleTime) < 250) {
            // Ignore touches shortly after a scale gesture
            return true
        }

        // Multi-finger events are left unhandled; only a single finger drags the square.
        if (event.pointerCount != 1)
            return false

        var handled = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A drag starts only if the touch lands inside the square, edges included.
                inDrag = eventX >= clipLeft && eventX <= clipLeft + clipSize &&
                        eventY >= clipTop && eventY <= clipTop + clipSize
                dragOffsetLeft = eventX.toInt() - clipLeft
                dragOffsetTop = eventY.toInt() - clipTop
                // These equal clipLeft and clipTop, so the square stays in place until the finger
                // moves.
                dragLeft = eventX.toInt() - dragOffsetLeft
                dragTop = eventY.toInt() - dragOffsetTop
                handled = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (inDrag) {
                    dragLeft = eventX.toInt() - dragOffsetLeft
                    // Each axis is clamped so the dragged square stays within the image area.
                    if (dragLeft < destRect.left) {
                        dragLeft = destRect.left
                    }
                    else if (dragLeft + clipSize > destRect.right) {
                        dragLeft = destRect.right - clipSize
                    }
                    dragTop = eventY.toInt() - dragOffsetTop
                    if (dragTop < destRect.top) {
                        dragTop = destRect.top
                    }
                    else if (dragTop + clipSize > destRect.bottom) {
                        dragTop = destRect.bottom - clipSize
                    }
                    invalidate()
                }
                handled = true
            }
            MotionEvent.ACTION_UP -> {
                // Lifting the finger commits the dragged position as the new selection.
                if (inDrag) {
                    inDrag = false
                    clipTop = dragTop
                    clipLeft = dragLeft
                    invalidate()
                }
                handled = true
            }
            else -> return false
        }
        invalidate()
        return handled
    }

    /**
     * Masks everything outside the box with up to four rectangles: full-width bands above and
     * below it, and side bands only as tall as the box, so no area is painted twice. A band is
     * skipped when the box reaches that view edge.
     */
    private fun drawRectanglesAround(canvas: Canvas, left: Int, top: Int, width: Int, height: Int) {
        if (top > 0) {
            canvas.drawRect(0f, 0f, getWidth().toFloat(), top.toFloat(), maskPaint)
        }
        if (left > 0) {
            canvas.drawRect(0f, top.toFloat(), left.toFloat(), (top + height).toFloat(), maskPaint)
        }
        if (top + height < this.height) {
            canvas.drawRect(0f, (top + height).toFloat(), getWidth().toFloat(), getHeight().toFloat(), maskPaint)
        }
        if (left + width < this.width) {
            canvas.drawRect((left + width).toFloat(), top.toFloat(), getWidth().toFloat(), (top + height).toFloat(), maskPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (imageBitmap==null) {
            return
        }
        // The layout is recomputed only when the size differs from the last one; a lastHeight of
        // -1 after an image change also triggers it.
        if (getWidth() != lastWidth || getHeight() != lastHeight) {
            lastHeight = getHeight()
            lastWidth = getWidth()
            calculateRatio()
            // Cleared after one use, so a later resize falls back to the default centered square.
            clipOverride = null
        }
        canvas.drawBitmap(imageBitmap!!, srcRect, destRect, null)
        canvas.drawRect(destRect, outlinePaint)

        if (cropMode) {
            // During a drag, the uncommitted position is masked and shown.
            if (inDrag) {
                drawRectanglesAround(canvas, dragLeft, dragTop, clipSize, clipSize)
            }
            else {
                drawRectanglesAround(canvas, clipLeft, clipTop, clipSize, clipSize)
            }
        }
    }
}
