/*
 * Koin definition function that builds a ReceiveViewModel from a ReceiveRepository and the
 * StoreInfo resolved from the scope.
 */
package com.melnelix.bless

import com.melnelix.bless.receiving.ReceiveRepository
import com.melnelix.bless.receiving.ReceiveViewModel
import com.gallelor.datamodel.StoreInfo


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReceiveViewModelDefinition : Function2<Scope, DefinitionParameters, ReceiveViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ReceiveViewModel {
        // The repository is resolved before StoreInfo, which is the same type
        // LoginRepositoryDefinition requests.
        return ReceiveViewModel(scope.get<ReceiveRepository>(), scope.get<StoreInfo>())
    }
}
