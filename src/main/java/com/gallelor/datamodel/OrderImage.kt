package com.gallelor.datamodel

data class OrderImage(
    val ImageId: Int,
    val ItemId: Int,
    val SequenceNumber: Int,
    val ImageType: OrderImageType,
    val Top: Int?,
    val Left: Int?,
    val Height: Int?,
    val Width: Int?,
    val Url: String?
) {
    enum class OrderImageType(val value: Int) {
        /**
         * Unknown writes back as -1, whatever code was read.
         */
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
             * Any unlisted code, including 0, becomes Unknown rather than throwing; the original
             * number is lost.
             */
            fun fromInt(value: Int) = OrderImageType.values().firstOrNull { it.value == value } ?: Unknown
        }
    }
}
