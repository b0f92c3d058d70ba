/*
 * Obtains a PopupViewModel for the given lifecycle owner through Koin's getViewModel, passing the
 * stored qualifier and parameter definition.
 */
package com.melnelix.bless.popup

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Delegate for [androidx.appcompat.app.AppCompatActivity] to construct [PopupViewModel]
 */
public class PopupDetailsViewModelProvider(
        private val owner : LifecycleOwner,
        private val qualifier: Qualifier?,
        private val function: ParametersDefinition?
): () -> PopupViewModel{
    override fun invoke(): PopupViewModel {
        // PopupEditViewModelProvider resolves this same PopupViewModel class, so the details
        // screen and the edit screen share one view model type.
        return owner.getViewModel(PopupViewModel::class, qualifier, function)
    }
}
