/*
 * Checks a typed US address against the platform Geocoder, then either accepts it, offers a
 * suggestion dialog or warns that nothing matched. validateAddress reads the edit fields and the
 * state spinner and geocodes one joined query for up to 3 results. It then compares the results
 * field by field on the UI thread. A full match writes the city and street back and calls
 * onAddressSaved. Otherwise an AddressVerifyDialog is shown, and the user's choice returns through
 * onAddressVerifyEvent to refill the fields or save them.
 */
package com.gallelor.controls

import android.content.Context
import android.location.Geocoder
import android.widget.EditText
import android.widget.Spinner
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.gallelor.analytics.AppAnalytics
import com.gallelor.core.BaseActivity
import com.gallelor.core.NewBaseFragment
import com.gallelor.getAddressesFromLocationName
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticValue
import java.util.Locale
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class AddressValidation(
    private val validateAddressEdit: EditText,
    private val validateCityEdit: EditText,
    private val validateStateSpinner: Spinner,
    private val validateZipEdit: EditText,
    private val listener: AddressValidatedListener,
    private val baseActivity: BaseActivity?,
    private val baseFragment: NewBaseFragment? = null
): KoinComponent, AddressVerifyDialog.AddressVerifyEventListener {

    private val analytics: AppAnalytics by inject()

    interface AddressValidatedListener {
        // stateOverride is left empty on every path except UseSuggested, which passes the
        // suggested state.
        fun onAddressSaved(stateOverride: String = "")
    }

    private val context: Context = validateAddressEdit.context
    /**
     * Uses the fragment's activity when a fragment is given, else baseActivity; if both are null,
     * the !! throws while the object is being constructed.
     */
    private val activity: FragmentActivity = baseFragment?.requireActivity() ?: baseActivity!!

    fun validateAddress() {

        showProgressDialog(R.string.progress_address_validation)

        val address = validateAddressEdit.text.toString()
        val city = validateCityEdit.text.toString()
        // Spinner items start with the two-letter state code; the state name begins at index 5
        val state = (validateStateSpinner.selectedItem as String).substring(0, 2)
        // The first two characters (state) go into the query and the dialog, while the name from
        // index 5 (stateCode) is what gets compared against adminArea; an item "AB - Alpha" gives
        // state "AB" and stateCode "Alpha".
        val stateCode = (validateStateSpinner.selectedItem as String).substring(5)
        val zip = validateZipEdit.text.toString()

        // For example, street "1 Main St", city "Town" and code "AB" give the query "1 Main
        // St,Town,AB,USA".
        val locationStr = "$address,$city,$state,USA"
        Timber.d("(Location) Submitting [$locationStr] to Google")
        
        Geocoder(context, Locale.getDefault()).getAddressesFromLocationName(locationStr, 3) { addresses ->
            activity.runOnUiThread {
                for (a in addresses) {
                    Timber.d("$a")
                }

                // Only the first result is checked for blanks; no results, or a first result
                // missing locality, postal code or admin area, leads straight to the no-match
                // warning.
                if (addresses.isEmpty() || addresses[0].locality == null || addresses[0].locality.isBlank() || addresses[0].postalCode == null || addresses[0].postalCode.isBlank() || addresses[0].adminArea == null || addresses[0].adminArea.isBlank()) {
                    hideProgressDialog()
                    processUnableToVerifyAddress()
                } else {
                    Timber.d("(Location) Got ${addresses.size} back from Google")

                    var validAddress = false
                    for ( a in addresses) {
                        var addressLine = a.getAddressLine(0)
                        if ( addressLine.contains(",")) {
                            addressLine = addressLine.substring(0, addressLine.indexOf(","))
                        }
                        Timber.d("(Location)   Address $a")
                        Timber.d("(Location) Compare $address -> ${a.getAddressLine(0)}  $city -> ${a.locality}} $zip -> ${a.postalCode}  $stateCode -> ${a.adminArea}")
                        // All four fields must match, ignoring case; the first result that matches
                        // wins, and the break skips the rest.
                        if (address.equals(addressLine, ignoreCase = true) && city.equals(a.locality, ignoreCase = true) && zip.equals(a.postalCode, ignoreCase = true) && stateCode.equals(a.adminArea, ignoreCase = true)) {
                            // We've got a complete match, so we don't need to display a dialog - only set the values back in the edit boxes and notify the listener
                            validAddress = true

                            // The matched values replace the typed ones, so the geocoder's
                            // spelling and casing are kept.
                            validateCityEdit.setText(a.locality)
                            validateAddressEdit.setText(addressLine)

                            hideProgressDialog()
                            listener.onAddressSaved()
                            break
                        }
                    } // end for a

                    // The progress dialog is hidden here only when no result matched and the host
                    // is still alive.
                    if (!validAddress && isActivityValid()) {
                        hideProgressDialog()

                        if (isActivityValid()) {
                            try {
                                val location = AddressVerifyDialog()
                                // The dialog is given the user's own entries under the google
                                // keys, with the state as its two-letter code.
                                location.arguments = bundleOf(
                                    "googleAddress" to address,
                                    "googleCity" to city,
                                    "googleState" to state,
                                    "googleZip" to zip
                                )
                                // Registering this object routes the user's choice back into
                                // onAddressVerifyEvent.
                                location.listener = this@AddressValidation

                                if (baseFragment != null) {
                                    location.show(baseFragment.childFragmentManager, "verifyAddress")
                                } else {
                                    location.show(
                                        baseActivity!!.supportFragmentManager,
                                        "verifyAddress"
                                    )
                                }
                            } catch (e: Exception) {
                                // A failure while showing the dialog is reported as an analytics
                                // exception event instead of being thrown.
                                analytics.sendEvent(
                                    AnalyticEvent.Exception, AnalyticValue(
                                        AnalyticKey.Error,
                                        "Unable to show address verification dialog: ${e.message}"
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun processUnableToVerifyAddress() {

        try {
            // Both buttons close the dialog: "edit entry" keeps the fields as they are for the
            // user to change, and "use it" saves the address as typed.
            val location = MaterialDialog(context)
                .icon(drawable = iconForDialog(context, R.drawable.ic_map_marker_black_24dp))
                .title(R.string.location_title_verify)
                .message(R.string.location_message_no_matches)

            location.negativeButton(R.string.location_button_edit_entry) {
                // Allow user to edit values
            }

            location.positiveButton(R.string.location_button_use_it) {
                listener.onAddressSaved()
            }

            location.show()
        } catch (e: Exception) {
            // A failure to show this alert is only logged, so the user gets no prompt and nothing
            // is saved.
            Timber.d("Unable to show address verification alert")
        }
    }

    /**
     * Selects the first spinner item whose text starts with state; if no item matches, the
     * selection is left unchanged, and an empty state matches index 0.
     */
    fun updateStateSpinner(state: String, spinner: Spinner? = null) {
        val stateSpinner = spinner ?: validateStateSpinner

        for (index in 0 until stateSpinner.adapter.count) {
            if ((stateSpinner.adapter.getItem(index) as String).startsWith(state)) {
                stateSpinner.setSelection(index)
                break
            }
        }
    }

    /**
     * EditEntered does nothing, and EditSuggested fills the fields without saving. Both suggested
     * actions need a non-null googleAddress, since the !! throws otherwise.
     */
    override fun onAddressVerifyEvent(event: AddressVerifyEvent) {
        when (event.addressAction) {
            AddressVerifyDialog.AddressAction.EditEntered -> {
            }
            AddressVerifyDialog.AddressAction.UseEntered -> {
                listener.onAddressSaved()
            }
            AddressVerifyDialog.AddressAction.EditSuggested -> {
                event.googleAddress!!.let {
                    validateAddressEdit.setText(it.address)
                    validateCityEdit.setText(it.city)
                    validateZipEdit.setText(it.zip)
                    updateStateSpinner(it.state)
                }
            }
            AddressVerifyDialog.AddressAction.UseSuggested -> {
                event.googleAddress!!.let {
                    validateAddressEdit.setText(it.address)
                    validateCityEdit.setText(it.city)
                    validateZipEdit.setText(it.zip)
                    updateStateSpinner(it.state)
                    listener.onAddressSaved(it.state)
                }
            }
        }
    }

    /**
     * When both hosts are given, the activity is used for the progress dialog.
     */
    private fun showProgressDialog(progressTextResource: Int) {
        if ( baseActivity != null) {
            baseActivity.showProgressDialog( progressTextResource )
        } else if ( baseFragment != null ) {
            baseFragment.showProgressDialog( progressTextResource )
        }
    }

    private fun hideProgressDialog() {
        if ( baseActivity != null) {
            baseActivity.hideProgressDialog()
        } else if ( baseFragment != null ) {
            baseFragment.hideProgressDialog()
        }
    }

    /**
     * A fragment's own check takes precedence; for an activity, it must exist and be neither
     * destroyed nor finishing.
     */
    private fun isActivityValid(): Boolean {
        return if ( baseFragment != null ) {
            baseFragment.isActivityValid()
        } else {
            baseActivity != null && !baseActivity.isDestroyed && !baseActivity.isFinishing
        }
    }
}
