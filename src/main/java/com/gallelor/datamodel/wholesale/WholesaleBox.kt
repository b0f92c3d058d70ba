package com.gallelor.datamodel.wholesale

/**
 * Both tracking fields may be null; readers must handle boxes without tracking.
 */
data class WholesaleBox(val BoxIdentifier: Long,
                        val BoxNumber: Long,
                        val TrackingNumber: String?,
                        val TrackingUrl : String?,
                        val Items: List<BoxItem>)
