/*
 * Event payload carrying the InventoryDetail that was updated.
 */
package com.gallelor.services

import com.gallelor.datamodel.InventoryDetail

data class InventoryUpdatedEvent(
    val inventoryDetail: InventoryDetail
)
