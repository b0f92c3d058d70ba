/*
 * Callback that receives the wholesale order whose row was tapped.
 */
package com.melnelix.bless.receiving

import com.gallelor.datamodel.wholesale.WholesaleOrder

interface ReceiveOrderClickedListener {

    fun onReceiveOrderClicked(wholesaleOrder: WholesaleOrder)
}
