/*
 * Holds one image as Base64 text together with its content type and file name.
 */
package com.gallelor.datamodel.consolidatedInventory

data class ImageFileUpload(
    val base64String: String,
    val contentType: String,
    val imageFileName: String
)
