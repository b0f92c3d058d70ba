/*
 * Calls createTable with the captured customer list on the captured activity; the activity passed
 * to invoke is ignored.
 */
package com.melnelix.bless.customer

import com.gallelor.datamodel.CustomerMinimal

internal class CreateTableAction constructor(
    private val activity: CustomerSearchActivity,
    private val customerList: List<CustomerMinimal>
) : (CustomerSearchActivity) -> Unit {
    override fun invoke(context: CustomerSearchActivity) = activity.createTable(customerList)
}
