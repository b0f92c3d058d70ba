/*
 * Moves a shader's gradient by replacing its whole local matrix with a plain translation.
 */
package com.melnelix.livesales.util

import android.graphics.Matrix
import android.graphics.Shader
import kotlin.LazyThreadSafetyMode

private val matrix: Matrix by lazy(LazyThreadSafetyMode.NONE) { Matrix() }

fun Shader.setTranslation(x: Float = 0f, y: Float = 0f) {
    getLocalMatrix(matrix)
    matrix.setTranslate(x, y)
    setLocalMatrix(matrix)
}
