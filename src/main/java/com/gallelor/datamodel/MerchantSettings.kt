/*
 * Holds terminal and merchant identifiers and a terminal secret, read from capitalized JSON keys;
 * none may be null.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class MerchantSettings (
        @field:Json(name = "TerminalId") var terminalId: String,
        @field:Json(name = "TerminalSecret") var terminalSecret: String,
        @field:Json(name = "GatewayMerchantId") var gatewayMerchantId: String,
        @field:Json(name = "MerchantId") var merchantId: String){

}
