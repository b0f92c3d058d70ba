/*
 * Holds returned tokens and expiry; expirationDate defaults to construction time, not to
 * expires_in.
 */
package com.gallelor.datamodel

import org.joda.time.DateTime

data class ManualTokenResponse(
    var id_token: String,
    var token_type: String,
    var access_token: String,
    var expires_in: Int,
    var refresh_token: String,
    var expirationDate: DateTime = DateTime.now())
