package com.melnelix.bless

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Android context registered with Koin is the application itself.
 */
internal object BaseAppDefinition : Function2<Scope, DefinitionParameters, BaseApp> {
    /**
     * Throws ClassCastException if Koin was started with a context that is not a BaseApp.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): BaseApp =
        p1.androidContext() as BaseApp
}
