package com.gallelor.datamodel

import com.gallelor.controls.formattedName

class Customer(
        var Id: Int = 0,
        var IsActive: Boolean = true,
        var FirstName: String? = null,
        var LastName: String? = null,
        var Email: String,
        var Phone: String? = null,
        var BirthMonth: Int? = null,
        var BirthDay: Int? = null,
        var NotesCount: Int = 0,
        var CustomerNotes: List<CustomerNote>? = null,
        var BillingAddress: AddressInfo? = null,
        var ShippingAddress: AddressInfo? = null,
        var CustomerRewards: CustomerRewards? = null
) {

    /**
     * A name that is null or empty counts as missing, and both names must be missing to count as
     * email-only.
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

    /**
     * Returns true when either address is null, so a missing address is treated as matching the
     * other.
     */
    fun isBillingEqualShipping(): Boolean {
        if (ShippingAddress != null && BillingAddress != null) {
            if (ShippingAddress!!.id == BillingAddress!!.id) {
                return true
            }
            // Different ids can still describe the same place; only these five fields decide it,
            // and all other fields are ignored.
            if (BillingAddress!!.lineOne == ShippingAddress!!.lineOne &&
                    BillingAddress!!.lineTwo == ShippingAddress!!.lineTwo &&
                    BillingAddress!!.city == ShippingAddress!!.city &&
                    BillingAddress!!.stateCode == ShippingAddress!!.stateCode &&
                    BillingAddress!!.zipCode == ShippingAddress!!.zipCode) {
                return true
            }

            return false
        }

        return true
    }

    fun updateAddress(billing: AddressInfo?, shipping: AddressInfo?) {
        BillingAddress = billing
        ShippingAddress = shipping
    }
}
