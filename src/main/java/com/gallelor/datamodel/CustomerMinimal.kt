package com.gallelor.datamodel

import com.gallelor.controls.formattedName

class CustomerMinimal(
        var Id: Int = 0,
        var FirstName: String? = null,
        var LastName: String? = null,
        var Phone: String? = null,
        var Email: String,
        var NotesCount: Int = 0,
        var BirthDay: Int? = null,
        var BirthMonth: Int? = null,
        var IsActive: Boolean = true) {

    /**
     * Copies only the scalar fields, so notes, addresses and rewards are dropped. Arguments follow
     * this class's order, with BirthDay before BirthMonth.
     */
    constructor(customer: Customer) : this(
            customer.Id,
            customer.FirstName,
            customer.LastName,
            customer.Phone,
            customer.Email,
            customer.NotesCount,
            customer.BirthDay,
            customer.BirthMonth,
            customer.IsActive)

    /**
     * Same rule as in Customer: a null or empty name counts as missing.
     */
    fun isEmailOnly(): Boolean {
        return FirstName.isNullOrEmpty() && LastName.isNullOrEmpty()
    }

    fun customerName(emptyValue: String, firstNameLastName: Boolean = true): String {
        return if (isEmailOnly())
            emptyValue
        else {
            formattedName(FirstName, LastName, firstNameLastName)
        }
    }
}
