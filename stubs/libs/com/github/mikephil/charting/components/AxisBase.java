// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which no registry here serves:
// base type of chart axes (only used as a parameter type).
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
