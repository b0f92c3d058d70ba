/*
 * Koin definition function that creates an OrderPayRepository on top of the RestLegacyApi client
 * resolved from the scope.
 */
package com.melnelix.bless

import com.melnelix.bless.orderpay.OrderPayRepository
import com.gallelor.services.RestLegacyApi


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderPayRepositoryDefinition : Function2<Scope, DefinitionParameters, OrderPayRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OrderPayRepository {
        // The result is requested by both CheckoutViewModelDefinition and
        // OrderViewModelDefinition.
        return OrderPayRepository(scope.get<RestLegacyApi>())
    }
}
