/*
 * Koin definition that creates a ConsolidatedInventoryViewModel with the
 * ConsolidatedInventoryRepository resolved from the same scope. If that repository is not declared
 * in Koin, the get call throws when the view model is requested.
 */
package com.melnelix.bless

import com.melnelix.bless.consolidatedInventory.ConsolidatedInventoryViewModel
import com.gallelor.domain.repository.ConsolidatedInventoryRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConsolidatedInventoryViewModelDefinition : Function2<Scope, DefinitionParameters, ConsolidatedInventoryViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ConsolidatedInventoryViewModel =
            ConsolidatedInventoryViewModel(
                    scope.get<ConsolidatedInventoryRepository>()
            )
}
