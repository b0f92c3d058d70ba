/*
 * Holds one provider's configuration as an immutable value whose property names keep the
 * snake_case form of OpenID Connect discovery metadata keys rather than Kotlin camelCase.
 */
package com.gallelor.datamodel

/**
 * All 22 properties are nullable and have no defaults, so every constructor call must pass each
 * one, with null marking an absent value; equals, hashCode and copy compare or copy all 22.
 */
data class OpenIdConfig(
    val authorization_endpoint: String?,
    val backchannel_logout_session_supported: Boolean?,
    val backchannel_logout_supported: Boolean?,
    val check_session_iframe: String?,
    val claims_supported: List<String>?,
    val code_challenge_methods_supported: List<String>?,
    val end_session_endpoint: String?,
    val frontchannel_logout_session_supported: Boolean?,
    val frontchannel_logout_supported: Boolean?,
    val grant_types_supported: List<String>?,
    val id_token_signing_alg_values_supported: List<String>?,
    val introspection_endpoint: String?,
    val issuer: String?,
    val jwks_uri: String?,
    val response_modes_supported: List<String>?,
    val response_types_supported: List<String>?,
    val revocation_endpoint: String?,
    val scopes_supported: List<String>?,
    val subject_types_supported: List<String>?,
    val token_endpoint: String?,
    val token_endpoint_auth_methods_supported: List<String>?,
    val userinfo_endpoint: String?
)
