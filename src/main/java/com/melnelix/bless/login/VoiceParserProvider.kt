/*
 * Defers resolving the VoiceParser until invoked, forwarding the stored qualifier and parameters
 * to Koin's root scope.
 */
package com.melnelix.bless.login

import android.content.ComponentCallbacks
import com.gallelor.services.VoiceParser
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [VoiceParser] from the Koin root scope for MainMenuActivity's injection. */
class VoiceParserProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<Any>(0), Function0<Any> {
    override operator fun invoke(): Any {
        // The callbacks object serves only to reach the Koin container, and each invoke repeats
        // the root-scope lookup with no caching here.
        return callbacks.getKoin().rootScope.get(VoiceParser::class, qualifier, parameters)
    }
}
