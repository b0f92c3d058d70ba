/*
 * Wraps a configuration id and its merchant settings, either of which may be null.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class MerchantConfiguration (
        @field:Json(name = "MerchantConfigurationId") var merchantConfigurationId: String?,
        @field:Json(name = "Settings") var settings: MerchantSettings?){
}
