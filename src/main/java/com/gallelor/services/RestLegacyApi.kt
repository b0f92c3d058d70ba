/*
 * Gives BaseRestApi's shared Retrofit setup a ServerLegacyApi service for the legacy URL.
 * createService fills the lateinit field, so reading serverLegacyApi before then throws
 * UninitializedPropertyAccessException. handKeyRequest builds the order-form URL and the headers
 * for an authenticated request.
 */
package com.gallelor.services

class RestLegacyApi(apiUrlConfig: ApiUrlConfig) : BaseRestApi(apiUrlConfig.legacyUrl, apiUrlConfig.serverApi) {

    private lateinit var internalServerApi : ServerLegacyApi

    val serverLegacyApi : ServerLegacyApi
        get() = internalServerApi

    override fun createService() {
        internalServerApi = retrofit.create(ServerLegacyApi::class.java)
    }

    /**
     * Credit is "1" when isCredit is true, else "0". The Authorization header comes from
     * manualTokenResponse when it is set, otherwise from authState's last token response, as
     * "<type> <token>".
     */
    fun handKeyRequest(isCredit : Boolean = false): UrlAndHeaders {

        return if (authorizationManager.manualTokenResponse != null) {
            UrlAndHeaders(baseApiUrl + "/api/v1/orderForm?Credit=" + if (!isCredit) {"0"} else {"1"}, mapOf(
                    "AndroidVersion" to serverApi,
                    "Authorization" to authorizationManager.manualTokenResponse!!.token_type +" " + authorizationManager.manualTokenResponse!!.access_token))
        } else {
            UrlAndHeaders(baseApiUrl + "/api/v1/orderForm?Credit=" + if (!isCredit) {"0"} else {"1"}, mapOf(
                "AndroidVersion" to serverApi,
                "Authorization" to authorizationManager.authState.lastTokenResponse!!.tokenType!! +" " + authorizationManager.authState.lastTokenResponse!!.accessToken))
        }

    }

}
