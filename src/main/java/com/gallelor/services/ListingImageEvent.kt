/*
 * Describes one image change: its action, slot position and an optional file, defaulting to null.
 */
package com.gallelor.services

import com.gallelor.datamodel.UploadFile

data class ListingImageEvent(val listingImageAction: ListingImageAction,
                             val position: Int,
                             val file: UploadFile? = null)
