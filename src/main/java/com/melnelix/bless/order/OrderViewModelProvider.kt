/*
 * Obtains the OrderViewModel for a LifecycleOwner through Koin's getViewModel, passing on the
 * stored optional qualifier and parameters each time it is invoked.
 */
package com.melnelix.bless.order

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OrderViewModelProvider(
  private val owner: LifecycleOwner,
  private val qualifier: Qualifier?,
  private val function: ParametersDefinition?,
) : Function0<OrderViewModel> {
  override fun invoke(): OrderViewModel =
    owner.getViewModel(OrderViewModel::class, qualifier, function)
}
