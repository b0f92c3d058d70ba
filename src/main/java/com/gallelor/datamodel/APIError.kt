package com.gallelor.datamodel

data class APIError(val ErrorCode:Int?, val Message:String?, val ExceptionMessage: String? = null, val basicError: Boolean = false) {
    val serverExceptionMessage: String
        get() {
            // This is never null, because a missing ExceptionMessage reads as an empty string.
            return if (ExceptionMessage == null) "" else ExceptionMessage
        }
}
