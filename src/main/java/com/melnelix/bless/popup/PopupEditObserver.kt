/*
 * Adapts a plain function into a LiveData Observer that forwards every changed value to it.
 */
package com.melnelix.bless.popup

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PopupEditObserver(private val function : (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {


    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Exposes the wrapped function so that equals can compare two wrappers.
     */
    override fun getFunctionDelegate() = function

    override fun equals(other: Any?): Boolean {

        if (other is Observer<*> && other is FunctionAdapter){
            // Any Observer that also implements FunctionAdapter counts as equal when its delegate
            // is equal, which includes PopupDetailsObserver.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
