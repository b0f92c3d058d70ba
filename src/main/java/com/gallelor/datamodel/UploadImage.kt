package com.gallelor.datamodel

/**
 * Unlike ThumbOnlyImage, this URL is non-null and must be given at construction.
 */
class UploadImage(
    var ImageUrl: String
)
