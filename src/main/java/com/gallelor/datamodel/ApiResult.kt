/*
 * Wraps a network call's outcome as a payload, a server error kept with its raw Retrofit response,
 * or a locally raised exception.
 */
package com.gallelor.datamodel

import retrofit2.Response

sealed class ApiResult<out T> {
    data class Success<out T>(val content : T): ApiResult<T>()
    data class Error(
        val error : APIError,
        val fullResponse : Response<*>
    ) : ApiResult<Nothing>()
    data class InternalError(val error : Exception) : ApiResult<Nothing>()

    override fun toString(): String {
        when(this) {
            is Success<*> -> {
                return "Success data: " + this.content
            }
            is Error -> {
                return "Error: " + this.error.toString()
            }
            is InternalError -> {
                // Omits the exception itself, so its message never appears in this text.
                return "Internal Error"
            }
        }
    }
}
