/*
 * A ViewPager whose touch swiping and key paging are turned off while swipeLocked is true, which
 * is its state from construction. Touch, intercept, horizontal-scroll and key handling all check
 * the flag first and otherwise defer to ViewPager.
 */
package com.gallelor.controls

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class LockableViewPager : ViewPager
{
    var swipeLocked = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        return if (swipeLocked)
        {
            false
        }
        else
        {
            super.onTouchEvent(event)
        }

    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean
    {
        // Not intercepting leaves the touches to the page's own child views.
        return if (swipeLocked)
        {
            false
        }
        else
        {
            super.onInterceptTouchEvent(event)
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean
    {
        return !swipeLocked && super.canScrollHorizontally(direction)
    }

    override fun executeKeyEvent(evt: KeyEvent): Boolean
    {
        return !swipeLocked && super.executeKeyEvent(evt)
    }
}
