/*
 * Runs the login screen's network calls and reports each outcome through its own observable event.
 * Each public method launches a coroutine in viewModelScope, posts Loading to its event, calls the
 * matching LoginRepository method, and maps the ApiResult's Success, Error or InternalError case
 * to the UIState of the same kind. The calls are independent of one another, and no order is
 * enforced between them. The feature check is the exception: it writes its answer into the shared
 * StoreInfo, reports failures to analytics, and then posts Result(true) to signal that it has
 * finished.
 */
package com.melnelix.bless.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gallelor.analytics.AppAnalytics
import com.gallelor.core.SingleLiveEvent
import com.gallelor.datamodel.ApiResult
import com.gallelor.datamodel.CodeDefs
import com.gallelor.datamodel.OpenIdConfig
import com.gallelor.datamodel.ShippingRate
import com.gallelor.datamodel.ShippingRule
import com.gallelor.datamodel.Store
import com.gallelor.datamodel.StoreBiography
import com.gallelor.datamodel.StoreInfo
import com.gallelor.datamodel.UIState
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticValue
import com.gallelor.services.AuthorizationManager
import com.gallelor.services.RestAuthApi

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * storeInfo is the only dependency whose state this class changes; featuresAsync writes to it, and
 * the other methods only read from their repository.
 */
class LoginViewModel(val api: LoginRepository,
                     private val authorizationManager: AuthorizationManager,
                     private val restAuthApi: RestAuthApi,
                     private val storeInfo: StoreInfo,
                     private val analytics: AppAnalytics) : ViewModel() {

	/**
	 * Each event below is posted only by the method of the matching name, so an observer sees
	 * Loading and then one Result, Error or InternalError per call.
	 */
	val getConfigurationState = SingleLiveEvent<UIState<OpenIdConfig>>()
	val profileState = SingleLiveEvent<UIState<StoreBiography>>()
	val storesState = SingleLiveEvent<UIState<Store>>()
	val shippingRatesState = SingleLiveEvent<UIState<List<ShippingRate>>>()
	val codesState = SingleLiveEvent<UIState<CodeDefs>>()
	val shippingRulesState = SingleLiveEvent<UIState<List<ShippingRule>>>()
	/**
	 * The Void-typed states report completion without a usable payload, so observers should react
	 * to the state's kind rather than its content.
	 */
	val forceErrorState = SingleLiveEvent<UIState<Void>>()
	val versionState = SingleLiveEvent<UIState<Void>>()
	val featuresState = SingleLiveEvent<UIState<Boolean>>()
	val revokeTokenState = SingleLiveEvent<UIState<Void>>()

	/**
	 * configUrl is used only for the configuration fetch; the auth client's base URL always comes
	 * from the fixed API host, whatever configUrl is passed.
	 */
	fun getConfigurationAsync(configUrl: String) {
		viewModelScope.launch {
			// point the auth client at the auth server of the API host
			restAuthApi.updateBaseUrl(authorizationManager.openAuthServerForApiServer("https://api.shop.example"))
			getConfigurationState.postValue(UIState.Loading)

			// The when covers every ApiResult case, and Error passes fullResponse through so that
			// observers can inspect the raw response.
			when(val result = api.getConfiguration(configUrl)) {
				is ApiResult.Success -> getConfigurationState.postValue(UIState.Result(result.content))
				is ApiResult.Error -> getConfigurationState.postValue(UIState.Error(result.error, result.fullResponse))
				is ApiResult.InternalError -> getConfigurationState.postValue(UIState.InternalError(result.error))
			}
		}
	}

	fun profileAsync() {
		viewModelScope.launch {
			profileState.postValue(UIState.Loading)

			when(val result = api.profileAsync()) {
				is ApiResult.Success -> profileState.postValue(UIState.Result(result.content))
				is ApiResult.Error -> profileState.postValue(UIState.Error(result.error, result.fullResponse))
				is ApiResult.InternalError -> profileState.postValue(UIState.InternalError(result.error))
			}
		}
	}

	fun storesAsync() {
		viewModelScope.launch {
			storesState.postValue(UIState.Loading)

			when(val result = api.storesAsync()) {
				is ApiResult.Success -> storesState.postValue(UIState.Result(result.content))
				is ApiResult.Error -> storesState.postValue(UIState.Error(result.error, result.fullResponse))
				is ApiResult.InternalError -> storesState.postValue(UIState.InternalError(result.error))
			}
		}
	}

	/**
	 * boutiqueId is passed to the repository unchanged; no range check is made here.
	 */
	fun shippingRatesAsync(boutiqueId: Int) {
		viewModelScope.launch {
			shippingRatesState.postValue(UIState.Loading)

			when(val result = api.shippingRatesAsync(boutiqueId)) {
				is ApiResult.Success -> shippingRatesState.postValue(UIState.Result(result.content))
				is ApiResult.Error -> shippingRatesState.postValue(UIState.Error(result.error, result.fullResponse))
				is ApiResult.InternalError -> shippingRatesState.postValue(UIState.InternalError(result.error))
			}
		}
	}

	fun codesAsync() {
		viewModelScope.launch {
			codesState.postValue(UIState.Loading)

			when(val result = api.codesAsync()) {
				is ApiResult.Success -> codesState.postValue(UIState.Result(result.content))
				is ApiResult.Error -> codesState.postValue(UIState.Error(result.error, result.fullResponse))
				is ApiResult.InternalError -> codesState.postValue(UIState.InternalError(result.error))
			}
		}
	}

	fun shippingRulesAsync() {
		viewModelScope.launch {
			shippingRulesState.postValue(UIState.Loading)

			when(val result = api.shippingRulesAsync()) {
				is ApiResult.Success -> {
					shippingRulesState.postValue(UIState.Result(result.content))
				}
				is ApiResult.Error -> shippingRulesState.postValue(UIState.Error(result.error, result.fullResponse))
				is ApiResult.InternalError -> shippingRulesState.postValue(UIState.InternalError(result.error))
			}
		}
	}

	/**
	 * Asks the repository to produce the error for errorCode, and maps that outcome like any other
	 * call.
	 */
	fun forceErrorAsync(errorCode: Int) {
		viewModelScope.launch {
			forceErrorState.postValue(UIState.Loading)

			when(val result = api.forceErrorAsync(errorCode)) {
				is ApiResult.Success -> forceErrorState.postValue(UIState.Result(result.content))
				is ApiResult.Error -> forceErrorState.postValue(UIState.Error(result.error, result.fullResponse))
				is ApiResult.InternalError -> forceErrorState.postValue(UIState.InternalError(result.error))
			}
		}
	}

	fun versionAsync() {
		viewModelScope.launch {
			versionState.postValue(UIState.Loading)

			when(val result = api.versionAsync()) {
				is ApiResult.Success -> {
					versionState.postValue(UIState.Result(result.content))
				}
				is ApiResult.Error -> versionState.postValue(UIState.Error(result.error, result.fullResponse))
				is ApiResult.InternalError -> versionState.postValue(UIState.InternalError(result.error))
			}
		}
	}

	fun featuresAsync() {
		viewModelScope.launch {
			featuresState.postValue(UIState.Loading)

            // The async is awaited on the next line, so this runs no differently from a direct
            // call; further features would run concurrently only if each async were started before
            // the first await.
            val liveSales = async { api.getFeatureAsync("Live Sales") }
            handleFeatureResponse("Live Sales", liveSales.await())

			// This is posted whatever the check returned, because availability is read from
			// storeInfo, not from this state.
			featuresState.postValue(UIState.Result(true))
		}
	}

	/**
	 * All four arguments are forwarded unchanged, and the outcome is posted to revokeTokenState.
	 */
	fun revokeTokenAsync(revokeUrl: String, tokenType: String, clientId: String, token: String) {
		viewModelScope.launch {
			revokeTokenState.postValue(UIState.Loading)

			when(val result = api.revokeToken(revokeUrl, tokenType, clientId, token)) {
				is ApiResult.Success -> revokeTokenState.postValue(UIState.Result(result.content))
				is ApiResult.Error -> revokeTokenState.postValue(UIState.Error(result.error, result.fullResponse))
				is ApiResult.InternalError -> revokeTokenState.postValue(UIState.InternalError(result.error))
			}

		}
	}

	/**
	 * Reduces a feature response to a Boolean: Success with null content counts as unavailable.
	 * For example, an Error response sends an ApiError event whose text is "Requesting Features: "
	 * plus the HTTP message, and yields false.
	 */
	private fun handleFeatureResponse(featureName: String, response: ApiResult<Boolean>) {
		val isAvailable = when(response) {
			is ApiResult.Success -> response.content ?: false
			is ApiResult.Error -> {
				analytics.sendEvent(AnalyticEvent.ApiError, AnalyticValue(AnalyticKey.Error, "Requesting Features: ${response.fullResponse.message()}"))
				false
			}
			is ApiResult.InternalError -> {
				analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Requesting Features: ${response.error}"))
				false
			}
		}

		// The name must match exactly; any other name still computes isAvailable but stores
		// nothing.
		when(featureName) {
			"Live Sales" -> {
				storeInfo.isLiveSalesAvailable = isAvailable
			}
		}
	}
}
