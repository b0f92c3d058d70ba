/*
 * Recap entry for one size: its id, name and mutable item count.
 */
package com.melnelix.bless.popup

data class RecapSize(
    val sizeId: String,
    val sizeName: String,
    var itemCount: Int
)
