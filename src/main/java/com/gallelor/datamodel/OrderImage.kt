/*
 * Models one image of an order item, bound by Moshi to capitalized JSON keys; the nested enum maps
 * each integer image type code to a named kind.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

data class OrderImage(
    @field:Json(name = "ImageId") val imageId: Int,
    @field:Json(name = "ItemId") val itemId: Int,
    @field:Json(name = "SequenceNumber") val sequenceNumber: Int,
    @field:Json(name = "ImageType") val imageType: OrderImageType,
    @field:Json(name = "Top") val top: Int?,
    @field:Json(name = "Left") val left: Int?,
    @field:Json(name = "Height") val height: Int?,
    @field:Json(name = "Width") val width: Int?,
    @field:Json(name = "Url") val url: String?
) {
    enum class OrderImageType(val value: Int) {
        Unknown(value = -1),
        Detail(value = 1),
        Thumbnail(value = 2),
        Feed(value = 3),
        Upload(value = 4),
        ShareFacebook(value = 5),
        ThumbnailRaw(value = 6),
        Logo(value = 7),
        Full(value = 8);

        companion object {
            /**
             * Unlisted codes such as 0 fall back to Unknown instead of failing.
             */
            fun fromInt(value: Int) = OrderImageType.values().firstOrNull { it.value == value } ?: Unknown
        }
    }
}
