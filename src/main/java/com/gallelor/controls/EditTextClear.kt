package com.gallelor.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.textfield.TextInputEditText

/** This is a control based on androidx edit texts but a clear icon
is enabled and displayed only when the text editor is not empty.
 **/
class EditTextClear : TextInputEditText {

    /**
     * Stays null in the layout editor, where init skips loading it.
     */
    private var imgClearButton: Drawable? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        if (!isInEditMode) {
            // mutate keeps the tint from spreading to other users of the same drawable.
            this.imgClearButton = context.compatDrawable(R.drawable.ic_edit_clear_black_24dp)!!.apply {
                mutate().setTint(context.compatColor(R.color.clearEditIcon))
                // Bounds are required because handleClearButton uses setCompoundDrawables, which
                // does not size drawables.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }

        // Let's handle any text changes
        handleClearButton()
        // Index 2 is the right drawable. A tap counts when it lifts within the icon's width of the
        // right padding: width 500, padding 20, icon 48 means x > 432.
        this.setOnTouchListener { _, motionEvent ->
            if (compoundDrawables[2] != null &&
                motionEvent.action == MotionEvent.ACTION_UP && motionEvent.x > width - paddingRight -
                imgClearButton!!.intrinsicWidth) {
                setText("")
                handleClearButton()
            }

            // If we handle this event or not is irrelavant, returning false ensures regular behavior of the widget.
            false
        }

        this.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                handleClearButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Not used
            }

            override fun afterTextChanged(s: Editable) {
                // Not used
            }
        })
    }

    internal fun handleClearButton() {
        if (this.text.toString().isEmpty()) {
            // Keeps the other three drawables and removes only the right one.
            this.setCompoundDrawables(
                this.compoundDrawables[0],
                this.compoundDrawables[1],
                null,
                this.compoundDrawables[3])
        } else { // Else reset them.
            // Keeps the other three drawables and replaces only the right one.
            this.setCompoundDrawables(
                this.compoundDrawables[0],
                this.compoundDrawables[1],
                imgClearButton,
                this.compoundDrawables[3])
        }
    }
}
