/*
 * Koin definition function that creates a CustomerViewModel backed by the CustomerRepository
 * resolved from the scope.
 */
package com.melnelix.bless

import com.melnelix.bless.customer.CustomerRepository
import com.melnelix.bless.customer.CustomerViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomerViewModelDefinition : Function2<Scope, DefinitionParameters, CustomerViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CustomerViewModel {
        // Resolution fails if no CustomerRepository definition is reachable from this scope.
        return CustomerViewModel(
            scope.get<CustomerRepository>()
        )
    }
}
