/*
 * Holds an error payload read by Moshi from the ErrorCode, Message and ExceptionMessage JSON keys.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

data class APIError(@field:Json(name = "ErrorCode") val errorCode:Int?, @field:Json(name = "Message") val message:String?, @field:Json(name = "ExceptionMessage") val exceptionMessage: String? = null, val basicError: Boolean = false) {
    val serverExceptionMessage: String
        get() {
            // Returns an empty string when exceptionMessage is null.
            return if (exceptionMessage == null) "" else exceptionMessage
        }
}
