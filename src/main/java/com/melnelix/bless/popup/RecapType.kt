/*
 * Recap for one type: its item count plus a mutable list of its styles.
 */
package com.melnelix.bless.popup

data class RecapType(
    val typeId: String,
    val typeName: String,
    var itemCount: Int,
    var styles: MutableList<RecapStyle>
)
