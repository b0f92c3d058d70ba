package com.gallelor.datamodel

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

// Maps InventoryStatus to and from its integer value in JSON

class InventoryStatusJsonAdapter {
    @ToJson
    fun toJson(action: InventoryStatus): Int
    {
        return action.value
    }

    /**
     * An unrecognised integer becomes Unknown, so writing it back out gives -1, not the original
     * value.
     */
    @FromJson
    fun fromJson(value: Int): InventoryStatus
    {
        return InventoryStatus.fromInt(value)
    }
}
