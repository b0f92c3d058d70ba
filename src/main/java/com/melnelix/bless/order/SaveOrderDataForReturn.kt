/*
 * Stores the activity's current order as JSON in a string parameter, then hands the Long that
 * insert returns back through the caller's ref.
 */
package com.melnelix.bless.order

import com.gallelor.datamodel.OrderData
import com.gallelor.datamodel.StringParameter
import kotlin.jvm.internal.Ref

internal fun OrderDetailsActivity.saveOrderDataForReturn(returnOrderDataKey: Ref.LongRef) {
  // If orderData is null, this throws before anything is inserted and the ref keeps its old value.
  returnOrderDataKey.element = database.stringParameterDao().insert(
      StringParameter(
          jsonBuilder.adapter(OrderData::class.java).toJson(orderData!!),
      )
  )
}
