package com.gallelor.datamodel

/**
 * Both fields are nullable, so readers must handle a missing id or settings.
 */
class MerchantConfiguration (
        var MerchantConfigurationId: String?,
        var Settings: MerchantSettings?){
}
