/*
 * Supplies a VoiceParser on demand. Each invoke resolves it from the Koin root scope reached
 * through callbacks, using the stored qualifier and parameters, so the provider fits wherever a
 * VoiceParser-returning function is expected.
 */
package com.melnelix.bless.customer

import android.content.ComponentCallbacks
import com.gallelor.services.VoiceParser
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VoiceParserProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<VoiceParser> {
    override fun invoke(): VoiceParser {
        return callbacks.getKoin().rootScope.get(VoiceParser::class, qualifier, parameters)
    }
}
