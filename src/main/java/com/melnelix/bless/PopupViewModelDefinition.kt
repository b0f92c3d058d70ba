/*
 * Koin definition function that builds a PopupViewModel from the popup and order repositories in
 * the scope.
 */
package com.melnelix.bless

import com.melnelix.bless.order.OrderRepository
import com.melnelix.bless.popup.PopupRepository
import com.melnelix.bless.popup.PopupViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PopupViewModelDefinition : Function2<Scope, DefinitionParameters, PopupViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PopupViewModel {
        // Both arguments are resolved eagerly at construction, so any request for this view model
        // fails if either repository is unregistered.
        return PopupViewModel(
            scope.get<PopupRepository>(),
            scope.get<OrderRepository>()
        )
    }
}
