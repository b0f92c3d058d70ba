package com.gallelor.datamodel

/**
 * Model class for an order return refunded as credit
 * @param PaymentToken The payment token
 * @param PopupId The id of the popup
 * @param ReturnShipping Whether or not the shipping should be returned
 * @param ReceiptNotes Notes to be added to the receipt
 * @param OrderItems The list of items being returned
 * */
data class OrderReturnCredit(
        val PaymentToken: String,
        val PopupId: Int,
        val ReturnShipping: Boolean,
        val ReceiptNotes: String,
        val OrderItems: List<OrderReturnItem>)
