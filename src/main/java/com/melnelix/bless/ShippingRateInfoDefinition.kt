/*
 * Koin definition that returns a ShippingRateInfo made with its no-argument constructor. It
 * ignores both the scope and the parameters.
 */
package com.melnelix.bless

import com.gallelor.datamodel.ShippingRateInfo

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShippingRateInfoDefinition : Function2<Scope, DefinitionParameters, ShippingRateInfo> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ShippingRateInfo {
        return ShippingRateInfo()
    }
}
