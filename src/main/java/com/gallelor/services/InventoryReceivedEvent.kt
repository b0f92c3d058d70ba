/*
 * Event payload identifying a received wholesale order by its Long id.
 */
package com.gallelor.services

data class InventoryReceivedEvent(
    val wholesaleOrderId: Long
)
