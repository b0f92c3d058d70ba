/*
 * Returns a new empty HashMap keyed by Int with InventoryItem values, built the same way as the
 * inventory item cache definition.
 */
package com.melnelix.bless

import com.gallelor.datamodel.InventoryItem
import java.util.HashMap
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InventoryItemMapDefinition : Function2<Scope, DefinitionParameters, HashMap<Int, InventoryItem>> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HashMap<Int, InventoryItem> = hashMapOf()
}
