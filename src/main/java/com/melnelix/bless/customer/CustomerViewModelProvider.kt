/*
 * Supplies CustomerViewModel on demand. Each invoke asks Koin for the view model bound to owner,
 * with the stored qualifier and parameters, so the provider fits wherever a ViewModel-returning
 * function is expected.
 */
package com.melnelix.bless.customer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CustomerViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return owner.getViewModel(CustomerViewModel::class, qualifier, parameters)
    }
}
