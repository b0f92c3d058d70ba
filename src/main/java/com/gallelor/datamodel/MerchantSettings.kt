package com.gallelor.datamodel

/**
 * This is a plain class, not a data class: equals compares identity and toString omits the fields.
 */
class MerchantSettings (
        var TerminalId: String,
        var TerminalSecret: String,
        var GatewayMerchantId: String,
        var MerchantId: String){

}
