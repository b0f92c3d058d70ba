/*
 * Loads the customer JSON stored under the intent's customer key into the given holder.
 */
package com.melnelix.bless.customer

import kotlin.jvm.internal.Ref

internal suspend fun loadCustomerJson(jsonString: Ref.ObjectRef<String>, activity: CustomerEditActivity) {
    // A missing extra means key 0; a missing row stores null.
    jsonString.element = activity.database.stringParameterDao()
        .getStringParameter(activity.intent.getLongExtra(CustomerEditActivity.PARAM_FULL_CUSTOMER_KEY, 0L))?.value
}
