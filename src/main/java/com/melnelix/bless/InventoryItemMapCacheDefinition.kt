/*
 * Supplies an empty HashMap from Int keys to InventoryItem, made with hashMapOf, for Koin to hold
 * as a shared singleton.
 */
package com.melnelix.bless

import com.gallelor.datamodel.InventoryItem
import java.util.HashMap
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InventoryItemMapCacheDefinition : Function2<Scope, DefinitionParameters, HashMap<Int, InventoryItem>> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HashMap<Int, InventoryItem> = hashMapOf()
}
