package com.gallelor.services

import androidx.annotation.Keep

/** Captures analytic values this app can distinguish. */
@Keep
class AnalyticValue {

    /** The key that this value is for. */
    val key: AnalyticKey

    /** The value to associate with the key. */
    val value: String

    /**
     * General form for free values, e.g. AnalyticValue(AnalyticKey.Count, "3") reports "3" under
     * Count.
     */
    constructor(key: AnalyticKey, value: String) {
        this.key = key
        this.value = value
    }

    /**
     * These constructors take the key from each enum's companion key() and send analyticName as
     * the value.
     */
    constructor(screen: AnalyticScreen) : this(AnalyticScreen.key(), screen.analyticName)

    constructor(type: AnalyticType) : this(AnalyticType.key(), type.analyticName)

    constructor(value: AnalyticResult) : this(AnalyticResult.key(), value.analyticName)
}
