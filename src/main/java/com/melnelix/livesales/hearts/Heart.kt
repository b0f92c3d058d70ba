/*
 * Holds one heart's position, per-frame velocity and tint paint, advanced by HeartsView.
 */
package com.melnelix.livesales.hearts

import android.graphics.Paint

data class Heart(
    val x: Float,
    val y: Float,
    val dx: Float,
    val dy: Float,
    val paint: Paint
)
