package com.gallelor.controls

import android.text.style.CharacterStyle

/**
 * Represents one string replacement that can be applied to a plain resource string
 * to generate styled text.
 *
 * @param replaceMarker we look for strings with this inside them,
 * @param replaceString they are replaced with this
 * @param replaceStyles styles applied to the replacement
 */
class StyleReplacement(
    val replaceMarker: String,
    val replaceString: String,
    vararg val replaceStyles: CharacterStyle
) {
    /**
     * Mutable and starting at 0; an instance keeps whatever index was last written across uses.
     */
    var replaceIndex = 0
}
