/*
 * Identifies one item in a return by its OrderItemId key.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

data class OrderReturnItem(@field:Json(name = "OrderItemId") val orderItemId: Int)
