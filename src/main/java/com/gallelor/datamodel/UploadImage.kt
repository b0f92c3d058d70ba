/*
 * Holds one non-null image URL, which Moshi maps to the JSON key ImageUrl.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class UploadImage(
    @field:Json(name = "ImageUrl") var imageUrl: String
)
