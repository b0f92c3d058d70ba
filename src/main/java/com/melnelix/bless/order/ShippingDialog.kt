/*
 * Shows a dialog where the user enters a shipping amount, prefilled from the PARAM_SHIPPING
 * argument when the caller supplies it. Both the keyboard action and the apply button go through
 * sendEvent, which passes the parsed BigDecimal to the listener and dismisses the dialog. Cancel
 * dismisses without calling the listener.
 */
package com.melnelix.bless.order

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.melnelix.bless.databinding.DialogShippingBinding
import com.gallelor.controls.limitDecimalPlaces
import com.gallelor.controls.parseBigDecimal
import com.gallelor.controls.setDecimalText
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import java.math.BigDecimal

class ShippingDialog : BaseDialog() {

    companion object {
        const val PARAM_SHIPPING = "shipping"
    }

    var listener: ShippingAmountListener? = null

    private var _binding: DialogShippingBinding? = null
    /**
     * Throws if used outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogShippingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references once the dialog's view is gone, while the fragment itself may
        // live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.OrderShipping))

        binding.shipping.limitDecimalPlaces(2)
        binding.shipping.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO) && (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                sendEvent()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        binding.cancelButton.setOnClickListener {
            hideKeyboard()

            dismissAllowingStateLoss()
        }

        binding.applyButton.setOnClickListener {
            codeThrottle.throttle { sendEvent() }
        }

        // Prefills only when the caller passed the key. The value is read as a String.
        if (this.arguments != null && this.arguments?.containsKey(PARAM_SHIPPING) == true) {
            binding.shipping.setDecimalText(this.arguments?.getString(PARAM_SHIPPING)!!)
        }

        // Selecting the prefilled text lets the first keystroke replace it.
        binding.shipping.selectAll()
        showKeyboard(binding.shipping)
    }

    internal fun sendEvent() {
        // With no listener set, the amount is dropped but the dialog still closes.
        listener?.onShippingAmount(binding.shipping.text.toString().parseBigDecimal())

        dismissAllowingStateLoss()
    }

    interface ShippingAmountListener {
        fun onShippingAmount(shipping: BigDecimal)
    }
}
