/*
 * Recap for one style: its item count plus a mutable list of its sizes.
 */
package com.melnelix.bless.popup

data class RecapStyle(
    val styleId: String,
    val styleName: String,
    var itemCount: Int,
    var sizes: MutableList<RecapSize>
)
