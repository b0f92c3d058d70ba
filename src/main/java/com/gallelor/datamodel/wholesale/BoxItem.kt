/*
 * Holds one line of a box as Moshi reads it from JSON, mapping each capitalized JSON key onto a
 * property; only the image URL may be null.
 */
package com.gallelor.datamodel.wholesale

import com.squareup.moshi.Json

data class BoxItem(
    @field:Json(name = "Title") val title: String,
    @field:Json(name = "StyleCode") val styleCode: Long,
    @field:Json(name = "StyleName") val styleName: String,
    @field:Json(name = "SizeCode") val sizeCode: Long,
    @field:Json(name = "QuantityOnOrder") val quantityOnOrder: Int,
    @field:Json(name = "QuantityReceived") val quantityReceived: Int,
    @field:Json(name = "ImageUrl") val imageUrl: String?,
    @field:Json(name = "PatternCode") val patternCode: Long
)
