package com.gallelor.datamodel

import com.squareup.moshi.Json

/**
 * Model class for an order return refunded as credit
 * @param PaymentToken The payment token
 * @param PopupId The id of the popup
 * @param ReturnShipping Whether or not the shipping should be returned
 * @param ReceiptNotes Notes to be added to the receipt
 * @param OrderItems The list of items being returned
 * */
data class OrderReturnCredit(
        @field:Json(name = "PaymentToken") val paymentToken: String,
        @field:Json(name = "PopupId") val popupId: Int,
        @field:Json(name = "ReturnShipping") val returnShipping: Boolean,
        @field:Json(name = "ReceiptNotes") val receiptNotes: String,
        @field:Json(name = "OrderItems") val orderItems: List<OrderReturnItem>)
