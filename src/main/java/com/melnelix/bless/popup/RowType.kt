/*
 * One recap list row: an Int type code with optional type, style and size entries.
 */
package com.melnelix.bless.popup

data class RowType(
    val type: Int,
    val recapType: RecapType?,
    val recapStyle: RecapStyle?,
    val recapSize: RecapSize?
)
