/*
 * Fields for creating a listing group; only expirationDate may be null, and dates use Joda-Time
 * DateTime.
 */
package com.gallelor.datamodel.consolidatedInventory

import org.joda.time.DateTime

data class CreateListingGroupRequest(
    val title: String,
    val publishDate: DateTime,
    val expirationDate: DateTime?,
    val coverImageUrl: String,
    val isVip: Boolean,
    val isEnabled: Boolean,
    val listingPatternIds: List<Int>
)
