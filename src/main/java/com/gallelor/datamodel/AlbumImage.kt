/*
 * Read-only entry giving an image id, its viewing order and whether it is the primary image.
 */
package com.gallelor.datamodel

data class AlbumImage(
    val imageId: Int,
    val viewingOrder: Int,
    val isPrimaryImage: Boolean
)
