/*
 * Stores a reduced customer as a Room row in the customers table and as Moshi JSON, with matching
 * column and JSON names. It can be built from a full Customer, which drops that customer's notes,
 * addresses and rewards. It repeats Customer's rules for email-only checks and display names.
 */
package com.gallelor.datamodel
import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import androidx.room.Entity

import com.gallelor.controls.formattedName
import com.squareup.moshi.Json

/**
 * Id is the primary key without autoGenerate, so the id passed in is stored exactly as given.
 */
@Entity(tableName = "customers")
class CustomerMinimal(
        @PrimaryKey @ColumnInfo(name = "Id") @field:Json(name = "Id") var id: Int = 0,
        @ColumnInfo(name = "FirstName") @field:Json(name = "FirstName") var firstName: String? = null,
        @ColumnInfo(name = "LastName") @field:Json(name = "LastName") var lastName: String? = null,
        @ColumnInfo(name = "Phone") @field:Json(name = "Phone") var phone: String? = null,
        @ColumnInfo(name = "Email") @field:Json(name = "Email") var email: String,
        @ColumnInfo(name = "NotesCount") @field:Json(name = "NotesCount") var notesCount: Int = 0,
        @ColumnInfo(name = "BirthDay") @field:Json(name = "BirthDay") var birthDay: Int? = null,
        @ColumnInfo(name = "BirthMonth") @field:Json(name = "BirthMonth") var birthMonth: Int? = null,
        @ColumnInfo(name = "IsActive") @field:Json(name = "IsActive") var isActive: Boolean = true) {

    /**
     * Copies the nine shared fields by position. The order follows this class's constructor, with
     * phone before email and birthDay before birthMonth, which differs from Customer's order.
     */
    constructor(customer: Customer) : this(
            customer.id,
            customer.firstName,
            customer.lastName,
            customer.phone,
            customer.email,
            customer.notesCount,
            customer.birthDay,
            customer.birthMonth,
            customer.isActive)

    /**
     * Uses the same rule as Customer.isEmailOnly, so the two stay consistent only if both change
     * together.
     */
    fun isEmailOnly(): Boolean {
        return firstName.isNullOrEmpty() && lastName.isNullOrEmpty()
    }

    fun customerName(emptyValue: String, firstNameLastName: Boolean = true): String {
        return if (isEmailOnly())
            emptyValue
        else {
            formattedName(firstName, lastName, firstNameLastName)
        }
    }
}
