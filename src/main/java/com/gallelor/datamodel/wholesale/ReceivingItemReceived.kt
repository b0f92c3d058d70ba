package com.gallelor.datamodel.wholesale

/**
 * Codes are strings here, unlike the Long codes in BoxItem.
 */
data class ReceivingItemReceived(val PatternCode: String, val StyleCode: String, val SizeCode: String, val Count: Int)
