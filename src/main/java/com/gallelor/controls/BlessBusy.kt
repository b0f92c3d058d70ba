/*
 * Cycles a busy indicator through four drawables, fading each one in while spinning it and then
 * fading it out while spinning back. isRunning stops visibility changes from starting a second
 * loop, and hiding the view cancels the current animation.
 */
package com.gallelor.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.github.florent37.viewanimator.ViewAnimator

class BlessBusy @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int = 0)
    : AppCompatImageView(context, attrs, defStyle) {
    private val imageList: List<Drawable>
    /**
     * Starts at -1 so that the first nextAnimation call shows index 0.
     */
    private var currentImage: Int
    private var isRunning: Boolean = false
    private var viewAnimator: ViewAnimator? = null

    init {
        imageList = listOf(
            ContextCompat.getDrawable(context, R.drawable.inventory_dress)!!,
            ContextCompat.getDrawable(context, R.drawable.inventory_leggings)!!,
            ContextCompat.getDrawable(context, R.drawable.inventory_skirt)!!,
            ContextCompat.getDrawable(context, R.drawable.inventory_top)!!
        )
        currentImage = -1
        if (visibility == VISIBLE) {
            isRunning = true
            nextAnimation()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == VISIBLE) {
            // Skipping when already running stops repeated VISIBLE notifications from chaining two
            // loops.
            if (!isRunning) {
                isRunning = true
                nextAnimation()
            }
        } else {
            isRunning = false
            viewAnimator?.cancel()
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    private fun nextAnimation() {
        val busy = this
        // In the layout editor, only the first image is shown and nothing animates.
        if (isInEditMode) {
            this.setImageDrawable(imageList[0])
            return
        }
        currentImage++
        if (currentImage >= imageList.size)
            currentImage = 0
        this.setImageDrawable(imageList[currentImage])
        // One cycle takes 2000 ms: 1000 ms fading in while rotating to 370 degrees, then 1000 ms
        // fading out while rotating back to 0.
        viewAnimator = ViewAnimator.animate(this)
            .duration(1000L)
            .alpha(0f, 1f)
            .rotation(0f, 370f)
            .thenAnimate(this)
            .duration(1000L)
            .alpha(1f, 0f)
            .rotation(370f, 0f)
            .onStop {
                // The next image is posted 50 ms after a stop, and only while the view is still
                // visible.
                if (busy.visibility == VISIBLE) {
                    busy.postDelayed({
                        nextAnimation()
                    }, 50L)
                }
            }
            .start()
    }

}
