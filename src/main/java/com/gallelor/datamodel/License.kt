/*
 * Pairs a store id, feature and license type with an optional expiration.
 */
package com.gallelor.datamodel

import org.joda.time.DateTime

data class License (
    val storeId: Int,
    val platformFeature: PlatformFeature,
    val licenseType: LicenseType,
    val expiration: DateTime?)
