/*
 * An animator listener that overrides only animation end, and does nothing when the animation
 * ends.
 */
package com.melnelix.bless.popup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ToggleChartAnimatorListener:AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // NO OP
    }
}
