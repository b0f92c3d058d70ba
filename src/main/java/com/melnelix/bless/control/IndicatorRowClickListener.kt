/*
 * Callback through which a row reports which indicator type was clicked.
 */
package com.melnelix.bless.control

interface IndicatorRowClickListener {
    fun onIndicatorRowClicked(indicatorType: IndicatorType)
}
