/*
 * Defers obtaining the LoginViewModel until invoked, asking Koin for it through the stored
 * lifecycle owner with the given qualifier and parameters.
 */
package com.melnelix.bless.login

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Obtains the [LoginViewModel] for MainMenuActivity through Koin. */
class LoginViewModelProvider(
    val owner: LifecycleOwner,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    override operator fun invoke(): ViewModel {
        // Unlike the root-scope lookups, this one goes through the owner, so the view model is
        // tied to that owner's lifecycle.
        return owner.getViewModel(LoginViewModel::class, qualifier, parameters)
    }
}
