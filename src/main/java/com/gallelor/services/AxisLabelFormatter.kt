/*
 * Turns chart axis values into text labels from a fixed list.
 */
package com.gallelor.services

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class AxisLabelFormatter(private val labels: List<String>) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        // The value is truncated, so 2.7 shows labels[2].
        return labels[value.toInt()]
    }
}
