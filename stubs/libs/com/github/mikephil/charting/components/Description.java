// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which no registry here serves:
// the chart description component (only used as a type).
package com.github.mikephil.charting.components;

public class Description {
}
