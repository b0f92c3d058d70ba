/*
 * Shows a dialog where the user picks a sort field, a sort direction and a filter for a customer
 * list, prefilled from stored int preferences. onCreateView inflates the binding. onViewCreated
 * logs a view event, routes both buttons through codeThrottle, fills the spinners and then loads
 * the stored choices. Apply writes the choices back as enum ordinals, passes them to the listener
 * as a CustomerFilterUpdateEvent, logs them and closes the dialog.
 */
package com.melnelix.bless.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogCustomerFilterBinding
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.CustomerFilter
import com.gallelor.services.CustomerSort
import com.gallelor.services.CustomerSortOrder

class CustomerFilterDialog : BaseDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws if it is
     * used outside that window.
     */
    private var _binding: DialogCustomerFilterBinding? = null
    private val binding: DialogCustomerFilterBinding get() = _binding!!


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogCustomerFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive by the dialog
        // object.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.CustomerFilter))
        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle {
                dismissAllowingStateLoss()
            }
        }

        binding.applyButton.setOnClickListener {
            codeThrottle.throttle {
                applyAndExit()
            }
        }

        // Spinners must get their adapters before readPreferences runs, because it compares stored
        // positions against each adapter's count.
        configureSpinners()
        readPreferences()
    }

    private fun configureSpinners() {
        // Spinner positions stand for CustomerSort ordinals, so this array must list entries in
        // the enum's declaration order; applyAndExit indexes CustomerSort.values() by the selected
        // position.
        val sortAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, resources.getStringArray(R.array.customer_sort))
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.sortSpinner.adapter = sortAdapter

        val filterAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, resources.getStringArray(R.array.customer_filter))
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.filterSpinner.adapter = filterAdapter
    }

    private fun readPreferences() {
        // Each preference holds an enum ordinal; the defaults are first name, ascending and
        // name/email.
        val sortKeyPref = prefManager.intPref("customerSortKey", CustomerSort.FirstName.ordinal)
        val sortOrderPref = prefManager.intPref("customerSortOrder", CustomerSortOrder.Ascend.ordinal)
        val filterPref = prefManager.intPref("customerFilter", CustomerFilter.NameEmail.ordinal)

        // Only the upper bound is checked: a stored 5 with three entries leaves the spinner at its
        // initial position.
        if (sortKeyPref < binding.sortSpinner.adapter.count) {
            binding.sortSpinner.setSelection(sortKeyPref)
        }
        if (filterPref < binding.filterSpinner.adapter.count) {
            binding.filterSpinner.setSelection(filterPref)
        }
        // Any stored value other than the Ascend ordinal checks the descend radio.
        if (sortOrderPref == CustomerSortOrder.Ascend.ordinal) {
            binding.ascendRadio.isChecked = true
        } else {
            binding.descendRadio.isChecked = true
        }
    }

    /**
     * Optional callback; when null, applying only saves the preferences.
     */
    var listener: CustomerFilterUpdated? = null

    internal fun applyAndExit() {
        // The raw spinner position is saved, and readPreferences later reads it back as the
        // ordinal.
        prefManager.savePref("customerSortKey", binding.sortSpinner.selectedItemPosition)
        val order = if (binding.ascendRadio.isChecked) CustomerSortOrder.Ascend else CustomerSortOrder.Descend
        prefManager.savePref("customerSortOrder", order.ordinal)
        prefManager.savePref("customerFilter", binding.filterSpinner.selectedItemPosition)
        // Converts positions back to enums by ordinal, so position 1 becomes
        // CustomerSort.values()[1].
        listener?.onCustomerFilterUpdated(CustomerFilterUpdateEvent(CustomerSort.values()[binding.sortSpinner.selectedItemPosition],
                order, CustomerFilter.values()[binding.filterSpinner.selectedItemPosition]))

        // Logs the filter as its displayed label text, the sort field as its enum name and the
        // order as "A-Z" or "Z-A".
        analytics.sendEvent(AnalyticEvent.Save,
                AnalyticValue(AnalyticScreen.CustomerFilter),
                AnalyticValue(AnalyticKey.Filter, binding.filterSpinner.selectedItem.toString()),
                AnalyticValue(AnalyticKey.SortField, CustomerSort.values()[binding.sortSpinner.selectedItemPosition].name),
                AnalyticValue(AnalyticKey.SortOrder, if (binding.ascendRadio.isChecked) "A-Z" else "Z-A"))
        dismissAllowingStateLoss()
    }

    /**
     * Implemented by the screen that owns the list to receive the chosen sort and filter.
     */
    interface CustomerFilterUpdated {
        fun onCustomerFilterUpdated(event: CustomerFilterUpdateEvent)
    }
}
