/*
 * Reports an error when the union is non-null and its get() yields non-null.
 */
package com.melnelix.livesales

import com.melnelix.livesales.util.Union
import retrofit2.Response

object IsInErrorFunction : (Union<Response<*>, Exception>?) -> Boolean {
    override fun invoke(p1: Union<Response<*>, Exception>?): Boolean {
        // A null union short-circuits to null, so the result is false.
        return p1?.get() != null
    }
}
