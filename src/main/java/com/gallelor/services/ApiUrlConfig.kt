/*
 * Groups the service base URLs and an API version; phenixUrl defaults to a gatewayUrl subpath.
 */
package com.gallelor.services

data class ApiUrlConfig(
    val legacyUrl: String,
    val gatewayUrl: String,
    val managementUrl: String,
    val serverApi: String,
    val phenixUrl: String = "$gatewayUrl/stores/0/livesales/events/0/phenix"
)
