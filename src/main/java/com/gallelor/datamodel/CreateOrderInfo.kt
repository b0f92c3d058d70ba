/*
 * Mutable state gathered while creating an order: popup, analytic type, collected order ids,
 * discount position.
 */
package com.gallelor.datamodel

import com.gallelor.services.AnalyticType

class CreateOrderInfo(
    var orderPopup: Popup? = null,
    var orderCreateType: AnalyticType = AnalyticType.CustomerExisting,
    val orderIds: MutableList<Int> = mutableListOf(),
    var discountItemPosition: Int = 0)
