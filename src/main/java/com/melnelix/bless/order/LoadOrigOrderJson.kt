/*
 * Stores the string parameter keyed by the intent's original-order-key extra into the reference.
 * The key defaults to 0, and null is stored when no row exists.
 */
package com.melnelix.bless.order

import kotlin.jvm.internal.Ref

internal fun loadOrigOrderJson(origOrderKeyParam: Ref.ObjectRef<String?>, activity: OrderCreateActivity) {
    val origOrderKeyParamResult = activity.database.stringParameterDao().getStringParameter(activity.intent.getLongExtra(OrderCreateActivity.PARAM_ORIG_ORDER_KEY, 0L) )
    origOrderKeyParam.element = origOrderKeyParamResult?.value
}
