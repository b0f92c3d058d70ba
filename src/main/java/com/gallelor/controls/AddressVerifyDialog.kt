/*
 * Shows the address a user entered, taken from the fragment arguments, beside up to three geocoded
 * suggestions in a spinner, and reports the user's choice to a listener. The view binding exists
 * only between onCreateView and onDestroyView. Geocoding results come back through a callback that
 * is moved to the UI thread and discarded if the view has gone. Each of the four buttons sends one
 * AddressVerifyEvent and then dismisses the dialog; the two suggestion buttons do this only when a
 * spinner item is selected.
 */
package com.gallelor.controls

import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gallelor.controls.databinding.DialogAddressVerifyBinding
import com.gallelor.core.BaseDialog
import com.gallelor.getAddressesFromLocationName
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import java.util.Locale

class AddressVerifyDialog: BaseDialog() {
    /**
     * Non-null only while the view exists: set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: DialogAddressVerifyBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so late callbacks must read
     * _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Optional; when it is null, the buttons still dismiss the dialog but no event is delivered.
     */
    var listener: AddressVerifyEventListener? = null

    /**
     * The Entered actions carry no address, while the Suggested ones carry the spinner's selected
     * GoogleAddress.
     */
    enum class AddressAction {
        EditEntered, UseEntered, EditSuggested, UseSuggested
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        _binding = DialogAddressVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets the view hierarchy be freed while the dialog object
        // itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.AddressVerify))

        binding.editEntryButton.setOnClickListener {
            codeThrottle.throttle {
                listener?.onAddressVerifyEvent(AddressVerifyEvent(AddressAction.EditEntered))
                dismissAllowingStateLoss()
            }
        }

        binding.asEnteredButton.setOnClickListener {
            codeThrottle.throttle {
                listener?.onAddressVerifyEvent(AddressVerifyEvent(AddressAction.UseEntered))
                dismissAllowingStateLoss()
            }
        }

        binding.editSuggestedButton.setOnClickListener {
            codeThrottle.throttle {
                // The spinner stays empty until suggestions arrive, or for good if none pass the
                // filter; with nothing selected, this click sends nothing and the dialog stays
                // open.
                if (binding.addressSpinner.selectedItem != null) {
                    listener?.onAddressVerifyEvent(AddressVerifyEvent(
                        AddressAction.EditSuggested,
                        binding.addressSpinner.selectedItem as GoogleAddress
                    ))
                    dismissAllowingStateLoss()
                }
            }
        }

        binding.suggestedButton.setOnClickListener {
            codeThrottle.throttle {
                // Same guard as the edit button: with no selection there is no event and no
                // dismiss.
                if (binding.addressSpinner.selectedItem != null) {
                    listener?.onAddressVerifyEvent(AddressVerifyEvent(
                        AddressAction.UseSuggested,
                        binding.addressSpinner.selectedItem as GoogleAddress
                    ))
                    dismissAllowingStateLoss()
                }
            }
        }

        // The companion constants key these arguments, and any of them is null if the caller left
        // it out.
        val googleAddress = arguments?.getString(PARAM_ADDRESS)
        val googleCity = arguments?.getString(PARAM_CITY)
        val googleState = arguments?.getString(PARAM_STATE)
        val googleZip = arguments?.getString(PARAM_ZIP)

        binding.address.text = googleAddress
        binding.cityStateZip.text = getString(R.string.city_state_zip_format, googleCity, googleState, googleZip)
        // Starts with an empty list, so the Suggested buttons do nothing until geocoding fills it.
        binding.addressSpinner.adapter = AddressAdapter(requireContext(), R.layout.spinner_two_line, mutableListOf())

        // The query joins the parts with commas and fixes the country; for example, 12 Oak Ave,
        // Austin, TX becomes "12 Oak Ave,Austin,TX,US".
        getAddressSuggestions("$googleAddress,$googleCity,$googleState,US") {
            activity?.runOnUiThread {
                // The view may have been destroyed before the result came back, and then the
                // suggestions are dropped.
                val currentBinding = _binding ?: return@runOnUiThread
                with(currentBinding.addressSpinner.adapter as AddressAdapter) {
                    // Replaces the contents instead of appending, so the spinner shows only the
                    // latest result set.
                    this.clear()
                    this.addAll(it)
                    this.notifyDataSetChanged()
                }
            }
        }
    }

    interface AddressVerifyEventListener {
        fun onAddressVerifyEvent(event: AddressVerifyEvent)
    }

    /**
     * Asks the Geocoder for at most 3 matches and passes on only those that have a city, postal
     * code and admin area. Each one is reduced to street, city, two-letter state and zip.
     */
    private fun getAddressSuggestions(fullAddress: String, suggestions: (List<GoogleAddress>) -> Unit) {
        val stateNames = resources.getStringArray(R.array.state_names)
        Geocoder(requireContext(), Locale.getDefault()).getAddressesFromLocationName(fullAddress, 3) { addresses ->
            suggestions(addresses.mapNotNull { address ->
                // We may not get all the address parts. If not, we will not display
                // those particular suggestions.
                if (!address.locality.isNullOrEmpty() &&
                    !address.postalCode.isNullOrEmpty() &&
                    !address.adminArea.isNullOrEmpty()) {
                    val line = address.getAddressLine(0)
                    // Keeps the text before the first comma as the street, so "123 Main St,
                    // Springfield, IL 62701, USA" gives "123 Main St"; a line with no comma is
                    // used whole.
                    val street = if (line.contains(","))
                        line.substring(0, line.indexOf(","))
                    else
                        line
                    val city = address.locality
                    // The first state name containing the admin area supplies the abbreviation
                    var state = ""
                    // The abbreviation is the first two characters of the matching entry; if no
                    // entry matches, state stays empty but the suggestion is still kept.
                    for (name in stateNames) {
                        if (name.contains(address.adminArea)) {
                            state = name.substring(0, 2)
                            break
                        }
                    }
                    val zip = address.postalCode
                    GoogleAddress(street, city, state, zip)
                } else
                    null
            })
        }
    }

    companion object {
        /**
         * onViewCreated reads these argument keys, so a caller must put the entered address parts
         * under these names.
         */
        const val PARAM_ADDRESS = "googleAddress"
        const val PARAM_CITY = "googleCity"
        const val PARAM_STATE = "googleState"
        const val PARAM_ZIP = "googleZip"
    }
}
