/*
 * Groups a list of image file uploads into a single request object.
 */
package com.gallelor.datamodel.consolidatedInventory

data class InventoryUploadImagesRequest(
    val files: List<ImageFileUpload>
)
