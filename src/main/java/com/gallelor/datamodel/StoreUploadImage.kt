/*
 * Mutable holder for a single image URL string.
 */
package com.gallelor.datamodel

data class StoreUploadImage (
    var imageUrl: String
)
