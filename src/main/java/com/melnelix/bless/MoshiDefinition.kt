/*
 * Builds the Moshi instance Koin shares, registering custom adapters for BigDecimal, dates and the
 * transaction, order, inventory and discount types each adapter names.
 */
package com.melnelix.bless

import com.gallelor.datamodel.BigDecimalJsonAdapter
import com.gallelor.datamodel.DateJsonAdapter
import com.gallelor.datamodel.DiscountTypeJsonAdapter
import com.gallelor.datamodel.InventoryStatusJsonAdapter
import com.gallelor.datamodel.OrderImageTypeJsonAdapter
import com.gallelor.datamodel.OrderStatusTypeJsonAdapter
import com.gallelor.datamodel.TransactionActionJsonAdapter
import com.gallelor.datamodel.TransactionPaymentStatusJsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MoshiDefinition : Function2<Scope, DefinitionParameters, Moshi> {
    /**
     * Adapters added through the builder are consulted in insertion order ahead of Moshi's
     * built-in adapters, so for a type two entries both handle, the earlier one wins; after build
     * the set is fixed.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): Moshi = Moshi.Builder()
        .add(BigDecimalJsonAdapter())
        .add(DateJsonAdapter())
        .add(TransactionActionJsonAdapter())
        .add(TransactionPaymentStatusJsonAdapter())
        .add(OrderImageTypeJsonAdapter())
        .add(OrderStatusTypeJsonAdapter())
        .add(InventoryStatusJsonAdapter())
        .add(DiscountTypeJsonAdapter())
        .build()
}
