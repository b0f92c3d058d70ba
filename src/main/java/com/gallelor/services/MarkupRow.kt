/*
 * Pairs an integer row type with its styled text; both fields stay mutable.
 */
package com.gallelor.services

import android.text.SpannableStringBuilder

data class MarkupRow(
    var rowType: Int,
    var spanString: SpannableStringBuilder
)
