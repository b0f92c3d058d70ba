/*
 * Holds a client id, grant type and refresh token for a token request.
 */
package com.gallelor.datamodel

data class ManualTokenRequest(
    val client_id: String,
    val grant_type: String,
    val refresh_token: String
)
