package com.melnelix.bless.customer

import kotlin.jvm.internal.Ref

internal suspend fun customerEditActivityOnCreate1(jsonString: Ref.ObjectRef<String>, activity: CustomerEditActivity) {
    // A missing extra looks up key 0. When no row is found, jsonString is left null.
    jsonString.element = activity.database.stringParameterDao()
        .getStringParameter(activity.intent.getLongExtra("customerEditFullCustomerKey", 0L))?.value
}
