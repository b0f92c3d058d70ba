package com.gallelor.datamodel

/**
 * Every field is nullable and mutable, so an all-default instance is valid.
 */
class InventoryImage(
    var ImageId: Int? = null,
    var FullSizeImageId: Int? = null,
    var FullSizeUrl: String? = null,
    var ThumbUrl: String? = null,
    var UploadUrl: String? = null,
    var SequenceNumber: Int? = null
)
