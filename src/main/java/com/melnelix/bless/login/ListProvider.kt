/*
 * Defers resolving a List from Koin's root scope until invoked, forwarding the stored qualifier
 * and parameters.
 */
package com.melnelix.bless.login

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves a [List] from the Koin root scope for MainMenuActivity's injection. */
class ListProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<Any>(0), Function0<Any> {
    override operator fun invoke(): Any {
        // The lookup uses only the erased List class, so the qualifier is what tells differently
        // typed list definitions apart.
        return callbacks.getKoin().rootScope.get(List::class, qualifier, parameters)
    }
}
