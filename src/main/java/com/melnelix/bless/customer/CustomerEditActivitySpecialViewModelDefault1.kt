/*
 * Supplies the CustomerViewModel for a lifecycle owner via Koin's getViewModel, forwarding the
 * optional qualifier and parameters.
 */
package com.melnelix.bless.customer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CustomerEditActivitySpecialViewModelDefault1(private val owner: LifecycleOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Typed as the base ViewModel, hiding the CustomerViewModel type from callers.
        return owner.getViewModel(CustomerViewModel::class, qualifier, parameters)
    }
}
