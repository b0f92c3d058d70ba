/*
 * Immutable value pairing popup, order and parent order ids with an album-sale flag.
 */
package com.gallelor.services

data class OrderReturnedEvent(
        val popupId: Int,
        val orderId: Int,
        val parentOrderId: Int,
        val isAlbumSale: Boolean
)
