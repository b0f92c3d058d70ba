/*
 * Animates floating tinted hearts on a transparent surface drawn above other views. Each addHeart
 * call spawns a heart at the bottom centre with a random sideways speed and a fixed upward speed.
 * Every draw pass paints each heart, fades it by its height, moves it one step and bounces it off
 * the side edges. The pass then drops hearts that left the vertical range and calls invalidate, so
 * frames keep coming.
 */
package com.melnelix.livesales.hearts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.SurfaceView
import com.melnelix.livesales.R
import kotlin.random.Random

class HeartsView(context: Context, attrs: AttributeSet) : SurfaceView(context, attrs) {
    /**
     * One colour is picked at random per heart and applied through an SRC_IN filter, recolouring
     * the bitmap's opaque pixels.
     */
    private val colors = listOf(Color.BLUE, Color.CYAN, Color.GRAY, Color.GREEN, Color.MAGENTA, Color.RED, Color.YELLOW, Color.WHITE)
    private val heartBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_heart).let {
        Bitmap.createScaledBitmap(it, 128, 128, true)
    }
    private var hearts = mutableListOf<Heart>()

    /**
     * Z-order on top plus a transparent format lets hearts overlay the views beneath, and
     * setWillNotDraw(false) keeps draw being called.
     */
    init {
        setZOrderOnTop(true)
        setWillNotDraw(false)
        holder.setFormat(PixelFormat.TRANSPARENT)
    }

    fun addHeart() {
        // nextInt's upper bound is exclusive, so dx ranges from -10 to 9 pixels per frame.
        val dx = Random.nextInt(-10, 10).toFloat()
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(colors.random(), PorterDuff.Mode.SRC_IN)
        hearts.add(
            Heart(
                (width.toFloat() - heartBitmap.width) / 2,
                height.toFloat() - heartBitmap.height,
                dx,
                -15f,
                paint
            )
        )
    }

    override fun draw(canvas: Canvas) {
        val deleteList = mutableListOf<Heart>()
        hearts.forEach {
            // Alpha follows the distance from the top, so hearts fade as they rise; with height
            // 1000, y 500 gives alpha 127.
            it.paint.alpha = Math.abs(it.y / height * 255).toInt()
            canvas.drawBitmap(heartBitmap, it.x, it.y, it.paint)
            // Hearts are removed after the loop, because removing from the list while iterating it
            // would throw.
            if (it.y > height || it.y < -height) {
                deleteList.add(it)
            } else {
                // Bounce off the left and right edges
                val dx = if (it.x > width - heartBitmap.width || it.x < 0) {
                    -it.dx
                } else {
                    it.dx
                }
                // Replacing an element by index is not a structural change, so it is allowed
                // during forEach.
                hearts[hearts.indexOf(it)] = it.copy(
                    x = it.x + dx,
                    y = it.y + it.dy,
                    dx = dx
                )
            }
        }
        hearts.removeAll(deleteList)
        // Requests the next frame, keeping the animation running.
        invalidate()
        super.draw(canvas)
    }
}
