package com.gallelor.services

import java.io.IOException

/**
 * Thrown when there is no network connectivity
 */

class NoConnectivityException(errorMessage: String = "") : IOException(
    when {
        /**
         * Blank or whitespace-only messages fall back to this default text.
         */
        errorMessage.isBlank() -> "Network Connection exception"
        else -> errorMessage
    }
)
