/*
 * Models a request's state for the UI: loading, a result, a local exception, or an API error with
 * an optional Retrofit response; out T lets Nothing-typed cases fit any UIState<T>.
 */
package com.gallelor.datamodel

import retrofit2.Response

sealed class UIState<out T> {
    object Loading : UIState<Nothing>()
    data class Result<T>(val data: T) : UIState<T>()
    data class InternalError(val exception: Exception) : UIState<Nothing>()
    data class Error(val error: APIError, val fullResponse: Response<*>? = null) : UIState<Nothing>()
}
