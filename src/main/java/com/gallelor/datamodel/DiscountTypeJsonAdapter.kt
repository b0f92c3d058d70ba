/*
 * Moshi adapter that writes a DiscountType as its discountCode string and reads it back through
 * DiscountType.fromString.
 */
package com.gallelor.datamodel

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DiscountTypeJsonAdapter {
  @ToJson
  fun toJson(action: OrderInfo.DiscountType): String = action.discountCode

  @FromJson
  fun fromJson(value: String): OrderInfo.DiscountType = OrderInfo.DiscountType.fromString(value)
}
