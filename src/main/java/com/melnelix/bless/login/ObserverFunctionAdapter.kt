/*
 * Wraps a plain function as a LiveData Observer, forwarding each changed value to it.
 */
package com.melnelix.bless.login

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Two adapters are equal only when they wrap the same function, so separately built wrappers
     * around one lambda compare equal.
     */
    override fun equals(other: Any?): Boolean = when {
        other is Observer<*> && other is FunctionAdapter ->
            functionDelegate == other.functionDelegate
        else -> false
    }

    /**
     * The hash comes from the wrapped function, matching equals for use in hashed collections.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
