/*
 * Koin definition function that builds a PaymentViewModel from the payment and order repositories
 * found in the scope.
 */
package com.melnelix.bless

import com.melnelix.bless.order.OrderRepository
import com.melnelix.bless.payment.PaymentRepository
import com.melnelix.bless.payment.PaymentViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentViewModelDefinition : Function2<Scope, DefinitionParameters, PaymentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PaymentViewModel {
        // Both repositories in turn need a RestLegacyApi, according to their own definitions, so
        // that client must be resolvable as well.
        return PaymentViewModel(
            scope.get<PaymentRepository>(),
            scope.get<OrderRepository>()
        )
    }
}
