/*
 * Wraps a function as a LiveData Observer that forwards each change to it, with equality based on
 * the wrapped function.
 */
package com.melnelix.bless.customer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CustomerEditActivitySamObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function as Function<*>
    }

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        // Equal when both wrap the same function, matching hashCode below.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
