package com.gallelor.datamodel.wholesale

/**
 * Codes are numeric here, while ReceivingItemReceived holds the same codes as strings.
 */
data class BoxItem(
    val Title: String,
    val StyleCode: Long,
    val StyleName: String,
    val SizeCode: Long,
    val QuantityOnOrder: Int,
    val QuantityReceived: Int,
    val ImageUrl: String?,
    val PatternCode: Long
)
