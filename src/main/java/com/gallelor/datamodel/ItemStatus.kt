/*
 * Holds an item's queued and processing flags and an optional list of integer error codes, mapped
 * from JSON.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class ItemStatus(@field:Json(name = "ItemId") var itemId: Int, @field:Json(name = "IsQueued") var isQueued: Boolean, @field:Json(name = "IsProcessing") var isProcessing: Boolean, @field:Json(name = "ErrorCodes") var errorCodes: List<Int>?) {
}
