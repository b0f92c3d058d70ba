/*
 * Holds a full customer record read from and written to JSON through Moshi field names. It also
 * has helpers that pick a display name and decide whether the billing and shipping addresses
 * match. Only email must be given at construction; every other property has a default.
 */
package com.gallelor.datamodel

import com.gallelor.controls.formattedName
import com.squareup.moshi.Json

class Customer(
        @field:Json(name = "Id") var id: Int = 0,
        @field:Json(name = "IsActive") var isActive: Boolean = true,
        @field:Json(name = "FirstName") var firstName: String? = null,
        @field:Json(name = "LastName") var lastName: String? = null,
        @field:Json(name = "Email") var email: String,
        @field:Json(name = "Phone") var phone: String? = null,
        @field:Json(name = "BirthMonth") var birthMonth: Int? = null,
        @field:Json(name = "BirthDay") var birthDay: Int? = null,
        @field:Json(name = "NotesCount") var notesCount: Int = 0,
        @field:Json(name = "CustomerNotes") var customerNotes: List<CustomerNote>? = null,
        @field:Json(name = "BillingAddress") var billingAddress: AddressInfo? = null,
        @field:Json(name = "ShippingAddress") var shippingAddress: AddressInfo? = null,
        @field:Json(name = "CustomerRewards") var customerRewards: CustomerRewards? = null
) {

    /**
     * True when both name parts are null or empty; a name made only of spaces still counts as a
     * name.
     */
    fun isEmailOnly(): Boolean {
        return firstName.isNullOrEmpty() && lastName.isNullOrEmpty()
    }

    /**
     * Returns emptyValue for an email-only customer; otherwise passes both parts to formattedName,
     * even when one of them is null, together with the order flag.
     */
    fun customerName(emptyValue: String, firstNameLastName: Boolean = true): String {
        return if (isEmailOnly())
            emptyValue
        else {
            formattedName(firstName, lastName, firstNameLastName)
        }
    }

    /**
     * Returns true whenever either address is null, so a missing side never reads as different.
     */
    fun isBillingEqualShipping(): Boolean {
        if (shippingAddress != null && billingAddress != null) {
            // Equal ids return true at once, without comparing any fields, even when the stored
            // fields differ.
            if (shippingAddress!!.id == billingAddress!!.id) {
                return true
            }
            // Otherwise compares all five fields with ==. For example, the same lines, city, state
            // and zip under different ids still return true.
            if (billingAddress!!.lineOne == shippingAddress!!.lineOne &&
                    billingAddress!!.lineTwo == shippingAddress!!.lineTwo &&
                    billingAddress!!.city == shippingAddress!!.city &&
                    billingAddress!!.stateCode == shippingAddress!!.stateCode &&
                    billingAddress!!.zipCode == shippingAddress!!.zipCode) {
                return true
            }

            return false
        }

        return true
    }

    /**
     * Replaces both sides together. Passing null clears that side, which isBillingEqualShipping
     * then treats as matching.
     */
    fun updateAddress(billing: AddressInfo?, shipping: AddressInfo?) {
        billingAddress = billing
        shippingAddress = shipping
    }
}
