/*
 * Holds one note for Moshi JSON: its id, the id of the customer it belongs to, and its text.
 */
package com.gallelor.datamodel

import com.squareup.moshi.Json

class CustomerNote(
        @field:Json(name = "Id") var id: Int = 0,
        @field:Json(name = "CustomerId") var customerId: Int = 0,
        @field:Json(name = "Description") var description: String = "")
