/*
 * Moshi adapter that writes OrderInfo.Status as its integer value and reads integers back through
 * OrderInfo.Status.fromInt.
 */
package com.gallelor.datamodel

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class OrderStatusTypeJsonAdapter {
    @ToJson fun toJson(action: OrderInfo.Status): Int {
        return action.value
    }

    @FromJson fun fromJson(value: Int): OrderInfo.Status {
        return OrderInfo.Status.fromInt(value)
    }
}
