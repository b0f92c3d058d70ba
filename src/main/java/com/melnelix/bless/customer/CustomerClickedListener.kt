/*
 * Callback that receives the tapped customer and a boolean infoOnly flag.
 */
package com.melnelix.bless.customer

import com.gallelor.datamodel.CustomerMinimal

interface CustomerClickedListener {
    fun onCustomerClicked(customer: CustomerMinimal, infoOnly: Boolean)
}
