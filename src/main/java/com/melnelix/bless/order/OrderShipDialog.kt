/*
 * Shows a dialog prefilled from shipCarrier, shipTracking and shipMarked, and reports the user's
 * choice through the OrderShipSelected listener. The carrier spinner lists the string-array
 * carriers. Apply reads the spinner, the tracking text and the checkbox, passes them to the
 * listener and dismisses. Cancel only dismisses. The binding exists only between onCreateView and
 * onDestroyView, so views must be read inside that span.
 */
package com.melnelix.bless.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogOrderShippingBinding
import com.gallelor.controls.viewsVisibility
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

/**
 * Edits the carrier, tracking id and shipped flag of an order's shipment. The values set before
 * show() prefill the dialog; apply hands them to the listener.
 */
class OrderShipDialog : BaseDialog() {

    var listener: OrderShipSelected? = null
    var shipCarrier: String? = null
    var shipTracking: String? = null
    var shipMarked = false

    private var _binding: DialogOrderShippingBinding? = null
    /**
     * Throws when read outside the view's lifetime, because _binding is null before onCreateView
     * and after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogOrderShippingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views held by the binding once the view is destroyed, while the dialog
        // object itself may still be referenced.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderShipStatus))

        // A stored carrier missing from the list is added so it stays selected.
        val carriers = resources.getStringArray(R.array.order_ship_carriers).toMutableList()
        shipCarrier?.let { if (it !in carriers) carriers.add(it) }
        binding.carrierSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, carriers)
        // indexOf gives -1 when shipCarrier is null, and coerceAtLeast(0) turns that into the
        // first carrier. For example, a null carrier with list [A, B] selects A.
        binding.carrierSpinner.setSelection(carriers.indexOf(shipCarrier).coerceAtLeast(0))
        binding.tracking.setText(shipTracking)
        binding.shipped.isChecked = shipMarked
        viewsVisibility(View.GONE, binding.scanButton, binding.scanMessage)

        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.applyButton.setOnClickListener {
            codeThrottle.throttle {
                // The tracking id is always the field's text, an empty string when blank.
                // selectedItem is null only if the spinner has no items. With no listener set,
                // apply just dismisses.
                listener?.onOrderShipSelected(binding.carrierSpinner.selectedItem as String?,
                    binding.tracking.text.toString(), binding.shipped.isChecked)
                dismissAllowingStateLoss()
            }
        }
    }

    interface OrderShipSelected {
        fun onOrderShipSelected(carrier: String?, trackingId: String?, markShipped: Boolean)
    }
}
