/*
 * Dialog that asks for an order number and passes it, parsed as a Long, to ReceiveOrderListener.
 * The view binding exists only from onCreateView to onDestroyView. The keyboard actions, listed in
 * the existing comment, and the save button both call sendEvent. sendEvent trims the text, reports
 * the id or shows a format alert, and then closes the dialog. Cancel only closes it.
 */
package com.melnelix.bless.receiving

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogReceivingAddOrderBinding
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.trimText
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

class ReceiveOrderDialog : BaseDialog() {

    var listener: ReceiveOrderListener? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is used
     * outside that window.
     */
    private var _binding: DialogReceivingAddOrderBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogReceivingAddOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A view event is sent every time the view is created, including when it is recreated.
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.WholesaleSearch))

        // Submit on NEXT, UNSPECIFIED, GO or DONE actions, only on key down or with no key event.
        binding.orderNumber.setOnEditorActionListener { _, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                // Only key down submits, so the up event of the same press does not submit a
                // second time. A null keyEvent (on-screen keyboard action) submits too.
                if (keyEvent == null || keyEvent.action == KeyEvent.ACTION_DOWN) {
                    sendEvent()
                    return@setOnEditorActionListener true
                }
            }
            // Other actions return false, so they are not consumed here.
            return@setOnEditorActionListener false
        }

        // Set the button actions.
        binding.cancelButton.setOnClickListener { _ ->
            codeThrottle.throttle {
                // Allows state loss, so the dialog closes even after the host has saved its state.
                dismissAllowingStateLoss()
            }
        }

        binding.saveButton.setOnClickListener { _ ->
            codeThrottle.throttle {
                sendEvent()
            }
        }

        // Show focus in text field.
        showKeyboard(binding.orderNumber)
    }

    /**
     * Blank or whitespace-only text does nothing and leaves the dialog open.
     */
    internal fun sendEvent() {
        val orderNumber = binding.orderNumber
        val orderText = orderNumber.trimText()
        if (orderText.isNotBlank()) {
            val orderId: Long
            try {
                // For example, "12345" becomes 12345. Text that is not a whole number, such as
                // "12a", or a value beyond the Long range, throws NumberFormatException.
                orderId = orderText.toLong()
                listener?.onReceiveOrder(orderId)
            } catch (e: Exception) {
                // Only a format error shows an alert. Any other exception, including one thrown by
                // the listener, is dropped without a message.
                if (e is NumberFormatException) {
                    context?.showAlertWithClose(
                        R.string.wholesale_title_order_number,
                        getString(R.string.sales_error_order_number_format, orderText),
                        R.drawable.ic_receiving_black_24dp)
                }
            }

            // The dialog closes after both a report and a format alert. It also closes when no
            // listener is set, in which case the id goes nowhere.
            dismissAllowingStateLoss()
        }
    }

    /**
     * The implementer receives only the parsed numeric id, never the raw text.
     */
    interface ReceiveOrderListener {
        fun onReceiveOrder(orderId: Long)
    }
}
