package com.gallelor.services

import java.io.IOException

/**
 * Thrown when a request is not authorized
 */

class NotAuthorizedException(errorMessage: String = "") : IOException(
    when {
        /**
         * Whitespace-only messages also count as blank and get this default text.
         */
        errorMessage.isBlank() -> "OAUth - Not Authorized exception"
        else -> errorMessage
    }
)
