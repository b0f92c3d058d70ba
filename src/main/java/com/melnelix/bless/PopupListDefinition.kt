/*
 * Returns an empty mutable list of Popup; because the module registers it as single, all injection
 * sites see one list.
 */
package com.melnelix.bless

import com.gallelor.datamodel.Popup
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PopupListDefinition : Function2<Scope, DefinitionParameters, MutableList<Popup>> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MutableList<Popup> = mutableListOf()
}
