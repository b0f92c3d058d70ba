/*
 * Builds styled text for display. normal, italic and bold each wrap text in a StyleSpan covering
 * its whole length. The plus operators join pieces with TextUtils.concat, which keeps their spans,
 * and wrap the result as a new SpannableString.
 */
package com.gallelor.controls

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan

/**
 * For easily joining up two spans.
 */
operator fun SpannableString.plus(given: SpannableString): SpannableString =
    SpannableString(TextUtils.concat(this, given))

operator fun SpannableString.plus(given: String): SpannableString =
    SpannableString(TextUtils.concat(this, given))

fun normal(given: CharSequence): SpannableString = StyleSpan(Typeface.NORMAL).span(given)

fun italic(given: CharSequence): SpannableString = StyleSpan(Typeface.ITALIC).span(given)
fun bold(given: CharSequence): SpannableString = StyleSpan(Typeface.BOLD).span(given)

/**
 * Applies this span over the whole of the given text.
 */
private fun Any.span(given: CharSequence): SpannableString {
    val string: SpannableString
    if (given is String) {
        string = SpannableString(given)
    } else if (given is SpannableString) {
        // A SpannableString is styled in place and returned as the same object, so spans stack:
        // bold(italic("a")) carries both styles. Any other CharSequence type throws
        // CannotBeSpanned.
        string = given
    } else {
        throw CannotBeSpanned
    }
    string.setSpan(this, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return string
}
