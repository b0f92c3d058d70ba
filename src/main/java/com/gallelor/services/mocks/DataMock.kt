/*
 * Holds one canned HTTP reply: body file, endpoint suffix, status, protocol, media type and
 * headers.
 */
package com.gallelor.services.mocks

import okhttp3.Protocol

data class DataMock(
    val jsonFile: String,
    val endpointUrl: String,
    val code: Int,
    val protocol: Protocol,
    val responseBodyType: String?,
    val header: List<Map<String, String>>
)
