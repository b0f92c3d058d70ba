/*
 * Turns Retrofit responses and thrown exceptions into ApiResult values. Successes keep the body,
 * HTTP failures become Error with an APIError parsed from the error body, and exceptions become
 * InternalError.
 */
package com.gallelor.services

import com.gallelor.datamodel.APIError
import com.gallelor.datamodel.APIErrorShort
import com.gallelor.datamodel.ApiResult
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody.Companion.asResponseBody
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

fun <T> Response<T>.convertToApiResponse(jsonBuilder: Moshi): ApiResult<T> {
    try {
        return if (isSuccessful) {
            // Unchecked cast, so a Void endpoint yields Success(null).
            ApiResult.Success(body() as T)
        } else {
            ApiResult.Error(apiErrorParse(jsonBuilder), this)
        }
    } catch (e: Exception) {
        return ApiResult.InternalError(e)
    }
}
@JvmName("convertToApiResponseOf") fun <T> convertToApiResponse(response: Response<T>, jsonBuilder: Moshi) = response.convertToApiResponse(jsonBuilder)

fun Response<*>.apiErrorParse(jsonBuilder: Moshi): APIError {
    val e: APIError
    if (errorBody() != null) {
        // Peek so the original error body stays unconsumed
        val s = errorBody()!!.source().peek().asResponseBody().string()
        e = APIError(code(), message(), basicError = true)
        return try {
            // Text containing ErrorCode is read as the full APIError. Otherwise the short form's
            // code and message are copied.
            if (s.contains("ErrorCode"))
                jsonBuilder.adapter(APIError::class.java).fromJson(s)!!
            else {
                val apies = jsonBuilder.adapter(APIErrorShort::class.java).fromJson(s)!!
                APIError(apies.code, apies.message, basicError = true)
            }
        } catch (e: Exception) {
            // Unparseable text, or a null from fromJson hitting !!, falls back to the HTTP code
            // with the raw text as the message.
            APIError(code(), s, basicError = true)
        }
    } else {
        e = APIError(code(), message(), basicError = true)
    }
    return e
}

suspend fun <T> safeCall(call: suspend () -> ApiResult<T>): ApiResult<T> =
    try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.InternalError(e)
    }
