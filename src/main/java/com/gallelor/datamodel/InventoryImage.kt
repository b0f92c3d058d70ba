/*
 * Describes one image of an inventory item, mapped to JSON through Moshi. Every field is mutable
 * and defaults to null, so partial payloads still deserialize.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class InventoryImage(
    @field:Json(name = "ImageId") var imageId: Int? = null,
    @field:Json(name = "FullSizeImageId") var fullSizeImageId: Int? = null,
    @field:Json(name = "FullSizeUrl") var fullSizeUrl: String? = null,
    @field:Json(name = "ThumbUrl") var thumbUrl: String? = null,
    @field:Json(name = "UploadUrl") var uploadUrl: String? = null,
    @field:Json(name = "SequenceNumber") var sequenceNumber: Int? = null
)
