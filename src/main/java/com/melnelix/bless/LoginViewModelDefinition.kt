/*
 * Koin definition that assembles a LoginViewModel from five dependencies resolved out of the
 * scope: the login repository, authorization manager, REST auth API, store info and analytics.
 * Each must be declared in Koin, and they are passed positionally in this order.
 */
package com.melnelix.bless

import com.melnelix.bless.login.LoginRepository
import com.melnelix.bless.login.LoginViewModel
import com.gallelor.analytics.AppAnalytics
import com.gallelor.datamodel.StoreInfo
import com.gallelor.services.AuthorizationManager
import com.gallelor.services.RestAuthApi

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginViewModelDefinition : Function2<Scope, DefinitionParameters, LoginViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): LoginViewModel =
            LoginViewModel(
                    scope.get<LoginRepository>(),
                    scope.get<AuthorizationManager>(),
                    scope.get<RestAuthApi>(),
                    scope.get<StoreInfo>(),
                    scope.get<AppAnalytics>()
            )
}
