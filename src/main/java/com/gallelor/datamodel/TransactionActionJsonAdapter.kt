/*
 * Moshi adapter that writes a Transaction action as its serverString and reads it back through
 * ActionType.fromString, so JSON carries plain strings.
 */
package com.gallelor.datamodel

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class TransactionActionJsonAdapter {

    @ToJson
    fun toJson(action: Transaction.ActionType): String {
        return action.serverString
    }

    @FromJson
    fun fromJson(value: String): Transaction.ActionType {
        return Transaction.ActionType.fromString(value)
    }

}
