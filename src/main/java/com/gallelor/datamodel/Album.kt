/*
 * Value holder: title, dates, status and cover are mutable; id and listingCount stay fixed; both
 * dates and the cover URL may be null.
 */
package com.gallelor.datamodel

import org.joda.time.DateTime

data class Album(
    val id: Int,
    var title: String,
    var publishDate: DateTime?,
    var expirationDate: DateTime?,
    var activeStatus: Boolean,
    val listingCount: Int,
    var coverImageUrl: String?
)
