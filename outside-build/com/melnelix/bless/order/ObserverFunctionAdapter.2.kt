/*
 * Lets a one-argument Kotlin function act as a LiveData Observer, passing each changed value
 * straight to that function.
 */
package com.melnelix.bless.order

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(
  private val function: Function1<T, Unit>,
) : Observer<T>, FunctionAdapter {
  override val functionDelegate: Function<*>
    get() = function

  override fun equals(other: Any?): Boolean =
    when {
      // Another object is equal only if it is both an Observer and a FunctionAdapter whose
      // delegate equals this one's, and every other object is unequal.
      other is Observer<*> && other is FunctionAdapter -> functionDelegate == other.functionDelegate
      else -> false
    }

  override fun hashCode(): Int = functionDelegate.hashCode()

  override fun onChanged(t: T) {
    function(t)
  }
}
