/*
 * Stores the string parameter keyed by the intent's full-customer-key extra into the reference.
 * The key defaults to 0, and null is stored when no row exists.
 */
package com.melnelix.bless.order

import kotlin.jvm.internal.Ref

internal fun loadCustomerJson(customerKeyParam: Ref.ObjectRef<String?>, activity: OrderCreateActivity) {
    val customerKeyParamResult = activity.database.stringParameterDao().getStringParameter(activity.intent.getLongExtra(OrderCreateActivity.PARAM_FULL_CUSTOMER_KEY, 0L))
    customerKeyParam.element = customerKeyParamResult?.value
}
