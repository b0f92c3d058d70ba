/*
 * Callback reporting how many customers a filter matched, plus a possibly null first customer.
 */
package com.melnelix.bless.customer

import com.gallelor.datamodel.CustomerMinimal

interface CustomerFilterListener {
    fun onCustomerFilterCount(count: Int, firstCustomer: CustomerMinimal?)
}
