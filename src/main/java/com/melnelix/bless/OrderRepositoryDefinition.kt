/*
 * Koin definition function that creates an OrderRepository over the scope's RestLegacyApi client.
 */
package com.melnelix.bless

import com.melnelix.bless.order.OrderRepository
import com.gallelor.services.RestLegacyApi


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderRepositoryDefinition : Function2<Scope, DefinitionParameters, OrderRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OrderRepository {
        // Consumed by the checkout, order, payment and popup view model definitions in this
        // package.
        return OrderRepository(scope.get<RestLegacyApi>())
    }
}
