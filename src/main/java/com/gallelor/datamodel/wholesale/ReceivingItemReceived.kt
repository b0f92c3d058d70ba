/*
 * Received count for one pattern, style and size; Moshi maps the codes as strings.
 */
package com.gallelor.datamodel.wholesale

import com.squareup.moshi.Json

data class ReceivingItemReceived(@field:Json(name = "PatternCode") val patternCode: String, @field:Json(name = "StyleCode") val styleCode: String, @field:Json(name = "SizeCode") val sizeCode: String, @field:Json(name = "Count") val count: Int)
