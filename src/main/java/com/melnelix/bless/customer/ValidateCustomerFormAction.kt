/*
 * Validates the customer edit form and then either reports the errors or moves on to saving. It is
 * a function object that reads the fields of the activity given to its constructor and records
 * every failed check in the shared FormValidator before anything else happens. Birthday month and
 * day must be set together and form a real date. Billing and shipping addresses are checked only
 * under their switches. If no error is recorded, it either starts address validation for the
 * billing fields or saves the customer directly.
 */
package com.melnelix.bless.customer

import com.melnelix.bless.R
import com.gallelor.controls.AddressValidation
import com.gallelor.controls.FormValidator
import com.gallelor.controls.showAlertWithClose
import org.joda.time.DateTime

internal class ValidateCustomerFormAction(
    private val formValidator: FormValidator,
    private val activity: CustomerEditActivity
) : (CustomerEditActivity) -> Unit {

    override fun invoke(it: CustomerEditActivity) {
        // Phone and both names are optional; each one fails only when it is filled in with an
        // invalid value.
        formValidator.isBlankOrValid(
            activity.binding.phone,
            activity.binding.phoneValidator,
        )
        formValidator.isBlankOrValid(
            activity.binding.lastName,
            activity.binding.lastNameValidator
        )
        formValidator.isBlankOrValid(
            activity.binding.firstName,
            activity.binding.firstNameValidator
        )
        // Position 0 of each spinner means "not set", so positions 1 to 12 are the months and a
        // day's position equals its day number.
        if (activity.binding.monthSpinner.selectedItemPosition != 0) {
            if (activity.binding.daySpinner.selectedItemPosition == 0) {
                formValidator.addInvalid(
                    activity.binding.daySpinner,
                    activity.getString(R.string.customer_error_day_not_set)

                )
            } else {
                // A leap year, so February allows 29 days
                val dateTime = DateTime().withDate(
                    2016,
                    activity.binding.monthSpinner.selectedItemPosition,
                    1
                )
                // The month's last day is worked out in 2016; for example, position 2 gives 29 and
                // position 4 gives 30, so day position 31 with April fails and the message names
                // the month and 30.
                val dayOfTheMonth = dateTime.dayOfMonth().withMaximumValue().dayOfMonth
                if (activity.binding.daySpinner.selectedItemPosition > dayOfTheMonth) {
                    formValidator.addInvalid(
                        activity.binding.daySpinner,
                        activity.getString(
                            R.string.customer_error_day_range_format,
                            activity.binding.monthSpinner.selectedItem,
                            dayOfTheMonth
                        )
                    )
                }
            }
        } else if (activity.binding.daySpinner.selectedItemPosition != 0) {
            // A day chosen without a month marks the month spinner, not the day spinner.
            if (activity.binding.monthSpinner.selectedItemPosition == 0) {
                formValidator.addInvalid(
                    activity.binding.monthSpinner,
                    activity.getString(R.string.customer_error_month_not_set)
                )
            }
        }

        // With billSwitch on, billing zip, state, city and address are all required, unlike the
        // optional fields above.
        if (activity.binding.billSwitch.isChecked) {
            formValidator.isValid(
                activity.binding.billZip,
                activity.binding.billZipValidator,
            )
            if (activity.binding.billStateSpinner.selectedItemPosition == 0) {
                formValidator.addInvalid(
                    activity.binding.billStateSpinner,
                    activity.getString(R.string.customer_error_invalid_billing_state)
                )
            }
            formValidator.isValid(
                activity.binding.billCity,
                activity.binding.billCityValidator,
            )
            formValidator.isValid(
                activity.binding.billAddress,
                activity.binding.billAddressValidator,
            )

            // The shipping fields are required only when shipSwitch is off.
            if (!activity.binding.shipSwitch.isChecked) {

                formValidator.isValid(
                    activity.binding.shipZip,
                    activity.binding.shipZipValidator,
                )

                if (activity.binding.shipStateSpinner.selectedItemPosition == 0) {
                    formValidator.addInvalid(
                        activity.binding.shipStateSpinner,
                        activity.getString(R.string.customer_error_invalid_shipping_state)
                    )
                }

                formValidator.isValid(
                    activity.binding.shipCity,
                    activity.binding.shipCityValidator,
                )
                formValidator.isValid(
                    activity.binding.shipAddress,
                    activity.binding.shipAddressValidator,
                )
            }
        }

        // A non-null topError means at least one check above failed. The view scrolls to the
        // failed field and an alert shows the collected message.
        if (formValidator.topError != null) {
            formValidator.focusToErrorView(activity.binding.scrollView)
            activity.showAlertWithClose(R.string.customer_activity_new_title,
                formValidator.errorMessage)
        } else {
            if (activity.binding.billSwitch.isChecked) {
                // The activity is passed both as the context and as the listener, and the billing
                // mode is stored on it before validation starts. Saving therefore does not happen
                // in this branch.
                activity.addressMode = CustomerEditActivity.AddressMode.Billing
                activity.addressValidation = AddressValidation(
                    activity.binding.billAddress,
                    activity.binding.billCity,
                    activity.binding.billStateSpinner,
                    activity.binding.billZip,
                    activity,
                    activity
                )
                activity.addressValidation.validateAddress()
            } else {
                // Without billing, there is no address to check, so the customer is saved at once.
                activity.saveCustomer()
            }
        }
    }
}
