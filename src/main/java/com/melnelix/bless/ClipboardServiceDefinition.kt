/*
 * Builds ClipboardService from the Android Context resolved out of the Koin scope, so
 * androidContext must be set before this singleton is first requested.
 */
package com.melnelix.bless

import android.content.Context
import com.gallelor.services.ClipboardService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClipboardServiceDefinition : Function2<Scope, DefinitionParameters, ClipboardService> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ClipboardService = ClipboardService(p1.get<Context>())
}
