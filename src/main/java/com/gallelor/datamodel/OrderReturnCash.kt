package com.gallelor.datamodel

/**
 * Model class for an order return refunded in cash
 * @param PopupId The id of the popup
 * @param ReturnShipping Whether or not the shipping should be returned
 * @param ReceiptNotes Notes to be added to the receipt
 * @param OrderItems The list of items being returned
 * */
data class OrderReturnCash(
        val PopupId: Int,
        val ReturnShipping: Boolean,
        val ReceiptNotes: String,
        val OrderItems: List<OrderReturnItem>)
