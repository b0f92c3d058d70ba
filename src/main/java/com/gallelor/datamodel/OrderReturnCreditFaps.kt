package com.gallelor.datamodel

/**
 * Ksn, MagData and CreditCardCryptogram may be null; ReceiptNotes and OrderItems may not.
 */
data class OrderReturnCreditFaps(
    val Ksn: String?,
    val MagData: String?,
    val CreditCardCryptogram: String?,
    val PopupId: Int,
    val ReturnShipping: Boolean,
    val ReceiptNotes: String,
    val OrderItems: List<OrderReturnItem>
)
