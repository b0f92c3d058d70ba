/*
 * Moshi maps each property to the capitalized JSON key named in its annotation.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

/**
 * Only Ksn, MagData and CreditCardCryptogram are declared nullable; every other field is typed
 * non-null.
 */
data class OrderReturnCreditFaps(
    @field:Json(name = "Ksn") val ksn: String?,
    @field:Json(name = "MagData") val magData: String?,
    @field:Json(name = "CreditCardCryptogram") val creditCardCryptogram: String?,
    @field:Json(name = "PopupId") val popupId: Int,
    @field:Json(name = "ReturnShipping") val returnShipping: Boolean,
    @field:Json(name = "ReceiptNotes") val receiptNotes: String,
    @field:Json(name = "OrderItems") val orderItems: List<OrderReturnItem>
)
