/*
 * Koin definition function that builds an OrderViewModel, which takes the most dependencies of
 * these definitions, from five repositories resolved from the scope: order, order-pay, popup,
 * customer and login.
 */
package com.melnelix.bless

import com.melnelix.bless.customer.CustomerRepository
import com.melnelix.bless.login.LoginRepository
import com.melnelix.bless.order.OrderRepository
import com.melnelix.bless.order.OrderViewModel
import com.melnelix.bless.orderpay.OrderPayRepository
import com.melnelix.bless.popup.PopupRepository


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderViewModelDefinition : Function2<Scope, DefinitionParameters, OrderViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OrderViewModel {
        // Each get runs left to right in this positional order, so the first missing definition
        // stops construction, and the order must match the OrderViewModel constructor.
        return OrderViewModel(
            scope.get<OrderRepository>(),
            scope.get<OrderPayRepository>(),
            scope.get<PopupRepository>(),
            scope.get<CustomerRepository>(),
            scope.get<LoginRepository>()
        )
    }
}
