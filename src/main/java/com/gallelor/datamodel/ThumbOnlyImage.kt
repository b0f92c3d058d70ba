package com.gallelor.datamodel

/**
 * Holds only a thumbnail URL, which may be null and reassigned later.
 */
class ThumbOnlyImage(
    var ThumbUrl: String?
)
