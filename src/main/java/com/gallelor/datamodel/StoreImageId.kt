/*
 * Wraps one integer image id in an immutable value type.
 */
package com.gallelor.datamodel

data class StoreImageId (
    val imageId: Int
)
