package com.gallelor.datamodel

/**
 * Identifies a returned line only by OrderItemId; no quantity is carried.
 */
data class OrderReturnItem(val OrderItemId: Int)
