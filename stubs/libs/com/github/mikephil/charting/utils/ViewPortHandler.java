// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which no registry here serves:
// the chart's drawing area (only passed to value formatters).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
