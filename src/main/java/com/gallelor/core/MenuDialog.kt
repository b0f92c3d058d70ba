package com.gallelor.core

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.dimensionPixelSize
import com.gallelor.controls.getDefaultSharedPreferences
import com.gallelor.controls.R

import org.greenrobot.eventbus.EventBus

/**
 * Positioning only happens when a subclass calls configureDialog after the dialog window exists.
 */
open class MenuDialog : DialogFragment() {
    // The dialog is positioned relative to this view
    var targetView: View? = null
    private var forceAbove = false
    // Set to true if you want the dialog to be beneath the item. If it doesn't fit on screen, it'll eventually get placed anyway.
    var forceBelow = false
    private var forceHorizontalCenter = false
    val codeThrottle = CodeThrottle()
    val bus : EventBus = EventBus.getDefault()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so the theme is applied here in
        // onCreate.
        themeFromPreference()
    }

    private fun themeFromPreference() {
        // With no saved preference the Fuchsia style ("4") applies; any unlisted value leaves the
        // default dialog style.
        var appColor = requireContext().getDefaultSharedPreferences().getString(getString(R.string.pref_key_theme), "4")
        appColor?.also {
            when(appColor) {
                "1"-> setStyle(STYLE_NORMAL, R.style.CustomDialog_Yellow)
                "2"-> setStyle(STYLE_NORMAL, R.style.CustomDialog_Orange)
                "3"-> setStyle(STYLE_NORMAL, R.style.CustomDialog_Pink)
                "4"-> setStyle(STYLE_NORMAL, R.style.CustomDialog_Fuchsia)
                "5"-> setStyle(STYLE_NORMAL, R.style.CustomDialog_Purple)
                "6"-> setStyle(STYLE_NORMAL, R.style.CustomDialog_Blue)
                "7"-> setStyle(STYLE_NORMAL, R.style.CustomDialog_Mint)
            }
        }
    }

    /**
     * Without a targetView only the animation and the transparent background are applied, and the
     * window keeps its default position.
     */
    fun configureDialog(frameView: View) {
        // Position the dialog by setting its X and Y position

        dialog?.also {
            dialog?.window?.apply {
                attributes.windowAnimations = R.style.AnimationDialog
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        targetView?.also {
            val dialogMargin = requireContext().dimensionPixelSize(R.dimen.menu_margin)
            // Where's the target view on screen?
            var screenTargetViewRect = Rect()
            // The rect is filled with the target's bounds on screen; the zero-size checks below only
            // apply when the target has no size.
            val targetLocation = IntArray(2)
            it.getLocationOnScreen(targetLocation)
            screenTargetViewRect.set(targetLocation[0], targetLocation[1], targetLocation[0] + it.width, targetLocation[1] + it.height)

            println("Target view W:${it.width} H:${it.height}")
            // The popup is relative to the position of its target view on screen
            if(screenTargetViewRect.top == screenTargetViewRect.bottom)  {
                // If the screen rect has no height, give it the target view's height
                screenTargetViewRect.top -= it.height/2
                // Example: top = bottom = 500 with a height of 100 gives 450..550, centred on the
                // point.
                screenTargetViewRect.bottom = screenTargetViewRect.top + it.height
            }
            if(screenTargetViewRect.left == screenTargetViewRect.right) {
                // If the screen rect has no width, give it the target view's width
                screenTargetViewRect.left -= it.width/2
                screenTargetViewRect.right = screenTargetViewRect.left + it.width
            }
            println("Target view is ${screenTargetViewRect} T:${screenTargetViewRect.top} L:${screenTargetViewRect.left} B:${screenTargetViewRect.bottom} R:${screenTargetViewRect.right}")

            // What is the size of the dialog? We will center this over the anchor point.
            frameView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val measuredHeight = frameView.measuredHeight
            val measuredWidth = frameView.measuredWidth
            println("Size of dialog is ${measuredWidth} x ${measuredHeight}")
            val screenHeight = resources.displayMetrics.heightPixels
            val screenWidth = resources.displayMetrics.widthPixels
            println("Screen size is ${screenWidth} x ${screenHeight}")

            // Set the dialog in the horizontal center of the screen or center it over the target
            val idealX = if(forceHorizontalCenter) {
                     (screenWidth / 2) - (measuredWidth / 2)
                } else {
                    // Example: screen 1080, dialog 600 and target centre 100 give -200, so the
                    // target's left edge is used instead. A left edge of 700 would still overflow,
                    // so x becomes 480 minus two margins.
                    var idealX = screenTargetViewRect.centerX() - (measuredWidth / 2)
                    println("Center X ${idealX} for ${screenTargetViewRect.centerX()}")
                    if (idealX < 0 || idealX + measuredWidth > screenWidth) {
                        idealX = screenTargetViewRect.left
                        println("  Left X ${idealX}")
                        if (idealX + measuredWidth > screenWidth) {
                            // Anchor X to the right with a margin on each side.
                            idealX = (screenWidth - measuredWidth) - (2 * dialogMargin)
                            println("   Right X ${idealX}")
                        }
                    }
                    idealX
                }

            // Place the dialog above or below the target, or center it over the target,
            // then keep it on screen.
            var idealY = if(forceAbove) {
                // Above places the dialog flush against the target with no gap, while below keeps
                // one margin.
                screenTargetViewRect.top - measuredHeight
            } else if(forceBelow) {
                    screenTargetViewRect.bottom +  dialogMargin
                } else {
                    (screenTargetViewRect.centerY() - (measuredHeight / 2))
                }
            println("Center Y ${idealY} for ${screenTargetViewRect.centerY()}")
            // This is the same fallback vertically: align with the target's top, then pull up from
            // the bottom edge by three margins.
            if (idealY < 0 || idealY + measuredHeight > screenHeight) {
                idealY = screenTargetViewRect.top
                println("  Top Y ${idealY}")
                if (idealY + measuredHeight > screenHeight) {
                    idealY = (screenHeight - measuredHeight) - (3 * dialogMargin)
                    println("   Bottom Y ${idealY}")
                }
            }

            // Open the popup dialog at the ideal positions determined from the position of the anchor view.
            dialog?.also {
                it.window?.apply {
                    var params = it.window!!.attributes
                    // TOP or START makes x and y offsets from the screen's top-left corner rather
                    // than from its centre.
                    params.gravity = Gravity.TOP or Gravity.START
                    // Negative results are raised to the margin, and the branches above deal with
                    // the far edges.
                    params.x = idealX.coerceAtLeast(dialogMargin)
                    params.y = idealY.coerceAtLeast(dialogMargin)
                }
            }
        }

    }
}
