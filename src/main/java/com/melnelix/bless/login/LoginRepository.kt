/*
 * Fetches authentication, store-profile, feature-flag and store reference data from three REST
 * clients and returns each as an ApiResult. Every method follows one path: call an async endpoint
 * on the matching client, hand the response and the shared Moshi instance to convertToApiResponse,
 * and run that work inside safeCall. Management calls read the store id from the StoreInfo given
 * at construction, while legacy calls take ids as arguments or none at all.
 */
package com.melnelix.bless.login

import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.CodeDefs
import com.gallelor.datamodel.OpenIdConfig
import com.gallelor.datamodel.ShippingRate
import com.gallelor.datamodel.ShippingRule
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.StoreBiography
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.RestAuthApi
import com.gallelor.services.RestLegacyApi
import com.gallelor.services.RestManagementApi
import com.gallelor.services.convertToApiResponse
import com.gallelor.services.safeCall
import com.squareup.moshi.Moshi
import org.koin.core.KoinComponent

class LoginRepository(
    private val restLegacyApi: RestLegacyApi,
    private val restManagementApi: RestManagementApi,
    private val restAuthApi: RestAuthApi,
    private val storeInfo: StoreInfo,
) : KoinComponent {

    /**
     * Resolved lazily through Koin's root scope on first use, so a Moshi binding must exist there
     * before any method here runs.
     */
    private val jsonBuilder: Moshi by getKoin().rootScope.inject()

    suspend fun getConfiguration(configUrl: String): ApiResult<OpenIdConfig> = safeCall {
        convertToApiResponse(restAuthApi.serverApi.getConfigurationAsync(configUrl), jsonBuilder)
    }

    /**
     * The four strings are forwarded in this exact order, and the Void payload means only the
     * ApiResult's outcome carries information.
     */
    suspend fun revokeToken(revokeUrl: String,
                            tokenType: String,
                            clientId: String,
                            token: String
    ): ApiResult<Void> = safeCall {
        convertToApiResponse(restAuthApi.serverApi.revokeTokenAsync(revokeUrl, tokenType, clientId, token), jsonBuilder)
    }

    /**
     * Uses the constructor's storeInfo.storeId, so profile and feature lookups always target that
     * one store, unlike storeByIdAsync.
     */
    suspend fun profileAsync(): ApiResult<StoreBiography> = safeCall {
        convertToApiResponse(restManagementApi.serverManagementApi.getProfileAsync(storeInfo.storeId), jsonBuilder)
    }

    suspend fun getFeatureAsync(featureName: String): ApiResult<Boolean> = safeCall {
        convertToApiResponse(restManagementApi.serverManagementApi.getFeatureAsync(storeInfo.storeId, featureName), jsonBuilder)
    }

    suspend fun versionAsync(): ApiResult<Void> = safeCall {
        convertToApiResponse(restLegacyApi.serverLegacyApi.getVersionAsync(), jsonBuilder)
    }

    /**
     * errorCode is passed to the legacy endpoint unchanged.
     */
    suspend fun forceErrorAsync(errorCode: Int): ApiResult<Void> = safeCall {
        convertToApiResponse(restLegacyApi.serverLegacyApi.getForceErrorAsync(errorCode), jsonBuilder)
    }

    suspend fun storesAsync(): ApiResult<Store> = safeCall {
        convertToApiResponse(restLegacyApi.serverLegacyApi.getStoresAsync(), jsonBuilder)
    }

    suspend fun storeByIdAsync(storeId: Int): ApiResult<Store> = safeCall {
        convertToApiResponse(restLegacyApi.serverLegacyApi.getStoreByIdAsync(storeId), jsonBuilder)
    }

    /**
     * boutiqueId is forwarded unchanged and selects whose shipping rates are returned.
     */
    suspend fun shippingRatesAsync(boutiqueId: Int): ApiResult<List<ShippingRate>> = safeCall {
        convertToApiResponse(restLegacyApi.serverLegacyApi.getShippingRatesAsync(boutiqueId), jsonBuilder)
    }

    suspend fun codesAsync(): ApiResult<CodeDefs> = safeCall {
        convertToApiResponse(restLegacyApi.serverLegacyApi.getCodesAsync(), jsonBuilder)
    }

    suspend fun shippingRulesAsync(): ApiResult<List<ShippingRule>> = safeCall {
        convertToApiResponse(restLegacyApi.serverLegacyApi.getShippingRulesAsync(), jsonBuilder)
    }
}
