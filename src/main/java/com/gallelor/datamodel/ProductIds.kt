/*
 * Wraps a list of product ids, which Moshi maps to the JSON key ProductIds.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

data class ProductIds(@field:Json(name = "ProductIds") val productIds: List<Int>)
