/*
 * Image entry whose nullable url and viewingOrder can be reassigned, while id stays fixed.
 */
package com.gallelor.datamodel

data class AlbumListImage (
    val id: Int,
    var url: String?,
    var viewingOrder: Int?
)
