/*
 * Holds one of two alternatives, built only through forFirst or forSecond. Because the checks test
 * for null, a null value reports neither.
 */
package com.melnelix.livesales.util

class Union<F, S> private constructor(val first: F?, val second: S?) {
    fun get(): Any? = first ?: second
    val isFirst: Boolean
        get() = first != null
    val isSecond: Boolean
        get() = second != null

    companion object {
        fun <F, S> forFirst(first: F): Union<F, S> = Union(first, null)
        fun <F, S> forSecond(second: S): Union<F, S> = Union(null, second)
    }
}
