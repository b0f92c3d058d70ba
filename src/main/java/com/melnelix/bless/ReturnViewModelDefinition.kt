/*
 * Koin definition function that returns a new ReturnViewModel, which takes no constructor
 * arguments.
 */
package com.melnelix.bless

import com.melnelix.bless.orderpay.ReturnViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReturnViewModelDefinition : Function2<Scope, DefinitionParameters, ReturnViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ReturnViewModel {
        // No lookups happen here, so the scope's contents never affect the result.
        return ReturnViewModel()
    }
}
