/*
 * Converts the image type to and from its integer code for Moshi; unrecognized codes decode to
 * Unknown.
 */
package com.gallelor.datamodel

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class OrderImageTypeJsonAdapter {
    @ToJson
    fun toJson(action: OrderImage.OrderImageType): Int {
        return action.value
    }

    @FromJson
    fun fromJson(value: Int): OrderImage.OrderImageType {
        return OrderImage.OrderImageType.fromInt(value)
    }
}
