/*
 * Mutable quantities for one size; wasEdited defaults to false.
 */
package com.gallelor.datamodel.wholesale

data class ReceivingItemSize(
    val sizeName: String,
    val sizeCode: Long,
    var quantityOnOrder: Int,
    var quantityReceived: Int,
    var quantityTotal: Int,
    var wasEdited: Boolean = false
)
