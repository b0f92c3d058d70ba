/*
 * Koin definition function that builds a LoginRepository from three REST API clients (legacy,
 * management and auth) and the StoreInfo held in the scope.
 */
package com.melnelix.bless

import com.melnelix.bless.login.LoginRepository
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.RestAuthApi
import com.gallelor.services.RestLegacyApi
import com.gallelor.services.RestManagementApi


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginRepositoryDefinition : Function2<Scope, DefinitionParameters, LoginRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoginRepository {
        // Arguments are positional, so the three API clients must stay in the order the
        // LoginRepository constructor expects; ReceiveViewModelDefinition resolves the same
        // StoreInfo type.
        return LoginRepository(
            scope.get<RestLegacyApi>(),
            scope.get<RestManagementApi>(),
            scope.get<RestAuthApi>(),
            scope.get<StoreInfo>()
        )
    }
}
