package com.gallelor.services

import com.gallelor.datamodel.ManualTokenResponse
import com.gallelor.datamodel.OpenIdConfig
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit service for the OpenID sign-in server. Every URL is absolute (from the discovery
 * document), so the base URL is not used. Token and revoke calls are form-encoded POSTs.
 */
interface ServerAuthApi {
    @FormUrlEncoded
    @POST
    fun refreshToken(
        @Url refreshUrl: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String
    ): Call<ManualTokenResponse>

    @FormUrlEncoded
    @POST
    suspend fun refreshTokenAsync(
        @Url refreshUrl: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String
    ): Response<ManualTokenResponse>

    @GET
    suspend fun getConfigurationAsync(@Url configUrl: String): Response<OpenIdConfig>

    @FormUrlEncoded
    @POST
    suspend fun revokeTokenAsync(
        @Url revokeUrl: String,
        @Field("token_type_hint") tokenType: String,
        @Field("client_id") clientId: String,
        @Field("token") token: String
    ): Response<Void>
}
