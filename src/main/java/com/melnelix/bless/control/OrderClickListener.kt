/*
 * Callback that receives the BatchOrder a user clicked.
 */
package com.melnelix.bless.control

import com.gallelor.datamodel.BatchOrder

interface OrderClickListener {
    fun onOrderClicked(order: BatchOrder)
}
