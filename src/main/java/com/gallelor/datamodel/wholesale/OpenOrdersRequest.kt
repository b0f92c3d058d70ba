/*
 * Query for orders of one status; mutable pageNo starts at 1.
 */
package com.gallelor.datamodel.wholesale

import com.gallelor.datamodel.OrderInfo

data class OpenOrdersRequest(val status: OrderInfo.Status, var pageNo: Int = 1, var complete: Boolean = true)
