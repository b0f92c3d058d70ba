/*
 * Moshi model of a shipping box. The Json annotations map PascalCase keys onto the backing fields,
 * and the tracking number and URL may be null.
 */
package com.gallelor.datamodel.wholesale

import com.squareup.moshi.Json

data class WholesaleBox(@field:Json(name = "BoxIdentifier") val boxIdentifier: Long,
                        @field:Json(name = "BoxNumber") val boxNumber: Long,
                        @field:Json(name = "TrackingNumber") val trackingNumber: String?,
                        @field:Json(name = "TrackingUrl") val trackingUrl : String?,
                        @field:Json(name = "Items") val items: List<BoxItem>)
