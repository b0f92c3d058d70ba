/*
 * Obtains the OrderViewModel for the lifecycle owner through Koin's getViewModel on each call,
 * forwarding the stored qualifier and parameters.
 */
package com.melnelix.bless.order

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OrderViewModelLazy(private val owner: LifecycleOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> OrderViewModel {
    override fun invoke(): OrderViewModel {
        return owner.getViewModel(OrderViewModel::class, this.qualifier, this.parameters)
    }
}
