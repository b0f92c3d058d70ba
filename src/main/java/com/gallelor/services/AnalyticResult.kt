package com.gallelor.services

import androidx.annotation.Keep

/**
 * Values to send to convey event results.
 * Note: The analytic key for analytic result is the hardcoded value "Result".
 */
@Keep
enum class AnalyticResult(val analyticName: String) {
    /** Indicates that an action succeeded. */
    Success("Success"),

    /** Indicates that an action failed. */
    Failure("Failure");

    /**
     * AnalyticValue's result constructor reads this key, so changing it moves every result value
     * under another key.
     */
    companion object {

        // Key under which result values are reported
        fun key(): AnalyticKey = AnalyticKey.Result
    }
}
