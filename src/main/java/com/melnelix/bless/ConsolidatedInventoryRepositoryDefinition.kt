/*
 * Koin definition function that binds the ConsolidatedInventoryRepository interface to
 * ConsolidatedInventoryRepositoryImpl, wiring in a RestManagementApi client and a Moshi instance
 * from the scope.
 */
package com.melnelix.bless

import com.gallelor.domain.repository.ConsolidatedInventoryRepository
import com.gallelor.repository.ConsolidatedInventoryRepositoryImpl
import com.gallelor.services.RestManagementApi
import com.squareup.moshi.Moshi


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConsolidatedInventoryRepositoryDefinition : Function2<Scope, DefinitionParameters, ConsolidatedInventoryRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ConsolidatedInventoryRepository {
        // The class-based get with a null qualifier and null parameters picks the unqualified
        // definition of each type, the same one a plain reified get would resolve.
        return ConsolidatedInventoryRepositoryImpl(
            scope.get(RestManagementApi::class, null, null),
            scope.get(Moshi::class, null, null)
        )
    }
}
