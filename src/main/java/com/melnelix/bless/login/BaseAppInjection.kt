/*
 * Supplies BaseApp on demand from Koin's root scope, so the lookup happens only when the function
 * is invoked and not when it is built.
 */
package com.melnelix.bless.login

import android.content.ComponentCallbacks
import com.melnelix.bless.BaseApp
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BaseAppInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> BaseApp {
    /**
     * The qualifier and parameter definition are passed through unchanged, and either may be null.
     */
    override fun invoke(): BaseApp =
        callbacks.getKoin().rootScope.get<BaseApp>(BaseApp::class, qualifier, function)
}
