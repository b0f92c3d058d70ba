/*
 * Koin definition that supplies a CreateOrderInfo built with its no-argument constructor. It
 * ignores the scope and any parameters.
 */
package com.melnelix.bless

import com.gallelor.datamodel.CreateOrderInfo

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateOrderInfoDefinition : Function2<Scope, DefinitionParameters, CreateOrderInfo> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CreateOrderInfo {
        return CreateOrderInfo()
    }
}
