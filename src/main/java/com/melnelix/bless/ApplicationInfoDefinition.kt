/*
 * Supplies Koin with a fresh ApplicationInfo from its no-argument constructor; the module keeps
 * that one instance as a singleton.
 */
package com.melnelix.bless

import com.gallelor.datamodel.ApplicationInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplicationInfoDefinition : Function2<Scope, DefinitionParameters, ApplicationInfo> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ApplicationInfo = ApplicationInfo()
}
