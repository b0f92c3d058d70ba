/*
 * Holds a duration's display label and its length in minutes.
 */
package com.melnelix.bless.consolidatedInventory.createAlbum

data class LiveEventDuration(val name: String, val minutes: Int)
