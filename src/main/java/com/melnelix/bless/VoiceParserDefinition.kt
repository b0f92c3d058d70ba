/*
 * Creates VoiceParser with its no-argument constructor, ignoring the Koin scope and the definition
 * parameters passed in.
 */
package com.melnelix.bless

import com.gallelor.services.VoiceParser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VoiceParserDefinition : Function2<Scope, DefinitionParameters, VoiceParser> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): VoiceParser = VoiceParser()
}
