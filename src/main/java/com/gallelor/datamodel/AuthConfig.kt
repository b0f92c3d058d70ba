/*
 * Holds authorization client settings; only the client ID and discovery URI can be reassigned.
 */
package com.gallelor.datamodel

data class AuthConfig(
        var clientId: String,
        val redirectUri: String,
        val authorizationScope: String,
        var discoveryUri: String
)
