package com.gallelor.controls

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ScrollView

/* This class sets the focus onto the first field with an error
 *  and accumulates all the error messages together making their way
 *  back to the caller with a Message.
*/

/**
 * FormValidator helper for checking valid entries.
 * This handles setting focus onto the first bad field
 * There is also a combined Message from all fields that are bad.
 */
class FormValidator {

    /** The list of error messages or an empty string if the form is valid */
    var errorMessage : String = ""

    /** First view with an error */
    var  topError : View? = null

    /**
     * Test a field is blank or valid, focus stored for later if invalid.
     * Return true to indicate valid field
     *
     * @param textView The view to test for valid and provide focus to if invalid
     * @param validator The function to define invalid field
     *
     * Return a validity flag
     */
    fun isBlankOrValid(textView : EditText, validator: ValidIndicator) : Boolean {
        // A blank field is accepted without calling the validator.
        val isBlank =  textView.text.isNullOrBlank()
        if (!isBlank && !validator.isValid()) {
            // Only the first failure is kept in topError, so it holds the earliest failed view.
            if (topError == null) topError = textView
            // Messages accumulate across calls, each ending in a newline; nothing here clears
            // them.
            errorMessage += validator.invalidMessage + "\n"
            return false
        }
        return true
    }

    /**
     * Test a field is valid, focus stored for later if invalid.
     * Return true to indicate valid field
     * If it's not valid add the message to the Message.
     * * @param textView The view to test for valid and provide focus to if invalid
     * @param validator The function to define invalid field
     *
     * Return a validity flag
     */
    fun isValid(textView : EditText, validator: ValidIndicator) : Boolean {
        if (!validator.isValid())  {
            if (topError == null) topError = textView
            errorMessage += validator.invalidMessage + "\n"
            return false
        }
        return true
    }

    /**
     * Add a field with error and a message, focus stored for later
     * @param view The view to provide focus to
     * @param message The message to display for the invalid field
     */
    fun addInvalid(view: View, message: String) {
        // Adds a failure without running a validator, with the same effect as a failed check.
        if (topError == null) topError = view
        errorMessage += "$message\n"
    }

    /** Set the focus onto the view that failed validation test,
     * scrolling to it's position is enforced.
     */
    fun focusToErrorView(scrollView: ScrollView) {
        val rect = Rect()
        // At least one failure must have been recorded first, or this throws.
        val focusView = topError!!
        focusView.requestFocus()
        scrollView.getDrawingRect(rect)
        // Scrolls only when the view lies above or below the visible area. Scrolling is vertical
        // only.
        if (focusView.top < rect.top) {
            scrollView.smoothScrollTo(0, focusView.top)
        } else if (focusView.bottom > rect.bottom) {
            scrollView.smoothScrollTo(0, focusView.bottom - rect.height())
        }
    }
}
