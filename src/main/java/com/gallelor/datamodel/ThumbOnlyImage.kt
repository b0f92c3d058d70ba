/*
 * Holds one nullable thumbnail URL, which Moshi maps to the JSON key ThumbUrl.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class ThumbOnlyImage(
    @field:Json(name = "ThumbUrl") var thumbUrl: String?
)
