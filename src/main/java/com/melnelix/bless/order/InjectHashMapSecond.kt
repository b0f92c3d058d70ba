/*
 * Looks up a map in the Koin root scope on every call. The request is for the raw HashMap class,
 * so only the qualifier and parameters select the definition.
 */
package com.melnelix.bless.order

import android.content.ComponentCallbacks
import java.util.HashMap
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectHashMapSecond(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> HashMap<Long, String> {
    override fun invoke(): HashMap<Long, String> {
        return callbacks.getKoin().rootScope.get(HashMap::class, this.qualifier, this.parameters)
    }
}
