/*
 * Koin definition function that assembles a CheckoutViewModel from four repositories resolved out
 * of the given scope. Each repository must have a definition reachable from that scope, or
 * resolution fails before the view model is built.
 */
package com.melnelix.bless

import com.melnelix.bless.customer.CustomerRepository
import com.melnelix.bless.order.OrderRepository
import com.melnelix.bless.orderpay.CheckoutViewModel
import com.melnelix.bless.orderpay.OrderPayRepository
import com.melnelix.bless.popup.PopupRepository


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckoutViewModelDefinition : Function2<Scope, DefinitionParameters, CheckoutViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CheckoutViewModel {
        // Kotlin evaluates arguments left to right, so a missing OrderPayRepository fails before
        // the later repositories are looked up.
        return CheckoutViewModel(
            scope.get<OrderPayRepository>(),
            scope.get<CustomerRepository>(),
            scope.get<OrderRepository>(),
            scope.get<PopupRepository>()
        )
    }
}
