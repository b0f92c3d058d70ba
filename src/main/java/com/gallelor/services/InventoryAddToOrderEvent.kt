/*
 * Event payload carrying a list of inventory items to add to an order.
 */
package com.gallelor.services

import com.gallelor.datamodel.InventoryItem

data class InventoryAddToOrderEvent(val items: List<InventoryItem>)
